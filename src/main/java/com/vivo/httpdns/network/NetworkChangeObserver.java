package com.vivo.httpdns.network;

/**
 * Told when the device's network changes (NetworkChangeListener).
 */
public interface NetworkChangeObserver {

    void onNetworkChanged();
}
