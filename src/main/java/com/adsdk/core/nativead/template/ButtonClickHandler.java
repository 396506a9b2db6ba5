package com.adsdk.core.nativead.template;

import android.support.util.UqsE;
import android.view.View;

/**
 * A click listener that keeps a final DetailContainer, set once at construction; its native
 * onClick receives the clicked view.
 */
public class ButtonClickHandler implements View.OnClickListener {
    public final DetailContainer container;

    static {
        UqsE.classes2Init0(123);
    }

    public ButtonClickHandler(DetailContainer container) {
        this.container = container;
    }

    @Override
    public native void onClick(View view);
}
