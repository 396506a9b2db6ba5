/*
 * Presents BaseAdFrame as an S8View with no behaviour of its own; its single constructor forwards
 * the context to the superclass.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdSimpleView extends com.vivo.mobilead.config.BaseAdFrame implements S8View {
    private String mName = StringDecoderB.decode(new byte[]{-94}, 147);
    private String mLabel = StringDecoderB.decode(new byte[]{10}, 57);
    private String mExtra = StringDecryptor.decrypt(new byte[]{}, 6);

    public AdSimpleView(Context context) {
        super(context);
    }
}
