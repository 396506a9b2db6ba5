package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.callback.AdCallback;
import com.vivo.mobilead.util.AdInfoUtils;

/**
 * Base of the ad's action buttons (download, open, install): a text with the ad's click text and
 * an optional icon; it reports a click with the point where the finger lifted to its AdCallback.
 */
public class AdActionView extends TextView implements View.OnClickListener {

    protected int mRawX;
    protected int mRawY;
    protected int mX;
    protected int mY;
    protected AdCallback mClickListener;
    protected AdCallback clickListener;
    /** 1 once the download shows an install state, handed to beforeClick. */
    protected int clickState;
    private boolean scrollClickEnable = true;

    public AdActionView(Context context) {
        this(context, null, 0);
    }

    public AdActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setOnAWClickListener(AdCallback listener) {
        mClickListener = listener;
        clickListener = listener;
    }

    /** Called before a click is reported, with the install state shown. */
    protected void beforeClick(int state) {
    }

    /** The text of the install state that the download reports. */
    public void setInstallText(String text) {
        clickState = 1;
        setText(text);
    }

    /** The ad's click text (download, open, install ...). */
    public void setText(AdData adData) {
        setText(AdInfoUtils.getClickText(getContext(), adData));
    }

    public void setIcon(int size, Bitmap icon) {
        BitmapDrawable drawable = icon == null ? null : new BitmapDrawable(getResources(), icon);
        if (drawable != null && size > 0) {
            drawable.setBounds(0, 0, size, size);
        }
        setCompoundDrawables(drawable, null, null, null);
    }

    public void setLandscapeMode() {
        setSingleLine(true);
    }

    public void setPortraitMode() {
        setSingleLine(false);
    }

    public void setScrollClcikEnable(boolean enable) {
        scrollClickEnable = enable;
    }

    public void refresh() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !scrollClickEnable) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
    }
}
