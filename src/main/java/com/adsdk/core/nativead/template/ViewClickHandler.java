package com.adsdk.core.nativead.template;

import android.support.util.UqsE;
import android.view.View;

/**
 * A click listener with a final DetailContainer. The class and its native onClick are both final,
 * so no subclass can change how clicks are handled.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final DetailContainer container;

    static {
        UqsE.classes2Init0(340);
    }

    public ViewClickHandler(DetailContainer container) {
        this.container = container;
    }

    @Override
    public final native void onClick(View view);
}
