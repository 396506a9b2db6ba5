package com.vivo.unionsdk.open;

/**
 * The game's own init callback, handed on to the client.
 */
public interface InitCallback {

    void onInitResult(int code);
}
