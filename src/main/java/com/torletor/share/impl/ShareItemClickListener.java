/*
 * Click listener that keeps one ShareDialog in a final field and handles each click in its native
 * onClick.
 */
package com.torletor.share.impl;

import android.support.util.UqsE;
import android.view.View;

public class ShareItemClickListener implements View.OnClickListener {
    public final ShareDialog d;

    static {
        UqsE.classesInit0(302);
    }

    public ShareItemClickListener(ShareDialog dialog) {
        d = dialog;
    }
    @Override
    public native void onClick(View v);
}
