package com.vivo.mobilead.unified.base.view.overlay;

import android.view.View;

/** Lets a web page's download call through only while the page is on screen. */
public class ClickGuard {

    public static boolean isClickAllowed(int materialType, View webView) {
        return webView != null && webView.isShown();
    }
}
