package com.vivo.unionsdk.open;

/**
 * Told when the SDK's client finished its init.
 */
public interface SdkInitCallback {

    void onInitFinished();
}
