package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/** Base of the SDK's ad cards: a RelativeLayout that keeps the point where the finger lifted (raw and in the view). */
public class BaseAdRelativeLayout extends RelativeLayout {

    protected int mRawX;
    protected int mRawY;
    protected int mX;
    protected int mY;

    public BaseAdRelativeLayout(Context context) {
        super(context);
    }

    public BaseAdRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
}
