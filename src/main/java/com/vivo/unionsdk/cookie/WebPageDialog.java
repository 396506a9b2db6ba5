/*
 * Shows a web page inside a host activity and offers that page a JavaScript bridge for login,
 * logout, cookie, payment and process-kill requests. onCreate builds the views, configures the
 * WebView, reads the action type, URL and exit flag from the parameters, and calls loadUrl, which
 * registers the bridge only for URLs that pass isAllowedUrl. Bridge calls check currentUrl, which
 * the WebView callbacks and loadUrl keep updated, before doing anything. When the page is
 * destroyed, releaseAccountSession reports a failed login or a pending payment result according to
 * actionType. Then the WebView is torn down.
 */
package com.vivo.unionsdk.cookie;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.app.Activity;
import android.content.Context;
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
import android.view.ViewGroup.LayoutParams;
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

import com.vivo.sdkplugin.SdkPluginController;
import com.vivo.sdkplugin.model.PluginConfig;
import com.vivo.sdkplugin.model.PluginRegistry;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.account.CallbackDispatcher;
import com.vivo.unionsdk.account.CookieSyncManager;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BaseActivityPage;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class WebPageDialog extends BaseActivityPage {

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Stays -1 unless a numeric action parameter is given. releaseAccountSession treats 0 as the
     * login flow and 1 as the pay flow.
     */
    private int actionType = -1;
    /**
     * Set by onVivoAccountLogin so that onDestroy does not also report a failed login for the same
     * session.
     */
    private boolean loginSucceeded;
    /**
     * Holds the URL as finally loaded, after loadUrl appends its extra parameter.
     * onVivoAccountLogout reports device info against it.
     */
    private String url;
    private boolean killOnExit = false;
    private TextView mErrorTv;
    /**
     * Written on the UI thread by loadUrl and the WebViewClient, and read by bridge methods on the
     * JavaScript thread, hence volatile.
     */
    private volatile String currentUrl;
    /**
     * Defers a history clear until the next visited-history update, so that the page being loaded
     * is cleared as well.
     */
    private boolean historyClearPending;

    /**
     * Methods annotated with JavascriptInterface run on the WebView's JavaScript thread, not the
     * UI thread. This is why view work here is posted or passed to ThreadUtils. Most methods
     * return early unless currentUrl passes isAllowedUrl. Throwables are reported rather than
     * passed back to the page.
     */
    public class JsBridge {
        @JavascriptInterface
        public void forceKillGame() {
            try {
                if(!isAllowedUrl(currentUrl)){
                    return;
                }
                Helpers.killCurrentProcess();
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void clearHistory(final int flag) {
            try {
                if(!isAllowedUrl(currentUrl)){
                    return;
                }
                // A flag of 0 clears the history now, posted to the view's thread because WebView
                // methods must run there. Any other value waits for doUpdateVisitedHistory to
                // clear it after the next navigation commits.
                if (flag == 0) {
                    if (webView != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.clearHistory();
                            }
                        });
                    }
                } else {
                    historyClearPending = true;
                }
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            try {
                LOG.e(StringDecoderB.decode(new byte[]{}, 87),
                        StringDecoderB.decode(new byte[]{}, 95));
                if(!isAllowedUrl(currentUrl)){
                    return;
                }
                CookieHelper.clearCookies();
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void addAccountSecretParam(String cookie) {
            try {
                if(!isAllowedUrl(currentUrl)){
                    return;
                }
                // Passes the page-supplied cookie string, together with the host activity, to
                // CookieHelper.
                CookieHelper.refreshCookies(mHostActivity, cookie);
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            // A rejected URL or a failure gives the page an empty string instead of an exception.
            try {
                if(!isAllowedUrl(currentUrl)){
                    return "";
                }
                return CallbackDispatcher.getInstance().getFingerCode();
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
                return "";
            }
        }

        @JavascriptInterface
        public void close() {
            WebPageDialog.this.finish();
        }

        @JavascriptInterface
        public void doAntiAddiction(final String json, final boolean enable) {
            LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 113),
                    StringDecoderB.decode(new byte[]{}, 78));
            try {
                if(!isAllowedUrl(currentUrl)){
                    return;
                }
                // Passes the application context rather than the activity, along with the page's
                // JSON and enable flag.
                SdkPluginController.getInstance().init(mHostActivity.getApplicationContext(), json, enable);
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
            }

        }

        @JavascriptInterface
        public void restartPay(final String orderNumber, final String serialNumber) {
            try {
                if(!isAllowedUrl(currentUrl)){
                    return;
                }
                // The order and serial numbers are only logged. The action taken is notifyResult
                // on the host activity.
                LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 241),
                        StringDecryptor.decodeAndDecrypt(new byte[]{}, 101) + orderNumber
                        + StringDecoderB.decode(new byte[]{}, 156) + serialNumber);
                PayManager.getInstance().notifyResult(mHostActivity);
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void onPayResult(final int resultCode, final String orderNumber, final String serialNumber) {
            try {
                if(!isAllowedUrl(currentUrl)){
                    return;
                }
                PayManager.getInstance().setPayResult(resultCode, orderNumber, serialNumber);
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(final int clearCookie) {
            try {
                if(!isAllowedUrl(currentUrl)){
                    return;
                }
                // Only a value of 1 acts. It calls this bridge's own clearAllCookie, which repeats
                // the URL check, and then reports device info against the loaded url while the
                // WebView still exists.
                if (clearCookie == 1) {
                    clearAllCookie();
                    if (webView != null) {
                        CookieHelper.reportDeviceInfo(mHostActivity, url);
                    }
                }
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogin(final String jsonResult) {
            try {
                if(!isAllowedUrl(currentUrl)){
                    return;
                }
                // Set before anything else, so that a finish triggered below reaches onDestroy
                // with the success already recorded.
                loginSucceeded = true;
                // The cookie and the login config are both taken from the same JSON result. The
                // config is stored in AccountManager and registered under this page's package
                // name.
                final String cookie = CookieHelper.getCookie2(jsonResult);
                final PluginConfig loginInfo = CookieHelper.parseUpdateInfo(jsonResult);
                AccountManager.getInstance().setLoginInfo(loginInfo);
                PluginRegistry.getInstance().register(mPackageName, loginInfo, null);
                // The success dispatch (code 0), the pay config load and finish run on the UI
                // thread. Saving the cookie runs separately on a worker thread, so no order
                // between the two is guaranteed.
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountManager.getInstance().dispatchLoginResult(0, loginInfo, -1);
                        PayManager.getInstance().loadConfig(jsonResult);
                        WebPageDialog.this.finish();
                    }
                });
                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        CookieSyncManager.getInstance(mHostActivity).saveAccountCookie(loginInfo, cookie);
                    }
                });
            } catch (Throwable t) {
                StabilityReporter.getInstance().report(t, true);
            }
        }
    }

    public WebPageDialog(Activity hostActivity, Map<String, String> data) {
        super(hostActivity, data);
    }

    /**
     * The host activity's content is replaced with a RelativeLayout. It holds a full-size WebView,
     * a hidden full-size error TextView above it, and a 2dp progress bar that has no layout rules,
     * so it sits at the top.
     */
    private void buildLayout() {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout layout = new RelativeLayout(mHostActivity);
        webView = new WebView(mHostActivity);
        layout.addView(webView, new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mErrorTv = new TextView(mHostActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(mErrorTv, params);
        mErrorTv.setText(StringDecryptor.decodeAndDecrypt(new byte[]{}, 42));
        mErrorTv.setBackgroundColor(Color.WHITE);
        mErrorTv.setGravity(Gravity.CENTER);
        mErrorTv.setVisibility(View.GONE);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the error overlay is showing, every touch is consumed. Only ACTION_UP
                // hides the overlay and reloads, so one tap retries the page once.
                if (mErrorTv.getVisibility() == View.VISIBLE) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mErrorTv.setVisibility(View.GONE);
                        if (webView != null) {
                            webView.reload();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        progressBar = new ProgressBar(mHostActivity, null, android.R.attr.progressBarStyleHorizontal);
        layout.addView(progressBar, new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mHostActivity, 2.0f)));
        mHostActivity.setContentView(layout);
    }

    /**
     * webView must already exist, so this runs after buildLayout.
     */
    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(StringDecoderB.decode(new byte[]{}, 163));
        settings.setAppCachePath(mHostActivity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setAppCacheEnabled(true);
        // The second setCacheMode call replaces the LOAD_DEFAULT set above, so LOAD_NO_CACHE is
        // the mode in effect.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Removes three interface names before any bridge is added, so the page sees only what
        // loadUrl registers.
        webView.removeJavascriptInterface(StringDecryptor.decodeAndDecrypt(new byte[]{}, 240));
        webView.removeJavascriptInterface(StringDecoderB.decode(new byte[]{}, 191));
        webView.removeJavascriptInterface(StringDecoderB.decode(new byte[]{}, 197));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records every started page so that bridge checks follow redirects and history
                // navigation, not just the URLs loaded through loadUrl.
                currentUrl = url;
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL is left to the WebView's default handling.
                if (url == null) {
                    return false;
                }
                LOG.d(StringDecoderB.decode(new byte[]{}, 158), StringDecoderB.decode(new byte[]{}, 255) + url);
                // http and https links are checked with UrlHostChecker, a separate check from this
                // class's isAllowedUrl. Returning true for a rejected host cancels the navigation.
                if (URLUtil.isNetworkUrl(url)) {
                    if (!UrlHostChecker.isAllowedUrl(url)) {
                        LOG.e(StringDecoderB.decode(new byte[]{}, 130), StringDecryptor.decodeAndDecrypt(new byte[]{}, 149));
                        return true;
                    }
                    // currentUrl is updated before the load, so bridge calls made during the new
                    // page's load are checked against it.
                    currentUrl = url;
                    String fromUrl = view.getUrl();
                    LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 27), StringDecoderB.decode(new byte[]{}, 112) + fromUrl);
                    // With no previous page there is nothing to send. Otherwise a header holding
                    // the pure form of the referring URL goes with the load. If building it
                    // throws, the URL is loaded without the header.
                    if (TextUtils.isEmpty(fromUrl)) {
                        view.loadUrl(url);
                    } else {
                        HashMap<String, String> props = new HashMap<>();
                        try {
                            String fromPath = UrlHelpers.getPureUrl(view.getUrl());
                            props.put(StringDecoderB.decode(new byte[]{}, 167), fromPath);
                            view.loadUrl(url, props);
                        } catch (Exception ex) {
                            LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 241),
                                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 242), ex);
                            view.loadUrl(url);
                        }
                    }
                    return true;
                } else {
                    // Any non-network scheme is handed to the system as an Intent. A failure, such
                    // as no matching activity, is only logged, and the WebView never loads the URL
                    // itself.
                    String action = StringDecoderB.decode(new byte[]{}, 101);
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(action, uri);
                        mHostActivity.startActivity(intent);
                    } catch (Exception ex) {
                        LOG.d(StringDecoderB.decode(new byte[]{}, 118), ex.getMessage());
                    }
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                view.loadUrl(StringDecoderB.decode(new byte[]{}, 8));
                mErrorTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 158),
                        StringDecoderB.decode(new byte[]{}, 185) + url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Consumes the flag set by clearHistory, once, after the new entry has been added.
                if (historyClearPending) {
                    if (webView != null) {
                        historyClearPending = false;
                        webView.clearHistory();
                    }
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        // Downloads are opened in an external browser. If the download URL is the page currently
        // shown, the view goes back so it does not rest on it. The local currentUrl shadows the
        // field and leaves it unchanged.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Helpers.openByBrowser(mHostActivity, url);
                String currentUrl = webView.getUrl();
                if (TextUtils.equals(url, currentUrl)) {
                    webView.goBack();
                }
            }
        });
    }

    /**
     * An empty URL does nothing. A URL that fails isAllowedUrl removes an interface name and is
     * never loaded. Otherwise the bridge is registered, the extra parameter is appended, device
     * info is reported, and currentUrl is set before loading.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isAllowedUrl(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(StringDecryptor.decodeAndDecrypt(new byte[]{}, 24));
            }
            return;
        }
        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 203));
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 215),
                    StringDecoderB.decode(new byte[]{}, 66));
            this.url = UrlHelpers.appendParams(url, params);
            CookieHelper.reportDeviceInfo(mHostActivity, this.url);
            currentUrl = this.url;
            webView.loadUrl(this.url);
        }
    }

    /**
     * A non-numeric value, for example "abc", is logged and leaves actionType at -1. The value "0"
     * selects the login flow.
     */
    private void setActionType(String type) {
        try {
            if (!TextUtils.isEmpty(type)) {
                actionType = Integer.valueOf(type);
            }
        } catch (NumberFormatException ex) {
            LOG.i(StringDecoderB.decode(new byte[]{}, 90), ex.toString());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // requestWindowFeature must come before setContentView, which buildLayout calls. Moving it
        // after would make the host activity throw.
        mHostActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        buildLayout();
        configureWebView();
        setActionType(mParams.get(StringDecryptor.decodeAndDecrypt(new byte[]{}, 113)));
        loadUrl(mParams.get(StringDecoderB.decode(new byte[]{}, 81)));
        String killFlag = mParams.get(StringDecoderB.decode(new byte[]{}, 122));
        // killOnExit changes only when the checked parameter is non-empty. Boolean.parseBoolean
        // gives true only for "true" in any case, and false for null.
        if (!TextUtils.isEmpty(killFlag)) {
            killOnExit = Boolean.parseBoolean(mParams.get(StringDecryptor.decodeAndDecrypt(new byte[]{}, 107)));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the WebView history. Only when nothing is left does it optionally kill
        // the process and defer to the base page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            if (killOnExit) {
                Helpers.killCurrentProcess();
            }
            return super.onBackPressed();
        }
    }

    // Only network URLs without user info whose host ends with a trusted suffix are allowed.
    private boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        // Host matching goes by suffix. A host that contains the checked substring is rejected
        // before the loop is reached. A URL with user info, such as one with name@ before the
        // host, is rejected first so that it cannot disguise its real host.
        String[] hosts = {};
        Uri targetUri = Uri.parse(url);
        if (targetUri.getUserInfo() != null) {
            return false;
        }
        String host = targetUri.getHost();
        LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 23),
                StringDecoderB.decode(new byte[]{}, 9) + host);
        if (!host.contains(StringDecoderB.decode(new byte[]{}, 132))) {
            for (String hosti : hosts) {
                if (host.endsWith(hosti)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void releaseAccountSession() {
        // Runs on destroy. A login action that ended without onVivoAccountLogin reports result 1
        // with no info. A pay action still in progress has its result delivered to the host
        // activity.
        if (actionType == 0) {
            if (!loginSucceeded) {
                AccountManager.getInstance().dispatchLoginResult(1, null, -1);
            }
        } else if (actionType == 1) {
            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().notifyResult((Context) mHostActivity);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The account or payment outcome is reported before the WebView is torn down.
        releaseAccountSession();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            // The WebView is detached from its parent before destroy. The field is then set to
            // null, and later callbacks check for null.
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 9527 with at least one grant result is examined.
        if (requestCode == 9527) {
            if (grantResults.length > 0) {
                int result = grantResults[0];
            }
        }
    }

    @Override
    public void lockPortrait() {
        try {
            // Orientation is only set when it differs from portrait. Any exception is logged and
            // does not propagate.
            if (mHostActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mHostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception ex) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 211),
                    StringDecoderB.decode(new byte[]{}, 86) + ex.getMessage());
        }
    }
}
