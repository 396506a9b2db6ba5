package com.app.bridge2;

/**
 * The native bridge whose callback app.core.SdkCore (packer-native) takes; only the callback type is used.
 */
public class NativeBridge {
    public interface Callback {
    }
}
