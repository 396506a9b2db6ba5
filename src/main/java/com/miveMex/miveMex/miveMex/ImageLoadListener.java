/*
 * Callback for ImageCache loads tied to one ad, capturing a MediaAgent and the AdDataImpl whose
 * image is loading. ooOOOOo0 receives a key and a message, while ooo0ooo receives a key and the
 * loaded Bitmap. Both run natively with the captured pair available.
 */
package com.miveMex.miveMex.miveMex;

import android.graphics.Bitmap;
import android.support.util.egRvJ;

import com.adsdk.api.nativead.AdDataImpl;

import app.imagecache.ImageCache;

public class ImageLoadListener implements ImageCache.LoadListener {
    public final MediaAgent mediaAgent;
    public final AdDataImpl nativeBean;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(611);
    }

    public ImageLoadListener(MediaAgent mediaAgent, AdDataImpl nativeBean) {
        this.mediaAgent = mediaAgent;
        this.nativeBean = nativeBean;
    }

    @Override
    public native void ooOOOOo0(String key, String message);

    @Override
    public native void ooo0ooo(String key, Bitmap bitmap);
}
