package com.vivo.ad.view;

import android.content.Context;

/** A clickable ad view with the shape type its owner gives it: see TouchClickView. */
public class ShapedClickView extends TouchClickView {

    protected int type;

    public ShapedClickView(Context context, int type) {
        super(context);
        this.type = type;
    }
}
