/*
 * Wraps the TTAdSdk library: it builds one cached TTAdConfig, initializes and starts the SDK on
 * the main thread, and exposes its TTAdManager and bidding tokens. The config is built once and
 * kept in a static field, so the app id given on the first call is the one used from then on. Its
 * custom controller answers each privacy question (app list, location, phone state, IMEI, Wi-Fi,
 * external write, OAID) by asking DeviceInfoManager at the moment the SDK calls it. getAdManager
 * throws unless the SDK reports ready. Both getBiddingTokenMap overloads check readiness first, so
 * requests made before init completes get maps whose values are empty.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkManager {

    private static TTAdConfig config;

    /**
     * Delegates to buildConfig, so it returns the shared cached instance, and sdkAppId has an
     * effect only on the call that first builds it.
     */
    public static TTAdConfig getAdConfig(Context context, String sdkAppId) {
        return buildConfig(context, sdkAppId);
    }


    public static boolean isSdkReady() {
        return TTAdSdk.isSdkReady();
    }

    /**
     * 初始化SDK
     *
     * @param appContext 应用上下文
     * @param sdkAppId   穿山甲appid
     */
    public static void initSdk(final Context appContext, final String sdkAppId) {
        // Init and start are posted to the main thread. Any exception is discarded, and the start
        // callback ignores both outcomes, so this method gives callers no result; readiness can
        // only be checked later through isSdkReady.
        ThreadHelper.postToMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    TTAdSdk.init(appContext, getAdConfig(appContext, sdkAppId));
                    TTAdSdk.start(new TTAdSdk.Callback() {
                        @Override
                        public void success() {
                        }

                        @Override
                        public void fail(int i, String s) {
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Throws a RuntimeException rather than returning a manager from an SDK that is not ready. The
     * bidding-token methods call isSdkReady first so that they never reach this throw.
     */
    public static TTAdManager getAdManager() {
        if (!TTAdSdk.isSdkReady()) {
            throw new RuntimeException(StringDecoderB.decode(new byte[]{}, 151));
        }
        return TTAdSdk.getAdManager();
    }


    /**
     * Builds only while the static field is null, and this class never resets it. The appId and
     * the personal-recommend flag read here are fixed into the cached instance from then on.
     */
    private static TTAdConfig buildConfig(final Context context, final String appId) {
        if (config == null) {
            // The data string is computed once from the current personal-recommend flag. The
            // controller methods below, by contrast, query DeviceInfoManager on every call.
            config = new TTAdConfig.Builder().
                    appId(appId).
                    appName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 231)).
                    titleBarTheme(1).
                    allowShowNotify(true).
                    debug(false).
                    directDownloadNetworkType(4).
                    supportMultiProcess(false).
                    data(buildExtraData(String.valueOf(DeviceInfoManager.getInstance().getPersonalRecommendFlag()))).
                    customController(new TTCustomController() {
                        @Override
                        public boolean alist() {
                            return DeviceInfoManager.getInstance().isAppListAllowed();
                        }

                        @Override
                        public boolean isCanUseLocation() {
                            return DeviceInfoManager.getInstance().isLocationAllowed();
                        }

                        @Override
                        public TTLocation getTTLocation() {
                            VLocation vLocation = DeviceInfoManager.getInstance().getLocation2();
                            // With no location available, the controller reports a TTLocation of
                            // (0, 0) instead of null.
                            if (vLocation == null) {
                                return new TTLocation(0, 0);
                            }
                            return new TTLocation(vLocation.getLat(), vLocation.getLng());
                        }

                        @Override
                        public boolean isCanUsePhoneState() {
                            return DeviceInfoManager.getInstance().isPhoneStateAllowed();
                        }

                        @Override
                        public String getDevImei() {
                            return DeviceInfoManager.getInstance().getImei2();
                        }

                        @Override
                        public boolean isCanUseWifiState() {
                            return DeviceInfoManager.getInstance().isNetworkAndMacAllowed();
                        }

                        @Override
                        public boolean isCanUseWriteExternal() {
                            return DeviceInfoManager.getInstance().isExternalWriteAllowed();
                        }

                        @Override
                        public String getDevOaid() {
                            return DeviceInfoManager.getInstance().getOaidSafe();
                        }

                    }).
                    build();
        }
        return config;
    }

    /**
     * Pushes the already-built config object to the SDK again; it is not rebuilt, so the extra
     * data keeps the flag captured at build time. Before the first build this does nothing.
     */
    public static void updateConfig() {

        if (config != null) {
            TTAdSdk.updateAdConfig(config);
        }
    }


    /**
     * Puts two keys into one JSON object, one with a fixed value and one with the flag string,
     * wraps it as the single element of a JSONArray and returns the array's text. If any JSON step
     * throws, it returns an empty string.
     */
    private static String buildExtraData(String personalRecommendFlag) {
        try {
            JSONObject extJson = new JSONObject();
            extJson.put(StringDecoderB.decode(new byte[]{}, 192), StringDecoderB.decode(new byte[]{}, 153));
            extJson.put(StringDecoderB.decode(new byte[]{}, 45), personalRecommendFlag);
            JSONArray extJsonArray = new JSONArray();
            extJsonArray.put(extJson);
            return extJsonArray.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static Map<String, String> getBiddingTokenMap(String strSid, int mBidFlag) {
        // Two entries with empty values are put first, so callers get a non-empty map even when
        // the SDK is not ready, strSid is empty, or the token call throws. On success, two more
        // puts add the token and strSid.
        Map<String, String> biddingMap = new HashMap<String, String>();
        biddingMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 92), "");
        biddingMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 238), "");
        if (isSdkReady() && !TextUtils.isEmpty(strSid)) {
            try {
                // A one-ad slot for the given code id; true and mBidFlag are passed through to
                // getBiddingToken unchanged.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(strSid)
                        .setAdCount(1).build();
                String token = getAdManager().getBiddingToken(adSlot, true, mBidFlag);
                biddingMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 19), token);
                biddingMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 201), strSid);
            } catch (Exception e) {
            }
        }

        return biddingMap;
    }

    /**
     * Same flow as the string overload, but it uses the caller's slot as given. adSlot must be
     * non-null, because getCodeId is called before any other check.
     */
    public static Map<String, String> getBiddingTokenMap(AdSlot adSlot, int mBidFlag) {
        Map<String, String> biddingMap = new HashMap<String, String>();
        biddingMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 244), "");
        biddingMap.put(StringDecoderB.decode(new byte[]{}, 39), "");
        if (isSdkReady() && !TextUtils.isEmpty(adSlot.getCodeId())) {
            try {
                String token = getAdManager().getBiddingToken(adSlot, true, mBidFlag);
                biddingMap.put(StringDecoderB.decode(new byte[]{}, 51), token);
                biddingMap.put(StringDecoderB.decode(new byte[]{}, 103), adSlot.getCodeId());
            } catch (Exception e) {
            }
        }

        return biddingMap;
    }
}
