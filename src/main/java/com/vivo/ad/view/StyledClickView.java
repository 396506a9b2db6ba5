package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.base.callback.AdCallback;

/**
 * A clickable rounded ad image (an app icon) that reports a click with the point where the
 * finger lifted to its AdCallback.
 */
public class StyledClickView extends RoundImageView implements View.OnClickListener {

    protected int mRawX;
    protected int mRawY;
    protected int mX;
    protected int mY;
    protected AdCallback mClickListener;

    public StyledClickView(Context context, int radius) {
        super(context, radius);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdCallback listener) {
        mClickListener = listener;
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
