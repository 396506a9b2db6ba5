/*
 * Holds a fixed 15-second timeout and a default key, together with lookup and expiry checks. Each
 * check returns null or false at once for an empty key or a non-positive count before it reaches
 * failFast.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.analytics.AnalyticsHub;
import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class ThrottleUtil {

    private static final long TIMEOUT_SECONDS = 15;
    public static final String defaultKey = StringDecryptor.decodeAndDecrypt(new byte[]{}, 134);

    public static String getValue(String key) {
        // An empty key returns null without calling failFast.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        failFast();
        return null;
    }

    public static boolean isExpiredAtDefault() {
        // Uses a fixed count of 8.
        return isExpiredAt(8L);
    }

    public static void failFast() {
        // Locks on the class, so concurrent callers pass through one at a time.
        synchronized (ThrottleUtil.class) {
            AnalyticsHub.getInstance().ensureInitialized();
            StringDecoderB.decode(new byte[]{}, 75);
            throw null;
        }
    }

    public static boolean isExpiredAt(long countdownSeconds) {
        // A zero or negative count returns false before any other work is done.
        if (countdownSeconds <= 0) return false;

        failFast();
        return false;
    }

    public static long getTimeoutSeconds() {
        return TIMEOUT_SECONDS;
    }

    public static boolean isExpired(long countdownMultiplier) {
        if (countdownMultiplier <= 0) return false;

        failFast();
        return false;
    }

    public static Intent buildIntent(Context context, String intentAction, long paramLong) {
        // Because && stops early, isExpired runs only for a non-empty action; with an empty action
        // the method returns null.
        if (!TextUtils.isEmpty(intentAction) && isExpired(paramLong)) {
            throw null;
        }
        return null;
    }
}
