/*
 * Static device checks that compare Build.MANUFACTURER and Build.BRAND, ignoring case, against
 * fixed strings; some also test Build.DISPLAY or a value fetched by reflection. invokeStringMethod
 * loads a class by name and calls a static two-String method on it, turning any failure or null
 * result into an empty string. The reflected checks are therefore true exactly when that call
 * returns non-empty text. The methods are independent and keep no state.
 */
package com.vivo.mobilead.support;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import android.os.Build;
import android.text.TextUtils;

public final class DeviceChecker {


    // Reflectively calls a static (String, String) method; yields "" on any failure.
    public static String invokeStringMethod(String str, String str2) {
        // invoke's result is cast to String, so a non-String return throws ClassCastException; it
        // is caught below and the method yields "". The receiver passed to invoke is ignored for a
        // static method.
        Object result;
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{},2));
            result = (String) cls.getMethod(StringDecoder.decode(new byte[]{},227), String.class, String.class).invoke(cls, str, str2);
        } catch (Throwable th) {
            // Goes through Logger.log, which drops the message unless logging is enabled.
            Logger.log(StringDecoder.decode(new byte[]{},226) + th);
            result = null;
        }
        return result == null ? "" : (String) result;
    }


    /**
     * True when either the manufacturer or the brand matches its string; the isBrandGroup methods
     * share this shape and differ only in their strings and in how many brand alternatives they
     * accept.
     */
    public static boolean isBrandGroupA() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{},94))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decodeAndDecrypt(new byte[]{},192));
    }


    public static boolean isBrandGroupB() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decodeAndDecrypt(new byte[]{},137))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{},5));
    }


    /**
     * Passes "" as the second argument; a failed reflective call also gives "", so the result is
     * false rather than an exception.
     */
    public static boolean hasFirstReflectedValue() {
        return !TextUtils.isEmpty(invokeStringMethod(StringDecoder.decode(new byte[]{},188), ""));
    }


    public static boolean isBrandGroupD() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decodeAndDecrypt(new byte[]{},254))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decodeAndDecrypt(new byte[]{},43))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decodeAndDecrypt(new byte[]{},154));
    }


    public static boolean isBrandGroupE() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{},170))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decodeAndDecrypt(new byte[]{},0))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decodeAndDecrypt(new byte[]{},159));
    }


    /**
     * DISPLAY is upper-cased before the substring test, so the marker can match only if it is
     * itself upper case.
     */
    public static boolean hasDisplayMarker() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decodeAndDecrypt(new byte[]{},179))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{},95))
                || Build.DISPLAY.toUpperCase().contains(StringDecryptor.decodeAndDecrypt(new byte[]{},63));
    }


    public static boolean hasSecondReflectedValue() {
        return !TextUtils.isEmpty(invokeStringMethod(StringDecryptor.decodeAndDecrypt(new byte[]{},114), ""));
    }


    public static boolean isBrandGroupH() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{},199))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decodeAndDecrypt(new byte[]{},106));
    }


    public static boolean isBrandGroupI() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decodeAndDecrypt(new byte[]{},103))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{},53));
    }


    public static boolean isBrandGroupJ() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decodeAndDecrypt(new byte[]{},247))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decodeAndDecrypt(new byte[]{},155));
    }


    /**
     * The checks run left to right and stop at the first match, so the reflective call is made
     * only when none of the three fixed strings matches.
     */
    public static boolean isBrandGroupK() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decodeAndDecrypt(new byte[]{},49))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decodeAndDecrypt(new byte[]{},93))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{},178))
                || !TextUtils.isEmpty(invokeStringMethod(StringDecoder.decode(new byte[]{},129), ""));
    }


    public static boolean isBrandGroupL() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decodeAndDecrypt(new byte[]{},24))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decodeAndDecrypt(new byte[]{},58));
    }




    /**
     * Returns false for a null or empty manufacturer before any string call; otherwise it
     * lower-cases the value and tests for a substring or a prefix, so the fixed strings can match
     * only if they are lower case.
     */
    public static boolean matchesManufacturerPrefix() {
        boolean matches = false;
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        if (manufacturer.toLowerCase().contains(StringDecryptor.decodeAndDecrypt(new byte[]{},138))
                || manufacturer.toLowerCase().startsWith(StringDecryptor.decodeAndDecrypt(new byte[]{},116))) {
            matches = true;
        }
        return matches;
    }


    public static boolean isBrandGroupN() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{},115))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decodeAndDecrypt(new byte[]{},194))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decodeAndDecrypt(new byte[]{},117));
    }
}
