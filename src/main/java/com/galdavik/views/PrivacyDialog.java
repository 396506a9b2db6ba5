/*
 * A dialog that the back key and outside touches cannot dismiss, whose style and layout are found
 * by names decoded at runtime, with PrivicyHelper wiring its text and buttons.
 */
package com.galdavik.views;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.app.Dialog;
import android.content.Context;

import com.galdavik.utils.ResourceUtils;

public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context ctx) {
        super(ctx);
        int id = ResourceUtils.getStyleId(getContext(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 153));
        // The theme is set before setContentView so the inflated layout picks up its attributes.
        getContext().setTheme(id);
        setContentView(ResourceUtils.getLayoutId(getContext(), StringDecoderB.decode(new byte[]{}, 222)));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
