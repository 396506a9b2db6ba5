package com.adsdk.core.nativead.template;

import android.support.util.UqsE;
import android.view.View;

/**
 * A click listener that keeps the AdActionHost it was built with in a final field; onClick is a
 * native method.
 */
public class SkipClickHandler implements View.OnClickListener {
    public final AdActionHost actionHost;

    static {
        UqsE.classes2Init0(277);
    }

    public SkipClickHandler(AdActionHost actionHost) {
        this.actionHost = actionHost;
    }

    @Override
    public native void onClick(View v);
}
