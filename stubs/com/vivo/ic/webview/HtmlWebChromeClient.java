// Stand-in for vivo's "ic" webview library (not in the first commit): the chrome client its web views take.
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

public class HtmlWebChromeClient extends WebChromeClient {

    protected Context context;

    public HtmlWebChromeClient(Context context) {
        this.context = context;
    }
}
