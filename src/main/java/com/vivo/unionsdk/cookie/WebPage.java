/*
 * Hosts an in-app WebView page for account login and payment flows. onCreate builds a full-screen
 * layout with a WebView, an error overlay and a thin progress bar, configures the WebView, then
 * reads the login mode and start URL from the extras and loads that URL. Pages on an allowed host
 * get a JavaScript bridge whose callbacks report login, logout, payment results, cookie changes
 * and process-kill requests to the account, payment and plugin managers. Every bridge method
 * except close first rechecks the host of loadingUrl. Navigation is filtered in
 * shouldOverrideUrlLoading, and onDestroy reports the login or payment outcome before tearing the
 * WebView down.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.model.PluginManager;
import com.vivo.sdkplugin.model.RequestParams;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.account.CookieSyncManager;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.pay.PaymentManager;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class WebPage extends BasePage {
    /**
     * Start URL with the extra query parameter appended by loadUrl; reused after a logout to
     * report device info again for the same page.
     */
    private String currentUrl;
    private WebView webView;
    private TextView errorView;
    private ProgressBar progressBar;
    /**
     * Set by the bridge's clearHistory with a nonzero flag and consumed by doUpdateVisitedHistory,
     * so history is cleared after the next navigation is recorded rather than immediately.
     */
    private boolean clearHistoryPending;
    /**
     * Set only by the login bridge callback; onDestroy reads it to decide whether a failed login
     * must still be dispatched.
     */
    private boolean loginSuccess;
    /**
     * Volatile because it is written on the UI thread by loadUrl and shouldOverrideUrlLoading, but
     * read by JavascriptInterface methods, which WebView invokes on its own background thread.
     */
    private volatile String loadingUrl;
    /**
     * Stays -1 unless the extras carry a parseable number; notifyLoginResult acts only on 0
     * (login) and 1 (payment), so any other value reports nothing on close.
     */
    private int loginMode = -1;
    /**
     * Read from the extras in onCreate; when true, pressing back with no WebView history kills the
     * process instead of only closing the page.
     */
    private boolean killProcessOnBack = false;

    public WebPage(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    /**
     * 初始化布局
     */
    private void initLayout() {
        // Resize mode shrinks the layout when the keyboard opens, so input fields in the page stay
        // visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RelativeLayout layout = new RelativeLayout(activity);

        webView = new WebView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(webView, params);

        errorView = new TextView(activity);
        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(errorView, params);
        // The error overlay covers the WebView fully but starts hidden; onReceivedError shows it.
        errorView.setText(StringDecoder2.decode(new byte[]{}, 205));
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);
        // While the error overlay is visible, every touch is consumed so the page underneath
        // cannot react; the finger-up event hides the overlay and reloads the page. When the
        // overlay is hidden, returning false lets the WebView handle touches normally.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (errorView.getVisibility() != View.VISIBLE) {
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    errorView.setVisibility(View.GONE);
                    if (webView != null) {
                        webView.reload();
                    }
                }
                return true;
            }
        });

        // Horizontal style so setProgress in onProgressChanged fills it as a bar, drawn 2 dp tall
        // across the top edge.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 2));
        layout.addView(progressBar, params);

        // Must follow requestWindowFeature in onCreate, since Android rejects window feature
        // requests once content has been set.
        activity.setContentView(layout);
    }

    /**
     * Requires webView to exist, so it runs after initLayout in onCreate.
     */
    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        //support javascript
        settings.setJavaScriptEnabled(true);
        //默认使用缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //设置编码格式
        settings.setDefaultTextEncodingName(StringDecoder2.decode(new byte[]{}, 27));
        // App cache files are stored under the activity's cache directory.
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        //启用 DOM Storage
        settings.setDomStorageEnabled(true);
        // 禁止保存密码
        settings.setSavePassword(false);
        //开启 Application Caches 功能
        settings.setAppCacheEnabled(true);
        // This later call replaces the LOAD_DEFAULT mode set above, so pages load with
        // LOAD_NO_CACHE.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);// 去除横滚动条
        webView.setVerticalScrollBarEnabled(false);// 去除竖滚动条
        // Removes three interface names before any page loads and before JsBridge is added in
        // loadUrl.
        webView.removeJavascriptInterface(StringDecoder2.decode(new byte[]{}, 75));
        webView.removeJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 143));
        webView.removeJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 3));

        //添加监听
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // A pending clear runs here, after the new entry is recorded, so the just-loaded
                // page becomes the only history entry and back cannot return to earlier pages.
                super.doUpdateVisitedHistory(view, url, isReload);
                if (clearHistoryPending && webView != null) {
                    clearHistoryPending = false;
                    webView.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LOG.d(StringDecoder.decodeString(new byte[]{}, 187), StringDecoder2.decode(new byte[]{}, 51) + url);
                // The bar is shown on each page start and hidden on finish, so it only appears
                // while a page is loading.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Replaces the failed page with a fixed URL and shows the overlay; tapping the
                // overlay reloads.
                view.loadUrl(StringDecoder2.decode(new byte[]{}, 154));
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView handle the null URL itself.
                if (url == null) {
                    return false;
                }

                LOG.d(StringDecoder2.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 233) + url);
                // Network URLs are either blocked or loaded by this method; all other schemes are
                // handed to the system through an Intent below.
                if (URLUtil.isNetworkUrl(url)) {
                    // Returning true without loading cancels navigation to a URL that UrlUtils
                    // rejects.
                    if (!UrlUtils.isAllowedUrl(url)) {
                        LOG.e(StringDecoder.decodeString(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 103));
                        return true;
                    }

                    // Recorded before the load starts, so bridge calls made from the new page are
                    // checked against its own URL.
                    loadingUrl = url;
                    String referer = view.getUrl();
                    LOG.d(StringDecoder2.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 193) + referer);
                    // With no current page there is no referer, so the URL loads without extra
                    // headers.
                    if (TextUtils.isEmpty(referer)) {
                        view.loadUrl(url);
                    } else {
                        Map<String, String> extraHeaders = new HashMap<>();
                        try {
                            String refererUrl = UrlHelpers.getPureUrl(view.getUrl());
                            extraHeaders.put(StringDecoder.decodeString(new byte[]{}, 83), refererUrl);
                            view.loadUrl(url, extraHeaders);
                        } catch (Exception exception) {
                            // If UrlHelpers.getPureUrl throws, navigation still goes ahead, just
                            // without the header.
                            LOG.d(StringDecoder.decodeString(new byte[]{}, 92), StringDecoder.decodeString(new byte[]{}, 148), exception);
                            view.loadUrl(url);
                        }
                    }
                    return true;
                }
                // The Intent action comes from this fixed string and the data from the URL; if no
                // activity can handle it, startActivity throws and the failure is only logged. The
                // WebView never loads such URLs, because true is returned either way.
                String action = StringDecoder2.decode(new byte[]{}, 137);
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(action, uri);
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    LOG.d(StringDecoder.decodeString(new byte[]{}, 180), ex.getMessage());
                }

                return true;
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Drives the horizontal bar from 0 to 100 as the page loads.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to Helpers.openByBrowser; if the download URL is the
                // current page itself, going back keeps the WebView from staying on it.
                Helpers.openByBrowser(activity, url);
                if (TextUtils.equals(url, webView.getUrl())) {
                    webView.goBack();
                }
            }
        });
    }

    /**
     * Called from onDestroy. In login mode a close without a reported success dispatches state 1
     * with no params; in payment mode an unfinished payment is finished with this activity.
     */
    private void notifyLoginResult() {
        if (loginMode == 0) {
            if (!loginSuccess) {
                AccountManager.getInstance().dispatchLoginState(1, null, -1);
            }
        } else if (loginMode == 1) {
            PaymentManager paymentManager = PaymentManager.getInstance();
            if (paymentManager.isPaying()) {
                paymentManager.finishPay(activity);
            }
        }
    }

    /**
     * 检查地址是否合法
     */
    private boolean isAllowedHost(String url) {
        // Returns true only for a non-empty network URL without user info whose host passes the
        // checks below; any other URL keeps the bridge away from the page.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }

        String[] allowedHosts = {};
        Uri uri = Uri.parse(url);

        // Rejects any URL carrying user info before the host is inspected.
        String useInfo = uri.getUserInfo();
        if (useInfo != null) {
            return false;
        }

        String hostname = uri.getHost();
        LOG.d(StringDecoder2.decode(new byte[]{}, 123), StringDecoder.decodeString(new byte[]{}, 190) + hostname);
        // A host containing this fixed substring is rejected before the suffix check.
        if (hostname.contains(StringDecoder.decodeString(new byte[]{}, 2))) {
            return false;
        }

        // Only the first two entries of allowedHosts are compared, by suffix match on the host.
        for (int i = 0; i < 2; i++) {
            if (hostname.endsWith(allowedHosts[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * 加载页面
     */
    public void loadUrl(String url) {
        // Does nothing for an empty URL, and, when the host is not allowed, nothing except
        // removing an interface, so the WebView stays on its current page.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!isAllowedHost(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(StringDecoder2.decode(new byte[]{}, 62));
            }
            return;
        }
        if (webView != null) {
            // The bridge is attached only when the start URL passed the host check.
            webView.addJavascriptInterface(new JsBridge(), StringDecoder.decodeString(new byte[]{}, 49));
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decodeString(new byte[]{}, 65), StringDecoder.decodeString(new byte[]{}, 29));
            // Adds one fixed query parameter; that full URL is the one reported, stored and
            // loaded.
            currentUrl = UrlHelpers.appendParams(url, params);
            CookieHelper.reportDeviceInfo(activity, currentUrl);
            // Set before the load begins so bridge calls from the first page are checked against
            // it.
            loadingUrl = currentUrl;
            webView.loadUrl(currentUrl);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters: the window feature must be requested before initLayout sets content,
        // configureWebView needs the view initLayout created, and the login mode is set before
        // loading starts.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initLayout();
        configureWebView();
        setLoginMode(extras.get(StringDecoder.decodeString(new byte[]{}, 97)));
        loadUrl(extras.get(StringDecoder2.decode(new byte[]{}, 241)));
        String temp = extras.get(StringDecoder.decodeString(new byte[]{}, 40));
        if (!TextUtils.isEmpty(temp)) {
            // Boolean.parseBoolean returns true only for "true" in any letter case, so null or any
            // other text leaves the flag false.
            killProcessOnBack = Boolean.parseBoolean(extras.get(StringDecoder.decodeString(new byte[]{}, 32)));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks WebView history; the page closes only once there is nothing left to go
        // back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        if (killProcessOnBack) {
            Helpers.killCurrentProcess();
        }

        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Runs first, while loginSuccess and the payment state still describe this session.
        notifyLoginResult();
        if (webView != null) {
            webView.clearHistory();
            // The WebView is detached from its parent before destroy is called; nulling the field
            // afterwards makes the null checks in callbacks and bridge methods skip it.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void setOrientation() {
        // Requests portrait only when it is not already set; any exception is logged and the
        // current orientation stays.
        try {
            if (activity.getRequestedOrientation()
                    != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            LOG.e(StringDecoder.decodeString(new byte[]{}, 244), StringDecoder.decodeString(new byte[]{}, 35) + e.getMessage());
        }
    }

    /**
     * @param requestCode  请求码
     * @param permissions  申请权限列表
     * @param grantResults 申请结果列表
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                        int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * Parses the mode from the extras, so "1" gives payment mode; empty or non-numeric text leaves
     * the previous value, by default -1.
     */
    private void setLoginMode(String mode) {
        try {
            if (!TextUtils.isEmpty(mode)) {
                loginMode = Integer.valueOf(mode);
            }
        } catch (NumberFormatException e) {
            LOG.i(StringDecoder2.decode(new byte[]{}, 75), e.toString());
        }
    }

    /**
     * 对JavaScript暴露部分接口，供页面调用
     */
    public class JsBridge {

        /**
         * Runs on WebView's background thread. loginSuccess is set before finish is queued so
         * onDestroy does not report a failure. The cookie and plugin info are parsed from the same
         * string, login info is stored and the plugin registered under callerPackage. The success
         * dispatch, account setting and finish run on the UI thread, while cookie encryption and
         * storage run on a worker thread.
         */
        @JavascriptInterface
        public void onVivoAccountLogin(final String str) {
            try {
                if (!isAllowedHost(loadingUrl)) {
                    return;
                }

                loginSuccess = true;
                final String cookieParamStr = CookieHelper.getCookie(str);
                final RequestParams requestParams = CookieHelper.readPluginInfo(str);
                AccountManager.getInstance().setLoginInfo(requestParams);
                PluginManager.getInstance().register(callerPackage, requestParams, null);

                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountManager.getInstance().dispatchLoginState(0, requestParams, -1);
                        PaymentManager.getInstance().setAccount(str);
                        WebPage.this.finish();
                    }
                });

                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        CookieSyncManager.getInstance(activity).encryptAndStore(requestParams, cookieParamStr);
                    }
                });

            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        /**
         * Result 1 clears all cookies through clearAllCookie, which repeats the host check, and
         * then reports device info again for currentUrl; other results are ignored.
         */
        @JavascriptInterface
        public void onVivoAccountLogout(final int result) {
            try {
                if (!isAllowedHost(loadingUrl)) {
                    return;
                }
                if (result == 1) {
                    clearAllCookie();
                    if (webView != null) {
                        CookieHelper.reportDeviceInfo(activity, currentUrl);
                    }
                }
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        @JavascriptInterface
        public void onPayResult(final int result, final String orderNumber, final String otherDesc) {
            try {
                if (!isAllowedHost(loadingUrl)) {
                    return;
                }

                PaymentManager.getInstance().setPayResult(result, orderNumber, otherDesc);
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        /**
         * Clears every cookie through CookieHelper.clearAllCookies once the host check passes.
         */
        @JavascriptInterface
        public void clearAllCookie() {
            try {
                LOG.e(StringDecoder.decodeString(new byte[]{}, 121), StringDecoder.decodeString(new byte[]{}, 99));
                if (!isAllowedHost(loadingUrl)) {
                    return;
                }
                CookieHelper.clearAllCookies();
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        /**
         * Flag 0 clears history now, posted to the UI thread because this call arrives on a
         * background thread. Any other value defers the clear to the next doUpdateVisitedHistory.
         */
        @JavascriptInterface
        public void clearHistory(int delayFlag) {
            try {
                if (!isAllowedHost(loadingUrl)) {
                    return;
                }
                if (delayFlag == 0) {
                    if (webView != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.clearHistory();
                            }
                        });
                    }
                } else {
                    clearHistoryPending = true;
                }
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        @JavascriptInterface
        public void close() {
            WebPage.this.finish();
        }

        /**
         * Returns the account id from UnionSdkManager, or an empty string when the host check
         * fails or the lookup throws.
         */
        @JavascriptInterface
        public String getFingerCode() {
            try {
                if (!isAllowedHost(loadingUrl)) {
                    return "";
                }
                return UnionSdkManager.getInstance().getAccountId();
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
                return "";
            }
        }


        /**
         * Logs the requested channel and tunnel, then only finishes the current payment through
         * PaymentManager.
         */
        @JavascriptInterface
        public void restartPay(String payChannelName, String payTunnel) {
            try {
                if (!isAllowedHost(loadingUrl)) {
                    return;
                }

                LOG.d(StringDecoder2.decode(new byte[]{}, 50), StringDecoder2.decode(new byte[]{}, 104) + payChannelName + StringDecoder.decodeString(new byte[]{}, 116) + payTunnel);
                PaymentManager.getInstance().finishPay(activity);
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        /**
         * Passes the application context, not the activity, along with the order number and flag.
         */
        @JavascriptInterface
        public void doAntiAddiction(final String orderNumber, final boolean hasBuyAnti) {
            LOG.i(StringDecoder.decodeString(new byte[]{}, 192), StringDecoder.decodeString(new byte[]{}, 138));
            try {
                if (!isAllowedHost(loadingUrl)) {
                    return;
                }

                AntiAddictionManager.getInstance().onAntiAddiction(activity.getApplicationContext(), orderNumber, hasBuyAnti);
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        /**
         * Kills the current process once the host check passes.
         */
        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!isAllowedHost(loadingUrl)) {
                    return;
                }

                Helpers.killCurrentProcess();
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        /**
         * Hands the given data to CookieHelper.refreshCookies with this activity.
         */
        @JavascriptInterface
        public void addAccountSecretParam(String data) {
            try {
                if (!isAllowedHost(loadingUrl)) {
                    return;
                }
                CookieHelper.refreshCookies(activity, data);
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }
    }
}
