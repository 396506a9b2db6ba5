/*
 * Reads device identity strings (system version, model, name and ROM version) through ReflectUtils
 * property lookups. Each getter walks a fixed chain of keys, Build fields and constant defaults,
 * and moves to the next step when a value comes back empty.
 */
package com.vivo.httpdns.device;

import android.os.Build;
import android.text.TextUtils;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class DeviceInfo {
    private static final String unusedKey = null;

    public static class Keys {
        private static final String keyA = null;
        private static final String keyB = null;
        private static final String keyC = null;
        private static final String keyD = null;
        private static final String keyE = null;
        private static final String keyF = null;
        private static final String keyG = null;
        private static final String keyH = null;

        public Keys() {
        }
    }

    /**
     * The key and default pair is chosen by API level: on API 26 (Build.VERSION_CODES.O) or later
     * the first pair is used, otherwise the second.
     */
    public static String getSystemVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? ReflectUtils.getProperty(StringDecoder.decodeString(new byte[]{}, 129), StringDecoder2.decode(new byte[]{}, 130)) : ReflectUtils.getProperty(StringDecoder2.decode(new byte[]{}, 165), StringDecoder2.decode(new byte[]{}, 151));
    }

    public static String getDeviceModel() {
        // The first key has an empty default and the second defaults to Build.MODEL; a constant is
        // returned only when both give an empty string.
        String val = ReflectUtils.getProperty(StringDecoder2.decode(new byte[]{}, 245), "");
        if ("".equals(val)) {
            val = ReflectUtils.getProperty(StringDecoder.decodeString(new byte[]{}, 46), Build.MODEL);
        }

        if ("".equals(val)) {
            return StringDecoder.decodeString(new byte[]{}, 42);
        }

        // String.replace removes every occurrence of the substring, so the returned model can be
        // shorter than the raw value.
        val = val.replace(StringDecoder.decodeString(new byte[]{}, 87), "");
        return val;
    }

    public static String getDeviceName() {
        String val = ReflectUtils.getProperty(StringDecoder2.decode(new byte[]{}, 130), StringDecoder2.decode(new byte[]{}, 13));
        // A value counts as missing when it is empty or equals a sentinel string; a present value
        // gets a fixed prefix unless its lower-cased form already contains the check substring.
        if (TextUtils.isEmpty(val) || StringDecoder.decodeString(new byte[]{}, 234).equals(val)) {
            // Fall back to a second lookup, then to the build model
            val = ReflectUtils.getProperty(StringDecoder.decodeString(new byte[]{}, 194), StringDecoder.decodeString(new byte[]{}, 146));
            if (!StringDecoder.decodeString(new byte[]{}, 118).equals(val) && !TextUtils.isEmpty(val)) {
                if (!val.toLowerCase().contains(StringDecoder2.decode(new byte[]{}, 178))) {
                    val = StringDecoder.decodeString(new byte[]{}, 236) + val;
                }
            } else {
                val = Build.MODEL;
            }
        } else if (!val.toLowerCase().contains(StringDecoder2.decode(new byte[]{}, 237))) {
            val = StringDecoder.decodeString(new byte[]{}, 188) + val;
        }

        // Build.MODEL can itself be empty, so a constant is the final default.
        if (TextUtils.isEmpty(val)) {
            val = StringDecoder.decodeString(new byte[]{}, 147);
        }

        return val;
    }

    public static String getRomVersion() {
        // Three keys are tried in order with empty defaults; the constant is used only when all
        // three are empty.
        String val = ReflectUtils.getProperty(StringDecoder.decodeString(new byte[]{}, 57), "");
        if ("".equals(val)) {
            val = ReflectUtils.getProperty(StringDecoder.decodeString(new byte[]{}, 141), "");
        }

        if ("".equals(val)) {
            val = ReflectUtils.getProperty(StringDecoder.decodeString(new byte[]{}, 234), "");
        }

        if ("".equals(val)) {
            val = StringDecoder2.decode(new byte[]{}, 97);
        }

        return val;
    }
}
