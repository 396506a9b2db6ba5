/*
 * Answers a real-name call by asking the SDK client for real-name info. Each of the two callback
 * outcomes becomes a string map that is passed to the call's own callback.
 */
package com.vivo.unionsdk.m.call.handler;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class RealNameCallHandler implements CallHandler {
    @Override
    public void handle(ISdkClient client, final SdkCall call) {
        // The call's context is cast to Activity, so a call built with any other kind of context
        // throws ClassCastException here.
        client.getRealNameInfo((Activity) call.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> resultMap = new HashMap<String, String>();
                // On failure only one entry is sent, so the receiver finds no real-name or
                // check-result values.
                resultMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 2),String.valueOf(true));
                call.getCallback().onSdkResult(resultMap);
            }

            @Override
            public void onGetRealNameInfoSucc(boolean isRealNameUser, int checkResult) {
                Map<String, String> resultMap = new HashMap<String, String>();
                // Success sends three text entries: a flag, the real-name boolean and the check
                // result, for example "true", "false", "2".
                resultMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 163),String.valueOf(true));
                resultMap.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 224),String.valueOf(isRealNameUser));
                resultMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 185),String.valueOf(checkResult));
                call.getCallback().onSdkResult(resultMap);
            }
        });
    }
}
