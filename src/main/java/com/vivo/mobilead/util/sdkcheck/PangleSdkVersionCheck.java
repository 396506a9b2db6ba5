/*
 * Reports whether the version from TTAdSdk's ad manager equals one exact decoded string; any other
 * value, including null, gives false.
 */
package com.vivo.mobilead.util.sdkcheck;

import app.crypto.StringDecoderB;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class PangleSdkVersionCheck {

    public static boolean checkPangleSdkVersion(){
        String pangleSdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        return StringDecoderB.decodeAndDecrypt(new byte[]{}, 85).equals(pangleSdkVersion);
    }
}
