/*
 * Receives broadcasts with one expected action and a data URI, and passes the URI's
 * scheme-specific part to the tracker as a cache key.
 */
package com.vivo.mobilead.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.security.decode.StringCipher;

public class PackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without an action, with another action, or without data are ignored.
        if (intent.getAction() == null || !intent.getAction().equals(StringCipher.decodeString(new byte[]{}, 8))
        ) {
            return;
        }
        if (intent.getData() == null) {
            return;
        }
        String mCacheKey = intent.getData().getSchemeSpecificPart();

        ActivityTracker.getInstance().tryShowCache(mCacheKey);
    }
}
