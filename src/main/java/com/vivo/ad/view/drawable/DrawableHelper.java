package com.vivo.ad.view.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.util.AssetBitmapLoader;

/** Icons of the ad's widgets, from a downloaded picture or from the SDK's asset pictures. */
public class DrawableHelper {

    /** The picture of url from the SDK's disk cache; null before it is downloaded. */
    public static Drawable createFromUrl(Context context, int op, String url) {
        Bitmap bitmap = DiskCache.getInstance().getBitmap(url);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** The asset pictures of an icon's normal and pressed states. */
    public static Drawable createFromNames(Context context, int op, String normal, String pressed) {
        return AssetBitmapLoader.createStateDrawable(context, AssetBitmapLoader.loadDrawable(context, normal),
                AssetBitmapLoader.loadDrawable(context, pressed));
    }
}
