package com.app.api;

/**
 * The native API whose callbacks app.core.SdkCore (packer-native) takes; only the callback types are used.
 */
public class NativeApi {
    public interface Callback {
    }

    public interface ResultCallback {
    }

    public interface StatusCallback {
    }

    public interface EventCallback {
    }
}
