/*
 * Deprecated FrameLayout that hosts a native ad. Every constructor funnels into the four-argument
 * one, which passes the context, attributes and style to FrameLayout. Binding ad data and
 * requests, attach handling and the content accessor are native. The public static fields
 * defaultMode and activeCount are shared by all instances, so a change made through one layout is
 * seen by every other.
 */
package com.adsdk.api.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.egRvJ;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adsdk.core.ad.AdHost;
import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

import java.util.List;

/**
 * 原生广告布局
 */
@Deprecated
public class NativeAdLayout extends FrameLayout {
    /**
     * Empty type accepted by ooOOoo and held in displayCallback.
     */
    public interface AdDisplayCallback {
    }

    public static int defaultMode = 0;

    public static int activeCount = 1;

    private FrameLayout contentLayout;
    private AdDisplayCallback displayCallback;

    // native 初始化
    static {
        egRvJ.classes2Init0(342);
    }

    /**
     * Chains through the (Context, int, AdDataImpl) constructor with style 0 and no data, then on
     * to the main constructor with null attributes.
     */
    public NativeAdLayout(@NonNull Context context) {
        this(context, 0, null);
    }

    public NativeAdLayout(@NonNull Context context, int defStyleAttr) {
        this(context, null, defStyleAttr, null);
    }

    public NativeAdLayout(@NonNull Context context, @Nullable int defStyleAttr, AdDataImpl adData) {
        this(context, null, defStyleAttr, adData);
    }

    public NativeAdLayout(@NonNull Context context, AdDataImpl adData) {
        this(context, 0, adData);
    }

    public NativeAdLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdDataImpl adData) {
        // adData is not stored, so contentLayout and displayCallback stay null after construction.
        super(context, attrs, defStyleAttr);
    }

    private native void o0O0O(AdRequest request);

    /**
     * @param data 广告数据
     */
    public native void O0ooOOO(AdData data, AdRequest adParam);


    /**
     * @param adParam {@link AdRequest}
     */
    public native void OoOo(AdRequest adParam, AdHost adHost);

    /**
     * @param data
     * @param bitmap
     * @deprecated
     */
    @Deprecated
    public native void o0OOO0o0(AdData data, AdRequest adParam, List<Bitmap> bitmap);

    @Override
    public native void onAttachedToWindow();

    public native void ooOOOOo0();

    /**
     * @param callback
     * @deprecated
     */
    @Deprecated
    public native void ooOOoo(AdDisplayCallback callback);

    public native ViewGroup ooo0ooo();
}
