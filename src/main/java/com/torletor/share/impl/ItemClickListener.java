/*
 * Click listener tied to a single ShareDialog, with each click handled in its native onClick.
 */
package com.torletor.share.impl;

import android.support.util.UqsE;
import android.view.View;

public class ItemClickListener implements View.OnClickListener  {

    public final ShareDialog dlg;

    static {
        UqsE.classesInit0(255);
    }

    public ItemClickListener(ShareDialog dialog) {
        dlg = dialog;
    }
    @Override
    public native void onClick(View v);
}
