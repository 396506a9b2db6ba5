/*
 * Stand-in for Tencent's MMKV (a key-value store published only as an AAR), with the members that this
 * project calls, kept in a SharedPreferences file of the app. Like MMKV, a value read as another type than
 * it was written gives the default.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    private static Context appContext;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Opens the stores of this app; called before defaultMMKV(). */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("MMKV is not initialized");
        }
        return new MMKV(appContext.getSharedPreferences("mmkv_default", Context.MODE_PRIVATE));
    }

    public MMKV putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
        return this;
    }

    public String getString(String key, String defValue) {
        return value(key, String.class, defValue);
    }

    public MMKV putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
        return this;
    }

    public int getInt(String key, int defValue) {
        return value(key, Integer.class, defValue);
    }

    public MMKV putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
        return this;
    }

    public long getLong(String key, long defValue) {
        return value(key, Long.class, defValue);
    }

    public MMKV putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
        return this;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return value(key, Boolean.class, defValue);
    }

    private <T> T value(String key, Class<T> type, T defValue) {
        Object v = prefs.getAll().get(key);
        return type.isInstance(v) ? type.cast(v) : defValue;
    }
}
