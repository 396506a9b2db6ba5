package com.service;

/**
 * The service module whose callback app.core.SdkCore (packer-native) takes; only the callback type is used.
 */
public class ServiceModule {
    public interface Callback {
    }
}
