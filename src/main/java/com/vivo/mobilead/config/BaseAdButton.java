package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Base of the SDK's ad buttons: a row that keeps the point where the finger lifted, raw
 * (positionId, adType) and in the view (width, height), as its click code reads them.
 */
public class BaseAdButton extends LinearLayout {

    protected int positionId;
    protected int adType;
    protected int width;
    protected int height;

    public BaseAdButton(Context context) {
        super(context);
    }

    public BaseAdButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            positionId = (int) event.getRawX();
            adType = (int) event.getRawY();
            width = (int) event.getX();
            height = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }
}
