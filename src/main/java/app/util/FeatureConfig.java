package app.util;

import config.SdkConfig;

/**
 * The image features that the SDK's settings turn on: performance reports and AVIF decoding. AVIF
 * is blocked for the process after three failed decodes in a row.
 */
public class FeatureConfig {

    private static final FeatureConfig INSTANCE = new FeatureConfig();

    private int avifFailures;

    public static FeatureConfig getInstance() {
        return INSTANCE;
    }

    public boolean isPerfReportEnabled() {
        return SdkConfig.getInt("imgPerf", "APP", 0) == 1;
    }

    public boolean isAvifPerfReportEnabled() {
        return SdkConfig.getInt("avifPerf", "APP", 0) == 1;
    }

    public boolean isAvifEnabled() {
        return SdkConfig.getInt("avif", "APP", 1) == 1;
    }

    public synchronized boolean isAvifBlocked() {
        return avifFailures >= 3;
    }

    public synchronized void markAvifSucceeded() {
        avifFailures = 0;
    }

    public synchronized void markAvifFailed() {
        avifFailures++;
    }
}
