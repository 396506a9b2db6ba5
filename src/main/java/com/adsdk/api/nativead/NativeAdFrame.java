package com.adsdk.api.nativead;

import android.content.Context;
import android.support.util.egRvJ;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 原生广告视图
 * @deprecated
 */
@Deprecated
public class NativeAdFrame extends FrameLayout {

    private  NativeAdViewBinder nativeAd;
    private  View contentView;
    private  NativeAdListener2 listener;

    // native 初始化
    static {
        // Runs once at class initialization, before any constructor.
        egRvJ.classes2Init0(50);
    }

    public NativeAdFrame(Context context) {
        // Passes null attrs; nativeAd, contentView and listener all start null.
        super(context, null);
    }

    /**
     * @param nativeData i
     * @param width i
     * @param height i
     */
    public native void O0ooOOO(AdDataImpl nativeData, int width, int height);

    /**
     * 设置原生广告监听器
     * @param listener
     */
    @Deprecated
    public native void o0OOO0o0(NativeAdListener2 listener);

    /**
     * Called when the view is attached to a window
     */
    @Override
    public native void onAttachedToWindow();

    public native NativeAdViewBinder ooo0ooo();

    public native void ooOOOOo0();

    public native void ooOOoo(int displayMode) ;
}
