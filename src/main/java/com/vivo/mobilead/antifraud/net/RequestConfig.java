package com.vivo.mobilead.antifraud.net;

/**
 * What a device-id request is sent for: the app key, the app's package and the SDK version.
 */
public class RequestConfig {
    private String appKey;
    private String packageName;
    private String sdkVersion;

    public static RequestConfig create(String appKey, String packageName, String sdkVersion) {
        RequestConfig config = new RequestConfig();
        config.appKey = appKey;
        config.packageName = packageName;
        config.sdkVersion = sdkVersion;
        return config;
    }
}
