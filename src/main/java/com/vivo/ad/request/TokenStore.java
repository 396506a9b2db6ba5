/*
 * Wraps one SharedPreferences instance to read and write a token, its timestamp and refresh and
 * expire intervals in seconds. The getters fall back to 4 and 8 hours for the intervals, 0 for the
 * time and null for the token. Writes use apply, so they reach disk asynchronously but are visible
 * to later reads through the same instance.
 */
package com.vivo.ad.request;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class TokenStore {

    @NonNull
    private SharedPreferences preferences;

    private TokenStore(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Uses the given preferences when non-null, otherwise the shared instance from
     * PreferencesProvider.
     */
    public static TokenStore create(Context context, @Nullable SharedPreferences sharedPreferences) {
        SharedPreferences preferences = sharedPreferences;
        if (preferences == null) {
            preferences = PreferencesProvider.getPreferences(context);
        }
        return new TokenStore(preferences);
    }

    private SharedPreferences prefs() {
        return preferences;
    }

    public long getRefreshInterval() {
        return prefs().getLong(StringDecoder.decodeString(new byte[]{}, 0x29), 4 * 3600L);
    }

    @Nullable
    public String getToken() {
        return prefs().getString(StringDecoder.decodeString(new byte[]{}, 0xab), null);
    }

    public long getTokenTime() {
        return prefs().getLong(StringDecoder2.decode(new byte[]{}, 0x15), 0);
    }

    public void saveConfig(long refresh, long expire) {
        // Non-positive values, including the -1 used for missing JSON fields, are each skipped,
        // and when both are skipped no editor is opened.
        if (refresh <= 0 && expire <= 0) {
            return;
        }
        SharedPreferences.Editor editor = prefs().edit();
        if (refresh > 0) {
            editor.putLong(StringDecoder2.decode(new byte[]{}, 0x0e), refresh);
        }
        if (expire > 0) {
            editor.putLong(StringDecoder.decodeString(new byte[]{}, 0x57), expire);
        }
        editor.apply();
    }

    public void saveTokenTime(long tokenTime) {
        prefs().edit().putLong(StringDecoder.decodeString(new byte[]{}, 0x24), tokenTime).apply();
    }

    public long getExpireInterval() {
        return prefs().getLong(StringDecoder.decodeString(new byte[]{}, 0x20), 8 * 3600L);
    }

    /**
     * The token and its time go into one editor and are applied together.
     */
    public void saveToken(String token, long tokenTime) {
        prefs().edit()
                .putString(StringDecoder2.decode(new byte[]{}, 0x7f), token)
                .putLong(StringDecoder.decodeString(new byte[]{}, 0x7d), tokenTime)
                .apply();
    }
}
