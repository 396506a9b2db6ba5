package com.adsdk.core.nativead.template;

import android.support.util.UqsE;
import android.view.View;

/**
 * A click listener bound to one CloseHost through a final field set in the constructor; the click
 * itself is handled natively.
 */
public class CloseClickHandler implements View.OnClickListener {
    public final CloseHost closeHost;

    static {
        UqsE.classes2Init0(392);
    }

    public CloseClickHandler(CloseHost closeHost) {
        this.closeHost = closeHost;
    }

    @Override
    public native void onClick(View v);
}
