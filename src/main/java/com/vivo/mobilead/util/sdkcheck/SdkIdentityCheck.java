/*
 * Reports whether SdkInfoProvider's version string equals one exact decoded value; a null or
 * differing version gives false.
 */
package com.vivo.mobilead.util.sdkcheck;

import app.crypto.StringDecryptor;

import sdkinfo.SdkInfoProvider;

public class SdkIdentityCheck {

    public static boolean checkSdkIdentity(){
        String substring = SdkInfoProvider.getSdkVersion();
        return StringDecryptor.decodeAndDecrypt(new byte[]{}, 232).equals(substring);
    }
}
