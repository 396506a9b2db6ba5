/*
 * Saves the SDK's on/off switches as booleans in the shared preferences file, each under "switch_"
 * plus its key.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the SDK's on/off switches that the config server sends.
 */
public class SwitchStore {

    private static SwitchStore instance;
    private final SharedPreferences prefs;

    private SwitchStore(Context context) {
        prefs = UnionPrefs.of(context);
    }

    public static synchronized SwitchStore getInstance(Context context) {
        if (instance == null) {
            instance = new SwitchStore(context);
        }
        return instance;
    }

    /**
     * apply() writes in the background; a later call with the same key overwrites the value.
     */
    public void updateState(String key, boolean enable) {
        prefs.edit().putBoolean("switch_" + key, enable).apply();
    }
}
