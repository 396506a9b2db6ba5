package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Base of the SDK's plain ad views. */
public class BaseAdRelativeLayout extends RelativeLayout {

    public BaseAdRelativeLayout(Context context) {
        super(context);
    }

    public BaseAdRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
