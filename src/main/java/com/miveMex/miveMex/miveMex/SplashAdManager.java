/*
 * Manages splash ads from the vivo SDK: loading and opening for an AdRequest, timeout clearing,
 * resume and pause are all public native methods. The private native steps fetchSplashAD, openAd
 * and closeAd can be reached from other classes only through the static access methods. Those
 * methods also expose the SparseArray of ad views and let callers replace mAdView, so listeners
 * such as SplashAdListener drive the sequence from outside.
 */
package com.miveMex.miveMex.miveMex;

import android.app.Activity;
import android.support.util.egRvJ;
import android.util.SparseArray;
import android.view.View;

import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.adsdk.core.ad.AdHost;
import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

public class SplashAdManager {

    private static final String TAG = null;

    /**
     * Starts true; no Java code in this class changes it.
     */
    private boolean isFirstTime = true;
    /**
     * Written from outside only through access$402; no Java code in this class reads it.
     */
    private View mAdView;
    private SparseArray<View> mAdViewArray = new SparseArray<>();
    private UnifiedVivoSplashAd vivoSplashAd;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(398);
    }

    /**
     * Passes all arguments unchanged to the private fetchSplashAD, so classes outside this one can
     * start a fetch.
     */
    public static void access$000(SplashAdManager manager, Activity activity, String vipId, AdRequest adParam, AdHost openCallback) {
        manager.fetchSplashAD(activity, vipId, adParam, openCallback);
    }

    /**
     * Passes its arguments unchanged to the private closeAd.
     */
    public static void access$100(SplashAdManager manager, String vipId, AdRequest adParam) {
        manager.closeAd(vipId, adParam);
    }

    public static SparseArray access$200(SplashAdManager manager) {
        return manager.mAdViewArray;
    }

    /**
     * Passes its arguments unchanged to the private openAd, letting a caller open a specific ad
     * view.
     */
    public static void access$300(SplashAdManager manager, View adView, AdRequest adParam, AdHost openCallback) {
        manager.openAd(adView, adParam, openCallback);
    }

    /**
     * Returns the view it just stored, so a caller can assign it and use it in one expression.
     */
    public static View access$402(SplashAdManager manager, View mAdView) {
        manager.mAdView = mAdView;
        return mAdView;
    }

    public native void loadSplash(String vipId, AdRequest adParam, AdHost openCallback);

    public native void openSplash(AdRequest adParam, AdHost openCallback);

    private native void fetchSplashAD(Activity activity, String vipId, AdRequest adParam, AdHost openCallback);

    private native void openAd(View mAdView, AdRequest adParam, AdHost openCallback);

    private native void closeAd(String vipId, AdRequest adParam);

    public native void onResume();

    public native void onPause();

    public native void clearTimeOutAd(AdRequest adParam);
}
