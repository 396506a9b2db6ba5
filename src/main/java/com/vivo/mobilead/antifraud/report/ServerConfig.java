package com.vivo.mobilead.antifraud.report;

/**
 * The module's settings from the server: how often the device-id poll is tried again before it reports, and
 * whether collecting is on.
 */
public class ServerConfig {
    private int maxRequestCount;
    private boolean enabled = true;

    public int getMaxRequestCount() {
        return maxRequestCount;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
