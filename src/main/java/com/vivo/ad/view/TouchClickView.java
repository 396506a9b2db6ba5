package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.AdCallback;

/**
 * Base of the clickable ad views that report a click with the point where the finger lifted
 * (raw and in the view) to their AdCallback.
 */
public class TouchClickView extends FrameLayout implements View.OnClickListener {

    protected int mRawX;
    protected int mRawY;
    protected int mX;
    protected int mY;
    protected AdCallback mClickListener;
    protected AdCallback clickListener;

    public TouchClickView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdCallback listener) {
        mClickListener = listener;
        clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
    }
}
