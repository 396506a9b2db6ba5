/*
 * Lazily opens one private SharedPreferences file and caches it for the process; double-checked
 * locking on the volatile field means the first caller's context decides the file and later
 * contexts are ignored.
 */
package com.vivo.ad.request;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.security.decode.StringDecoder;

public class PreferencesProvider {

    private static volatile SharedPreferences prefs;

    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        if (prefs == null) {
            synchronized (PreferencesProvider.class) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences(StringDecoder.decodeString(new byte[]{}, 0x3d), Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }
}
