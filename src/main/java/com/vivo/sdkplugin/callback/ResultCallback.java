package com.vivo.sdkplugin.callback;

/**
 * The platform's result code for a command the SDK sent (0 ok).
 */
public interface ResultCallback {

    void onResult(int result);
}
