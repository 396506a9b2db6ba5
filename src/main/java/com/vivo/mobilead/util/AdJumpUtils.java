/*
 * Turns an ad click into a jump and reports each outcome through AdReportUtil or AdReportUtils. A
 * jump can be the SDK's VivoADSDKWebView activity, a URL opened by intent, an intent-scheme deep
 * link, an intent carrying the app's id and a map of extras, or a launch of an installed app. The
 * entry points chain as fallbacks: openAppDetail goes to openRedirectUrl or openWithParams, a
 * failed redirect drops to openWithParams, and openWithParams drops to openWebOrUrl, which picks
 * the web activity or openUrlOrFallback by the ad's jump type. Deep links go through
 * resolveIntentUrl or openDeepLinkWithCallback; both parse the link, check that an activity
 * resolves it, pin a package via appendBackUrl and resolveSchemePackage, and need an Activity
 * context to start it. The class keeps no mutable state.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.callback.JumpCallback;
import com.vivo.ad.model.AdAppItem;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.DeepLink;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.AdManager3;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.request.HttpUtils;
import com.vivo.mobilead.util.broadcast.ClickTracker;
import com.vivo.mobilead.util.broadcast.StateReceiverManager;
import com.vivo.mobilead.web.AdWebViewClient;
import com.vivo.mobilead.web.VivoADSDKWebView;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Static helpers only. Every method works on the Context its caller passes, except
 * launchAppByPackage, which reads the context from AdManager3.
 */
public class AdJumpUtils {

    /**
     * Built once at class load from decoded strings, with one decoded substring replaced by
     * another. startWebActivity matches ad descriptions against it with contains.
     */
    public static final String deepLinkMarker =
            StringDecoderB.decode(new byte[]{}, 42)
                    .replace(StringDecoderB.decode(new byte[]{}, 62), StringDecoderB.decode(new byte[]{}, 121));

    public static int getVersionCode(Context mContext, String packageName) {
        // -1 means the package was not found: NameNotFoundException is swallowed, so this default
        // is what callers get for a missing package.
        int mVersion_code = -1;
        try {
            PackageInfo packageinfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
            if (packageinfo != null) {
                mVersion_code = packageinfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return mVersion_code;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean isPackageInstalled = false;
        // A null context or an empty package name short-circuits to false without touching
        // PackageManager.
        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = null;
            PackageInfo packageInfo = null;
            try {
                packageManager = context.getPackageManager();
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package is only logged. packageInfo stays null, so the method returns
                // false.
                String msg = StringDecoderB.decode(new byte[]{},
                        254) + packageName +
                        StringDecryptor.decodeAndDecrypt(new byte[]{},
                                7);
                NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{},
                        79), msg);
            }
            if (packageInfo != null) {
                isPackageInstalled = true;
            }
        }
        return isPackageInstalled;
    }

    /**
     * Starts an intent with a decoded action and uri as its data. It is pinned first to one
     * decoded package and, if no activity there handles it, to a second. A failure of the second
     * start propagates, and openUrlOrFallback relies on that to try its own fallback.
     */
    private static void openUriIntent(Context context, String uri) throws Exception {
        Intent intent = new Intent(StringDecoderB.decode(new byte[]{}, 204));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK or Android
        // throws. An Activity context keeps launching into its own task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            Uri content_url = Uri.parse(uri);
            intent.setData(content_url);
            intent.setPackage(StringDecoderB.decode(new byte[]{}, 189));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException triggers the retry with the second package. Any other
            // exception goes straight to the caller.
            intent.setPackage(StringDecryptor.decodeAndDecrypt(new byte[]{},
                    58));
            context.startActivity(intent);
        }
    }

    /**
     * Builds a link from a decoded scheme and authority, the ad description as one query value,
     * one fixed pair, and the app item's brand when present. The package is pinned and NEW_TASK is
     * always set, so any context works. It reports type 4 with result 1 once startActivity
     * returns, and result 2 on any exception, including one from a null adData.
     */
    public static void openDeepLink(Context context, AdData adData, String posId) {
        try {
            Intent intent = new Intent();
            String desc = adData.getDesc();
            Uri.Builder builder = new Uri.Builder().scheme(StringDecoderB.decode(new byte[]{}, 110)).authority(StringDecryptor.decodeAndDecrypt(new byte[]{},
                    21)).appendQueryParameter(StringDecryptor.decodeAndDecrypt(new byte[]{},
                    111), desc).appendQueryParameter(StringDecoderB.decode(new byte[]{}, 126), StringDecoderB.decode(new byte[]{}, 210));
            // The brand is empty when there is no app item, and an empty brand adds no parameter.
            String brand = adData.getAppItem() != null ? adData.getAppItem().getBrand() : "";
            if (!TextUtils.isEmpty(brand)) {
                builder.appendQueryParameter(StringDecoderB.decode(new byte[]{}, 96), brand);
            }
            Uri uri = builder.build();
            intent.setPackage(StringDecoderB.decode(new byte[]{}, 236));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            context.startActivity(intent);
            AdReportUtil.reportAdDownload(adData, 4, 1, "", posId);
        } catch (Exception e) {
            AdReportUtil.reportAdDownload(adData, 4, 2, "", posId);
        }
    }

    /**
     * Opens the close-config URL after filling in the mute state, then reports type 2. On failure
     * it reports the truncated exception text and falls through to openWithParams. Returns
     * silently when there is no ad or no close config.
     */
    private static void openRedirectUrl(Context context, AdData adData, AdConfig adConfig) {
        if (adData == null || adData.getCloseConfig() == null) {
            return;
        }
        String redirectUrl = adData.getCloseConfig().getUrl();
        String repalceMuteStr = null;
        int adType = adData.getCloseConfig() == null ? 0 : adData.getCloseConfig().getType();
        if (adType != 1) {
            // For types other than 1 the mute flag becomes "1" or "0". replaceAll treats the
            // decoded placeholder as a regular expression, and every match is replaced.
            repalceMuteStr = adConfig.muted ? String.valueOf(1) : String.valueOf(0);
            redirectUrl = redirectUrl.replaceAll(StringDecryptor.decodeAndDecrypt(new byte[]{},
                    177), repalceMuteStr);
        } else {
            // Type 1 uses its own placeholder and its own pair of decoded mute strings.
            String mute = adConfig.muted ? StringDecryptor.decodeAndDecrypt(new byte[]{},
                    131) : StringDecoderB.decode(new byte[]{}, 100);
            redirectUrl = redirectUrl.replaceAll(StringDecoderB.decode(new byte[]{}, 203), mute);
        }

        // The current time in milliseconds ends the URL, so each call yields a distinct string.
        String backUrl = redirectUrl + StringDecoderB.decode(new byte[]{}, 31) + StringDecoderB.decode(new byte[]{}, 150) + StringDecryptor.decodeAndDecrypt(new byte[]{},
                207) + System.currentTimeMillis();
        try {
            Intent intent = new Intent();
            Uri contentUrl = Uri.parse(backUrl);
            intent.setData(contentUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(StringDecoderB.decode(new byte[]{}, 140));
            context.startActivity(intent);
            AdReportUtil.reportAdDownload(adData, 2, 1, "", adConfig.posId);
        } catch (Exception e) {
            NativeLog.logDebugWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[]{},
                    18), StringDecoderB.decode(new byte[]{}, 182), e);
            AdReportUtil.reportAdDownload(adData, 2, 2, truncateText(e.getMessage()), adConfig.posId);
            // Even a failed redirect still tries openWithParams with the same ad, config and app
            // item.
            openWithParams(context, adData, adConfig, adData.getAppItem());
        }
    }

    /**
     * Maps the URL's scheme through AdWebViewClient.schemeMap to a package name. An unmapped
     * scheme or a parse error yields null, which callers treat as "pin no package".
     */
    private static String resolveSchemePackage(String url) {
        try {
            final String scheme = Uri.parse(url).getScheme();
            if (AdWebViewClient.schemeMap.containsKey(scheme)) {
                return AdWebViewClient.schemeMap.get(scheme);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tries openUriIntent first, then a second intent with another decoded action and no package.
     * A variant C report is sent, with reportType as text, only when the second attempt also fails
     * with a recorded reason.
     */
    public static void openUrlOrFallback(Context context, String contentUrl, AdData adData, int reportType) {
        NativeLog.logInfo(StringDecryptor.decodeAndDecrypt(new byte[]{},
                191),
                StringDecryptor.decodeAndDecrypt(new byte[]{},
                137));
        // Starts true and is cleared by either successful start. The exception string holds the
        // reason text for the report.
        boolean mIsReportFailInfo = true;
        String exception = null;
        try {
            openUriIntent(context, contentUrl);
            mIsReportFailInfo = false;
        } catch (Exception e1) {
            try {
                // Second attempt: no package is set, so any activity that handles the action and
                // data may take it. The same non-Activity NEW_TASK rule applies.
                Intent intent = new Intent(StringDecryptor.decodeAndDecrypt(new byte[]{},
                        0));
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                Uri contentUri = Uri.parse(contentUrl);
                intent.setData(contentUri);
                context.startActivity(intent);
                mIsReportFailInfo = false;
            } catch (ActivityNotFoundException e2) {
                NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{},
                        10),
                        StringDecryptor.decodeAndDecrypt(new byte[]{},
                                183));
                exception = StringDecryptor.decodeAndDecrypt(new byte[]{},
                        33);
            } catch (Exception e3) {
                mIsReportFailInfo = true;
                String msg = StringDecoderB.decode(new byte[]{}, 184) + e3;
                NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{},
                        15), msg);
                exception = StringDecoderB.decode(new byte[]{}, 1);
            }
        }

        // Both checks are needed. Success on either attempt clears the flag, and exception is only
        // filled in the two catch branches of the second attempt.
        if (mIsReportFailInfo && !TextUtils.isEmpty(exception)) {
            AdReportUtils.reportAdVariantC(adData, exception, String.valueOf(reportType));
        }
    }

    /**
     * 结果上报的失败映射，最多128字符
     */
    private static String truncateText(String text) {
        // Null or empty text is returned as is. Text longer than 128 chars is cut to its first
        // 127, so a 200-char message becomes 127 chars. Text of exactly 128 is kept.
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > 128) {
                text = text.substring(0, 127);
            }
        }
        return text;
    }

    public static JumpResult openAdLink(Context context, AdData adData, BackUrlInfo backUrlInfo, int reportType) {
        // A null fallback means only the ad's own deep-link URL can be used.
        return resolveIntentUrl(context, null, adData, backUrlInfo, reportType);
    }

    // bitIndex 取值 [1, 32]
    public static boolean isBitSet(int num, int bitIndex) {
        // Example: num 5 (binary 101) with bitIndex 3 gives getBit 1, so true; bitIndex 2 gives 0,
        // so false.
        return getBit(num, bitIndex) != 0;
    }

    public static void startWebActivityWithDefaults(Context context, AdData adData, boolean hideTopBar, boolean showCloseBtn, BackUrlInfo backUrlInfo, String url, int type, int clickAreaType, int isEnterCache, boolean isFullLookAd, String title, int zoomOutType, boolean knifeAd) {
        // Fixes reportType at 1 and forwards every other argument unchanged.
        AdJumpUtils.startWebActivity(context, adData, hideTopBar, showCloseBtn, backUrlInfo,
                url, type, clickAreaType, isEnterCache, isFullLookAd, title, zoomOutType, knifeAd,
                1);
    }

    // 打开广告落地页
    public static void startWebActivity(Context context, AdData adData, boolean hideTopBar, boolean showCloseBtn, BackUrlInfo backUrlInfo, String url, int type, int clickAreaType, int isEnterCache, boolean isFullLookAd, String title, int zoomOutType, boolean knifeAd, int reportType) {
        // Builds an explicit intent to VivoADSDKWebView, carries the ad and each display option as
        // extras, and starts it. Any failure is logged and reported as variant G, tagged with
        // clickAreaType.
        NativeLog.logInfo(StringDecoderB.decode(new byte[]{}, 144),
                StringDecryptor.decodeAndDecrypt(new byte[]{},
                35));

        try {
            Intent intent = new Intent(context, VivoADSDKWebView.class);//创建Intent对象
            intent.putExtra(StringDecryptor.decodeAndDecrypt(new byte[]{},
                    84),
                    adData);
            // Flags the page when the description contains deepLinkMarker. A null ad or
            // description only skips this flag; the ad extra above has already been put, as null.
            boolean hasDeepLink = adData != null && adData.getDesc() != null && adData.getDesc().contains(deepLinkMarker);
            if (hasDeepLink) intent.putExtra(
                    StringDecoderB.decode(new byte[]{}, 173),
                    true);
            // Same non-Activity rule as in openUriIntent.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(StringDecoderB.decode(new byte[]{}, 206), clickAreaType);
            intent.putExtra(StringDecryptor.decodeAndDecrypt(new byte[]{},
                    122), hideTopBar);
            intent.putExtra(StringDecryptor.decodeAndDecrypt(new byte[]{},
                    157),
                    showCloseBtn);
            intent.putExtra(StringDecryptor.decodeAndDecrypt(new byte[]{}, 31), backUrlInfo);
            intent.putExtra(StringDecryptor.decodeAndDecrypt(new byte[]{},
                    45), isEnterCache);
            intent.putExtra(StringDecoderB.decode(new byte[]{}, 230), url);

            intent.putExtra(StringDecryptor.decodeAndDecrypt(new byte[]{}, 167),
                    isFullLookAd);

            intent.putExtra(StringDecryptor.decodeAndDecrypt(new byte[]{},
                    44), title);
            intent.putExtra(StringDecryptor.decodeAndDecrypt(new byte[]{}, 43),
                    zoomOutType);
            intent.putExtra(StringDecoderB.decode(new byte[]{}, 109), knifeAd);
            intent.putExtra(StringDecryptor.decodeAndDecrypt(new byte[]{},
                    209), reportType);

            // type is logged here and passed on, as a string extra, only for template type 9.
            NativeLog.logDebug(StringDecoderB.decode(new byte[]{}, 160), StringDecoderB.decode(new byte[]{}, 27) + type);
            if (null != adData && adData.getTemplateType() == 9) {
                intent.putExtra(StringDecryptor.decodeAndDecrypt(new byte[]{},
                        30), String.valueOf(type));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            NativeLog.logDebugWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[]{},
                    121),
                    StringDecryptor.decodeAndDecrypt(new byte[]{},
                            152), e);

            AdReportUtils.reportAdVariantG(adData, StringDecryptor.decodeAndDecrypt(new byte[]{},
                    9), String.valueOf(clickAreaType));
        }
    }

    // 将 json 字符串包装到一个新的 json 对象中
    private static String wrapJson(String json) {
        // If parsing or the put throws, the catch leaves wrapper empty and the method returns
        // "{}". Otherwise the result is a one-key object holding the parsed content: input {"a":1}
        // becomes {K:{"a":1}}, where K is the decoded key.
        JSONObject wrapper = new JSONObject();
        try {
            JSONObject content = new JSONObject(json);
            wrapper.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 67), content);
        } catch (Exception e) {
            NativeLog.logDebugWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[]{},
                    62),
                    StringDecoderB.decode(new byte[]{}, 152), e);
        }
        String result = wrapper.toString();
        String msg = StringDecoderB.decode(new byte[]{}, 103) + result;
        NativeLog.logInfo(StringDecoderB.decode(new byte[]{}, 191), msg);
        return result;
    }

    // 屏幕点亮且 view 正在显示
    public static boolean isViewVisibleOnScreen(Context context, View view) {
        // Returns false when the screen is reported off or querying the power service throws; a
        // null PowerManager skips the screen check. After that it is true only for a non-null view
        // whose isShown holds, which also needs each ancestor visible and the view attached to a
        // window.
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(StringDecoderB.decode(new byte[]{}, 168));
            if (powerManager != null) {
                String tag = StringDecoderB.decode(new byte[]{},
                        131);
                NativeLog.logInfo(tag, StringDecryptor.decodeAndDecrypt(new byte[]{}, 32) + powerManager.isScreenOn());
                if (!powerManager.isScreenOn()) {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        try {
            if (view != null && view.isShown()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static void launchApp(Context context, String packageName, AdData adData, String eventType, String eventSource, String reportType) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry. That case takes the else branch.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        String failReason = "";
        // Each branch sends exactly one launch report with its own decoded result code. The two
        // failing branches also set failReason for the extra failure report below.
        if (launchIntent != null) {
            try {
                context.startActivity(launchIntent);
                AdReportUtil.reportAppLaunch(adData, eventType, eventSource, StringDecoderB.decode(new byte[]{}, 0), reportType);
            } catch (Exception e) {
                String msg = "" + e.getMessage();
                NativeLog.logDebug(StringDecoderB.decode(new byte[]{}, 147),
                        msg);
                AdReportUtil.reportAppLaunch(adData, eventType, eventSource, StringDecoderB.decode(new byte[]{}, 35), reportType);
                failReason = StringDecoderB.decode(new byte[]{}, 223);
            }
        } else {
            AdReportUtil.reportAppLaunch(adData, eventType, eventSource, StringDecryptor.decodeAndDecrypt(new byte[]{}, 136), reportType);
            String msg = StringDecryptor.decodeAndDecrypt(new byte[]{}, 87) + packageName;
            NativeLog.logDebug(StringDecoderB.decode(new byte[]{}, 110), msg);
            failReason = StringDecryptor.decodeAndDecrypt(new byte[]{}, 168);
        }
        // reportType is already a String, so String.valueOf returns it unchanged, or "null" for a
        // null value.
        if (!TextUtils.isEmpty(failReason)) {
            AdReportUtil.reportLaunchFailure(adData, failReason, String.valueOf(reportType));
        }
    }

    public static void launchAppByPackage(String packageName, AdData adData, boolean auto) {
        // Uses the SDK's stored context rather than a caller's. A missing context or an empty
        // package name reports 0 without trying a launch.
        if (AdManager3.getInstance().getContext() != null && !TextUtils.isEmpty(packageName)) {
            try {
                Context context = AdManager3.getInstance().getContext();
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    context.startActivity(launchIntent);
                }
                // Reports result 1 when the try body completes and 0 when it throws.
                AdReportUtil.reportLaunchResult(adData, auto, 1);
            } catch (Exception e) {
                AdReportUtil.reportLaunchResult(adData, auto, 0);
            }
            return;
        }
        AdReportUtil.reportLaunchResult(adData, auto, 0);
    }

    public static void openAppDetail(Context context, AdData adData, AdConfig adConfig) {
        // Does nothing without an ad or an app item. A non-empty close-config URL takes priority
        // and goes to openRedirectUrl; otherwise openWithParams is called directly.
        if (adData != null && adData.getAppItem() != null) {
            AdAppItem appItem = adData.getAppItem();
            if (adData.getCloseConfig() != null && !TextUtils.isEmpty(adData.getCloseConfig().getUrl())) {
                openRedirectUrl(context, adData, adConfig);
                return;
            }
            openWithParams(context, adData, adConfig, appItem);
        }
    }

    /**
     * Opens an intent pinned to a decoded package, with the app id as a query parameter and a
     * HashMap of extras. It runs only if a decoded package is installed and an activity resolves
     * the intent. A missing package falls back to openWebOrUrl without a report; an unresolved
     * intent or an exception falls back and then sends one store-jump failure report.
     */
    private static void openWithParams(Context context, AdData adData, AdConfig adConfig, AdAppItem appItem) {
        if (appItem == null || adData == null) {
            return;
        }
        if (!isPackageInstalled(context,
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 206))) {
            // posId, -1 and adConfig.reportType fill the url, type and clickAreaType slots of
            // openWebOrUrl, with hideTopBar false, no back URL and isEnterCache 1.
            openWebOrUrl(context, adData, false, null, adConfig.posId, -1, adConfig.reportType, 1);
            return;
        }
        String appId = String.valueOf(appItem.getId());
        String failReason;
        try {
            Intent intent = new Intent();
            Uri uri = new Uri.Builder()
                    .scheme(StringDecryptor.decodeAndDecrypt(new byte[]{}, 82))
                    .authority(StringDecoderB.decode(new byte[]{}, 175))
                    .appendQueryParameter(StringDecoderB.decode(new byte[]{}, 203), appId).build();
            intent.setPackage(StringDecoderB.decode(new byte[]{}, 129));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            // Every value is a string. Numbers and booleans are converted with valueOf or
            // toString, including the fixed 6270.
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoderB.decode(new byte[]{}, 73), String.valueOf(appItem.getVersionCode()));
            params.put(StringDecoderB.decode(new byte[]{}, 68), Boolean.toString(true));
            params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 23),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 15));
            params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 181), String.valueOf(6270));
            params.put(StringDecoderB.decode(new byte[]{}, 125), adConfig.requestId);
            if (!TextUtils.isEmpty(appItem.getChannel())) {
                params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 213), appItem.getChannel());
            }
            String extraJson = appItem.getExtraJson();
            // extraJson goes through wrapJson, so this entry is "{}" whenever the text does not
            // parse as a JSON object.
            params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 71), wrapJson(extraJson));
            params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 7), appItem.getBrand());
            // One timestamp fills two keys, so both values always match.
            long currentTimeMillis = System.currentTimeMillis();
            params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 178), String.valueOf(currentTimeMillis));
            params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 235), String.valueOf(currentTimeMillis));
            String installPackage = adData.getInstallPackage();
            if (!TextUtils.isEmpty(installPackage)) {
                params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 46), installPackage);
            }
            intent.putExtra(StringDecoderB.decode(new byte[]{}, 88), params);
            // Resolving first keeps an unresolvable intent off the exception path and sends it to
            // the web fallback with its own reason.
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
                AdReportUtil.reportAdDownload(adData, 1, 1, "", adConfig.posId);
                // Install tracking happens only when the ad names an install package. Report mode
                // 1 also records the install source and registers the state receiver, and the
                // click tracker is told of each such jump.
                if (!TextUtils.isEmpty(installPackage)) {
                    if (adData.getControl() != null && adData.getControl().getReportMode() == 1) {
                        ReportManager.getInstance().recordInstallSource(adData, installPackage, appId);
                        StateReceiverManager.getInstance().register();
                    }
                    ClickTracker.getInstance().track(installPackage);
                }
                // An empty failReason marks success, so no failure report follows.
                failReason = "";
            } else {
                failReason = StringDecryptor.decodeAndDecrypt(new byte[]{}, 186);
                openWebOrUrl(context, adData, false, null, adConfig.posId, -1, adConfig.reportType, 1);
            }
        } catch (Exception e) {
            NativeLog.logDebugWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[]{}, 82),
                    StringDecoderB.decode(new byte[]{}, 109), e);
            failReason = StringDecryptor.decodeAndDecrypt(new byte[]{}, 222);
            openWebOrUrl(context, adData, false, null, adConfig.posId, -1, adConfig.reportType, 1);
        }
        if (!TextUtils.isEmpty(failReason)) {
            AdReportUtil.reportStoreJumpFailure(adData, failReason, String.valueOf(adConfig.reportType));
        }
    }

    /**
     * Starts a decoded action on a decoded prefix plus packageName. true means startActivity
     * returned without throwing. Only failure is reported here, as type 1 result 2 with the
     * truncated message; success sends no report.
     */
    public static boolean openMarketDetail(Context context, AdData adData, String packageName, String posId) {
        try {
            String marketUrl = StringDecoderB.decode(new byte[]{}, 91) + packageName;
            String action = StringDecryptor.decodeAndDecrypt(new byte[]{}, 162);
            Uri uri = Uri.parse(marketUrl);
            Intent intent = new Intent(action, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AdReportUtil.reportAdDownload(adData, 1, 2, truncateText(e.getMessage()), posId);
            return false;
        }
    }

    /**
     * Dispatches on the ad's jump type. Type 1 opens the web activity through
     * startWebActivityWithDefaults with no close button, an empty title and zoomOutType -1. Type 2
     * opens the description as a URL through openUrlOrFallback. Any other value only sends a
     * variant G report. adData must be non-null, because the logging line dereferences it first.
     */
    public static void openWebOrUrl(Context context, AdData adData, boolean hideTopBar, BackUrlInfo backUrlInfo, String url, int type, int clickAreaType, int isEnterCache) {
        String msg = StringDecoderB.decode(new byte[]{}, 63)
                + adData.getJumpType();
        NativeLog.logInfo(StringDecryptor.decodeAndDecrypt(new byte[]{},
                180), msg);
        int jumpType = adData.getJumpType();
        if (jumpType != 1) {
            if (jumpType != 2) {
                AdReportUtils.reportAdVariantG(adData, StringDecoderB.decode(new byte[]{}, 142), String.valueOf(clickAreaType));
            } else {
                openUrlOrFallback(context, adData.getDesc(), adData, clickAreaType);
            }
        } else {
            startWebActivityWithDefaults(context, adData, hideTopBar, false, backUrlInfo, url, type, clickAreaType, isEnterCache, false, "", -1, false);
        }
    }

    /**
     * Callback twin of resolveIntentUrl: the same parse, resolve and start steps, but the outcome
     * goes to callback. onFailure gets 1 (unparsable), 2 (scheme and host but no handler while the
     * ad's app is installed), 3 (the same but not installed), 6 (no scheme or host), 5 (start
     * declined) or 4 (start threw); otherwise onSuccess is called. adData, its deep link and
     * callback must all be non-null.
     */
    public static void openDeepLinkWithCallback(Context context, AdData adData, BackUrlInfo backUrlInfo, JumpCallback callback, int reportType) {
        String url = adData.getDeepLink().getUrl();
        String scheme = "";
        Intent intent;
        String failReason;
        try {
            // parseUri accepts intent: URIs. Clearing the selector and component after adding the
            // category makes the link resolve only as an implicit intent, never to a component it
            // names.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(StringDecoderB.decode(new byte[]{}, 97));
            intent.setSelector(null);
            intent.setComponent(null);
            failReason = "";
        } catch (URISyntaxException e) {
            NativeLog.logDebugWithThrowable(StringDecoderB.decode(new byte[]{}, 91),
                    StringDecoderB.decode(new byte[]{}, 191), e);
            callback.onFailure(1, StringDecoderB.decode(new byte[]{}, 224));
            failReason = StringDecoderB.decode(new byte[]{}, 95);
            intent = null;
        }
        if (intent != null) {
            // backUrl only chooses the package to pin; the intent's data stays the parsed link.
            String backUrl = appendBackUrl(url, backUrlInfo);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                Uri data = intent.getData();
                String host;
                if (data != null) {
                    // scheme keeps its "" default when the intent has no data, which leads to code
                    // 6.
                    scheme = data.getScheme();
                    host = data.getHost();
                } else {
                    host = "";
                }
                if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                    // The value from AdInfoUtils.getAppId is checked as a package name, and the
                    // result separates code 2 from code 3.
                    if (isPackageInstalled(context, AdInfoUtils.getAppId(adData))) {
                        callback.onFailure(2, StringDecryptor.decodeAndDecrypt(new byte[]{}, 16));
                        failReason = StringDecoderB.decode(new byte[]{}, 133);
                    } else {
                        callback.onFailure(3, StringDecoderB.decode(new byte[]{}, 64));
                        failReason = StringDecryptor.decodeAndDecrypt(new byte[]{},
                                213);
                    }
                } else {
                    callback.onFailure(6, StringDecryptor.decodeAndDecrypt(new byte[]{}, 153));
                    failReason = StringDecryptor.decodeAndDecrypt(new byte[]{}, 87);
                }
                NativeLog.logInfo(StringDecoderB.decode(new byte[]{},
                        251),
                        StringDecryptor.decodeAndDecrypt(new byte[]{}, 182));
            } else {
                String schemePackage = resolveSchemePackage(backUrl);
                if (!TextUtils.isEmpty(schemePackage)) {
                    intent.setPackage(schemePackage);
                }
                putTrackingExtra(intent, adData);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NativeLog.logInfo(StringDecoderB.decode(new byte[]{},
                        144), StringDecoderB.decode(new byte[]{}, 70));
                try {
                    // The cast needs an Activity context; any other context throws
                    // ClassCastException, which is caught below as code 4. startActivityIfNeeded
                    // with request code -1 returns false when the current activity would itself be
                    // the match, which gives code 5.
                    if (((Activity) context).startActivityIfNeeded(intent, -1)) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(5, StringDecoderB.decode(new byte[]{}, 223));
                        failReason = StringDecoderB.decode(new byte[]{}, 85);
                        NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 192),
                                StringDecryptor.decodeAndDecrypt(new byte[]{}, 157));
                    }
                } catch (Exception e) {
                    callback.onFailure(4, StringDecryptor.decodeAndDecrypt(new byte[]{}, 47));
                    failReason = StringDecoderB.decode(new byte[]{}, 37);
                    NativeLog.logDebugWithThrowable(StringDecoderB.decode(new byte[]{}, 108),
                            StringDecoderB.decode(new byte[]{}, 21),
                            e);
                }
            }
        }
        // Failure paths set failReason; success leaves it empty and sends no report.
        if (!TextUtils.isEmpty(failReason)) {
            AdReportUtil.reportDeepLinkFailure(adData, failReason, String.valueOf(reportType));
        }
    }

    /**
     * URL-encodes the description with a decoded charset name, puts it behind a decoded prefix,
     * and passes that to resolveIntentUrl as the fallback. The fallback is used only when the ad
     * has no deep-link URL. A null ad or an empty description returns errorCode 6 with no report;
     * an encoding error is logged and the fresh result is returned.
     */
    public static JumpResult openEncodedDeepLink(Context context, AdData adData, BackUrlInfo backUrlInfo, int reportType) {
        JumpResult result = new JumpResult();
        try {
            if (adData == null || TextUtils.isEmpty(adData.getDesc())) {
                result.success = false;
                result.errorCode = 6;
                result.message = StringDecryptor.decodeAndDecrypt(new byte[]{}, 119);
                return result;
            }
            String encoded = URLEncoder.encode(adData.getDesc(), StringDecoderB.decode(new byte[]{}, 209));
            result = resolveIntentUrl(context,
                    StringDecoderB.decode(new byte[]{}, 212).concat(encoded),
                    adData, backUrlInfo, reportType);
        } catch (Exception e) {
            NativeLog.logDebugWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[]{}, 238),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 78), e);
        }
        return result;
    }

    /**
     * Uses the deep-link URL, or fallbackUrl when that URL is missing or empty. It parses the URL
     * as an intent URI, checks that it resolves, pins a package from the back URL's scheme, tags
     * the intent with putTrackingExtra, and starts it from the Activity. Each failure sets success
     * false plus an errorCode and message, and sends one deep-link failure report. Success touches
     * no field, so the result keeps what new JumpResult() holds.
     */
    public static JumpResult resolveIntentUrl(Context context, String fallbackUrl, AdData adData, BackUrlInfo backUrlInfo, int reportType) {
        DeepLink deepLink = adData.getDeepLink();
        String url;
        if (deepLink != null && !TextUtils.isEmpty(deepLink.getUrl())) {
            url = deepLink.getUrl();
        } else {
            url = fallbackUrl;
        }
        String failReason = "";
        JumpResult result = new JumpResult();
        Intent intent = null;
        try {
            // Same reason as in openDeepLinkWithCallback: clearing the selector and component
            // forces implicit resolution.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(StringDecryptor.decodeAndDecrypt(new byte[]{}, 199));
            intent.setSelector(null);
            intent.setComponent(null);
        } catch (URISyntaxException e) {
            NativeLog.logDebugWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[]{}, 226),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 36), e);
            // An unparsable URL gives code 6 and is reported. intent stays null, so the start
            // steps are skipped.
            failReason = StringDecryptor.decodeAndDecrypt(new byte[]{}, 54);
            result.success = false;
            result.errorCode = 6;
            result.message = StringDecoderB.decode(new byte[]{}, 108);
        } catch (Exception e) {
        }
        if (intent != null) {
            String backUrl = appendBackUrl(url, backUrlInfo);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                NativeLog.logInfo(StringDecryptor.decodeAndDecrypt(new byte[]{}, 146),
                        StringDecryptor.decodeAndDecrypt(new byte[]{}, 191));
                result.success = false;
                Uri data = intent.getData();
                String scheme;
                String host;
                if (data != null) {
                    scheme = data.getScheme();
                    host = data.getHost();
                } else {
                    scheme = "";
                    host = "";
                }
                // Codes 2 and 3 need both a scheme and a host, and are split by whether the ad's
                // app id is an installed package. Anything else is code 6.
                if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                    if (isPackageInstalled(context, AdInfoUtils.getAppId(adData))) {
                        result.errorCode = 2;
                        result.message = StringDecoderB.decode(new byte[]{}, 241);
                        failReason = StringDecoderB.decode(new byte[]{}, 248);
                    } else {
                        result.errorCode = 3;
                        result.message = StringDecoderB.decode(new byte[]{}, 217);
                        failReason = StringDecryptor.decodeAndDecrypt(new byte[]{},
                                212);
                    }
                } else {
                    result.errorCode = 6;
                    result.message = StringDecoderB.decode(new byte[]{}, 199);
                    failReason = StringDecoderB.decode(new byte[]{}, 155);
                }
            } else {
                String schemePackage = resolveSchemePackage(backUrl);
                if (!TextUtils.isEmpty(schemePackage)) {
                    intent.setPackage(schemePackage);
                }
                putTrackingExtra(intent, adData);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NativeLog.logInfo(StringDecryptor.decodeAndDecrypt(new byte[]{}, 52),
                        StringDecryptor.decodeAndDecrypt(new byte[]{}, 125));
                try {
                    // The same Activity cast rule applies: a non-Activity context lands in the
                    // catch as code 4, and a declined start is code 5.
                    if (!((Activity) context).startActivityIfNeeded(intent, -1)) {
                        result.success = false;
                        result.errorCode = 5;
                        result.message = StringDecryptor.decodeAndDecrypt(new byte[]{}, 246);
                        failReason = StringDecoderB.decode(new byte[]{}, 77);
                        NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 34),
                                StringDecryptor.decodeAndDecrypt(new byte[]{}, 1));
                    }
                } catch (Exception e) {
                    result.success = false;
                    result.errorCode = 4;
                    result.message = StringDecryptor.decodeAndDecrypt(new byte[]{}, 66);
                    failReason = StringDecryptor.decodeAndDecrypt(new byte[]{}, 250);
                    NativeLog.logDebugWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[]{}, 161),
                            StringDecoderB.decode(new byte[]{}, 90),
                            e);
                }
            }
        }
        if (!TextUtils.isEmpty(failReason)) {
            AdReportUtil.reportDeepLinkFailure(adData, failReason, String.valueOf(reportType));
        }
        return result;
    }

    private static String appendBackUrl(String url, BackUrlInfo backUrlInfo) {
        String finalBackurl = url;
        // Returns url unchanged unless it contains a decoded marker and a non-empty back URL is
        // given.
        if (url != null && url.contains(
                StringDecryptor.decodeAndDecrypt(new byte[]{},
                        35))) {
            if (backUrlInfo != null &&
                    !TextUtils.isEmpty(backUrlInfo.getBackUrl())) {
                try {
                    String encode = null;
                    // A back URL that already contains a decoded token is encoded as is. Otherwise
                    // a decoded suffix is appended before encoding.
                    if (backUrlInfo.getBackUrl().contains(
                            StringDecoderB.decode(new byte[]{}, 0))
                    ) {
                        encode = URLEncoder.encode(backUrlInfo.getBackUrl(),
                                StringDecryptor.decodeAndDecrypt(new byte[]{},
                                        238));
                    } else {
                        String str = backUrlInfo.getBackUrl() +
                                StringDecryptor.decodeAndDecrypt(new byte[]{},
                                        117);
                        encode = URLEncoder.encode(str,
                                StringDecoderB.decode(new byte[]{}, 201));
                    }
                    // String.replace is literal rather than a regular expression, and every
                    // occurrence of the decoded placeholder takes the encoded back URL.
                    finalBackurl = url.replace(StringDecryptor.decodeAndDecrypt(new byte[]{},
                            177),
                            encode);

                } catch (UnsupportedEncodingException e) {
                    // On an encoding failure finalBackurl stays the untouched url, and the button
                    // step below still runs on it.
                    NativeLog.logDebugWithThrowable(StringDecoderB.decode(new byte[]{},
                            33),
                            StringDecryptor.decodeAndDecrypt(new byte[]{},
                                    219),
                            e);
                }

                // When the result holds a second placeholder and a button name exists, the name is
                // cut by TextWidthUtils.truncateToWidth with limit 10, URL-encoded and put in
                // place of that placeholder. A failure there keeps the URL from the first step.
                if (finalBackurl.contains(StringDecoderB.decode(new byte[]{},
                        52)) &&
                        !TextUtils.isEmpty(backUrlInfo.getBtnName())) {
                    try {
                        String textEncode = URLEncoder.encode(TextWidthUtils.truncateToWidth(backUrlInfo.getBtnName(),
                                10), StringDecoderB.decode(new byte[]{},
                                18));
                        finalBackurl = finalBackurl.replace(StringDecoderB.decode(new byte[]{},
                                158), textEncode);
                    } catch (Exception e) {
                        NativeLog.logDebugWithThrowable(StringDecoderB.decode(new byte[]{},
                                145),
                                StringDecryptor.decodeAndDecrypt(new byte[]{},
                                        14),
                                e);
                    }
                }
            }
        }
        return finalBackurl;
    }

    public static void putTrackingExtra(Intent i, AdData adData) {
        // Joins the ad id and title with a decoded separator, Base64-encodes that through
        // HttpUtils and URL-encodes the result, then stores it as one intent extra. For id 12 and
        // title T the input to encoding is "12", the separator, then "T". A null ad adds nothing.
        if (adData != null) {
            String base64Title = HttpUtils.base64Encode(adData.getAdId() + StringDecoderB.decode(new byte[]{},
                    167) + adData.getTitle());
            i.putExtra(StringDecoderB.decode(new byte[]{}, 136), HttpUtils.urlEncode(base64Title));
        }
    }

    // bitIndex 取值 [1, 32]
    public static int getBit(int num, int bitIndex) {
        // Shifts num right by bitIndex - 1 and keeps the lowest bit. Example: num 6 (binary 110)
        // with bitIndex 2 gives 6 >> 1 = 3, then 3 & 1 = 1; bitIndex 1 gives 0. The shift is
        // arithmetic, so bitIndex 32 reads the sign bit.
        int moveOffset = 1;
        int shifted = num >> (bitIndex - moveOffset);
        return shifted & moveOffset;
    }


}
