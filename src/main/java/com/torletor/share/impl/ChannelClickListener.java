/*
 * Click listener bound to a ShareDialog and to two LinearLayout rows, each with an index.
 */
package com.torletor.share.impl;

import android.support.util.UqsE;
import android.view.View;
import android.widget.LinearLayout;

public class ChannelClickListener implements View.OnClickListener {
    public final ShareDialog d;
    public final LinearLayout row;
    public final int idx;
    public final LinearLayout other;
    public final int otherIdx;

    static {
        UqsE.classesInit0(28);
    }

    /**
     * All five values are fixed here in final fields, so every click reaches the native onClick
     * with the same dialog, rows and indices.
     */
    public ChannelClickListener(ShareDialog dialog, LinearLayout row, int index, LinearLayout other, int otherIndex) {
        this.d = dialog;
        this.row = row;
        this.idx = index;
        this.other = other;
        this.otherIdx = otherIndex;
    }

    @Override
    public native void onClick(View v);
}
