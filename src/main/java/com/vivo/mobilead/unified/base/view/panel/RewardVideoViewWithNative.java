package com.vivo.mobilead.unified.base.view.panel;

import android.content.Context;
import android.widget.RelativeLayout;

/** A reward video view whose end card is a native template: its action button reports here. */
public abstract class RewardVideoViewWithNative extends RelativeLayout {

    public RewardVideoViewWithNative(Context context) {
        super(context);
    }

    /** The template's action text was clicked. */
    public abstract void onActionButtonClick();
}
