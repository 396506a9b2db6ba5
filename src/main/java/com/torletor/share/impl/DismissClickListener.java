/*
 * Click listener for a ShareDialog fixed at construction, with the click itself handled by the
 * native onClick.
 */
package com.torletor.share.impl;

import android.support.util.UqsE;
import android.view.View;

public class DismissClickListener implements View.OnClickListener  {

    public final ShareDialog dlg;

    static {
        UqsE.classesInit0(254);
    }

    public DismissClickListener(ShareDialog dialog) {
        dlg = dialog;
    }
    @Override
    public native void onClick(View v);
}
