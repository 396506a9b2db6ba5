package com.vivo.unionsdk.open;

/**
 * The end of the purchase authentication.
 */
public interface AuthenticCallback {

    void verifyOk();

    void verifyFailed(int code);
}
