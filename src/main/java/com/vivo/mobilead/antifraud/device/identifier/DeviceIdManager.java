/*
 * Picks one identifier reader for the device by lowercasing Build.MANUFACTURER and testing it
 * against a fixed sequence of decoded substrings. The first match wins, so order matters when the
 * manufacturer string contains more than one substring. The constructor makes this choice once,
 * and getId then delegates to the chosen reader with a fixed timeout. Separately, the static
 * readStickyIntExtras reads five integer extras from a sticky broadcast through the shared
 * application context and returns them in a map under decoded keys.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.deviceinfo.identifier.BundleIdReader;
import com.vivo.mobilead.antifraud.deviceinfo.identifier.ProviderIdReader;
import com.vivo.mobilead.antifraud.deviceinfo.identifier.ServiceIdReader;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class DeviceIdManager {
    /**
     * Passed to readId on every getId call; its unit is whatever BaseIdReader.readId expects.
     */
    private static final long TIMEOUT = 150;
    private Context context;
    private BaseIdReader baseIdReader;

    /**
     * Leaves context and reader null, so getId on such an instance returns the empty string.
     */
    public DeviceIdManager() {
    }

    public DeviceIdManager(Context context) {
        this.context = context;
        // Remains null when context is null or no substring matches, which getId treats as having
        // no identifier.
        BaseIdReader idReader = null;
        if (context != null) {
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            // Checks run top to bottom and stop at the first hit; for example, a manufacturer
            // string containing both the first and the fifth substrings gets a ServiceIdReader.
            if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 41))) {
                idReader = new ServiceIdReader(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 128))) {
                idReader = new VendorIdReaderA(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 173))) {
                idReader = new VendorIdReaderB(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 34))) {
                idReader = new ProviderIdReader(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 4))) {
                idReader = new BundleIdReader(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 122))) {
                idReader = new VendorIdReaderC(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 217))) {
                idReader = new VendorIdReaderD(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 156))) {
                idReader = new VendorIdReaderE(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 204))) {
                idReader = new UriIdReader(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 134))) {
                idReader = new ReflectIdReader(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 68))) {
                idReader = new BinderIdReader(context);
            }
        }
        // Assigned only here in the shown code, so the reader chosen at construction is used for
        // the object's lifetime.
        baseIdReader = idReader;
    }

    /**
     * Builds a fresh reader using the same order of reader types as the constructor, but each
     * check decodes with its own argument, so the matched type can differ from the constructor's
     * choice.
     */
    private BaseIdReader createIdReader() {
        BaseIdReader idReader = null;
        if (context != null) {
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 35))) {
                idReader = new ServiceIdReader(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 147))) {
                idReader = new VendorIdReaderA(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 192))) {
                idReader = new VendorIdReaderB(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 141))) {
                idReader = new ProviderIdReader(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 232))) {
                idReader = new BundleIdReader(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 96))) {
                idReader = new VendorIdReaderC(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 62))) {
                idReader = new VendorIdReaderD(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 227))) {
                idReader = new VendorIdReaderE(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 112))) {
                idReader = new UriIdReader(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 131))) {
                idReader = new ReflectIdReader(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 27))) {
                idReader = new BinderIdReader(context);
            }
        }
        return idReader;
    }

    public final String getId() {
        // A missing reader, caused by no context or no match, yields the empty string here instead
        // of null.
        if (baseIdReader == null) {
            return "";
        }
        return baseIdReader.readId(TIMEOUT);
    }

    /**
     * Reads from AppContextHolder.context, not an instance context, and returns an empty map when
     * that holder is unset, when no sticky broadcast exists, or when any read throws.
     */
    public static Map<String, Integer> readStickyIntExtras() {
        Map<String, Integer> status = new HashMap<String, Integer>();
        Context context = AppContextHolder.context;
        if (context == null) {
            return status;
        }
        try {
            // A null receiver returns the current sticky broadcast without registering
            Intent stickyIntent = context.registerReceiver(null, new IntentFilter(StringDecoder2.decode(new byte[]{}, 122)));
            if (stickyIntent == null) {
                return status;
            }
            // Absent extras default to 0, except the third, which defaults to 100.
            int firstValue = stickyIntent.getIntExtra(StringDecoder2.decode(new byte[]{}, 111), 0);
            int secondValue = stickyIntent.getIntExtra(StringDecoder2.decode(new byte[]{}, 193), 0);
            int thirdValue = stickyIntent.getIntExtra(StringDecoder2.decode(new byte[]{}, 158), 100);
            int fourthValue = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 121), 0);
            int fifthValue = stickyIntent.getIntExtra(StringDecoder2.decode(new byte[]{}, 80), 0);
            // All five reads finish before any put, so a failure while reading leaves the map
            // empty; a failure while putting can leave it partly filled.
            status.put(StringDecoder.decode(new byte[]{}, 94), firstValue);
            status.put(StringDecoder2.decode(new byte[]{}, 30), secondValue);
            status.put(StringDecoder2.decode(new byte[]{}, 245), thirdValue);
            status.put(StringDecoder.decode(new byte[]{}, 237), fourthValue);
            status.put(StringDecoder.decode(new byte[]{}, 33), fifthValue);
        } catch (Exception e) {
            // Ignore
        }
        return status;
    }

}
