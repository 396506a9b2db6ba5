/*
 * Routes an ad click to something that can show it: an intent or deep-link URI resolved against
 * installed apps, an intent aimed at a fixed package that carries the app's details, the SDK's
 * VivoADSDKWebView, or the advertised app's launch entry. handleAdClick, openUrlWithResult,
 * openIntentUrl and openByType each try one target and fall back on failure. openBrowserUrl falls
 * back to openWithFallback, which falls back to openByType, and openByType picks startWebView or
 * launchDeepLink from the model's getDuration value. Most outcomes are reported, either through
 * AdReportUtil with a kind and a 1/2 result or through AdStatReporter with a failure reason and
 * position. All methods are static and share no mutable state. After a successful hand-off,
 * openWithFallback updates the ActivityTracker and SourceUrlTracker singletons.
 */
package com.vivo.mobilead.util;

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

import com.vivo.ad.jump.JumpCallback;
import com.vivo.ad.model.AdAppItem;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo2;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTag;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.request.HttpUtils;
import com.vivo.mobilead.util.source.SourceUrlTracker;
import com.vivo.mobilead.web.VivoADSDKWebView;
import com.vivo.mobilead.web.WebSchemeConfig;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;

import app.security.decode.StringDecoder;
import app.security.decode.TextDecoder;

import org.json.JSONObject;

public class AdJumpHelper {

    /**
     * Built once at class load by replacing one substring in a decoded value; startWebView adds an
     * extra flag when the ad's app name contains this marker.
     */
    public static final String URL_MARKER = TextDecoder.decode(new byte[]{}, 32).replace(StringDecoder.decode(new byte[]{}, 4), TextDecoder.decode(new byte[]{}, 55));

    // Returns the bit of source at the 1-based position location.
    public static int getBit(int source, int location) {
        // Shifts the wanted bit down to position 0 and masks it. For example, source 6 (binary
        // 110) at location 2 gives (6 >> 1) & 1 = 1, and at location 1 gives 0.
        return (source >> (location - 1)) & 1;
    }

    /**
     * True when the 1-based bit is 1, so isBitSet(6, 3) is true and isBitSet(6, 1) is false.
     */
    public static boolean isBitSet(int source, int location) {
        return getBit(source, location) != 0;
    }

    /**
     * Builds a URI from a fixed prefix plus the URL-encoded app name and lets openUrlWithResult
     * open it. A null model or empty app name stops here with code 6. Any exception, for example
     * from the encoder, is only logged, and the JumpResult created on the first line is returned.
     */
    public static JumpResult openAdUrl(Context context, AdModel adModel, BackUrlInfo backUrlInfo, int position) {
        JumpResult jumpResult = new JumpResult();
        try {
            if (adModel == null || TextUtils.isEmpty(adModel.getAppName())) {
                jumpResult.success = false;
                jumpResult.code = 6;
                jumpResult.message = TextDecoder.decode(new byte[]{}, 246);
                return jumpResult;
            }
            String encode = URLEncoder.encode(adModel.getAppName(), StringDecoder.decode(new byte[]{}, 70));
            // openUrlWithResult replaces this built URL with the model's app-info label when that
            // label is non-empty, so the URL built here only matters for ads without a label.
            jumpResult = openUrlWithResult(context, TextDecoder.decode(new byte[]{}, 127).concat(encode), adModel, backUrlInfo, position);
        } catch (Exception e) {
            Logger.debugWithThrowable(TextDecoder.decode(new byte[]{}, 67), TextDecoder.decode(new byte[]{}, 233), e);
        }
        return jumpResult;
    }

    /**
     * Passes a null URL, so this path depends entirely on the model's app-info label inside
     * openUrlWithResult.
     */
    public static JumpResult openAdLanding(Context context, AdModel adModel, BackUrlInfo backUrlInfo, int position) {
        return openUrlWithResult(context, null, adModel, backUrlInfo, position);
    }

    /**
     * Opens the shake URL after filling its click placeholder. It only runs when shake info
     * exists, and handleAdClick also checks that the URL is non-empty. On success it reports kind
     * 2 with result 1. On failure it reports kind 2 with result 2 and the truncated exception
     * message, then falls back to openWithFallback with the end-card info.
     */
    private static void openBrowserUrl(Context context, AdModel adModel, AdClickArea adClickArea) {
        if (adModel != null && adModel.getShakeInfo() != null) {
            String url = adModel.getShakeInfo().getUrl();
            // Type 1 uses a different placeholder and replacement pair from all other types. In
            // both branches the clicked flag picks one of two values: 1 or 0 for the non-1 types,
            // and two fixed strings for type 1. replaceAll treats its first argument as a regular
            // expression.
            if ((adModel.getShakeInfo() == null ? 0 : adModel.getShakeInfo().getType()) != 1) {
                url = url.replaceAll(StringDecoder.decode(new byte[]{}, 82), adClickArea.clicked ? String.valueOf(1) : String.valueOf(0));
            } else {
                url = url.replaceAll(StringDecoder.decode(new byte[]{}, 197), adClickArea.clicked ? StringDecoder.decode(new byte[]{}, 235) : StringDecoder.decode(new byte[]{}, 103));
            }
            // Appends a fixed parameter whose value is the current time in milliseconds, so each
            // click produces a distinct URL.
            String fullUrl = url + StringDecoder.decode(new byte[]{}, 171) + TextDecoder.decode(new byte[]{}, 173) + StringDecoder.decode(new byte[]{}, 169) + System.currentTimeMillis();
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(fullUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(StringDecoder.decode(new byte[]{}, 132));
                context.startActivity(intent);
                AdReportUtil.reportAdResult(adModel, 2, 1, "", adClickArea.sourceTag);
            } catch (Exception e) {
                Logger.debugWithThrowable(StringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 179), e);
                AdReportUtil.reportAdResult(adModel, 2, 2, truncateTo128(e.getMessage()), adClickArea.sourceTag);
                openWithFallback(context, adModel, adClickArea, adModel.getEndCardInfo());
            }
        }
    }

    /**
     * Hands the app's details to a fixed package through a custom URI and a HashMap extra. It does
     * nothing when appInfo or adModel is null. The three failure paths all fall back to openByType
     * with playSource -1 and buttonStatus 1: a fixed package is not installed, no activity
     * resolves, or an exception is thrown. A non-empty failReason is then reported through
     * reportAdImpression with the click position.
     */
    private static void openWithFallback(Context context, AdModel adModel, AdClickArea adClickArea, AppInfo2 appInfo) {
        if (appInfo != null && adModel != null) {
            // When the required package is missing, this returns right after openByType, so no
            // impression-failure reason is reported on this path.
            if (!isPackageInstalled(context, StringDecoder.decode(new byte[]{}, 141))) {
                openByType(context, adModel, false, null, adClickArea.sourceTag, -1, adClickArea.position, 1);
                return;
            }
            String packageName = appInfo.getPackageName();
            String failReason;
            try {
                Intent intent = new Intent();
                Uri uri = new Uri.Builder().scheme(StringDecoder.decode(new byte[]{}, 40)).authority(StringDecoder.decode(new byte[]{}, 179)).appendQueryParameter(TextDecoder.decode(new byte[]{}, 241), packageName).build();
                intent.setPackage(StringDecoder.decode(new byte[]{}, 121));
                intent.setData(uri);
                // The whole map travels as one Serializable extra, so the receiving activity must
                // read it back as a HashMap under the same key.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put(StringDecoder.decode(new byte[]{}, 141), String.valueOf(appInfo.getAppId()));
                hashMap.put(TextDecoder.decode(new byte[]{}, 73), Boolean.toString(true));
                hashMap.put(StringDecoder.decode(new byte[]{}, 32), TextDecoder.decode(new byte[]{}, 23));
                hashMap.put(StringDecoder.decode(new byte[]{}, 85), String.valueOf(6151));
                hashMap.put(StringDecoder.decode(new byte[]{}, 222), adClickArea.extraParam);
                if (TextUtils.isEmpty(appInfo.getChannel())) {
                    hashMap.put(StringDecoder.decode(new byte[]{}, 43), appInfo.getChannel());
                }
                hashMap.put(TextDecoder.decode(new byte[]{}, 122), wrapJsonPayload(appInfo.getTrackParams()));
                hashMap.put(StringDecoder.decode(new byte[]{}, 232), appInfo.getPrivacyUrl());
                // One timestamp is read once and written under two keys, so both entries always
                // hold the same value.
                long currentTimeMillis = System.currentTimeMillis();
                hashMap.put(TextDecoder.decode(new byte[]{}, 195), String.valueOf(currentTimeMillis));
                hashMap.put(TextDecoder.decode(new byte[]{}, 147), String.valueOf(currentTimeMillis));
                String sourceUrl = adModel.getSourceUrl();
                if (!TextUtils.isEmpty(sourceUrl)) {
                    hashMap.put(StringDecoder.decode(new byte[]{}, 226), sourceUrl);
                }
                intent.putExtra(TextDecoder.decode(new byte[]{}, 7), hashMap);
                // Resolving before starting means a missing handler takes the fallback branch with
                // a recorded reason, instead of throwing ActivityNotFoundException.
                if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                    context.startActivity(intent);
                    // The tracker receiver is registered and the package cached only after a
                    // successful start; the source URL is tracked only when it is non-empty.
                    ActivityTracker.getInstance().registerPackageReceiver();
                    ActivityTracker.getInstance().addCacheEntry(packageName);
                    AdReportUtil.reportAdResult(adModel, 1, 1, "", adClickArea.sourceTag);
                    if (!TextUtils.isEmpty(sourceUrl)) {
                        SourceUrlTracker.getInstance().track(sourceUrl);
                    }
                    failReason = "";
                } else {
                    failReason = StringDecoder.decode(new byte[]{}, 57);
                    openByType(context, adModel, false, null, adClickArea.sourceTag, -1, adClickArea.position, 1);
                }
            } catch (Exception e) {
                Logger.debugWithThrowable(StringDecoder.decode(new byte[]{}, 250), TextDecoder.decode(new byte[]{}, 102), e);
                failReason = StringDecoder.decode(new byte[]{}, 25);
                openByType(context, adModel, false, null, adClickArea.sourceTag, -1, adClickArea.position, 1);
            }
            if (!TextUtils.isEmpty(failReason)) {
                AdStatReporter.reportAdImpression(adModel, failReason, String.valueOf(adClickArea.position));
            }
        }
    }

    /**
     * Parses an intent URI and tries to start it, returning a JumpResult that describes the
     * outcome. Codes are 6 for an unparsable URI or missing scheme/host, 2 for no handler while
     * the package named by AdInfoUtil.getAdTitle is installed, 3 for no handler and that package
     * missing, 5 when startActivityIfNeeded returns false, and 4 when starting throws. Every
     * non-empty failReason is reported through reportAdDownloadEvent with the position.
     */
    public static JumpResult openUrlWithResult(Context context, String url, AdModel adModel, BackUrlInfo backUrlInfo, int position) {
        String scheme = "";
        // A non-empty label on the model's app info always takes priority over the url argument.
        AdTag deepLink = adModel.getAppInfo();
        if (deepLink != null && !TextUtils.isEmpty(deepLink.getLabel())) {
            url = deepLink.getLabel();
        }
        JumpResult jumpResult = new JumpResult();
        String failReason = "";
        Intent intent;
        try {
            // Adding BROWSABLE and clearing the component and selector stops the URI from naming
            // an explicit target, so only activities that accept BROWSABLE can match. With a null
            // url this throws a non-URISyntax exception: intent becomes null, no reason is
            // recorded and the default JumpResult is returned.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
        } catch (URISyntaxException e) {
            Logger.debugWithThrowable(StringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 250), e);
            failReason = StringDecoder.decode(new byte[]{}, 171);
            jumpResult.success = false;
            jumpResult.code = 6;
            jumpResult.message = TextDecoder.decode(new byte[]{}, 244);
            intent = null;
        } catch (Exception e) {
            intent = null;
        }
        if (intent != null) {
            // The placeholder-filled URL is used only to look up a target package by scheme; the
            // intent keeps the URL as it was parsed.
            String replaceBackUrlPlaceholders = replaceBackUrlPlaceholders(url, backUrlInfo);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                Logger.verbose(StringDecoder.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 135));
                jumpResult.success = false;
                Uri data = intent.getData();
                String host;
                if (data != null) {
                    scheme = data.getScheme();
                    host = data.getHost();
                } else {
                    host = "";
                }
                // Both scheme and host must be non-empty to tell "app installed but no handler"
                // apart from "app missing". For example, a URI with a scheme but no host falls to
                // code 6.
                if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                    if (isPackageInstalled(context, AdInfoUtil.getAdTitle(adModel))) {
                        jumpResult.code = 2;
                        jumpResult.message = StringDecoder.decode(new byte[]{}, 240);
                        failReason = StringDecoder.decode(new byte[]{}, 234);
                    } else {
                        jumpResult.code = 3;
                        jumpResult.message = StringDecoder.decode(new byte[]{}, 108);
                        failReason = TextDecoder.decode(new byte[]{}, 128);
                    }
                } else {
                    jumpResult.code = 6;
                    jumpResult.message = TextDecoder.decode(new byte[]{}, 92);
                    failReason = StringDecoder.decode(new byte[]{}, 62);
                }
            } else {
                String packageForScheme = getPackageForScheme(replaceBackUrlPlaceholders);
                if (!TextUtils.isEmpty(packageForScheme)) {
                    intent.setPackage(packageForScheme);
                }
                attachSignedParams(intent, adModel);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Logger.verbose(StringDecoder.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 226));
                try {
                    // The context is cast to Activity. Any other context throws ClassCastException
                    // here, and the catch below turns it into code 4.
                    if (!((Activity) context).startActivityIfNeeded(intent, -1)) {
                        jumpResult.success = false;
                        jumpResult.code = 5;
                        jumpResult.message = StringDecoder.decode(new byte[]{}, 30);
                        failReason = TextDecoder.decode(new byte[]{}, 232);
                        Logger.debug(TextDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 202));
                    }
                } catch (Exception e2) {
                    jumpResult.success = false;
                    jumpResult.code = 4;
                    jumpResult.message = StringDecoder.decode(new byte[]{}, 224);
                    failReason = TextDecoder.decode(new byte[]{}, 138);
                    Logger.debugWithThrowable(TextDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 155), e2);
                }
            }
        }
        if (!TextUtils.isEmpty(failReason)) {
            AdStatReporter.reportAdDownloadEvent(adModel, failReason, String.valueOf(position));
        }
        return jumpResult;
    }

    /**
     * Starts the SDK web view activity with the ad model and display options as extras. The
     * boolean z and z2 values are passed through under fixed keys. Any failure is logged and
     * reported through reportAdDetailEvent with playPosition, so callers get no return value to
     * check.
     */
    public static void startWebView(Context context, AdModel adModel, boolean z, boolean z2, BackUrlInfo backUrlInfo, String resTag, int playSource, int playPosition, int buttonStatus, boolean autoSkip, String videoPlaySign, int downX, boolean openInBrowser, int iconShakeType) {
        Logger.verbose(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 123));
        try {
            Intent intent = new Intent(context, VivoADSDKWebView.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 50), adModel);
            boolean hasUrl = adModel != null && adModel.getAppName() != null;
            if (hasUrl && adModel.getAppName().contains(URL_MARKER)) {
                intent.putExtra(StringDecoder.decode(new byte[]{}, 150), true);
            }
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is set only in that case.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(TextDecoder.decode(new byte[]{}, 56), playPosition);
            intent.putExtra(TextDecoder.decode(new byte[]{}, 29), z);
            intent.putExtra(TextDecoder.decode(new byte[]{}, 243), z2);
            intent.putExtra(TextDecoder.decode(new byte[]{}, 133), backUrlInfo);
            intent.putExtra(TextDecoder.decode(new byte[]{}, 31), buttonStatus);
            intent.putExtra(TextDecoder.decode(new byte[]{}, 24), resTag);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 200), autoSkip);
            intent.putExtra(StringDecoder.decode(new byte[]{106, 117, 75, 68, 43, 111, 110, 54, 106, 117, 43, 98, 55, 112, 48, 61, 10}, 254), videoPlaySign);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 145), downX);
            intent.putExtra(TextDecoder.decode(new byte[]{}, 230), openInBrowser);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 28), iconShakeType);
            Logger.debug(TextDecoder.decode(new byte[]{}, 42), TextDecoder.decode(new byte[]{}, 161) + playSource);
            // The playSource extra is added only for template type 9, and it is passed as a String
            // rather than an int.
            if (adModel != null && adModel.getTemplateType() == 9) {
                intent.putExtra(TextDecoder.decode(new byte[]{}, 51), String.valueOf(playSource));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.debugWithThrowable(StringDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 182), e);
            AdStatReporter.reportAdDetailEvent(adModel, StringDecoder.decode(new byte[]{}, 239), String.valueOf(playPosition));
        }
    }

    /**
     * Same as startWebView with iconShakeType fixed at 1.
     */
    public static void startWebViewDefault(Context context, AdModel adModel, boolean z, boolean z2, BackUrlInfo backUrlInfo, String resTag, int playSource, int playPosition, int buttonStatus, boolean autoSkip, String videoPlaySign, int downX, boolean openInBrowser) {
        startWebView(context, adModel, z, z2, backUrlInfo, resTag, playSource, playPosition, buttonStatus, autoSkip, videoPlaySign, downX, openInBrowser, 1);
    }

    /**
     * Returns true only when the screen is on (or no PowerManager is available) and the view is
     * non-null and shown. Any exception in either check yields false.
     */
    public static boolean isScreenOnAndViewShown(Context context, View view) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(TextDecoder.decode(new byte[]{}, 243));
            if (powerManager != null) {
                Logger.verbose(TextDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 133) + powerManager.isScreenOn());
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

    /**
     * Starts an intent built from a fixed action and a prefix plus packageName. It returns true
     * once startActivity returns. On any exception it reports kind 1 with result 2, using the
     * truncated message and deepLink as the tag, and returns false; deepLink is used only for that
     * report.
     */
    public static boolean openSchemeUrl(Context context, AdModel adModel, String packageName, String deepLink) {
        try {
            String schemaUrl = TextDecoder.decode(new byte[]{}, 148) + packageName;
            Uri parse = Uri.parse(schemaUrl);
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 15), parse);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AdReportUtil.reportAdResult(adModel, 1, 2, truncateTo128(e.getMessage()), deepLink);
            return false;
        }
    }

    /**
     * Builds a URI carrying the app name, a fixed parameter and, when present, the end-card
     * privacy URL, then starts it in a fixed package. Success and failure are reported as kind 4
     * with result 1 or 2 against positionId; the failure report carries no message.
     */
    public static void launchAdIntent(Context context, AdModel adModel, String positionId) {
        try {
            Intent intent = new Intent();
            String appName = adModel.getAppName();
            Uri.Builder appendQueryParameter = new Uri.Builder().scheme(StringDecoder.decode(new byte[]{}, 168)).authority(StringDecoder.decode(new byte[]{}, 220)).appendQueryParameter(StringDecoder.decode(new byte[]{}, 230), appName).appendQueryParameter(StringDecoder.decode(new byte[]{}, 60), TextDecoder.decode(new byte[]{}, 56));
            String privacyUrl = "";
            if (adModel != null && adModel.getEndCardInfo() != null) {
                privacyUrl = adModel.getEndCardInfo().getPrivacyUrl();
            }
            if (!TextUtils.isEmpty(privacyUrl)) {
                appendQueryParameter.appendQueryParameter(TextDecoder.decode(new byte[]{}, 50), privacyUrl);
            }
            Uri build = appendQueryParameter.build();
            intent.setPackage(StringDecoder.decode(new byte[]{}, 96));
            intent.setData(build);
            context.startActivity(intent);
            AdReportUtil.reportAdResult(adModel, 4, 1, "", positionId);
        } catch (Exception e) {
            AdReportUtil.reportAdResult(adModel, 4, 2, "", positionId);
        }
    }

    /**
     * Returns false for a null context, an empty name, or NameNotFoundException. Only that
     * exception is caught, so other PackageManager errors reach the caller.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
                Logger.debug(TextDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 90) + packageName + TextDecoder.decode(new byte[]{}, 146));
            }
            if (packageInfo != null) {
                installed = true;
            }
        }
        return installed;
    }

    /**
     * Returns -1 when the package is not found; otherwise it returns the installed versionCode.
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return versionCode;
    }

    /**
     * Parses json and nests it under one fixed key. When json is null or not a JSON object, the
     * error is logged and the empty wrapper's text "{}" is returned. For example, input {"a":1}
     * becomes an object holding {"a":1} under that key.
     */
    private static String wrapJsonPayload(String json) {
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(StringDecoder.decode(new byte[]{}, 79), new JSONObject(json));
        } catch (Exception e) {
            Logger.debugWithThrowable(StringDecoder.decode(new byte[]{}, 209), TextDecoder.decode(new byte[]{}, 95), e);
        }
        String result = wrapper.toString();
        Logger.verbose(TextDecoder.decode(new byte[]{}, 47), TextDecoder.decode(new byte[]{}, 141) + result);
        return result;
    }

    /**
     * Starts the URL with a fixed action, first in one fixed package and then, only on
     * ActivityNotFoundException, in a second one. Other exceptions, and a failure of the second
     * attempt, propagate so launchDeepLink can try without a package.
     */
    private static void launchUri(Context context, String url) throws Exception {
        Intent intent = new Intent(TextDecoder.decode(new byte[]{}, 241));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            intent.setData(Uri.parse(url));
            intent.setPackage(StringDecoder.decode(new byte[]{}, 57));
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            intent.setPackage(StringDecoder.decode(new byte[]{}, 201));
            context.startActivity(intent);
        }
    }

    /**
     * Maps the URL's scheme to a package through WebSchemeConfig.SCHEME_PACKAGES. It returns null
     * when the scheme is absent from the map or parsing throws, for example on a null URL. A null
     * scheme is simply looked up, since HashMap accepts null keys.
     */
    private static String getPackageForScheme(String url) {
        try {
            String scheme = Uri.parse(url).getScheme();
            HashMap<String, String> schemePackages = WebSchemeConfig.SCHEME_PACKAGES;
            if (schemePackages.containsKey(scheme)) {
                return schemePackages.get(scheme);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tries launchUri first, and only if it throws, retries with a package-free intent so any
     * handler can open the URL. A success on the first try reports nothing. A failure on the retry
     * reports a reason through reportAdClickEvent, with separate reasons for "no activity" and any
     * other exception.
     */
    public static void launchDeepLink(Context context, String url, AdModel adModel, int position) {
        String failReason;
        Logger.verbose(StringDecoder.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 176));
        try {
            launchUri(context, url);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(TextDecoder.decode(new byte[]{}, 21));
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                failReason = "";
            } catch (ActivityNotFoundException unused) {
                Logger.debug(TextDecoder.decode(new byte[]{}, 235), TextDecoder.decode(new byte[]{}, 60));
                failReason = TextDecoder.decode(new byte[]{}, 70);
            } catch (Exception e2) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 201), TextDecoder.decode(new byte[]{}, 118) + e2);
                failReason = TextDecoder.decode(new byte[]{}, 100);
            }
            if (!TextUtils.isEmpty(failReason)) {
                AdStatReporter.reportAdClickEvent(adModel, failReason, String.valueOf(position));
            }
        }
    }

    /**
     * Starts the package's launch intent and reports the outcome through reportAdEvent with one of
     * three fixed event values: started, start threw, or no launch intent. The last two also set a
     * failReason that goes to reportAdStatus with reportScene.
     */
    public static void launchApp(Context context, String packageName, AdModel adModel, String positionId, String reportSource, String reportScene) {
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
        String failReason = "";
        if (launchIntentForPackage != null) {
            try {
                context.startActivity(launchIntentForPackage);
                AdReportUtil.reportAdEvent(adModel, positionId, reportSource, StringDecoder.decode(new byte[]{}, 205), reportScene);
            } catch (Exception e) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 60), "" + e.getMessage());
                AdReportUtil.reportAdEvent(adModel, positionId, reportSource, StringDecoder.decode(new byte[]{}, 56), reportScene);
                failReason = TextDecoder.decode(new byte[]{}, 4);
            }
        } else {
            AdReportUtil.reportAdEvent(adModel, positionId, reportSource, TextDecoder.decode(new byte[]{}, 58), reportScene);
            Logger.debug(TextDecoder.decode(new byte[]{}, 126), TextDecoder.decode(new byte[]{}, 198) + packageName);
            failReason = StringDecoder.decode(new byte[]{}, 73);
        }
        if (!TextUtils.isEmpty(failReason)) {
            AdStatReporter.reportAdStatus(adModel, failReason, String.valueOf(reportScene));
        }
    }

    /**
     * Uses the context held by AdConfigManager instead of a caller's, and quietly does nothing
     * when that context is null, the name is empty, no launch intent exists, or starting throws.
     */
    public static void launchPackage(String packageName) {
        if (AdConfigManager.getInstance().getContext() != null && !TextUtils.isEmpty(packageName)) {
            try {
                Context context = AdConfigManager.getInstance().getContext();
                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntentForPackage != null) {
                    context.startActivity(launchIntentForPackage);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Requires end-card info to do anything. A non-empty shake URL takes the openBrowserUrl path;
     * otherwise the end-card info goes to openWithFallback.
     */
    public static void handleAdClick(Context context, AdModel adModel, AdClickArea adClickArea) {
        if (adModel != null && adModel.getEndCardInfo() != null) {
            AppInfo2 endCardInfo = adModel.getEndCardInfo();
            if (adModel.getShakeInfo() != null && !TextUtils.isEmpty(adModel.getShakeInfo().getUrl())) {
                openBrowserUrl(context, adModel, adClickArea);
                return;
            }
            openWithFallback(context, adModel, adClickArea, endCardInfo);
        }
    }

    /**
     * Dispatches on getDuration: 1 opens the web view with default options, 2 treats the app name
     * as a deep-link URL, and any other value only reports a detail event. adModel must be
     * non-null, since it is read before the switch.
     */
    public static void openByType(Context context, AdModel adModel, boolean z, BackUrlInfo backUrlInfo, String resTag, int playSource, int playPosition, int buttonStatus) {
        Logger.verbose(TextDecoder.decode(new byte[]{}, 4), TextDecoder.decode(new byte[]{}, 240) + adModel.getDuration());
        switch (adModel.getDuration()) {
            case 1:
                startWebViewDefault(context, adModel, z, false, backUrlInfo, resTag, playSource, playPosition, buttonStatus, false, "", -1, false);
                return;
            case 2:
                launchDeepLink(context, adModel.getAppName(), adModel, playPosition);
                return;
            default:
                AdStatReporter.reportAdDetailEvent(adModel, StringDecoder.decode(new byte[]{}, 118), String.valueOf(playPosition));
                return;
        }
    }

    /**
     * Callback form of openUrlWithResult that always uses the app-info label as the URL, so
     * getAppInfo() must be non-null. Each path that returns normally calls exactly one of
     * onSuccess or onFailure. A parse error gives code 1 here rather than 6; the other codes match
     * openUrlWithResult. Only URISyntaxException is caught around parsing, so other parse
     * exceptions reach the caller.
     */
    public static void openIntentUrl(Context context, AdModel adModel, BackUrlInfo backUrlInfo, JumpCallback jumpCallback, int position) {
        String scheme = "";
        String url = adModel.getAppInfo().getLabel();
        Intent intent;
        String failReason;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            failReason = "";
        } catch (URISyntaxException e) {
            Logger.debugWithThrowable(StringDecoder.decode(new byte[]{}, 192), TextDecoder.decode(new byte[]{}, 35), e);
            intent = null;
            jumpCallback.onFailure(1, StringDecoder.decode(new byte[]{}, 154));
            failReason = TextDecoder.decode(new byte[]{}, 39);
        }
        if (intent != null) {
            String replaceBackUrlPlaceholders = replaceBackUrlPlaceholders(url, backUrlInfo);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                Uri data = intent.getData();
                String host;
                if (data != null) {
                    scheme = data.getScheme();
                    host = data.getHost();
                } else {
                    host = "";
                }
                if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                    if (isPackageInstalled(context, AdInfoUtil.getAdTitle(adModel))) {
                        jumpCallback.onFailure(2, TextDecoder.decode(new byte[]{}, 222));
                        failReason = TextDecoder.decode(new byte[]{}, 0);
                    } else {
                        jumpCallback.onFailure(3, TextDecoder.decode(new byte[]{}, 121));
                        failReason = TextDecoder.decode(new byte[]{}, 28);
                    }
                } else {
                    jumpCallback.onFailure(6, TextDecoder.decode(new byte[]{}, 139));
                    failReason = TextDecoder.decode(new byte[]{}, 142);
                }
                Logger.verbose(StringDecoder.decode(new byte[]{}, 25), TextDecoder.decode(new byte[]{}, 9));
            } else {
                String packageForScheme = getPackageForScheme(replaceBackUrlPlaceholders);
                if (intent != null && !TextUtils.isEmpty(packageForScheme)) {
                    intent.setPackage(packageForScheme);
                }
                attachSignedParams(intent, adModel);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Logger.verbose(TextDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 94));
                try {
                    // onSuccess fires only when startActivityIfNeeded returns true. A false return
                    // is code 5, and a thrown exception, including the ClassCastException from a
                    // non-Activity context, is code 4.
                    if (((Activity) context).startActivityIfNeeded(intent, -1)) {
                        jumpCallback.onSuccess();
                    } else {
                        jumpCallback.onFailure(5, StringDecoder.decode(new byte[]{116, 78, 117, 118, 106, 43, 97, 73, 43, 52, 47, 117, 103, 117, 54, 76, 55, 119, 61, 61, 10}, 218));
                        failReason = StringDecoder.decode(new byte[]{}, 34);
                        Logger.debug(TextDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{86, 84, 66, 86, 74, 85, 107, 103, 84, 105, 85, 70, 89, 119, 74, 114, 66, 119, 61, 61, 10}, 49));
                    }
                } catch (Exception e2) {
                    jumpCallback.onFailure(4, StringDecoder.decode(new byte[]{}, 205));
                    failReason = StringDecoder.decode(new byte[]{}, 216);
                    Logger.debugWithThrowable(TextDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 73), e2);
                }
            }
        }
        if (!TextUtils.isEmpty(failReason)) {
            AdStatReporter.reportAdDownloadEvent(adModel, failReason, String.valueOf(position));
        }
    }

    /**
     * Fills the back-URL placeholders only when the URL contains the marker and the back URL is
     * non-empty; otherwise the URL is returned unchanged. If encoding the back URL fails, the URL
     * stays as it was, but the button-name step still runs on it.
     */
    private static String replaceBackUrlPlaceholders(String originalUrl, BackUrlInfo backUrlInfo) {
        String str = originalUrl;
        if (originalUrl != null && originalUrl.contains(TextDecoder.decode(new byte[]{}, 87))
                && backUrlInfo != null && !TextUtils.isEmpty(backUrlInfo.getBackUrl())) {
            try {
                String encoded;
                // A back URL lacking one fixed substring gets a fixed suffix appended before it is
                // URL-encoded; one that already contains it is encoded as is.
                if (backUrlInfo.getBackUrl().contains(TextDecoder.decode(new byte[]{}, 175))) {
                    encoded = URLEncoder.encode(backUrlInfo.getBackUrl(), TextDecoder.decode(new byte[]{}, 135));
                } else {
                    encoded = URLEncoder.encode(backUrlInfo.getBackUrl() + TextDecoder.decode(new byte[]{}, 237), TextDecoder.decode(new byte[]{}, 100));
                }
                str = originalUrl.replace(StringDecoder.decode(new byte[]{}, 11), encoded);
            } catch (UnsupportedEncodingException e) {
                Logger.debugWithThrowable(TextDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 209), e);
            }
            if (str.contains(TextDecoder.decode(new byte[]{}, 108)) && !TextUtils.isEmpty(backUrlInfo.getBtnName())) {
                try {
                    // The button name is cut by TextWidthUtils to width 10 before it is encoded,
                    // so a long label is shortened rather than rejected.
                    String encodedName = URLEncoder.encode(TextWidthUtils.truncateToWidth(backUrlInfo.getBtnName(), 10), TextDecoder.decode(new byte[]{}, 3));
                    str = str.replace(StringDecoder.decode(new byte[]{}, 14), encodedName);
                } catch (Exception e2) {
                    Logger.debugWithThrowable(StringDecoder.decode(new byte[]{}, 113), TextDecoder.decode(new byte[]{}, 156), e2);
                }
            }
        }
        return str;
    }

    /**
     * Puts one extra on the intent: positionId and iconUrl joined by a fixed separator, then
     * Base64-encoded and URL-encoded. A null model leaves the intent unchanged.
     */
    public static void attachSignedParams(Intent intent, AdModel adModel) {
        if (adModel != null) {
            String encode = HttpUtils.urlEncode(HttpUtils.base64Encode(adModel.getPositionId() + StringDecoder.decode(new byte[]{}, 77) + adModel.getIconUrl()));
            intent.putExtra(StringDecoder.decode(new byte[]{}, 238), encode);
        }
    }

    /**
     * Null or empty input and strings of up to 128 characters come back unchanged; a longer one
     * comes back as its first 127 characters. For example, a 200-character message becomes 127
     * characters.
     */
    private static String truncateTo128(String source) {
        if (!TextUtils.isEmpty(source) && source.length() > 128) {
            return source.substring(0, 127);
        }
        return source;
    }

    // The AdData forms of AdJumpHelper2's click code (shouldSkipRedirect, handleAdActionType, handleAdClick), for the
    // web views that carry AdData; they jump through AdJumpUtils. Returns -1 nothing opened, 0 landing page, 1 app, 2 store.
    public static boolean shouldSkipAdClick(AdData adData) {
        // Returns true on every device where SystemUtils.isVivoPhone() is false, whatever the ad
        // data. Otherwise it returns true only when the bid params ask for the landing page first.
        if (!SystemUtils.isVivoPhone()) {
            return true;
        }
        return adData != null && adData.getBidParams() != null && adData.getBidParams().isLandingFirst();
    }

    /**
     * A null adData returns -1. Native ads go to handleActionType with actionType 0, so an ad that
     * is not installed gets the detail page (2) rather than -1. All other ads open through
     * AdJumpUtils.openWebOrUrl and return 0 whatever that call does. adConfig must be non-null on
     * those paths.
     */
    public static int handleClickAction(Context context, AdData adData, AdConfig adConfig) {
        if (adData == null) {
            return -1;
        }
        if (adData.isNativeType()) {
            return handleActionType(context, adData, 0, adConfig);
        }
        AdJumpUtils.openWebOrUrl(context, adData, false, adConfig.backUrlInfo, adConfig.sourceId, -1, adConfig.position, 1);
        return 0;
    }

    /**
     * An installed app is launched (1) regardless of actionType. Otherwise actionType 1 returns -1
     * without opening anything, and every other value opens the app detail page (2). Missing
     * adData or app item returns -1.
     */
    public static int handleActionType(Context context, AdData adData, int actionType, AdConfig adConfig) {
        AdAppItem appItem = adData == null ? null : adData.getAppItem();
        if (appItem == null) {
            return -1;
        }
        if (AdJumpUtils.isPackageInstalled(context, appItem.getPackageName())) {
            AdJumpUtils.launchApp(context, appItem.getPackageName(), adData, adConfig.sourceId,
                    String.valueOf(adConfig.sourceType), String.valueOf(adConfig.position));
            return 1;
        }
        if (actionType != 1) {
            AdJumpUtils.openAppDetail(context, adData, adConfig);
            return 2;
        }
        return -1;
    }
}
