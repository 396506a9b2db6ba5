package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;

/** A dialog with one of an app's pages: its permissions (0), its privacy policy (1) or its details (2). */
public class AppInfoDialog extends Dialog {

    private final AdData adData;

    public AppInfoDialog(Context context, AdData adData, String source) {
        super(context);
        this.adData = adData;
    }

    /** Shows the page of type; nothing without the app's URL for it. */
    public void showPage(int type) {
        AppInfo app = adData == null ? null : adData.getAppInfo();
        String url = app == null ? null : type == 0 ? app.getPermissionUrl() : type == 1 ? app.getPrivacyUrl() : app.getActionUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebView page = new WebView(getContext());
        setContentView(page);
        page.loadUrl(url);
        show();
    }
}
