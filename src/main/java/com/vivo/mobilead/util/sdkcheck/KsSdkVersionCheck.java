/*
 * Reports whether the KsAdSDK version string equals one exact decoded value; any other value,
 * including null, gives false.
 */
package com.vivo.mobilead.util.sdkcheck;

import app.crypto.StringDecryptor;

import com.kwad.sdk.api.KsAdSDK;

public class KsSdkVersionCheck {
    public static boolean checkKsSdkVersion(){
        String ksSdkVersion = KsAdSDK.getSDKVersion();
        return StringDecryptor.decodeAndDecrypt(new byte[]{}, 42).equals(ksSdkVersion);
    }
}
