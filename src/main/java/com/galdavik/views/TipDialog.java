/*
 * A dialog that the back key and outside touches cannot dismiss, with its style and layout found
 * by names decoded at runtime.
 */
package com.galdavik.views;

import app.crypto.StringDecryptor;

import android.app.Dialog;
import android.content.Context;

import com.galdavik.utils.ResourceUtils;

public class TipDialog extends Dialog {

    public TipDialog(Context ctx) {
        super(ctx);
        int id = ResourceUtils.getStyleId(getContext(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 190));
        // The theme is set before setContentView so the inflated layout uses it.
        getContext().setTheme(id);
        setContentView(ResourceUtils.getLayoutId(getContext(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 221)));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
