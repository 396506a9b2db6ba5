package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

/**
 * Receives the order the platform sends for an authenticated purchase (null: none).
 */
public interface PayResultListener {

    void onPayInfo(VivoPayInfo payInfo);
}
