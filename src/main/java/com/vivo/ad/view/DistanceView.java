package com.vivo.ad.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdClickArea;

/**
 * The ad's picture that opens the ad when it is slid up far enough: the distance slid (dp) is
 * kept, and a slide past the threshold counts as a click.
 */
public class DistanceView extends AdRelativeBaseView {

    private float distanceThreshold;
    private float downY;
    private double distance;

    public DistanceView(Context context) {
        super(context, 0);
    }

    /** The distance (dp) a slide must reach to open the ad. */
    public void setDistanceThreshold(float distanceThreshold) {
        this.distanceThreshold = distanceThreshold;
    }

    /** How far (dp) the last slide went up. */
    public double getDistance() {
        return distance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
            distance = (downY - event.getY()) / dp;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        if (widgetClickListener != null && distance >= distanceThreshold) {
            widgetClickListener.onClick(view, new AdClickArea());
        }
    }
}
