/*
 * Holds the SDK's process-wide settings in one instance, which getInstance and getPreferences both
 * return. init stores the context and media id. Until then isInitialized and the enabled checks
 * built on it are false, and the preference helpers fall back to defaults. Several getters share
 * one field, such as the three that return appId and the two pairs that read and write cachedTime.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's core settings: the application context that init hands in, the media id, and the
 * values the server config or the media set (kept in the SDK's own preferences).
 * AdManager and AdManager3 are this same class under the names other files use.
 */
public class AdConfigManager {

    /**
     * Name of the private SharedPreferences file that getInt and putInt use.
     */
    private static final String PREFS = "vivo_mobilead";
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private Context context;
    private String appId;
    private String cachedImei;
    private long cachedTime;
    private volatile boolean networkRefresh;
    private int mode;
    private int openTag;
    private int flags;
    private int httpDnsSwitch;
    private int adCount;
    private long dailyVolume;
    private int pushType;
    private int pushDelay;
    private final SourceConfig sourceConfig = new SourceConfig();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public static AdConfigManager getPreferences() {
        return INSTANCE;
    }

    /** Called by the SDK's init with the application and the media id. */
    public void init(Context context, String appId) {
        // Keeping the application context means a passed activity is not held for the life of the
        // process. The given context is the fallback when none is returned. A null context throws
        // here.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
    }

    public boolean isInitialized() {
        return context != null;
    }

    public Context getContext() {
        return context;
    }

    public Context getAppContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getDefaultId() {
        return appId;
    }

    public String getParamValue() {
        return appId;
    }

    /**
     * Opened on each call, and null before init, which the callers below turn into the default
     * value or a skipped write.
     */
    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // apply saves in the background, so this returns before the value is on disk.
            sp.edit().putInt(key, value).apply();
        }
    }

    /** Which third-party sources the server config allows: none until it says so. */
    public SourceConfig getSourceConfig() {
        return sourceConfig;
    }

    public SourceConfig getSdkConfig() {
        return sourceConfig;
    }

    public int getMode() {
        return mode;
    }

    public int getOpenTag() {
        return openTag;
    }

    public int getFlags() {
        return flags;
    }

    public int getHttpDnsSwitch() {
        return httpDnsSwitch;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setDailyVolume(long volume) {
        dailyVolume = volume;
    }

    public void setPushType(int type) {
        pushType = type;
    }

    public void setPushDelay(int delay) {
        pushDelay = delay;
    }

    public boolean isEnabled() {
        return isInitialized();
    }

    public boolean isAdEnabled() {
        return isInitialized();
    }

    /**
     * mode is 0 until assigned, so by default isAuthorized is true and isPermissionEnabled false;
     * the two are always opposite.
     */
    public boolean isAuthorized() {
        return getMode() != 1;
    }

    public boolean isPermissionEnabled() {
        return getMode() == 1;
    }

    public boolean isCacheEnabled() {
        return isInitialized();
    }

    public boolean isMediaCacheEnabled() {
        return isInitialized();
    }

    public String getCachedImei() {
        return cachedImei;
    }

    public String getStoredDeviceId() {
        return cachedImei;
    }

    public long getCachedTime() {
        return cachedTime;
    }

    /**
     * This and setLastReportTime write the same field, so either setter changes what both getters
     * return.
     */
    public void setCachedTime(long time) {
        cachedTime = time;
    }

    public long getLastReportTime() {
        return cachedTime;
    }

    public void setLastReportTime(long time) {
        cachedTime = time;
    }

    /**
     * The flag is volatile, so a clear made on one thread is seen by readers on other threads.
     */
    public boolean needsNetworkRefresh() {
        return networkRefresh;
    }

    public void resetNetworkRefresh() {
        networkRefresh = false;
    }

    public static class SourceConfig {
        private boolean gdt;
        private boolean tt;
        private boolean ks;
        private boolean third;

        public boolean isGdt() {
            return gdt;
        }

        public boolean isTt() {
            return tt;
        }

        public boolean isKs() {
            return ks;
        }

        public boolean isThird() {
            return third;
        }
    }
}
