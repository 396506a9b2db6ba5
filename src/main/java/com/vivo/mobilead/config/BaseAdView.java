package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Base of the SDK's plain ad views. */
public class BaseAdView extends FrameLayout {

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
