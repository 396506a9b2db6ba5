/*
 * Compares the version string reported by the imported ad SDK's SDKStatus with a decoded expected
 * string and returns whether they are equal.
 */
package com.vivo.mobilead.util.sdkversion;

import com.qq.e.comm.managers.status.SDKStatus;

import app.security.decode.StringDecoder2;

public class GdtSdkChecker {
    public static boolean matchesSdkVersion() {
        String token = SDKStatus.getSDKVersion();
        return StringDecoder2.decode(new byte[]{}, 111).equals(token);
    }

    
}
