/*
 * Requests real-name info through the generic SdkCall path, with the activity as context. The
 * string map that comes back is turned into calls on a VivoRealNameInfoCallback, with each value
 * read under its own decoded key.
 */
package com.vivo.unionsdk.m.client;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

public class RealNameQuery {
    public static void query(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback rcb = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> resultMap) {
                // A missing success flag counts as failure, so an empty map leads to
                // onGetRealNameInfoFailed.
                boolean getSucc = Helpers.stringToBoolean(resultMap.get(StringDecoderB.decodeAndDecrypt(new byte[]{}, 143)), false);
                if (getSucc) {
                    boolean isRealNameUser = Helpers.stringToBoolean(resultMap.get(StringDecoderB.decodeAndDecrypt(new byte[]{}, 31)), false);
                    // Missing values fall back to false and 0; for example, a map holding only the
                    // success flag reports (false, 0).
                    int checkResult = Helpers.stringToInt(resultMap.get(StringDecryptor.decodeAndDecrypt(new byte[]{}, 221)), 0);
                    callback.onGetRealNameInfoSucc(isRealNameUser, checkResult);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };

        // The name sent here is what CallHandlerFactory compares against to pick the real-name
        // handler.
        SdkCall.newCall(StringDecoderB.decodeAndDecrypt(new byte[]{}, 131))
                .withContext(activity)
                .setCallback(rcb)
                .call();
    }
}
