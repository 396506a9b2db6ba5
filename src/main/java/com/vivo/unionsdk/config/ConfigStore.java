/*
 * Stores remote config strings in a private preference file of the application context; values are
 * read one key at a time with a fallback and written in batches.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Keeps the SDK's remote config, key by key.
 */
public class ConfigStore {

    private final SharedPreferences prefs;

    public ConfigStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_union_config", Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * A null map writes nothing; otherwise every entry goes into one editor and one asynchronous
     * apply, and a key already stored takes the new value.
     */
    public void saveAll(Map<String, String> values) {
        if (values == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
