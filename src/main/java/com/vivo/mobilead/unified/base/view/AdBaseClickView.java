package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdListener;
import com.vivo.mobilead.util.AdDisplayUtils;

/**
 * Base of the ad's download buttons: a text with the ad's status text and an optional badge;
 * it reports a click with the point where the finger lifted to its AdListener.
 */
public class AdBaseClickView extends TextView implements View.OnClickListener {

    protected int rawClickX;
    protected int rawClickY;
    protected int clickX;
    protected int clickY;
    protected AdListener widgetClickListener;
    /** 1 once the download shows an install state, handed to beforeClick. */
    protected int clickState;

    public AdBaseClickView(Context context) {
        this(context, null, 0);
    }

    public AdBaseClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setOnAWClickListener(AdListener listener) {
        widgetClickListener = listener;
    }

    /** Called before a click is reported, with the install state shown. */
    protected void beforeClick(int state) {
    }

    /** The plain look of the button: white text on a rounded blue bar. */
    public void initStyle() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(40, 90, 160));
        background.setCornerRadius(padding * 2);
        setBackground(background);
    }

    public void setText(AdModel model) {
        setText(AdDisplayUtils.getStatusText(getContext(), model));
    }

    /** The text of the install state that the download reports. */
    public void setInstallText(String text) {
        clickState = 1;
        setText(text);
    }

    public void setBadgeImage(int style, Bitmap badge) {
        setCompoundDrawablesWithIntrinsicBounds(badge == null ? null : new BitmapDrawable(getResources(), badge), null, null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawClickX = (int) event.getRawX();
            rawClickY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
    }
}
