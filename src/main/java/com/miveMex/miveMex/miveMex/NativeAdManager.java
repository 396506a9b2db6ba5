/*
 * Manages native ads, keeping SparseArrays of ad data, rendered views and request parameters, plus
 * the current activity and a video view. Construction registers an ActivityLifecycleObserver on
 * the splash SDK's application, so lifecycle events can reach this instance. Loading, closing,
 * timeout clearing, resume, pause and destroy run in native code. The static access methods give
 * helper classes the current activity, the view and data arrays, and the private registerView.
 */
package com.miveMex.miveMex.miveMex;

import ad.splash.host.SplashSdkManager;

import android.app.Activity;
import android.support.util.egRvJ;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.adsdk.api.nativead.AdDataImpl;
import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

import java.util.List;

public class NativeAdManager {
    private static final String TAG = null;

    private SparseArray<AdDataImpl> mNativeBeans = new SparseArray<>();
    private SparseArray<View> mNativeViews = new SparseArray<>();
    private SparseArray<AdRequest> msgParams = new SparseArray<>();
    private boolean isFirstTime = true;
    /**
     * No Java method in this class assigns it, so access$000 returns whatever native code last
     * stored there, which may be null.
     */
    private android.app.Activity currentActivity;
    private NativeVideoView tVideoView;
    public boolean isQQVideo;
    /**
     * Starts at -1; no Java code in this class changes it.
     */
    private int plaqueWidth = -1;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(105);
    }

    public NativeAdManager() {
        // The call fails with a NullPointerException if getApplication() returns null, so the
        // splash SDK must be set up first. The observer holds this manager, so the application
        // keeps the manager reachable, and each extra manager registers a further observer.
        SplashSdkManager.getInstance().getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleObserver(this));
    }

    public static Activity access$000(NativeAdManager manager) {
        return manager.currentActivity;
    }

    public static SparseArray access$100(NativeAdManager manager) {
        return manager.mNativeViews;
    }

    public static SparseArray access$200(NativeAdManager manager) {
        return manager.mNativeBeans;
    }

    /**
     * The raw List is passed on unchecked to registerView's List<View> parameter, so its elements
     * must actually be Views.
     */
    public static void access$300(NativeAdManager manager, ViewGroup container, List clickViews, AdRequest adParam,
            ViewGroup.LayoutParams layoutParams, AdDataImpl nativeBean) {
        manager.registerView(container, clickViews, adParam, layoutParams, nativeBean);
    }

    private native void registerView(ViewGroup container, List<View> clickViews, AdRequest adParam,
            ViewGroup.LayoutParams layoutParams, AdDataImpl nativeBean);

    public native void loadNativeAD(AdRequest adParam);

    public native void loadAD(AdRequest adParam);

    public native void closeMsg(AdRequest adParam);

    public native void clearTimeOutAd(AdRequest adParam);

    public native void onResume();

    public native void onPause();

    public native void onDestroy();
}
