package com.miveMex.yYnxGgkKJVI.ads;

/**
 * Told when a native ad's action finishes (NativeAdActionCallback, packer-native).
 */
public interface AdFinishListener {
    void ooOOOOo0();
}
