/*
 * Shows an ad's web page in one of two modes and turns the page's script calls into ad clicks,
 * downloads and reports. In interact mode, loadAd opens the ad's interaction URL and exposes
 * jsBridge; the timer and mute state are then sent to the page as script URLs. In smart H5 mode,
 * the default, loadAd opens the ad description URL after placeholder substitution, exposes
 * JsInterface and the preloader, and injects cached script once the page commits. Page clicks pass
 * ClickGuard, then go through jump or download handling, and finish in reportClickEvent.
 * setInteract and setSmartH5 must be called before loadAd, because initWebView picks the
 * interfaces from those flags when it runs.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdAppItem;
import com.vivo.ad.model.DeepLink;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.config.AdWebViewHandle;
import com.vivo.mobilead.download.DownloadChecker;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.parser.BaseJsonParser;
import com.vivo.mobilead.request.DeviceParamHelper;
import com.vivo.mobilead.unified.base.view.icon.JsBridge;
import com.vivo.mobilead.util.AdCacheUtil;
import com.vivo.mobilead.util.AdDispatcher;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdJumpHelper;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.JumpResult;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.broadcast.StateBroadcaster;
import com.vivo.mobilead.util.broadcast.StateEvent;
import com.vivo.mobilead.util.broadcast.StateListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A WebView that also implements IView, so a virtual-view layout can measure and lay it out
 * through the delegating methods at the end of the class.
 */
public class AdWebView2 extends AdWebViewHandle implements IView, S5View {
    /**
     * Set from the materialType argument of loadAd and passed into each AdConfig and into
     * launchApp.
     */
    private int sourceType;
    /**
     * Checked before smartH5 everywhere, so when both flags are true interact mode wins.
     */
    private boolean interactMode = false;
    private boolean smartH5 = true;
    /**
     * Updated only by focusListener; isViewable combines it with the view's visibility.
     */
    private boolean isFocued = getVisibility() == VISIBLE;
    /**
     * Reset to -1 at each stream click, then set by the jump handling: 1 when the link or app
     * opened, 2 when the app detail page opened.
     */
    private int downloadStatus;
    /**
     * Set to null in destroy, so every later use checks it for null first.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private BackUrlInfo backUrlInfo;
    private AdData adModel;
    private String sourceId;
    private int position;
    private WebCallback webCallback;
    /**
     * Passed to handleActionType on the skip-click path; defaults to 1 until setFrom changes it.
     */
    private int from = 1;
    private String textKeyA = StringDecryptor.decodeAndDecrypt(new byte[]{}, 90);
    private String textKeyB = StringDecoderB.decode(new byte[]{}, 3);
    private String textKeyC = StringDecryptor.decodeAndDecrypt(new byte[]{}, 79);
    /**
     * Stored by the constructor and used for click text, orientation and jump calls; some other
     * calls use getContext() instead.
     */
    private Context context;

    /**
     * Exposed to the page only in smart H5 mode; setPreloadFlag writes its state.
     */
    private CacheEntry preloader = new CacheEntry();

    /**
     * Reposts itself every 1000 ms while mHandler is non-null, so after resumeTimer starts it the
     * callback gets onWindowFocused once a second until pauseTimer or destroy clears the handler.
     */
    private SafeRunnable focusRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onWindowFocused();
            }
            if (mHandler != null) {
                mHandler.postDelayed(focusRunnable, 1000);
            }
        }
    };

    /**
     * Registered at each stream click; state events are forwarded only when the view's context is
     * an Activity and are dropped otherwise.
     */
    private StateListener downloadCallback = new StateListener() {
        @Override
        public void onStateChanged(StateEvent state) {
            Context context = getContext();
            if (context instanceof Activity) {
                StateBroadcaster.dispatch(state, adModel, (Activity) context);
            }
        }
    };

    /**
     * Exposed to the page only in interact mode.
     */
    private JsBridge jsBridge = new JsBridge() {
        @JavascriptInterface
        public void downloadApp() {
            boolean isDownload = DownloadChecker.isDownloadable(adModel);
            AdConfig adConfig = new AdConfig().setDirectDownload(false).setSourceId(sourceId)
                    .setTemplateName(adModel.getTemplateName()).setBackUrlInfo(backUrlInfo).setPosition(position)
                    .setSourceType(sourceType).setWebView(AdWebView2.this);
            adModel.refreshDownloadMode();

            // The result of handleClickAction and the downloadability checked above both go to the
            // callback under the default ad type.
            int clickResult = AdJumpHelper.handleClickAction(getContext(), adModel, adConfig);
            if (webCallback != null) {
                webCallback.onDownloadResult(clickResult, isDownload, RequestConfig.AdType.DEFAULT);
            }
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // True only while the view is VISIBLE and its window has focus.
            return getVisibility() == VISIBLE && isFocued;
        }

        @JavascriptInterface
        public void reportAdEvent(String type, String data) {
            AdReportUtil.reportAdMapEvent(adModel, type, data);
        }
    };

    /**
     * Exposed to the page in smart H5 mode; webView and materialType exist only so ClickGuard can
     * decide whether a click counts.
     */
    public final class JsInterface {

        private CommonWebView webView;
        private int materialType;

        public JsInterface(CommonWebView webView, int materialType) {
            this.webView = webView;
            this.materialType = materialType;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            // Falls back to an empty string when getClickText throws; the failure is only logged.
            String tmp = "";
            try {
                tmp = AdInfoUtils.getClickText(context, adModel);

            } catch (Exception e) {
                String message = StringDecryptor.decodeAndDecrypt(new byte[]{}, 51) + e.getMessage();
                VOpenLog.w(StringDecoderB.decode(new byte[]{}, 192), message);
            }
            return tmp;
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            // A click that ClickGuard rejects registers nothing and leaves downloadStatus
            // unchanged.
            if (!ClickGuard.isClickAllowed(materialType, webView)) {
                return;
            }
            // Registered before the jump so that state events from the download started below
            // reach this view.
            StateBroadcaster.register(adModel, downloadCallback);
            // 重置下载状态
            downloadStatus = -1;

            // 判断是否可下载
            boolean isDownload = DownloadChecker.isDownloadable(adModel);

            AdConfig adConfig = new AdConfig().setSourceId(sourceId)
                    .setSourceType(sourceType)
                    .setPosition(position)
                    .setWebView(AdWebView2.this);

            // 处理点击跳转
            if (AdJumpHelper.shouldSkipAdClick(adModel)) {
                downloadStatus = AdJumpHelper.handleActionType(context, adModel, from, adConfig);
            } else {
                adConfig.setDownloadFlag(isDownload);
                downloadStatus = handleDownloadClick(adConfig);
            }

            // The ad type is fixed at 2 here, and the target status is -1 for every stream click.
            adConfig.setDownloadStatus(downloadStatus)
                    .setTargetStatus(-1)
                    .setAdType(2)
                    .setAdTypeKey(RequestConfig.AdType.DEFAULT);
            reportClickEvent(adConfig, StringDecryptor.decodeAndDecrypt(new byte[]{}, 238));
        }

        /**
         * Overload in which the page supplies the ad type and the download flag, so
         * DownloadChecker is not consulted.
         */
        @JavascriptInterface
        public void streamDownloadApp(int adType, boolean isDownload) {
            if (!ClickGuard.isClickAllowed(materialType, webView)) {
                return;
            }
            StateBroadcaster.register(adModel, downloadCallback);
            // 重置下载状态
            downloadStatus = -1;

            AdConfig adConfig = new AdConfig().setSourceId(sourceId)
                    .setSourceType(sourceType)
                    .setPosition(position)
                    .setWebView(AdWebView2.this);

            // 处理点击跳转
            if (AdJumpHelper.shouldSkipAdClick(adModel)) {
                downloadStatus = AdJumpHelper.handleActionType(context, adModel, from, adConfig);
            } else {
                adConfig.setDownloadFlag(isDownload);
                downloadStatus = handleDownloadClick(adConfig);
            }

            adConfig.setDownloadStatus(downloadStatus)
                    .setAdTypeKey(RequestConfig.AdType.DEFAULT)
                    .setTargetStatus(-1)
                    .setAdType(adType);

            reportClickEvent(adConfig, StringDecoderB.decode(new byte[]{}, 23));
        }

    }

    /**
     * Registered on attach and removed on detach and in destroy.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            isFocued = hasFocus;
        }
    };

    public AdWebView2(Context context) {
        this(context, null);
    }

    public AdWebView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Kept separately because several calls use this field rather than getContext().
        this.context = context;
    }

    /**
     * 设置当前加载页面的属性
     */
    public void loadAd(AdData adModel, String sourceId, BackUrlInfo backUrlInfo, int position, int materialType) {

        // Fields are stored before initWebView, because the JS interfaces, the download listener
        // and the report calls read them later.
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.sourceId = sourceId;
        this.sourceType = materialType;
        this.position = position;

        // Runs on every loadAd call, so each call adds the interfaces again and installs a new
        // chrome client and web client.
        initWebView(getContext(), adModel);

        if (interactMode) {
            // A missing interaction config or empty URL returns after init, leaving the view with
            // no page loaded.
            if (adModel.getInteractConfig() == null || TextUtils.isEmpty(adModel.getInteractConfig().getUrl())) {
                return;
            }
            loadUrl(adModel.getInteractConfig().getUrl());
            // Right after loading, pending timer callbacks are cleared and the page is told it has
            // no focus, then it is told to unmute; resumeTimer must be called to start focus
            // ticks.
            pauseTimer();
            setMute(false);
        } else {
            if (smartH5) {
                String desc = adModel.getDesc();
                if (!TextUtils.isEmpty(desc)) {
                    HashMap<String, String> keyMap = new HashMap<>();
                    // The orientation decides which placeholder key and value pair is substituted
                    // into the description URL.
                    if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
                        keyMap.put(StringDecoderB.decode(new byte[]{}, 167), StringDecryptor.decodeAndDecrypt(new byte[]{}, 107));
                    } else {
                        keyMap.put(StringDecoderB.decode(new byte[]{}, 7), StringDecryptor.decodeAndDecrypt(new byte[]{}, 149));
                    }
                    desc = DeviceParamHelper.replacePlaceholders(desc, keyMap);
                }

                // An empty description loads nothing, and the preload flag is not set.
                if (!TextUtils.isEmpty(desc)) {
                    // Order: the preload flag is set to 1, a blank page is loaded, and only then
                    // the real URL.
                    setPreloadFlag(1);
                    loadBlankPage();
                    loadUrl(desc);
                }
            }
        }
    }

    private void initWebView(Context context, AdData adModel) {

        // Defaults to 1 when the ad or its bid params are missing.
        int materialType = 1;
        if (adModel != null && adModel.getBidParams() != null) {
            materialType = adModel.getBidParams().getMaterialType();
        }
        if (interactMode) {
            addJavascriptInterface(jsBridge, StringDecryptor.decodeAndDecrypt(new byte[]{}, 234));
        } else if (smartH5) {
            addJavascriptInterface(new JsInterface(this, materialType), StringDecoderB.decode(new byte[]{}, 127));
            addJavascriptInterface(preloader, StringDecoderB.decode(new byte[]{}, 120));
        }

        setWebChromeClient(new HtmlWebChromeClient(context));

        // Downloads started by the page do not navigate; they only report a request, with 0 if
        // isClick() is true and 1 otherwise.
        setDownloadListener(new DownloadListener() {                   // 监听下载
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // 不做跳转逻辑，上报广告请求埋点
                AdReportUtil.reportAdRequest(adModel, sourceId, isClick() ? 0 : 1);
            }
        });

        setWebViewClient(new AdWebViewClient(context, this, this, false, false) {

            @Override
            public void onPageCommitVisible(WebView webview, String url) {
                // When the page first becomes visible, the cached file named in the bid params is
                // read and run as script in the page.
                if (smartH5 && adModel != null && adModel.getBidParams() != null) {
                    String filePath2 = AdCacheUtil.readCachedContent(context, adModel.getBidParams().getCacheDir(), adModel.getBidParams().getCacheFileName());
                    webview.evaluateJavascript(filePath2, null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageLoaded(url);
                }
            }

            // Both generic and SSL load errors call super first, then send the same onLoadError to
            // the callback.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }
        });
    }

    /**
     * 互动广告点击上报
     */
    private void reportClickEvent(AdConfig adConfig, String actionType) {
        // Reads the field once; a null ad returns without dispatch or report.
        AdData ad = this.adModel;
        if (ad == null) return;

        // -999 stands in for every coordinate because the click comes from script, not a touch
        // event.
        AdDispatcher.dispatchAd(ad, RequestConfig.AdModel.DEFAULT,
                -999, -999, -999, -999,
                -999, -999, -999, -999,
                sourceId, adConfig.dispatchInfo, null);
        // Overwrites the position with 1 and copies in the current downloadStatus field before
        // reporting.
        adConfig.setClickX(-999).setClickY(-999).setUpX(-999).setUpY(-999)
                .setDownloadStatus(downloadStatus)
                .setSourceId(sourceId).setTemplateName(ad.getTemplateName()).setPosition(1);
        AdReportUtil.reportAd(ad, AdInfoUtils.getAdActionType(context, ad),
                adConfig, String.valueOf(BaseJsonParser.ReportCode.code), false, actionType);
    }

    // 处理下载点击：优先按跳转配置跳转，否则尝试打开已安装应用或进入详情
    private int handleDownloadClick(AdConfig adConfig) {
        // Enabled deep link: success reports 0 and returns 1, failure opens the app detail,
        // reports 1 with the error code and message, and returns 2. Without one: installed app is
        // launched (1), otherwise the detail page opens (2). With neither deep link nor app item,
        // the current field is returned, which callers have just reset, so the click reports -1.
        AdAppItem appDetail = this.adModel.getAppItem();
        DeepLink jumpConfig = this.adModel.getDeepLink();
        String templateName = this.adModel.getTemplateName();
        adConfig.setSourceId(sourceId).setPosition(position);
        if (jumpConfig != null && jumpConfig.isEnabled()) {
            JumpResult result = AdJumpUtils.openAdLink(context, this.adModel, backUrlInfo, position);
            if (result.success) {
                AdReportUtil.reportJumpResult(this.adModel, 0, 0, "", sourceId, -1, -1, templateName);
                return 1;
            }
            AdJumpUtils.openAppDetail(getContext(), this.adModel, adConfig);
            AdReportUtil.reportJumpResult(this.adModel, 1, result.code, result.message, sourceId, -1, -1, templateName);
            return 2;
        }
        if (appDetail != null) {
            if (AdJumpUtils.isPackageInstalled(getContext(), appDetail.getPackageName())) {
                AdData ad = this.adModel;
                String positionValue = String.valueOf(position);
                AdReportUtil.reportEvent(ad, StringDecryptor.decodeAndDecrypt(new byte[]{}, 131),
                        positionValue);
                AdJumpUtils.launchApp(getContext(), appDetail.getPackageName(), this.adModel, sourceId, String.valueOf(sourceType), String.valueOf(position));
                downloadStatus = 1;
            } else {
                AdJumpUtils.openAppDetail(getContext(), this.adModel, adConfig);
                downloadStatus = 2;
            }
        }
        return downloadStatus;
    }

    public void setMute(boolean isMute) {
        // Only in interact mode; the state is sent by loading a script URL made of a prefix, the
        // JSON text and a suffix.
        if (interactMode) {
            JSONObject data = new JSONObject();

            try {
                data.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 199), StringDecryptor.decodeAndDecrypt(new byte[]{}, 26));
                data.put(StringDecoderB.decode(new byte[]{}, 41), isMute);
            } catch (JSONException e) {
                // A JSONException is only printed, so whatever entries were added are still sent.
                e.printStackTrace();
            }

            final String params = data.toString();
            loadUrl(StringDecryptor.decodeAndDecrypt(new byte[]{}, 93) + params + StringDecoderB.decode(new byte[]{}, 142));

        }
    }

    /**
     * Ignored unless smart H5 mode is on.
     */
    public void setPreloadFlag(int isPreload) {
        if (smartH5) {
            preloader.setPreloadState(isPreload);
        }
    }

    /**
     * Ignored unless smart H5 mode is on; loadAd calls it before the real URL.
     */
    public void loadBlankPage() {
        if (smartH5) {
            loadUrl(StringDecoderB.decode(new byte[]{}, 206));
        }
    }

    @Override
    public void destroy() {

        // Three named script interfaces are removed before the view is torn down.
        removeJavascriptInterface(StringDecoderB.decode(new byte[]{}, 160));

        removeJavascriptInterface(StringDecryptor.decodeAndDecrypt(new byte[]{}, 132));

        removeJavascriptInterface(StringDecoderB.decode(new byte[]{}, 90));

        // Detaches from the parent, drops children and the focus listener, then clears and nulls
        // the handler so focusRunnable stops reposting; super.destroy runs last.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        removeFocusListener();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        super.destroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with removeFocusListener, which runs on detach and in destroy.
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.addOnWindowFocusChangeListener(focusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeFocusListener();
    }

    private void removeFocusListener() {
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnWindowFocusChangeListener(focusListener);
        }
    }

    /**
     * Interact mode only: clears every pending callback, including the focus ticks, then tells the
     * page focus is lost.
     */
    public void pauseTimer() {
        if (interactMode) {
            if (this.mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            notifyWindowFocus(false);
        }
    }

    /**
     * Interact mode only; sends the focus state by the same script-URL pattern as setMute.
     */
    public void notifyWindowFocus(boolean isFocus) {
        if (interactMode) {
            JSONObject data = new JSONObject();

            try {
                data.put(StringDecoderB.decode(new byte[]{}, 113), StringDecoderB.decode(new byte[]{}, 67));
                data.put(StringDecoderB.decode(new byte[]{}, 113), isFocus);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            final String params = data.toString();
            loadUrl(StringDecryptor.decodeAndDecrypt(new byte[]{}, 29) + params + StringDecryptor.decodeAndDecrypt(new byte[]{}, 59));

        }
    }


    public void resumeTimer() {
        if (interactMode) {
            if (this.mHandler != null) {
                // Clearing before posting keeps a single tick chain; without it, repeated resume
                // calls would start parallel chains, each reposting every second.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(focusRunnable, 1000);
            }
            notifyWindowFocus(true);
        }
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * The IView methods delegate straight to the View's own measure and layout calls.
     */
    @Override
    public void measureComponent(int width, int height) {
        measure(width, height);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Must be set before loadAd, because initWebView picks the exposed interfaces from this flag.
     */
    public void setInteract(boolean bool) {
        this.interactMode = bool;
    }

    /**
     * Also must precede loadAd; it gates the preload flag, the blank page and the cached-script
     * injection.
     */
    public void setSmartH5(boolean bool) {
        this.smartH5 = bool;
    }

    public void setWebCallback(WebCallback callback) {
        this.webCallback = callback;
    }

}
