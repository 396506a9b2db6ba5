/*
 * Static typed get and put calls on MMKV's default instance. Every call opens the store over the
 * host context that SplashSdkManager holds, so that context must be set before the first call.
 */
package app.config.assets;

import com.tencent.mmkv.MMKV;

import ad.splash.host.SplashSdkManager;

/**
 * The app's key-value store (MMKV), opened over the host context.
 */
public class KvStore {

    /**
     * MMKV.initialize is called on every single access, not just once, and only then is the
     * default instance returned. Each getter gives back its defValue when the key has never been
     * stored.
     */
    public static MMKV getMMKV() {
        MMKV.initialize(SplashSdkManager.getInstance().getContext());
        return MMKV.defaultMMKV();
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static String getString(String key, String defValue) {
        return getMMKV().getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static int getInt(String key, int defValue) {
        return getMMKV().getInt(key, defValue);
    }

    /**
     * AppConfig keeps the summed play time through this call, and reads it back with getLong.
     */
    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static long getLong(String key, long defValue) {
        return getMMKV().getLong(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getMMKV().getBoolean(key, defValue);
    }
}
