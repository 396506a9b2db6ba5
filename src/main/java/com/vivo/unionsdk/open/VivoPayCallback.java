package com.vivo.unionsdk.open;

/**
 * What the game hears when a pay ends: 0 paid, other codes unpaid.
 */
public interface VivoPayCallback {

    void onVivoPayResult(int code, OrderResultInfo info);
}
