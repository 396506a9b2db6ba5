/*
 * Declares a widget view on top of BaseWidgetView that adds three private string fields, each
 * decoded at construction, and a context-only constructor. No behaviour is added beyond that.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.ad.view.BaseWidgetView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdWidgetView extends BaseWidgetView implements S8View {
    private String titleText = StringDecryptor.decrypt(new byte[]{}, 198);
    private String descText = StringDecoderB.decode(new byte[]{90}, 105);
    private String actionText = StringDecoderB.decode(new byte[]{-63}, 244);

    /**
     * Passes the context straight to BaseWidgetView. The string fields are filled right after that
     * call, once per instance.
     */
    public AdWidgetView(Context context) {
        super(context);
    }
}
