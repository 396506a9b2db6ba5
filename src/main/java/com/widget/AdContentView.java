package com.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The content area of a native ad template (AdDetailView and its ImageLoadHandler, packer-native).
 */
public class AdContentView extends FrameLayout {
    public AdContentView(Context context) {
        super(context);
    }
}
