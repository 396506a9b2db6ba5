package com.adsdk.core.nativead.template;

import android.support.util.UqsE;
import android.view.View;

/**
 * A click listener whose final DetailHost is fixed at construction, so each instance serves one
 * host; onClick is native.
 */
public class DetailClickHandler implements View.OnClickListener {
    public final DetailHost detailHost;

    static {
        UqsE.classes2Init0(349);
    }

    public DetailClickHandler(DetailHost detailHost) {
        this.detailHost = detailHost;
    }

    @Override
    public native void onClick(View view);
}
