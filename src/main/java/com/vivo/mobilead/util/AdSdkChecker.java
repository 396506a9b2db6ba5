/*
 * Reports whether particular third-party ad SDK classes can be loaded and whether the shared SDK
 * config enables them. Each public ready check first calls a private status check for its
 * provider, which looks up one class and then defers to a version or identity check. If that
 * passes, it looks up one or two more classes and requires both the provider flag and the
 * third-party flag from AdManager3's SDK config. Three conflict checks need one class present and
 * another absent, and three dispatchers map an integer type code to one ready check.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.AdManager3;
import com.vivo.mobilead.util.sdkcheck.KsSdkVersionCheck;
import com.vivo.mobilead.util.sdkcheck.PangleSdkVersionCheck;
import com.vivo.mobilead.util.sdkcheck.SdkIdentityCheck;
import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

/**
 * Checks whether third-party ad SDK classes are present on the classpath and enabled in the config.
 */
public class AdSdkChecker {
    /**
     * Gates on isTtStatusLoaded, then needs one more class and both the tt and third config flags;
     * any missing class yields false instead of an exception.
     */
    public static boolean isTtSdkReady() {
        if (!isTtStatusLoaded()) {
            return false;
        } else {
            try {
                // Class.forName loads and initializes the class by name, so reaching the next line
                // proves it is present; only ClassNotFoundException is caught here, so any other
                // failure from the decode call or from initialization propagates to the caller.
                Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 128));
                // Both flags must be set, so an app with the provider enabled but third-party ads
                // off still gets false even though every class is present.
                return AdManager3.getInstance().getSdkConfig().isTt() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Same pattern as the tt checks but gated on isGdtStatusLoaded and the gdt config flag;
     * checkGdtSdk and checkGdtOrKsSdk both route type 2 here.
     */
    public static boolean isGdtSdkReady() {
        if (!isGdtStatusLoaded()) {
            return false;
        } else {
            try {
                Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 179));
                return AdManager3.getInstance().getSdkConfig().isGdt() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Same gating and flags as isGdtSdkReady, differing only in which class name is looked up.
     */
    public static boolean isGdtSdkReadyAlt() {
        if (!isGdtStatusLoaded()) {
            return false;
        } else {
            try {
                Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 26));
                return AdManager3.getInstance().getSdkConfig().isGdt() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Uses StringDecoderB for the class name, which matters only for where that name is decoded;
     * the gating and flags are the same as the other gdt checks. checkGdtSdk routes type 3 here.
     */
    public static boolean isGdtSdkReadyB() {
        if (!isGdtStatusLoaded()) {
            return false;
        } else {
            try {
                Class.forName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 66));
                return AdManager3.getInstance().getSdkConfig().isGdt() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Both named classes must load; the second lookup runs only after the first succeeds, and
     * either one missing ends in false. Reached through type 5 in both gdt dispatchers.
     */
    public static boolean isGdtSdkReadyC() {
        if (!isGdtStatusLoaded()) {
            return false;
        } else {
            try {
                Class.forName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 44));
                Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 83));
                return AdManager3.getInstance().getSdkConfig().isGdt() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Requires two classes like isGdtSdkReadyC, reached through type 51 in both gdt dispatchers.
     */
    public static boolean isGdtSdkReadyD() {
        if (!isGdtStatusLoaded()) {
            return false;
        } else {
            try {
                Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 210));
                Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 43));
                return AdManager3.getInstance().getSdkConfig().isGdt() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Single-class gdt check reached through type 9 in both gdt dispatchers.
     */
    public static boolean isGdtSdkReadyE() {
        if (!isGdtStatusLoaded()) {
            return false;
        } else {
            try {
                Class.forName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 41));
                return AdManager3.getInstance().getSdkConfig().isGdt() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Single-class gdt check reached through type 1 in both gdt dispatchers.
     */
    public static boolean isGdtSdkReadyF() {
        if (!isGdtStatusLoaded()) {
            return false;
        } else {
            try {
                Class.forName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 196));
                return AdManager3.getInstance().getSdkConfig().isGdt() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    // True when the first class is present and the second one is absent.
    public static boolean isGdtSdkConflictFree() {
        // If the first class cannot be found the method returns false at once, without looking up
        // the second.
        try {
            Class.forName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 226));
        } catch (ClassNotFoundException e) {
            return false;
        }

        // Here finding the class counts as failure: a successful load returns false and only
        // ClassNotFoundException returns true.
        try {
            Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 153));
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        }
    }

    /**
     * Shared gate for every gdt ready check; it needs one class present and
     * SdkIdentityCheck.checkSdkIdentity to pass.
     */
    private static boolean isGdtStatusLoaded() {
        try {
            Class.forName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 61));
            return SdkIdentityCheck.checkSdkIdentity();
        } catch (Exception e) {
            return false;
        }
    }

    // True when the first class is present and the second one is absent.
    public static boolean isSdkConflictFree() {
        // Same present-then-absent rule as isGdtSdkConflictFree, using a different pair of class
        // names.
        try {
            Class.forName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 255));
        } catch (ClassNotFoundException e) {
            return false;
        }

        // A load here means both classes coexist, which this method reports as false.
        try {
            Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 98));
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        }
    }

    /**
     * Shared gate for every ks ready check: one class must load and
     * KsSdkVersionCheck.checkKsSdkVersion must return true; any exception becomes false.
     */
    private static boolean isKsStatusLoaded() {
        try {
            Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 141));
            return KsSdkVersionCheck.checkKsSdkVersion();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shared gate for every tt ready check: one class must load and
     * PangleSdkVersionCheck.checkPangleSdkVersion must return true; any exception becomes false.
     */
    private static boolean isTtStatusLoaded() {
        try {
            Class.forName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 112));
            return PangleSdkVersionCheck.checkPangleSdkVersion();
        } catch (Exception e) {
            return false;
        }
    }

    // True when the first class is present and the second one is absent.
    public static boolean isSdkConflictFreeAlt() {
        // Third present-then-absent check; both names are decoded with StringDecryptor, and a
        // missing first class returns false before the second is looked up.
        try {
            Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 220));
        } catch (ClassNotFoundException e) {
            return false;
        }

        try {
            Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 65));
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        }
    }

    /**
     * Presence only: no status gate and no config flags are consulted, and any exception, not just
     * a missing class, gives false.
     */
    public static boolean hasSdkClass() {
        try {
            Class.forName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 140));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * After the ks gate passes, two classes must both load, then the ks and third config flags
     * must both be set.
     */
    public static boolean isKsSdkReady() {
        if (!isKsStatusLoaded()) {
            return false;
        } else {
            try {
                // The second lookup runs only if this one succeeds; either class missing returns
                // false.
                Class.forName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 169));
                Class.forName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 205));
                return AdManager3.getInstance().getSdkConfig().isKs() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Single-class ks check; checkGdtOrKsSdk routes type 3 here instead of to a gdt check.
     */
    public static boolean isKsSdkReadyAlt() {
        if (!isKsStatusLoaded()) {
            return false;
        } else {
            try {
                Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 40));
                return AdManager3.getInstance().getSdkConfig().isKs() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Same ks gate and flags as isKsSdkReady, with a single class lookup.
     */
    public static boolean isKsSdkReadyB() {
        if (!isKsStatusLoaded()) {
            return false;
        } else {
            try {
                Class.forName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 68));
                return AdManager3.getInstance().getSdkConfig().isKs() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Same ks gate and flags, with a single class lookup.
     */
    public static boolean isKsSdkReadyC() {
        if (!isKsStatusLoaded()) {
            return false;
        } else {
            try {
                Class.forName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 55));
                return AdManager3.getInstance().getSdkConfig().isKs() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Same ks gate and flags, with a single class lookup.
     */
    public static boolean isKsSdkReadyD() {
        if (!isKsStatusLoaded()) {
            return false;
        } else {
            try {
                Class.forName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 115));
                return AdManager3.getInstance().getSdkConfig().isKs() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Same ks gate and flags, with a single class lookup.
     */
    public static boolean isKsSdkReadyE() {
        if (!isKsStatusLoaded()) {
            return false;
        } else {
            try {
                Class.forName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 76));
                return AdManager3.getInstance().getSdkConfig().isKs() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Single-class tt check reached through checkTtSdk type 2.
     */
    public static boolean isTtSdkReadyAlt() {
        if (!isTtStatusLoaded()) {
            return false;
        } else {
            try {
                Class.forName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 231));
                return AdManager3.getInstance().getSdkConfig().isTt() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Needs two classes after the tt gate; like the other ready checks, both the tt and third
     * flags decide the result once the classes load.
     */
    public static boolean isTtSdkReadyB() {
        if (!isTtStatusLoaded()) {
            return false;
        } else {
            try {
                Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 87));
                Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 231));
                return AdManager3.getInstance().getSdkConfig().isTt() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Two-class tt check reached through checkTtSdk type 3; the second lookup is skipped if the
     * first fails.
     */
    public static boolean isTtSdkReadyC() {
        if (!isTtStatusLoaded()) {
            return false;
        } else {
            try {
                Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 75));
                Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 78));
                return AdManager3.getInstance().getSdkConfig().isTt() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Single-class tt check reached through checkTtSdk type 5.
     */
    public static boolean isTtSdkReadyD() {
        if (!isTtStatusLoaded()) {
            return false;
        } else {
            try {
                Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 228));
                return AdManager3.getInstance().getSdkConfig().isTt() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Single-class tt check reached through checkTtSdk type 51.
     */
    public static boolean isTtSdkReadyE() {
        if (!isTtStatusLoaded()) {
            return false;
        } else {
            try {
                Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 72));
                return AdManager3.getInstance().getSdkConfig().isTt() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Single-class tt check reached through checkTtSdk type 9.
     */
    public static boolean isTtSdkReadyF() {
        if (!isTtStatusLoaded()) {
            return false;
        } else {
            try {
                Class.forName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 203));
                return AdManager3.getInstance().getSdkConfig().isTt() && AdManager3.getInstance().getSdkConfig().isThird();
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * Maps type codes 1, 2, 3, 5, 9 and 51 to gdt ready checks; for example, type 5 calls
     * isGdtSdkReadyC, which needs the gdt gate, two classes and both config flags.
     */
    public static boolean checkGdtSdk(int type) {
        switch (type) {
            case 1:
                return isGdtSdkReadyF();
            case 2:
                return isGdtSdkReady();
            case 3:
                return isGdtSdkReadyB();
            case 5:
                return isGdtSdkReadyC();
            case 9:
                return isGdtSdkReadyE();
            case 51:
                return isGdtSdkReadyD();
            // Any other code, such as 4 or 0, returns false without loading any class.
            default:
                return false;
        }
    }

    /**
     * Same code table as checkGdtSdk except for type 3.
     */
    public static boolean checkGdtOrKsSdk(int type) {
        switch (type) {
            case 1:
                return isGdtSdkReadyF();
            case 2:
                return isGdtSdkReady();
            case 3:
                // Type 3 goes to a ks check here, so the result depends on isKsStatusLoaded and
                // the ks flag rather than the gdt ones.
                return isKsSdkReadyAlt();
            case 5:
                return isGdtSdkReadyC();
            case 9:
                return isGdtSdkReadyE();
            case 51:
                return isGdtSdkReadyD();
            default:
                return false;
        }
    }

    /**
     * Maps the same six codes to tt checks; for example, checkTtSdk(9) calls isTtSdkReadyF, which
     * returns true only if the tt gate passes, its one class loads, and isTt and isThird are both
     * true.
     */
    public static boolean checkTtSdk(int type) {
        switch (type) {
            case 1:
                return isTtSdkReady();
            case 2:
                return isTtSdkReadyAlt();
            case 3:
                return isTtSdkReadyC();
            case 5:
                return isTtSdkReadyD();
            case 9:
                return isTtSdkReadyF();
            case 51:
                return isTtSdkReadyE();
            // Codes outside the six handled ones return false.
            default:
                return false;
        }
    }
}
