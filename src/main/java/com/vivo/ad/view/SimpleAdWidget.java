package com.vivo.ad.view;

import android.content.Context;

/** A clickable ad view: see TouchClickView. */
public class SimpleAdWidget extends TouchClickView {

    public SimpleAdWidget(Context context) {
        super(context);
    }
}
