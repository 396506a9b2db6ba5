package com.vivo.ad.view;

import android.content.Context;

/** A clickable ad view: see TouchClickView. */
public class ClickableView extends TouchClickView {

    public ClickableView(Context context) {
        super(context);
    }
}
