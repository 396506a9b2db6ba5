package com.vivo.ad.view;

import android.content.Context;

/** A clickable ad view: see TouchClickView. */
public class BaseClickView extends TouchClickView {

    public BaseClickView(Context context) {
        super(context);
    }
}
