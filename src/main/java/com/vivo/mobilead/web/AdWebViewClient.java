package com.vivo.mobilead.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdModel;

import java.util.HashMap;

/**
 * The WebViewClient of the SDK's web views: http(s) pages load in the view, any other scheme
 * (an app's deep link) is handed to the app that opens it.
 */
public class AdWebViewClient extends WebViewClient {

    /** Scheme to package name of the app that opens it. */
    public static HashMap<String, String> schemeMap = WebSchemeConfig.SCHEME_PACKAGES;

    protected final Context context;

    /** webView and owner: the web view the client serves; videoAd, redirect and adModel: what it shows. */
    public AdWebViewClient(Context context, WebView webView, Object owner, boolean videoAd, boolean redirect) {
        this(context, webView, owner, videoAd, redirect, null);
    }

    public AdWebViewClient(Context context, WebView webView, Object owner, boolean videoAd, boolean redirect, AdModel adModel) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (schemeMap.containsKey(scheme)) {
            intent.setPackage(schemeMap.get(scheme));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app opens it: the page stays
        }
        return true;
    }
}
