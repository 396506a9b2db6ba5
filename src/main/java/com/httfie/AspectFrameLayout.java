package com.httfie;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Frame that holds an ad picture in the packer-native ad views (FloatingAdView, OnboardingView, ImageCard,
 * SplashImageView); they size and fill it in their hidden bodies.
 */
public class AspectFrameLayout extends FrameLayout {
    public AspectFrameLayout(Context context) {
        super(context);
    }
}
