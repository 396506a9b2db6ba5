package com.vivo.unionsdk.open;

/**
 * The answer to a generic command to the platform.
 */
public interface VivoCallback {

    void onCallbackResult(String method, String code, String result);
}
