/*
 * Answers, per ad source, whether certain classes can be loaded and that source is switched on in
 * configuration. Each public is*Ready method takes the same path: a private base check loads one
 * class and runs that source's matchesSdkVersion, then Class.forName is tried for one or two more
 * names, and finally AdConfigManager's source config must report both the source flag (isGdt, isKs
 * or isTt) and isThird. A false at any step returns false without running the later steps. Class
 * names are decoded on every call and no result is cached, so each call repeats the class lookups
 * and the version check.
 */
package com.vivo.mobilead.util;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class SdkPresenceChecker {

    /**
     * The base check runs first, so a missing base class or a failed version match returns false
     * before any further lookup.
     */
    public static boolean isGdtPrimaryReady() {
        if (!isBaseSdkLoaded()) {
            return false;
        }
        try {
            // The one-argument Class.forName also initializes the class it finds, so its static
            // initializers run as part of this check.
            Class.forName(StringDecoder.decode(new byte[]{}, 181));
            // The config is fetched a second time for isThird, and only when isGdt is true,
            // because && short-circuits.
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isGdt() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Same steps as isGdtPrimaryReady, probing a different single class name.
     */
    public static boolean isGdtSecondaryReady() {
        if (!isBaseSdkLoaded()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 15));
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isGdt() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Same steps again with another single class name.
     */
    public static boolean isGdtTertiaryReady() {
        if (!isBaseSdkLoaded()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 60));
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isGdt() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Both classes must load; the first missing one throws, so the second is never tried.
     */
    public static boolean isGdtDualClassReady() {
        if (!isBaseSdkLoaded()) {
            return false;
        }
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 147));
            Class.forName(StringDecoder2.decode(new byte[]{}, 47));
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isGdt() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Same two-class rule as isGdtDualClassReady, with a different pair of names.
     */
    public static boolean isGdtDualClassReadyAlt() {
        if (!isBaseSdkLoaded()) {
            return false;
        }
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 235));
            Class.forName(StringDecoder2.decode(new byte[]{}, 5));
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isGdt() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Single-class check of the same shape, with its own name.
     */
    public static boolean isGdtQuaternaryReady() {
        if (!isBaseSdkLoaded()) {
            return false;
        }
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 98));
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isGdt() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Single-class check of the same shape, with its own name.
     */
    public static boolean isGdtQuinaryReady() {
        if (!isBaseSdkLoaded()) {
            return false;
        }
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 114));
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isGdt() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    // Base class present and the GDT SDK version check passes
    private static boolean isBaseSdkLoaded() {
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 40));
            return com.vivo.mobilead.util.sdkversion.GdtSdkChecker.matchesSdkVersion();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Base check for every isKs* method: one class must load and KsSdkChecker.matchesSdkVersion
     * must be true.
     */
    private static boolean isKsBaseLoaded() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 56));
            return com.vivo.mobilead.util.sdkversion.KsSdkChecker.matchesSdkVersion();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Base check for every isTt* method: one class must load and TtSdkChecker.matchesSdkVersion
     * must be true.
     */
    private static boolean isTtBaseLoaded() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 185));
            return com.vivo.mobilead.util.sdkversion.TtSdkChecker.matchesSdkVersion();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike the is*Ready methods, this only tests that one class loads, with no version match and
     * no config flags; any Exception gives false.
     */
    public static boolean isSdkClassPresent() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 10));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Both classes must load after the KS base check; the result then needs isKs and isThird.
     */
    public static boolean isKsDualClassReady() {
        if (!isKsBaseLoaded()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 139));
            Class.forName(StringDecoder.decode(new byte[]{}, 144));
            // Reads isKs rather than isGdt, so the KS methods follow only the KS switch in the
            // source config.
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isKs() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Single-class KS check following the same path as isKsDualClassReady.
     */
    public static boolean isKsSecondaryReady() {
        if (!isKsBaseLoaded()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 171));
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isKs() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Single-class KS check; its name is decoded with StringDecoder2, unlike its neighbours, but
     * the steps are unchanged.
     */
    public static boolean isKsTertiaryReady() {
        if (!isKsBaseLoaded()) {
            return false;
        }
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 223));
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isKs() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Single-class KS check of the same shape.
     */
    public static boolean isKsQuaternaryReady() {
        if (!isKsBaseLoaded()) {
            return false;
        }
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 0));
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isKs() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Single-class KS check of the same shape.
     */
    public static boolean isKsQuinaryReady() {
        if (!isKsBaseLoaded()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 102));
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isKs() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Single-class KS check of the same shape.
     */
    public static boolean isKsSenaryReady() {
        if (!isKsBaseLoaded()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 188));
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isKs() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * The TT group mirrors the others: TT base check, then one class here, then isTt and isThird.
     */
    public static boolean isTtPrimaryReady() {
        if (!isTtBaseLoaded()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 183));
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isTt() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Both named classes must load after the TT base check; the second is not tried if the first
     * is missing.
     */
    public static boolean isTtDualClassReady() {
        if (!isTtBaseLoaded()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 42));
            Class.forName(StringDecoder.decode(new byte[]{}, 153));
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isTt() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Same two-class rule as isTtDualClassReady, with a different pair of names.
     */
    public static boolean isTtDualClassReadyAlt() {
        if (!isTtBaseLoaded()) {
            return false;
        }
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 138));
            Class.forName(StringDecoder2.decode(new byte[]{}, 50));
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isTt() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Single-class TT check of the same shape.
     */
    public static boolean isTtSecondaryReady() {
        if (!isTtBaseLoaded()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 85));
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isTt() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Single-class TT check of the same shape.
     */
    public static boolean isTtTertiaryReady() {
        if (!isTtBaseLoaded()) {
            return false;
        }
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 2));
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isTt() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Single-class TT check of the same shape.
     */
    public static boolean isTtQuaternaryReady() {
        if (!isTtBaseLoaded()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 120));
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isTt() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Single-class TT check of the same shape.
     */
    public static boolean isTtQuinaryReady() {
        if (!isTtBaseLoaded()) {
            return false;
        }
        try {
            Class.forName(StringDecoder2.decode(new byte[]{}, 124));
            return com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isTt() && com.vivo.mobilead.manager.AdConfigManager.getInstance().getSourceConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
