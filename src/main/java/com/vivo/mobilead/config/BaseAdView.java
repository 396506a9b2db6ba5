package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;

/** Base of the SDK's plain ad views under the name TextAdView and TouchAdLayout use: BaseAdFrame. */
public class BaseAdView extends BaseAdFrame {

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
