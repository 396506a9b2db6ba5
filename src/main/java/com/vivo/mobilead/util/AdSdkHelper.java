/*
 * Wraps the GDTAdSdk entry points: initSdk starts the SDK, setPrivacyAgreed passes the
 * privacy-consent flag to GlobalSetting, and buildSdkParams gathers identifiers from the SDK
 * manager and AdManager2 into a string map. The map is built in a fixed sequence, and the first
 * step that throws ends it, so later keys are present only when every earlier call succeeded.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.vivo.mobilead.manager.AdManager2;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AdSdkHelper {

    /**
     * Skips initialization silently when either argument is missing, so a null context or empty
     * app id raises no error.
     */
    public static void initSdk(Context context, String appId) {
        if (context != null && !TextUtils.isEmpty(appId)) {
            GDTAdSdk.init(context, appId);
        }
    }

    public static Map<String, String> buildSdkParams(String appId) {
        Map<String, String> params = new HashMap<>();
        // These four keys are always present with empty values, even when appId is empty or every
        // later call throws.
        params.put(StringDecoder2.decode(new byte[]{}, 128), "");
        params.put(StringDecoder.decodeString(new byte[]{}, 195), "");
        params.put(StringDecoder2.decode(new byte[]{}, 195), "");
        params.put(StringDecoder.decodeString(new byte[]{}, 11), "");
        if (TextUtils.isEmpty(appId)) {
            return params;
        } else {
            String buyerIdKey = StringDecoder2.decode(new byte[]{}, 103);
            try {
                params.put(buyerIdKey, GDTAdSdk.getGDTAdManger().getBuyerId(null));
            } catch (Exception e) {
                return params;
            }

            String sdkInfoKey = StringDecoder.decodeString(new byte[]{}, 44);
            try {
                params.put(sdkInfoKey, GDTAdSdk.getGDTAdManger().getSDKInfo(appId));
                params.put(StringDecoder.decodeString(new byte[]{}, 196), appId);
            } catch (Exception e) {
                return params;
            }

            String sdkConfigKey = StringDecoder.decodeString(new byte[]{}, 194);
            try {
                params.put(sdkConfigKey, AdManager2.getInstance().getSdkConfig());
            } catch (Exception e) {
            }

            return params;
        }
    }

    public static void setPrivacyAgreed(boolean agreed) {
        GlobalSetting.setAgreePrivacyStrategy(agreed);
    }
}
