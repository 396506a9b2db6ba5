/*
 * Returns int values taken from the current sticky broadcast for an action decoded at run time,
 * read through the shared application context. The map is filled only after every read has
 * succeeded. It therefore either holds all five entries or is empty, which happens when there is
 * no context, no sticky broadcast, or an exception.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.vivo.mobilead.antifraud.report.AppContext;

public final class StickyIntentExtras {
    // Reads five int extras from the sticky broadcast matching the decoded action.
    public static Map<String, Integer> readExtras() {
        Map<String, Integer> extras = new HashMap<>();
        Context context = AppContext.context;
        if (context == null) {
            return extras;
        }

        int firstExtra;
        int secondExtra;
        int thirdExtra;
        int fourthExtra;
        int fifthExtra;
        try {
            // Registering a null receiver only returns the last sticky intent for the filter, so
            // there is nothing to unregister afterwards.
            Intent stickyIntent = context.registerReceiver(null, new IntentFilter(StringDecoder.decodeString(new byte[] {}, 76)));
            if (stickyIntent == null) {
                return extras;
            }
            firstExtra = stickyIntent.getIntExtra(StringDecoder2.decodeString(new byte[] {}, 45), 0);
            secondExtra = stickyIntent.getIntExtra(StringDecoder.decodeString(new byte[] {}, 93), 0);
            // This extra falls back to 100 when it is absent, while the other four fall back to 0.
            thirdExtra = stickyIntent.getIntExtra(StringDecoder.decodeString(new byte[] {}, 99), 100);
            fourthExtra = stickyIntent.getIntExtra(StringDecoder2.decodeString(new byte[] {}, 86), 0);
            fifthExtra = stickyIntent.getIntExtra(StringDecoder2.decodeString(new byte[] {}, 228), 0);
        } catch (Exception e) {
            return extras;
        }
        // The puts run outside the try, so they are reached only when all five reads have
        // finished.
        extras.put(StringDecoder2.decodeString(new byte[] {}, 75), firstExtra);
        extras.put(StringDecoder.decodeString(new byte[] {}, 160), secondExtra);
        extras.put(StringDecoder2.decodeString(new byte[] {}, 73), thirdExtra);
        extras.put(StringDecoder2.decodeString(new byte[] {}, 162), fourthExtra);
        extras.put(StringDecoder2.decodeString(new byte[] {}, 154), fifthExtra);

        return extras;
    }
}
