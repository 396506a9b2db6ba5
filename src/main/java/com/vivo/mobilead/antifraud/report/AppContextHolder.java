package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/**
 * The anti-fraud module's context and the device id it got, set by VivoAntiFraud.create and read by the
 * collectors, and the server's settings (under the names AppContext and ContextHolder too).
 */
public class AppContextHolder {
    public static Context context;
    public static Context appContext;
    public static String deviceId;
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private ServerConfig serverConfig;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    /** The server's settings for the module; none until the server gives them. */
    public ServerConfig getServerConfig() {
        return serverConfig;
    }
}
