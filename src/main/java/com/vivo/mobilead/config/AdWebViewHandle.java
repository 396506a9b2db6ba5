package com.vivo.mobilead.config;

import android.content.Context;
import android.webkit.WebView;

/** Base of the SDK's ad web views. */
public class AdWebViewHandle extends WebView {

    public AdWebViewHandle(Context context, boolean enable) {
        super(context);
    }
}
