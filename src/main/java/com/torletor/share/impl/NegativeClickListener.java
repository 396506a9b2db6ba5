/*
 * Click listener that stores its ShareDialog once and processes clicks in a native onClick that
 * can reach it.
 */
package com.torletor.share.impl;

import android.support.util.UqsE;
import android.view.View;

public class NegativeClickListener implements View.OnClickListener  {

    public final ShareDialog dlg;

    static {
        UqsE.classesInit0(209);
    }

    public NegativeClickListener(ShareDialog dialog) {
        dlg = dialog;
    }
    @Override
    public native void onClick(View v);
}
