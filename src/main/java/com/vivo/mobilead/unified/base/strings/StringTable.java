/*
 * Maps integer keys to decoded strings held in a static SparseArray that is filled lazily, and
 * provides parse helpers that turn an int into another int. getString and getStringOr fill the
 * table on first use, then look the key up; they differ only in what they return for a missing
 * entry. Each parse helper joins a decoded prefix to the decimal digits of its argument, parses
 * the result, and returns the argument unchanged if parsing fails.
 */
package com.vivo.mobilead.unified.base.strings;

import android.text.TextUtils;
import android.util.SparseArray;

public class StringTable {
    private final static SparseArray<String> strings = new SparseArray<>();

    public static int parseId(int id) {

        try {
            // The decoded prefix is joined with the decimal form of id and the result is parsed.
            // Any exception, such as a non-numeric result or a value past int range, leaves id
            // unchanged.
            id = Integer.parseInt(app.crypto.StringDecoderB.decodeAndDecrypt(new byte[] {
            }, 24) + id);
        } catch (Exception ignored) { }
        return id;
    }

    public static String getString(int id) {
        // An empty table is the only sign that initStrings has not run yet, so the table is filled
        // once and reused on later calls.
        if (strings.size() == 0) {
            initStrings();
        }
        String s = strings.get(id);
        // SparseArray returns null for an absent key. Both null and "" fall back to a fixed
        // decoded string instead of being returned.
        if (TextUtils.isEmpty(s)) {
            return app.crypto.StringDecryptor.decodeAndDecrypt(new byte[] {
            }, 176);
        }
        return s;
    }

    public static String getStringOr(int id, String defV) {
        if (strings.size() == 0) {
            initStrings();
        }
        String s = strings.get(id);
        if (TextUtils.isEmpty(s)) {
            return defV;
        }
        return s;
    }

    /**
     * The key set is fixed and sparse. Any other id makes getString return its fallback and
     * getStringOr return defV.
     */
    private static void initStrings() {
        strings.put(2, app.crypto.StringDecryptor.decodeAndDecrypt(new byte[] {
        }, 42));
        strings.put(4, app.crypto.StringDecryptor.decodeAndDecrypt(new byte[] {
        }, 96));
        strings.put(5, app.crypto.StringDecryptor.decodeAndDecrypt(new byte[] {
        }, 144));
        strings.put(20001, app.crypto.StringDecoderB.decodeAndDecrypt(new byte[] {
        }, 237));
        strings.put(20002, app.crypto.StringDecoderB.decodeAndDecrypt(new byte[] {
        }, 80));
        strings.put(20003, app.crypto.StringDecryptor.decodeAndDecrypt(new byte[] {
        }, 67));
        strings.put(20005, app.crypto.StringDecryptor.decodeAndDecrypt(new byte[] {
        }, 185));
        strings.put(20006, app.crypto.StringDecryptor.decodeAndDecrypt(new byte[] {
        }, 98));
        strings.put(20007, app.crypto.StringDecryptor.decodeAndDecrypt(new byte[] {
        }, 22));
    }

    public static int parseCount(int count) {
        try {
            // Same pattern as parseId with its own prefix. The parse helpers below repeat it, each
            // returning its argument unchanged on failure.
            count = Integer.parseInt(app.crypto.StringDecoderB.decodeAndDecrypt(new byte[] {
            }, 235) + count);
        } catch (Exception ignored) {

        }
        return count;
    }

    public static int parseSize(int size) {
        try {
            size = Integer.parseInt(app.crypto.StringDecoderB.decodeAndDecrypt(new byte[] {
            }, 135) + size);
        } catch (Exception ignored) {

        }
        return size;
    }

    public static int parseLevel(int level) {

        try {
            level = Integer.parseInt(app.crypto.StringDecryptor.decodeAndDecrypt(new byte[] {
            }, 64) + level);
        } catch (Exception ignored) { }
        return level;
    }

    public static int parseOffset(int offset) {
        try {
            offset = Integer.parseInt(app.crypto.StringDecoderB.decodeAndDecrypt(new byte[] {
            }, 5) + offset);
        } catch (Exception ignored) {

        }
        return offset;
    }
}
