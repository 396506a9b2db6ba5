// Stand-in for vivo's "ic" webview library (not in the first commit): the WebView base of the SDK's web views.
package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CommonWebView extends WebView {

    protected boolean needDownloadEvent;
    protected boolean isCookieAccess;

    public CommonWebView(Context context, boolean needDownloadEvent) {
        super(context);
        this.needDownloadEvent = needDownloadEvent;
        getSettings().setJavaScriptEnabled(true);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
    }
}
