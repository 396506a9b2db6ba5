/*
 * Makes BaseAdFrame available as an S1View without changing its behaviour; the constructor only
 * forwards the context to the superclass.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.mobilead.config.BaseAdFrame;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class AdHolderView extends BaseAdFrame implements S1View {
    private String mName = StringDecryptor.decrypt(new byte[]{}, 150);
    private String mLabel = StringDecryptor.decrypt(new byte[]{}, 226);
    private String mExtra = StringDecryptor.decrypt(new byte[]{}, 222);

    public AdHolderView(Context context) {
        super(context);
    }
}
