/*
 * Stand-in for vivo's ad service (not rebuilt): the container that a native ad's views are
 * registered in.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

public class VivoNativeAdContainer extends FrameLayout {

    public VivoNativeAdContainer(Context context) {
        super(context);
    }
}
