/*
 * Bridges ISdkClient.getRealNameInfo to the SdkCall's callback by encoding each outcome as a
 * string map. The failure result holds one entry and the success result holds three.
 */
package com.vivo.unionsdk.realname.handler;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class RealNameCallHandler implements CallHandler {

    @Override
    public void handle(ISdkClient sdkClient, SdkCall call) {
        // The call's context must be an Activity, or this cast throws ClassCastException.
        sdkClient.getRealNameInfo((Activity)call.getContext(), new VivoRealNameInfoCallback() {

            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> retMap = new HashMap<>();
                retMap.put(StringDecoder.decodeString(new byte[]{}, 102), String.valueOf(true));
                call.getCallback().onSdkResult(retMap);
            }

            @Override
            public void onGetRealNameInfoSucc(boolean isChineseMainLand, int age) {
                Map<String, String> retMap = new HashMap<>();
                // Values are stringified with String.valueOf, so age 18 becomes "18" and
                // RealNameQuery parses it back with stringToInt.
                retMap.put(StringDecoder.decodeString(new byte[]{}, 61), String.valueOf(true));
                retMap.put(StringDecoder2.decode(new byte[]{}, 161), String.valueOf(isChineseMainLand));
                retMap.put(StringDecoder.decodeString(new byte[]{}, 229), String.valueOf(age));
                call.getCallback().onSdkResult(retMap);
            }
        });
    }

}
