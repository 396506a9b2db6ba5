package com.adsdk.api.nativead;

import android.content.Context;
import android.support.util.egRvJ;
import android.widget.FrameLayout;

import com.adsdk.core.ad.AdHost;
import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

/**
 * @deprecated
 */
@Deprecated
public class NativeAdItemView extends FrameLayout {

    private AdViewMarker marker;

    // native 初始化
    static {
        // Runs once at class initialization, before any constructor.
        egRvJ.classes2Init0(186);
    }

    /**
     * @param context
     * @deprecated
     */
    @Deprecated
    public NativeAdItemView(Context context) {
        // Delegates with null ad data; marker starts null.
        this(context, null);
    }

    public NativeAdItemView(Context context, AdDataImpl adData) {
        // Only the context reaches FrameLayout; the adData argument is not stored here.
        super(context);
    }

    /**
     * @param marker
     */
    @Deprecated
    public native void O0ooOOO(AdViewMarker marker);

    /**
     * @param adParam The request adParam
     * @param adHost  The ad host
     */
    public native void o0OOO0o0(AdRequest adParam, AdHost adHost);

    public native void ooOOOOo0();


    /**
     * @param adData           ad data
     * @param isIncomingEffect
     * @param hasDivider
     * @deprecated
     */
    @Deprecated
    public native void ooo0ooo(AdDataImpl adData, boolean isIncomingEffect, boolean hasDivider);
}
