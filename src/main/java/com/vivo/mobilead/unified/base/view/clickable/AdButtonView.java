/*
 * Declares a button view on top of BaseAdButton that adds three private string fields and a
 * constructor that passes the context through. No click handling is defined at this level.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.mobilead.config.BaseAdButton;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class AdButtonView extends BaseAdButton implements S3View {

    private String descText = StringDecryptor.decrypt(new byte[]{}, 147);
    private String buttonText = StringDecoderB.decode(new byte[]{18}, 38);
    private String actionText = StringDecryptor.decrypt(new byte[]{}, 62);

    /**
     * Only forwards the context. Java runs the three field initializers after the super call
     * returns and before this body, so each decoder call runs once per instance.
     */
    public AdButtonView(Context context) {
        super(context);
    }

}
