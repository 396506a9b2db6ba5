/*
 * Records the last lift point on a RoundImageView, whose corners stay rounded, for subclasses such
 * as DistanceView to report in their onClick.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.base.callback.AdListener;

/** Base of the clickable rounded ad images that report a click with the point where the finger lifted to their AdListener. */
public class AdRelativeBaseView extends RoundImageView implements View.OnClickListener {

    /**
     * These are the screen (raw) and view-relative coordinates of the last ACTION_UP, truncated to
     * int, and they stay zero until the first lift.
     */
    protected int rawClickX;
    protected int rawClickY;
    protected int clickX;
    protected int clickY;
    protected AdListener widgetClickListener;

    public AdRelativeBaseView(Context context, int radius) {
        super(context, radius);
        // This makes the view clickable so it gets touches through ACTION_UP, and both
        // constructors must do it.
        setOnClickListener(this);
    }

    public AdRelativeBaseView(Context context, float[] radii) {
        super(context, radii);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdListener listener) {
        widgetClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawClickX = (int) event.getRawX();
            rawClickY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        // This is called after recording, so the click fired on this ACTION_UP reads the new
        // point.
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
    }
}
