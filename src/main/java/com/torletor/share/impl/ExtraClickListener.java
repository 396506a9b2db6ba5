/*
 * Click listener whose final field ties it to one ShareDialog, which its native onClick works
 * with.
 */
package com.torletor.share.impl;

import android.support.util.UqsE;
import android.view.View;

public class ExtraClickListener implements View.OnClickListener {

    public final ShareDialog dlg;

    static {
        UqsE.classesInit0(553);
    }

    public ExtraClickListener(ShareDialog dialog) {
        dlg = dialog;
    }
    @Override
    public native void onClick(View v);
}
