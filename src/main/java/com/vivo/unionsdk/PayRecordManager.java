/*
 * Records when the game last started a pay, as a long under "lastPayTime" in the preferences file
 * shared by the SDK's stores.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps when the game last started a pay.
 */
public class PayRecordManager {

    private static PayRecordManager instance;
    private final SharedPreferences prefs;

    private PayRecordManager(Context context) {
        prefs = UnionPrefs.of(context);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized PayRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new PayRecordManager(context);
        }
        return instance;
    }

    public void setLastPayTime(long time) {
        prefs.edit().putLong("lastPayTime", time).apply();
    }
}
