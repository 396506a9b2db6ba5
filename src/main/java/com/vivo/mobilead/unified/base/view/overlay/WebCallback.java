package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.mobilead.model.RequestConfig;

/** What an ad's web page (AdWebView2) tells its owner. */
public interface WebCallback {

    /** Every second while the page's window has the focus. */
    void onWindowFocused();

    void onPageLoaded(String url);

    void onLoadError();

    /** The page's download button was used: the click's result and whether the app could be downloaded. */
    void onDownloadResult(int clickResult, boolean downloadable, RequestConfig.AdType adType);
}
