package com.vivo.unionsdk.open;

/**
 * Whether the device can play the game's vibrations.
 */
public interface VibrateStatusCallback {

    void onReceivedVibrateStatus(int status);
}
