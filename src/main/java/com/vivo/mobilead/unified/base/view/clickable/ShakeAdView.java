/*
 * Declares a text view on top of BaseAdTextView that adds three private string fields, filled at
 * construction, and a constructor that passes the context through.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.mobilead.config.BaseAdTextView;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ShakeAdView extends BaseAdTextView implements S9View {

    private String iconText = StringDecoderB.decode(new byte[]{91}, 105);
    private String descText = StringDecryptor.decrypt(new byte[]{}, 16);
    private String actionText = StringDecoderB.decode(new byte[]{10}, 63);

    /**
     * Only forwards the context. The three fields are initialized once per instance, right after
     * the super call.
     */
    public ShakeAdView(Context context) {
        super(context);
    }

}
