/*
 * Checks whether a hybrid ad can be opened and sends the request for it. Each of the two send
 * paths, executeHybridRequest and launchHybridAd, checks the context and ad data first, sets a
 * flag on the ad data, and then posts the request as a SafeRunnable through ThreadHelper. Ad items
 * are text spans in the ad config, matched by span start (ad type) and span end (ad index). The
 * same lookup fills a TextView for a widget type. The platform check can also reject an ad, based
 * on its action config and its video state.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdData3;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.TextSpan;
import com.vivo.hybrid.sdk.Hybrid;
import com.vivo.hybrid.sdk.Request;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.Iterator;
import java.util.List;

public class HybridAdHelper {

    /**
     * Delegates straight to the span lookup without any readiness checks; returns null when the
     * config or its span list is missing or no span matches.
     */
    public static TextSpan findAdItem(AdData adData, int adType, int adIndex) {
        return findMatchingAdItem(adData, adType, adIndex);
    }

    /**
     * Does nothing unless isHybridReady passes, so a null context, ad data, config or splash
     * config, or a false video config flag, sends no request.
     */
    public static void executeHybridRequest(final Context context, final AdData adData) {
        if (!isHybridReady(context, adData)) {
            return;
        }
        // The reported flag is set before the request is posted, so it stays set even if the
        // request later fails.
        adData.setReported(true);
        ThreadHelper.postImmediately(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // isHybridReady checked that the splash config was non-null before the task was
                // posted.
                AdDetail split = adData.getSplashConfig();
                Request request = new Request(StringDecoderB.decode(new byte[]{}, 139));
                String adId = split.getContent();
                request.addParam(StringDecryptor.decodeAndDecrypt(new byte[]{}, 14), adId);
                String app = context.getPackageName();
                request.addParam(StringDecryptor.decodeAndDecrypt(new byte[]{}, 132), app);
                // The last three parameters are fixed values; only the ad id and the package name
                // vary per call.
                request.addParam(StringDecryptor.decodeAndDecrypt(new byte[]{}, 201), StringDecoderB.decode(new byte[]{}, 156));
                request.addParam(StringDecryptor.decodeAndDecrypt(new byte[]{}, 77), false);
                request.addParam(StringDecoderB.decode(new byte[]{}, 167), true);
                Hybrid.execute(context, request, new Hybrid.Callback() {
                    @Override
                    public void callback(int i, String s) {
                        if (i == 0) {
                            String message = StringDecoderB.decode(new byte[]{}, 56) + i + StringDecoderB.decode(new byte[]{}, 245) + s;
                            NativeLog.logInfo(StringDecoderB.decode(new byte[]{}, 122), message);
                        } else if (i == -600) {
                            String message = StringDecoderB.decode(new byte[]{}, 108) + i + StringDecryptor.decodeAndDecrypt(new byte[]{}, 251) + s;
                            NativeLog.logInfo(StringDecoderB.decode(new byte[]{}, 211), message);
                        } else {
                            String message = StringDecoderB.decode(new byte[]{}, 19) + i + StringDecoderB.decode(new byte[]{}, 62) + s;
                            NativeLog.logInfo(StringDecoderB.decode(new byte[]{}, 3), message);
                        }

                    }
                });
            }
        });
    }

    /**
     * Returns null unless isAdAvailable passes; the span list is scanned twice, once in the check
     * and once for the returned item.
     */
    public static TextSpan findAdItemIfReady(Context context, AdData adData, int adType, int adIndex) {
        return isAdAvailable(context, adData, adType, adIndex) ? findMatchingAdItem(adData, adType, adIndex) : null;
    }

    /**
     * Public entry to the code-to-text mapping; ErrorToastTask uses it to build its log message.
     */
    public static String getErrorMessage(int code) {
        return mapErrorCode(code);
    }

    /**
     * Passes false to the platform check, so this path skips the action-config and video-validity
     * rejections and needs only the platform to be installed.
     */
    private static boolean isHybridReady(Context context, AdData adData) {
        if (context != null && adData != null && adData.getConfig() != null && adData.getConfig().getVideoConfig() && adData.getSplashConfig() != null) {
            return isHybridPlatformAvailable(context, adData, false);
        } else {
            return false;
        }
    }

    /**
     * Unlike executeHybridRequest, this path needs a span that matches adType and adIndex, and it
     * sets the impressed flag instead of the reported flag.
     */
    public static void launchHybridAd(Context context, AdData adData, int adType, int adIndex) {
        if (isAdAvailable(context, adData, adType, adIndex)) {
            adData.setImpressed(true);
            // The matched type and index are handed to the task, which builds the request from the
            // splash config.
            ThreadHelper.postImmediately(new HybridAdRequestTask(adData, context, adType, adIndex));
        }
    }

    /**
     * Needs the config's span list, a matching span and the splash config, then runs the platform
     * check with the ad-validity rejections turned on.
     */
    private static boolean isAdAvailable(Context context, AdData adData, int adType, int adIndex) {
        if (context != null && adData != null && adData.getConfig() != null && adData.getConfig().getTextSpans() != null && adData.getSplashConfig() != null) {
            TextSpan adItem = findMatchingAdItem(adData, adType, adIndex);
            if (adItem == null) {
                return false;
            } else {
                return isHybridPlatformAvailable(context, adData, true);
            }
        } else {
            return false;
        }
    }

    /**
     * Codes -500, -404 and -8 to 0 each have their own text; any other code gets the code-0 text
     * as a prefix, then the number, then a suffix, so code 7 becomes prefix + "7" + suffix.
     */
    private static String mapErrorCode(int code) {
        String message;
        switch(code) {
            case -500:
                message = StringDecoderB.decode(new byte[]{}, 30);
                break;
            case -404:
                message = StringDecoderB.decode(new byte[]{}, 216);
                break;
            case -8:
                message = StringDecryptor.decodeAndDecrypt(new byte[]{}, 190);
                break;
            case -7:
                message = StringDecryptor.decodeAndDecrypt(new byte[]{}, 141);
                break;
            case -6:
                message = StringDecryptor.decodeAndDecrypt(new byte[]{}, 51);
                break;
            case -5:
                message = StringDecoderB.decode(new byte[]{}, 136);
                break;
            case -4:
                message = StringDecoderB.decode(new byte[]{}, 5);
                break;
            case -3:
                message = StringDecryptor.decodeAndDecrypt(new byte[]{}, 164);
                break;
            case -2:
                message = StringDecoderB.decode(new byte[]{}, 108);
                break;
            case -1:
                message = StringDecoderB.decode(new byte[]{}, 126);
                break;
            case 0:
                message = StringDecryptor.decodeAndDecrypt(new byte[]{}, 38);
                break;
            default:
                message = StringDecryptor.decodeAndDecrypt(new byte[]{}, 38) + code + StringDecryptor.decodeAndDecrypt(new byte[]{}, 200);
        }

        return message;
    }

    /**
     * Linear scan in list order; the first span whose start equals adType and whose end equals
     * adIndex wins, so later duplicates are never returned.
     */
    private static TextSpan findMatchingAdItem(AdData adData, int adType, int adIndex) {
        if (adData != null && adData.getConfig() != null && adData.getConfig().getTextSpans() != null) {
            List<TextSpan> items = adData.getConfig().getTextSpans();
            Iterator<TextSpan> iterator = items.iterator();

            while(iterator.hasNext()) {
                TextSpan item = iterator.next();
                if (item.getStart() == adType && item.getEnd() == adIndex) {
                    return item;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Returns false whenever the hybrid platform is not installed, whatever the flag.
     */
    private static boolean isHybridPlatformAvailable(Context context, AdData adData, boolean checkAdValidity) {
        if (!Hybrid.isHybridPlatformInstalled(context)) {
            return false;
        } else {
            if (checkAdValidity) {
                AdData3 actionConfig = adData.getActionConfig();
                // With checkAdValidity set, an action config that has markShown() equal to 1 and a
                // non-empty label blocks the ad.
                if (actionConfig != null && actionConfig.markShown() == 1 && !TextUtils.isEmpty(actionConfig.getLabel())) {
                    return false;
                } else if (AdInfoUtils.isVideoAdValid(adData)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Sets the skipped flag only when the ad is available; the text is written only if the
     * TextView is non-null, but the flag is set either way.
     */
    private static void applyAdText(Context context, AdData adData, int adType, int adIndex, TextView textView) {
        if (isAdAvailable(context, adData, adType, adIndex)) {
            adData.setSkipped(true);
            TextSpan adItem = findMatchingAdItem(adData, adType, adIndex);
            if (textView != null && adItem != null) {
                textView.setText(adItem.getText());
            }

        }
    }

    // Maps the widget type to the matching span start; the span end is always 1.
    public static void applyAdTextByType(Context context, int widgetType, AdData adData, TextView textView) {
        // Widget types 2 and 3 cross over, so type 2 looks up span start 3 and type 3 looks up
        // span start 2; types 1, 4, 5 and 6 use their own number, and any other type does nothing.
        switch(widgetType) {
            case 1:
                applyAdText(context, adData, 1, 1, textView);
                break;
            case 2:
                applyAdText(context, adData, 3, 1, textView);
                break;
            case 3:
                applyAdText(context, adData, 2, 1, textView);
                break;
            case 4:
                applyAdText(context, adData, 4, 1, textView);
                break;
            case 5:
                applyAdText(context, adData, 5, 1, textView);
                break;
            case 6:
                applyAdText(context, adData, 6, 1, textView);
        }

    }
}
