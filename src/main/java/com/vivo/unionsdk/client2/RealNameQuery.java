/*
 * Asks for real-name information through an SdkCall and turns its string result map into
 * VivoRealNameInfoCallback calls. A boolean flag in the map chooses between success and failure.
 * On success, the region flag and age are parsed with defaults false and 0.
 */
package com.vivo.unionsdk.client2;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

import app.security.decode.StringDecoder2;

public class RealNameQuery {

    public static void queryRealName(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {

            @Override
            public void onSdkResult(Map<String, String> retMap) {
                // A missing or unparseable flag counts as false, so the request is reported as
                // failed.
                if (Helpers.stringToBoolean(retMap.get(StringDecoder2.decode(new byte[]{}, 188)), false)) {
                    boolean isChineseMainLand = Helpers.stringToBoolean(retMap.get(StringDecoder2.decode(new byte[]{}, 230)), false);
                    int age = Helpers.stringToInt(retMap.get(StringDecoder2.decode(new byte[]{}, 116)), 0);
                    callback.onGetRealNameInfoSucc(isChineseMainLand, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };
        // The call name passed here is what CallHandlers matches to route the request to
        // RealNameCallHandler.
        SdkCall.newCall(StringDecoder2.decode(new byte[]{}, 21))
                .withContext(activity)
                .setCallback(sdkCallback)
                .call();
    }
}
