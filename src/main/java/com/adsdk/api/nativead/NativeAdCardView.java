package com.adsdk.api.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.egRvJ;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.adsdk.core.ad.AdHost;
import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

/**
 * @deprecated
 */
@Deprecated
public class NativeAdCardView extends FrameLayout {

    // native 初始化
    static {
        // Runs once at class initialization, before any constructor.
        egRvJ.classes2Init0(228);
    }

    @Deprecated
    public NativeAdCardView(@NonNull Context context) {
        // Delegates with null ad data, which the next constructor does not keep.
        this(context, null);
    }

    public NativeAdCardView(@NonNull Context context, AdDataImpl adData) {
        // Only the context reaches FrameLayout; the adData argument is not stored here.
        super(context);
    }

    /**
     * Set up the callback
     *
     * @param displayCallback
     * @deprecated
     */
    @Deprecated
    public native void O0ooOOO(AdDisplayCallback displayCallback);

    /**
     * @param adParam
     * @param adHost
     */
    public native void o0OOO0o0(AdRequest adParam, AdHost adHost);

    public native void ooOOOOo0();

    /**
     * View binding ad data
     *
     * @param adData
     * @param bitmap
     * @deprecated
     */
    @Deprecated
    public native void ooo0ooo(AdData adData, Bitmap bitmap);

    /**
     * @deprecated
     */
    @Deprecated
    public interface AdDisplayCallback {
    }
}
