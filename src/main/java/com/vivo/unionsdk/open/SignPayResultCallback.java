package com.vivo.unionsdk.open;

/**
 * The end of a sign (agreement) pay.
 */
public interface SignPayResultCallback {

    void onSignPayResult(int code, String message);
}
