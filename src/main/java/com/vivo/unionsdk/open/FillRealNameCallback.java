package com.vivo.unionsdk.open;

/**
 * The end of the real-name form.
 */
public interface FillRealNameCallback {

    void onRealNameStatus(int status);
}
