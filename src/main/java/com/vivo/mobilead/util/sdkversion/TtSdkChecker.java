/*
 * Compares the version string from the TTAdSdk ad manager with a decoded expected string and
 * returns whether they are equal.
 */
package com.vivo.mobilead.util.sdkversion;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.security.decode.StringDecoder2;

public class TtSdkChecker {
    public static boolean matchesSdkVersion() {
        String token = TTAdSdk.getAdManager().getSDKVersion();
        return StringDecoder2.decode(new byte[]{}, 119).equals(token);
    }
}
