/*
 * Starts the security component for a media id and records in a static flag whether the start
 * succeeded. The flag is written only by the start callbacks, and isStarted reads it.
 * buildReportParams makes a map with four keys that are always present with empty values, then for
 * a non-empty app id adds tokens and ids in a fixed order. It stops at the first token step that
 * throws. The two setters pass consent and logging switches to AppConfig.
 */
package com.vivo.mobilead.util;

import app.config3.AppConfig;
import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import guard.SecurityGuard;

import com.vivo.mobilead.manager.AdManager2;

public class SdkStarter {

    /**
     * Written from the start callbacks and read through isStarted; volatile makes the latest write
     * visible to readers on other threads.
     */
    private static volatile boolean started;

    /**
     * Returns the value it was given, not the previous state.
     */
    public static boolean setStarted(boolean started) {
        SdkStarter.started = started;
        return started;
    }

    public static void startSdk(Context context, String mediaId) {
        // A null context or empty media id returns at once: nothing is initialised and the started
        // flag keeps its current value.
        if (context != null && !TextUtils.isEmpty(mediaId)) {
            Map<String, Boolean> convOptimize = new HashMap<>();
            convOptimize.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 2), Boolean.FALSE);
            // The conversion-optimise setting goes to AppConfig before the security component is
            // initialised and started.
            AppConfig.setConvOptimizeInfo(convOptimize);
            SecurityGuard.init(context, mediaId);
            SecurityGuard.start(new SecurityGuard.StartCallback() {
                @Override
                public void onStartFailed(Exception e) {
                    SdkStarter.setStarted(false);
                    String tag = StringDecoderB.decode(new byte[]{}, 172);
                    NativeLog.logWarningWithThrowable(tag, StringDecoderB.decode(new byte[]{}, 134), e);
                }

                @Override
                public void onStartSuccess() {
                    SdkStarter.setStarted(true);
                }
            });
        }
    }

    public static boolean isStarted() {
        return started;
    }

    public static Map<String, String> buildReportParams(String appId) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 221), "");
        params.put(StringDecoderB.decode(new byte[]{}, 215), "");
        params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 42), "");
        params.put(StringDecoderB.decode(new byte[]{}, 228), "");
        // For an empty app id only the four empty placeholder entries are returned.
        if (TextUtils.isEmpty(appId)) {
            return params;
        } else {
            String paramKey = StringDecryptor.decodeAndDecrypt(new byte[]{}, 75);

            try {
                params.put(paramKey, SecurityGuard.getInstance().getToken(null));
            } catch (Exception e) {
                // If the first token fails, the map goes back without the app token, the app id or
                // the final id.
                return params;
            }

            paramKey = StringDecoderB.decode(new byte[]{}, 157);

            try {
                params.put(paramKey, SecurityGuard.getInstance().getAppToken(appId));
                // The app id is stored only after getAppToken returns, so a failed app token
                // leaves out the app id too.
                paramKey = StringDecoderB.decode(new byte[]{}, 76);
                params.put(paramKey, appId);
            } catch (Exception e) {
                return params;
            }

            paramKey = StringDecryptor.decodeAndDecrypt(new byte[]{}, 21);

            // This last value is optional: a failure here still returns everything gathered so
            // far.
            try {
                params.put(paramKey, AdManager2.getInstance().getId());
            } catch (Exception e) {
                // the value is left out when it cannot be read
            }

            return params;
        }
    }

    public static void setReportEnabled(boolean enabled) {
        AppConfig.setConsent(enabled);
    }

    public static void setLogEnabled(boolean enabled) {
        AppConfig.setEcais(enabled);
    }
}
