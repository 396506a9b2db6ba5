/*
 * A transparent WebView for light components that can expose a JavaScript bridge and reports
 * page-load errors for the ad bound to it. The constructor makes it transparent and raises it
 * above its siblings. setLightComponentsListener adds the bridge only for a non-null listener, and
 * bindAdModel stores the ad, copies the show flag of its click config into the inherited
 * cookie-access field, and installs an AdWebViewClient whose error handler reports an event with
 * the given key.
 */
package com.vivo.mobilead.unified.base.view.panel.web;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.LightComponentsJsInterface;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.web.AdWebViewClient;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * 轻组件使用的WebView
 */
public class ComponentWebView extends CommonWebView implements S9View {

    private String keyFirst = StringDecoder.decodeString(new byte[]{}, 219);
    private String keySecond = StringDecoder.decodeString(new byte[]{}, 66);
    private String keyThird = StringDecoder2.decode(new byte[]{}, 19);
    private AdModel adModel;
    private LightComponentsListener lightComponentsListener;

    public ComponentWebView(Context context) {
        super(context, false);
        setupView();
    }

    public void setLightComponentsListener(LightComponentsListener lightComponentsListener) {
        this.lightComponentsListener = lightComponentsListener;
        if(this.lightComponentsListener != null) {
            // The bridge gets this view and the listener passed in this call; a null listener adds
            // no bridge and leaves any earlier one in place.
            addJavascriptInterface(new LightComponentsJsInterface(getContext(), this, this.lightComponentsListener), StringDecoder2.decode(new byte[]{}, 175));
        }
    }


    private void setupView() {
        // 设置背景为透明
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    public void bindAdModel(AdModel adModel, String key) {
        this.adModel = adModel;
        // A null model still replaces the stored one but leaves the current web client unchanged.
        if(adModel == null) {
            return;
        }
        AdConfig adConfig = adModel.getClickConfig();
        if(adConfig != null) {
            isCookieAccess = adConfig.isShowFlag();
        }
        setWebViewClient(new AdWebViewClient(getContext(), this, this, adModel.isVideoType(), false, adModel) {

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // The model is read through getAdModel when the error arrives, so it is the one
                // bound most recently, while key is the value from the bind that installed this
                // client.
                AdReportUtil.reportAdEvent(ComponentWebView.getAdModel(ComponentWebView.this), key, 1);
            }
        });
    }

    /**
     * Lets the anonymous client read the private field at the time the error arrives.
     */
    public static AdModel getAdModel(ComponentWebView componentWebView) {
        return componentWebView.adModel;
    }

}
