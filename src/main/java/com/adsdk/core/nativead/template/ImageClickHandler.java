package com.adsdk.core.nativead.template;

import android.support.util.UqsE;
import android.view.View;

/**
 * A click listener tied to a single AdViewHolder by a final field assigned in the constructor; its
 * onClick is native.
 */
public class ImageClickHandler implements View.OnClickListener {
    public final AdViewHolder viewHolder;

    static {
        UqsE.classes2Init0(241);
    }

    public ImageClickHandler(AdViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public native void onClick(View view);
}
