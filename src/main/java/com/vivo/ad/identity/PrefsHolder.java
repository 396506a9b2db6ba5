/*
 * Lazily opens one private SharedPreferences file and caches it for the process. Double-checked
 * locking on the volatile field lets later calls skip the lock, and only the first caller's
 * context is used.
 */
package com.vivo.ad.identity;

import app.crypto.StringDecoderB;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

class PrefsHolder {
    private volatile static SharedPreferences preferences;

    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            synchronized (PrefsHolder.class) {
                if (preferences == null) {
                    preferences = context.getSharedPreferences(StringDecoderB.decode(new byte[]{}, 146), Context.MODE_PRIVATE);
                }
            }
        }
        return preferences;
    }

    public PrefsHolder() {
    }
}
