/*
 * Exposes AdWebViewHandle as an S5View without adding behaviour. The single constructor passes the
 * context and the enable flag unchanged to the superclass, which decides what that flag controls.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S5View;

public class AdBannerView extends com.vivo.mobilead.config.AdWebViewHandle implements S5View {
    private String mName = StringDecryptor.decrypt(new byte[]{}, 143);
    private String mLabel = StringDecryptor.decrypt(new byte[]{}, 121);
    private String mExtra = StringDecryptor.decrypt(new byte[]{}, 248);

    public AdBannerView(Context context, boolean enable) {
        super(context, enable);
    }
}
