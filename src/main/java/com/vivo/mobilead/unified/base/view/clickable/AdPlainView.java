/*
 * Makes SimpleAdWidget available as an S1View without adding behaviour; the only constructor
 * passes the context straight through to the superclass.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.ad.view.SimpleAdWidget;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class AdPlainView extends SimpleAdWidget implements S1View {
    private String mName = StringDecryptor.decrypt(new byte[]{}, 131);
    private String mLabel = StringDecryptor.decrypt(new byte[]{}, 148);
    private String mExtra = StringDecryptor.decrypt(new byte[]{}, 199);

    public AdPlainView(Context context) {
        super(context);
    }
}
