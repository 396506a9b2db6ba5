/*
 * Wraps one SharedPreferences instance and falls back to the shared PrefsHolder file when the
 * caller passes none. It reads and writes the id, its last-update time and the two intervals under
 * separate keys. Writes go through apply, so they reach memory at once and disk asynchronously.
 */
package com.vivo.ad.identity;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class IdStore {
    @NonNull
    private SharedPreferences preferences;

    private IdStore(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static IdStore create(Context context, @Nullable SharedPreferences preferences) {
        if (preferences == null) {
            preferences = PrefsHolder.getPreferences(context);
        }
        return new IdStore(preferences);
    }

    @Nullable
    public String getId() {
        return getPreferences().getString(StringDecoderB.decode(new byte[]{}, 78), null);
    }

    public void saveId(String id, long lastUpdate) {
        getPreferences().edit().putString(StringDecryptor.decode(new byte[]{}, 46), id).putLong(StringDecoderB.decode(new byte[]{}, 173), lastUpdate).apply();
    }

    public void saveLastUpdate(long lastUpdate) {
        getPreferences().edit().putLong(StringDecryptor.decode(new byte[]{}, 127), lastUpdate).apply();
    }

    public void saveTimes(long refreshInterval, long maxAge) {
        // A value of zero or less means not supplied. If neither value is positive nothing is
        // written; otherwise only the positive ones replace stored values, so (-1, 3600) updates
        // max age alone.
        if (refreshInterval <= 0 && maxAge <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        if (refreshInterval > 0) {
            editor.putLong(StringDecoderB.decode(new byte[]{}, 13), refreshInterval);
        }
        if (maxAge > 0) {
            editor.putLong(StringDecryptor.decode(new byte[]{}, 194), maxAge);
        }
        editor.apply();
    }

    public long getMaxAge() {
        // Values are in seconds. The defaults of 8 hours here and 4 hours in getRefreshInterval
        // apply until a provider reply saves others.
        return getPreferences().getLong(StringDecryptor.decode(new byte[]{}, 183), 28800L);
    }

    public long getRefreshInterval() {
        return getPreferences().getLong(StringDecryptor.decode(new byte[]{}, 48), 14400L);
    }

    public long getLastUpdate() {
        return getPreferences().getLong(StringDecryptor.decode(new byte[]{}, 183), 0L);
    }


    private SharedPreferences getPreferences() {
        return preferences;
    }

}
