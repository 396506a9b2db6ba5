package com.adsdk.core.nativead.template;

import android.graphics.Bitmap;
import android.support.util.UqsE;

import imageloader.ImageLoader;

/**
 * An ImageLoader.Callback bound to one CoverLoadHost. It receives either onLoadSuccess with the
 * URL and bitmap or onLoadFailed with two URL strings, and both methods are native.
 */
public class ImageLoadCallback implements ImageLoader.Callback {
    public final CoverLoadHost coverHost;

    static {
        UqsE.classes2Init0(112);
    }

    public ImageLoadCallback(CoverLoadHost coverHost) {
        this.coverHost = coverHost;
    }

    @Override
    public native void onLoadSuccess(String url, Bitmap bitmap);

    @Override
    public native void onLoadFailed(String logUrl, String url);
}
