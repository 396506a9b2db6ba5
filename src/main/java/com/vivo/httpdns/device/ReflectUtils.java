/*
 * Calls static getters on a class resolved by name when ReflectUtils is initialized, so callers
 * such as DeviceInfo can read typed values by string key. Each Method is resolved on first use and
 * kept in a static field shared by later calls. Any failure, including the class not loading,
 * yields the caller's default.
 */
package com.vivo.httpdns.device;

import java.lang.reflect.Method;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * Calls static getters of a class loaded by reflection; each getter is looked up once and cached.
 */
public class ReflectUtils {
    private static Class<?> targetClass;
    private static Method getStringMethod;
    private static Method getStringDefaultMethod;
    private static Method getIntMethod;
    private static Method getLongMethod;
    private static Method getBooleanMethod;
    private static final String stringA = StringDecoder.decodeString(new byte[]{}, 117);
    private static final String stringB = StringDecoder2.decode(new byte[]{}, 209);

    static {
        try {
            // A load failure is swallowed and leaves targetClass null; each getter then throws a
            // NullPointerException at getMethod, which its catch turns into the fallback.
            targetClass = Class.forName(StringDecoder.decodeString(new byte[]{}, 2));
        } catch (Throwable ignored) {
        }

    }

    /**
     * This form has no caller default, so any failure returns an empty string.
     */
    public static String getProperty(String key) {
        try {
            // The lookup runs only while the cache field is null; if it throws, the field stays
            // null and the next call retries.
            if (getStringMethod == null) {
                getStringMethod = targetClass.getMethod(StringDecoder2.decode(new byte[]{}, 119), String.class);
            }

            return (String) getStringMethod.invoke((Object) null, key);
        } catch (Throwable ignored) {
            return ("");
        }
    }

    public static String getProperty(String key, String defaultValue) {
        try {
            if (getStringDefaultMethod == null) {
                getStringDefaultMethod = targetClass.getMethod(StringDecoder2.decode(new byte[]{}, 208), String.class, String.class);
            }

            return (String) getStringDefaultMethod.invoke((Object) null, key, defaultValue);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    public static int getIntProperty(String key, int defaultValue) {
        try {
            if (getIntMethod == null) {
                getIntMethod = targetClass.getMethod(StringDecoder2.decode(new byte[]{}, 70), String.class, Integer.TYPE);
            }

            // Unboxing a null result throws inside the try, so it also falls through to
            // defaultValue.
            return (Integer) getIntMethod.invoke((Object) null, key, defaultValue);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    public static long getLongProperty(String key, long defaultValue) {
        try {
            if (getLongMethod == null) {
                getLongMethod = targetClass.getMethod(StringDecoder.decodeString(new byte[]{}, 235), String.class, Long.TYPE);
            }

            return (Long) getLongMethod.invoke((Object) null, key, defaultValue);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    public static boolean getBooleanProperty(String key, boolean defaultValue) {
        try {
            if (getBooleanMethod == null) {
                getBooleanMethod = targetClass.getMethod(StringDecoder2.decode(new byte[]{}, 228), String.class, Boolean.TYPE);
            }

            return (Boolean) getBooleanMethod.invoke((Object) null, key, defaultValue);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }
}
