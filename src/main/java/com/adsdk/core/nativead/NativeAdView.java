/*
 * A deprecated FrameLayout that renders one native ad through its native render, bindData and
 * bindAd methods, with an empty Callback interface as its listener type.
 */
package com.adsdk.core.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.UqsE;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.adsdk.core.ad.AdHost;
import com.adsdk.core.ad.AdParam;

/**
 * 信息流广告view
 *
 */
@Deprecated
public class NativeAdView extends FrameLayout {
    static {
        UqsE.classes2Init0(220);
    }

    @Deprecated
    public NativeAdView(@NonNull Context context) {
        // Delegates with a null NativeAdItem. The two-argument constructor ignores the item and
        // passes only the Context to FrameLayout.
        this(context, null);
    }

    public NativeAdView(@NonNull Context context, NativeAdItem adItem) {
        super(context);
    }

    public native void render();

    @Deprecated
    public native void setAdListener(Callback listener);


    @Deprecated
    public interface Callback {
    }

    @Deprecated
    public native void bindData(NativeAdData nativeAdData, Bitmap mLogoBitmap);

    public native void bindAd(AdParam adParam, AdHost adHost);
}
