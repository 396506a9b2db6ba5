package com.adsdk.core.nativead.template;

import android.support.util.UqsE;
import android.view.View;

/**
 * A click listener holding a final AdActionHost assigned once in the constructor; its onClick is
 * implemented natively.
 */
public class ReplayClickHandler implements View.OnClickListener {
    public final AdActionHost actionHost;

    static {
        UqsE.classes2Init0(171);
    }

    public ReplayClickHandler(AdActionHost actionHost) {
        this.actionHost = actionHost;
    }

    @Override
    public native void onClick(View v);
}
