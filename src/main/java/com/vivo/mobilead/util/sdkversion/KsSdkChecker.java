/*
 * Compares the version string from KsAdSDK with a decoded expected string and returns whether they
 * are equal.
 */
package com.vivo.mobilead.util.sdkversion;

import com.kwad.sdk.api.KsAdSDK;

import app.security.decode.StringDecoder2;

public class KsSdkChecker {
    public static boolean matchesSdkVersion() {
        String token = KsAdSDK.getSDKVersion();
        return StringDecoder2.decode(new byte[]{}, 38).equals(token);
    }

}
