/*
 * Builds an emulator fingerprint string from a series of device checks, and offers a standalone
 * check of android.os.Build properties. buildFingerprint runs each check in a fixed order and
 * appends one decoded marker string per boolean result. The checks probe the file system for
 * listed paths, scan one file's text for keywords, compare caller-supplied values, and match Build
 * fields against decoded strings. Each helper catches its own exceptions and reports false, so a
 * failed probe reads the same as a negative one.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.vivo.mobilead.antifraud.util.HashUtils;

/**
 * 模拟器检测
 */
public final class EmulatorDetector {

    private static String cachedInfo = "";

    private static final String[] binaryPaths = new String[]{
    };

    private static final String[] fileKeywords = new String[]{
    };

    private static final String[] devicePaths = new String[]{
    };

    private static final String[] knownNames = new String[]{
    };

    public EmulatorDetector() {
    }

    /**
     * Concatenates one flag string per check, in a fixed order.
     */
    public static String buildFingerprint(String nameToMatch, String valueToCompare) {
        // Each check's flag lands at a fixed position, so inserting or reordering a check shifts
        // the meaning of every later position for anything parsing the result.
        StringBuilder sb = new StringBuilder();
        sb.append(flagToString(hasBinaryPath()));
        sb.append(flagToString(fileContainsKeyword()));
        sb.append(flagToString(hasDevicePath()));
        sb.append(flagToString(isUnsupported()));
        sb.append(flagToString(matchesKnownName(nameToMatch)));
        // Any single matching Build field sets this flag, and the short-circuiting || skips the
        // remaining decode calls once a match is found.
        sb.append(flagToString(StringDecoder2.decode(new byte[]{},33).equals(Build.BOARD)
                || StringDecoder2.decode(new byte[]{},152).equals(Build.BOOTLOADER)
                || StringDecoder.decodeString(new byte[]{},84).equals(Build.BRAND)
                || StringDecoder2.decode(new byte[]{},201).equals(Build.DEVICE)
                || StringDecoder.decodeString(new byte[]{},204).equals(Build.MODEL)
                || StringDecoder.decodeString(new byte[]{},169).equals(Build.PRODUCT)
                || StringDecoder.decodeString(new byte[]{},238).equals(Build.HARDWARE)));
        sb.append(flagToString(equalsLowerCase(valueToCompare)));
        return sb.toString();
    }

    private static String flagToString(boolean flag) {
        // True and false map to two decoded markers, which must stay distinct for the flags to be
        // told apart.
        return flag ? StringDecoder.decodeString(new byte[]{},110) : StringDecoder2.decode(new byte[]{},222);
    }

    private static boolean hasBinaryPath() {
        try {
            // Returns on the first path that exists; an exception thrown while checking ends the
            // scan and yields false.
            for (String path : binaryPaths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean matchesKnownName(String name){
        try {
            for (String knownName : knownNames) {
                // A known name is the receiver, so a null argument fails every comparison instead
                // of throwing.
                if (knownName.equalsIgnoreCase(name)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean hasDevicePath() {
        try {
            for (String path : devicePaths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean isUnsupported() {
        return false;
    }

    private static boolean fileContainsKeyword() {
        try {
            File f = new File(StringDecoder.decodeString(new byte[]{},48));
            if (f.exists() && f.canRead()) {
                byte[] data = new byte[(int) f.length()];
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(f);
                    fis.read(data);
                    // Bytes are decoded with the platform default charset, and the first keyword
                    // found returns true.
                    String content = new String(data);
                    for (String keyword : fileKeywords) {
                        if (content.contains(keyword)) {
                            return true;
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    // Runs in finally, so the stream is closed even when a keyword match returns
                    // early.
                    HashUtils.closeQuietly(fis);
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static boolean equalsLowerCase(String v) {
        try {
            // A null argument throws on toLowerCase, and the catch turns that into false.
            return v.toLowerCase().equals(StringDecoder2.decode(new byte[]{},241));
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isEmulatorBuild() {
        // Uses the same Build comparison style as the fingerprint's sixth flag but with separately
        // decoded strings, and returns true on the first match.
        return StringDecoder.decodeString(new byte[]{},118).equals(Build.BOARD)
                || StringDecoder.decodeString(new byte[]{},103).equals(Build.BOOTLOADER)
                || StringDecoder.decodeString(new byte[]{},169).equals(Build.BRAND)
                || StringDecoder.decodeString(new byte[]{},244).equals(Build.DEVICE)
                || StringDecoder.decodeString(new byte[]{},195).equals(Build.MODEL)
                || StringDecoder2.decode(new byte[]{},195).equals(Build.PRODUCT)
                || StringDecoder2.decode(new byte[]{},236).equals(Build.HARDWARE);
    }


}
