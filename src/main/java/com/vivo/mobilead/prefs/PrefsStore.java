/*
 * Lazily created singleton over one private SharedPreferences file, opened with the context held
 * by AdConfigManager. If no context exists on first use, every method silently does nothing or
 * returns an empty string, and because the instance is never rebuilt, that lasts for the process.
 */
package com.vivo.mobilead.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdConfigManager;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class PrefsStore {

    private static volatile PrefsStore instance = null;
    /**
     * Null when the context was missing at construction, so every method checks it first.
     */
    private SharedPreferences prefs;

    private PrefsStore() {
        if (AdConfigManager.getInstance().getContext() != null) {
            prefs = AdConfigManager.getInstance().getContext().getSharedPreferences(StringDecoder.decodeString(new byte[]{}, 23), Context.MODE_PRIVATE);
        }
    }

    /**
     * Double-checked locking, where the volatile field makes the fully built instance visible to
     * other threads.
     */
    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    public void saveValue(String key, String value) {
        if (prefs == null) {
            return;
        }
        // commit writes synchronously, blocking the caller until the write finishes.
        prefs.edit().putString(key, value).commit();
    }

    public String getValue(String key) {
        if (prefs == null) {
            return "";
        }
        return prefs.getString(key, "");
    }

    public void resetFlag() {
        if (prefs == null) {
            return;
        }

        // The value checked and the value cleared use separately decoded keys, and the write
        // happens only when the checked value is non-empty.
        if (!TextUtils.isEmpty(prefs.getString(StringDecoder2.decode(new byte[]{}, 37), ""))) {
            prefs.edit().putString(StringDecoder2.decode(new byte[]{}, 67), "").commit();
        }
    }

}
