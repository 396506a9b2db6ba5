package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.config.AdWebViewHandle;
import com.vivo.mobilead.unified.base.callback.LightComponentsJsInterface;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.web.AdWebViewClient;

import app.security.decode.StringDecoder2;

/** The web view of an ad's page: it opens the page's deep links through AdWebViewClient and can bridge light components. */
public class AdWebView extends AdWebViewHandle {

    public AdWebView(Context context) {
        super(context, false);
    }

    public void bindAd(AdData adData, String consoleTag) {
        setWebViewClient(new AdWebViewClient(getContext(), this, this, adData != null && adData.isVideoType(), false));
    }

    public void setLightComponentsListener(LightComponentsListener listener) {
        if (listener != null) {
            // the bridge's name is ComponentWebView's
            addJavascriptInterface(new LightComponentsJsInterface(getContext(), this, listener), StringDecoder2.decode(new byte[]{}, 175));
        }
    }
}
