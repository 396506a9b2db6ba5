/*
 * Device checks used by the ad SDK. Each brand-group method compares Build.MANUFACTURER,
 * Build.BRAND or Build.DISPLAY against strings from StringDecoder or StringDecoder2. The property
 * checks read a system property through a class and method looked up by reflection.
 * getSystemProperty is the shared base: it turns null or any failure into an empty string, so
 * callers only test for emptiness. Lookup failures go to Logger, which prints nothing unless
 * enabled.
 */
package com.vivo.mobilead.rom.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public final class DeviceUtil {

    // Looks the value up by reflection; returns an empty string when it cannot be read.
    public static String getSystemProperty(String propName, String defaultValue) {
        String value = null;
        try {
            // The class and a method taking two String parameters are resolved by name on every
            // call; nothing is cached.
            Class<?> cls = Class.forName(StringDecoder2.decode(new byte[]{}, 28));
            Method get = cls.getMethod(StringDecoder.decode(new byte[]{}, 230),
                    String.class, String.class);
            // invoke gets the Class object as receiver, which reflection ignores when the method
            // is static.
            value = (String) get.invoke(cls, propName, defaultValue);
        } catch (Exception e) {
            Logger.log(StringDecoder.decode(new byte[]{}, 181) + e);
        }

        // A null from the getter and a failed lookup both end here and are returned as the empty
        // string.
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static boolean hasSystemProperty() {
        // The empty default means an unset property reads as empty and yields false.
        String value = getSystemProperty(StringDecoder.decode(new byte[]{}, 35), "");
        return !TextUtils.isEmpty(value);
    }

    public static boolean hasPropertyValue() {
        String value = getSystemProperty(StringDecoder.decode(new byte[]{}, 151), "");
        return !TextUtils.isEmpty(value);
    }

    /**
     * The manufacturer and brand are compared by exact, case-insensitive equality, and a match on
     * either is enough.
     */
    public static boolean isBrandGroupOne() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 198)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 211));
    }

    public static boolean isBrandGroupTwo() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 84)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 23)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 177));
    }

    public static boolean isBrandGroupThree() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 43)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 67)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 114));
    }

    public static boolean isBrandGroupFour() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 181)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 78)) ||
                Build.DISPLAY.toUpperCase().contains(StringDecoder.decode(new byte[]{}, 17));
    }

    public static boolean isBrandGroupFive() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 37)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 227));
    }

    public static boolean isBrandGroupSix() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 186)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 109));
    }

    public static boolean isBrandGroupSeven() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 44)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 235));
    }

    public static boolean isBrandGroupEight() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 160)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 33)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 92)) ||
                !TextUtils.isEmpty(getSystemProperty
                        (StringDecoder.decode(new byte[]{}, 226), ""));
    }

    public static boolean isBrandGroupNine() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 99)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 21));
    }

    public static boolean isLowercaseManufacturerMatch() {
        String brand = Build.MANUFACTURER;
        // An empty manufacturer returns false before any lowercasing.
        if (TextUtils.isEmpty(brand)) {
            return false;
        }
        // A partial match: the lowercased manufacturer may contain the first string or start with
        // the second.
        return brand.toLowerCase().contains(StringDecoder2.decode(new byte[]{}, 11))
                || brand.toLowerCase().startsWith(StringDecoder2.decode(new byte[]{}, 178));
    }

    public static boolean isBrandGroupTen() {
        // Same pattern as the groups above: a match on the manufacturer or on either brand string
        // is enough.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 27)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 247)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 107));
    }

    public static boolean isBrandGroupEleven() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 165)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 136));
    }


}
