package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.view.RoundRelativeLayout;
import com.vivo.mobilead.unified.base.callback.AdCallback;

/**
 * Base of the interstitial's clickable cards: a rounded container that reports a click with the
 * point where the finger lifted to its AdCallback.
 */
public class InterstitialAdBaseView extends RoundRelativeLayout implements View.OnClickListener {

    protected int mRawX;
    protected int mRawY;
    protected int mX;
    protected int mY;
    protected AdCallback mClickListener;

    public InterstitialAdBaseView(Context context) {
        super(context);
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
