package com.vivo.ad.view;

import android.content.Context;

/** A clickable ad view with the time its owner gives it: see TouchClickView. */
public class TimedClickView extends TouchClickView {

    protected int time;

    public TimedClickView(Context context, int time) {
        super(context);
        this.time = time;
    }
}
