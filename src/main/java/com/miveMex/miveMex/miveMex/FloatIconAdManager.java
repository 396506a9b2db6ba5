/*
 * Manages floating icon ads from the vivo unified SDK, holding icon ad objects in an int-keyed
 * SparseArray together with two state flags. Loading, opening, closing, timeout clearing and
 * teardown all run in native code. The static access methods let other classes read the icon ad
 * array, read or write openADed, and write canLoadIconAD, so callbacks outside this class can
 * change its state.
 */
package com.miveMex.miveMex.miveMex;

import android.support.util.egRvJ;
import android.util.SparseArray;

import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.adsdk.core.ad.AdHost;
import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

public class FloatIconAdManager {
    /**
     * Defaults to false; inside this class it is written only through access$102.
     */
    private boolean openADed;

    /**
     * Starts true; the only Java code that changes it is access$202.
     */
    private boolean canLoadIconAD = true;

    private static final String TAG = null;
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    private AdRequest tADParam;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(62);
    }

    public static SparseArray access$000(FloatIconAdManager manager) {
        return manager.iconAdArray;
    }

    public static boolean access$100(FloatIconAdManager manager) {
        return manager.openADed;
    }

    /**
     * Returns the value it just stored, so a caller can assign the flag and use it in one
     * expression.
     */
    public static boolean access$102(FloatIconAdManager manager, boolean openADed) {
        manager.openADed = openADed;
        return openADed;
    }

    public static boolean access$202(FloatIconAdManager manager, boolean canLoadIconAD) {
        manager.canLoadIconAD = canLoadIconAD;
        return canLoadIconAD;
    }

    public native void closeIconAd(AdRequest adParam);

    public native void openIconAd(AdRequest adParam, AdHost openCallback);

    public native void loadIconAD(AdRequest adParam);

    public native void onDestroy();

    public native void clearTimeOutAd(AdRequest adParam);
}
