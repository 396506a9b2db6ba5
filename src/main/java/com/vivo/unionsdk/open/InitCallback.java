package com.vivo.unionsdk.open;

/**
 * The game's own init callback, handed on to the client (no code of this version calls it back).
 */
public interface InitCallback {
}
