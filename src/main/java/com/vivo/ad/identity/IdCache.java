/*
 * Decides on each call whether to reuse, touch or regenerate a locally stored identifier, using
 * times read through IdStore and handing generation to IdFetcher. The whole check is synchronized
 * on the class, so two concurrent callers cannot both see a stale id and each generate a new one.
 */
package com.vivo.ad.identity;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class IdCache {
    // Returns the stored id, generating a new one when it is missing or older than the max age.
    public static synchronized String getCachedId(Context context, SharedPreferences preferences) {
        IdStore idStore = IdStore.create(context, preferences);
        long now = System.currentTimeMillis();
        String storedId = idStore.getId();
        long lastUpdate = idStore.getLastUpdate();
        // Elapsed time in whole seconds. The abs keeps a clock that is set backwards from giving a
        // negative age, so a value 10,000 ms before lastUpdate counts as 10 seconds.
        long interval = Math.abs(now - lastUpdate) / 1000;
        long maxAge = idStore.getMaxAge();
        if (TextUtils.isEmpty(storedId) || interval > maxAge) {
            String newId = IdFetcher.generateId(context, idStore, now);
            if (DebugLog.debug) {
                DebugLog.info(StringDecoderB.decode(new byte[]{}, 30), StringDecryptor.decode(new byte[]{}, 228) + newId
                        + StringDecryptor.decode(new byte[]{}, 213) + lastUpdate
                        + StringDecoderB.decode(new byte[]{}, 5) + idStore.getMaxAge());
            }
            return newId;
        }
        long refreshInterval = idStore.getRefreshInterval();
        // Past the refresh interval but not the max age, for example 5 hours against the default 4
        // and 8 hours: the id is kept and only the last-update time is rewritten.
        if (interval > refreshInterval) {
            idStore.saveLastUpdate(now);
            if (DebugLog.debug) {
                DebugLog.info(StringDecoderB.decode(new byte[]{}, 145), StringDecoderB.decode(new byte[]{}, 87) + storedId
                        + StringDecoderB.decode(new byte[]{}, 184) + lastUpdate
                        + StringDecoderB.decode(new byte[]{}, 253) + idStore.getRefreshInterval());
            }
            return storedId;
        }
        if (DebugLog.debug) {
            DebugLog.info(StringDecryptor.decode(new byte[]{}, 106), StringDecryptor.decode(new byte[]{}, 65) + storedId
                    + StringDecoderB.decode(new byte[]{}, 191) + lastUpdate
                    + StringDecryptor.decode(new byte[]{}, 200) + idStore.getRefreshInterval());
        }
        return storedId;
    }
}
