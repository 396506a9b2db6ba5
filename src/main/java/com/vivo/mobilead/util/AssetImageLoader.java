/*
 * Loads images from the application's assets as Bitmaps or Drawables, and builds a drawable that
 * switches between a normal and a pressed image. loadDrawable calls loadBitmap, which may strip a
 * path prefix, opens the stream through openAssetStream and decodes it. loadDrawable then wraps
 * the bitmap as a nine-patch drawable when it carries a nine-patch chunk, or as a plain bitmap
 * drawable otherwise. One AssetManager is cached in a static field the first time a non-null
 * context arrives and is reused for every later open. Exceptions while opening or decoding are
 * caught and logged, leaving a null result.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import java.io.InputStream;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * 从 assets 加载图像资源的工具类。
 */
public class AssetImageLoader {

    /**
     * Filled lazily by getAssetManager and never reset, so every later call shares whichever
     * manager was cached first.
     */
    private static AssetManager assetManager = null;

    private static AssetManager getAssetManager(Context context) {
        // The manager comes from the application context, so the cached value is the same
        // whichever component's context triggered the first call; with a null context and an empty
        // cache this returns null.
        if (assetManager == null && context != null) {
            assetManager = context.getApplicationContext().getAssets();
        }
        return assetManager;
    }

    /**
     * 加载对应的图标及图像。
     *
     * @param context 上下文信息。
     * @param path    路径地址。
     * @return 对应的 Drawable 图象。
     */
    public static Drawable loadDrawable(Context context, String path) {
        Bitmap bitmap = loadBitmap(context, path);
        Drawable drawable = null;
        if (bitmap != null) {
            // The chunk is non-null only for bitmaps decoded from compiled nine-patch assets; an
            // empty array is treated like null.
            byte[] chunk = bitmap.getNinePatchChunk();
            // 判断是否是 9Patch 图片
            if (chunk != null && chunk.length > 0) {
                String message = StringDecoder2.decode(new byte[]{}, 246) + chunk.length + StringDecoder2.decode(new byte[]{}, 36) + path;
                LogUtil.verbose(StringDecoder2.decode(new byte[]{}, 198), message);
                // The empty Rect gives the drawable zero padding.
                drawable = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
            } else {
                String message = StringDecoder.decode(new byte[]{}, 226) + bitmap.getWidth() +
                        StringDecoder2.decode(new byte[]{}, 74) + bitmap.getHeight() + StringDecoder.decode(new byte[]{}, 25) + path;
                LogUtil.verbose(StringDecoder2.decode(new byte[]{}, 215), message);
                drawable = new BitmapDrawable(bitmap);
            }
        }
        return drawable;
    }

    private static InputStream openAssetStream(Context context, String uri) {
        InputStream stream = null;
        if (context != null && !TextUtils.isEmpty(uri)) {
            try {
                // A missing or unreadable asset throws here; it is logged and the method returns
                // null.
                stream = getAssetManager(context).open(uri);
            } catch (Exception e) {
                LogUtil.debugWithThrowable(StringDecoder2.decode(new byte[]{}, 122),
                        StringDecoder.decode(new byte[]{}, 172), e);
            }
        }
        return stream;
    }

    /**
     * 加载对应的图标及图像。
     *
     * @param context 上下文信息。
     * @param path    路径地址，带前缀时去掉前 8 个字符。
     * @return 对应的 Bitmap 图象。
     */
    public static Bitmap loadBitmap(Context context, String path) {
        String assetPath = path;
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        Bitmap bitmap = null;
        // 记录结束方式，关闭流出错时据此选择日志内容
        boolean completed = false;
        boolean failed = false;
        try {
            try {
                String assetPrefix = StringDecoder.decode(new byte[]{}, 154);
                if (path.startsWith(assetPrefix)) {
                    // Exactly eight characters are removed whatever the prefix length, so an
                    // eight-character prefix followed by "icons/a.png" becomes "icons/a.png".
                    assetPath = path.substring(8);
                }
                is = openAssetStream(context, assetPath);
                bitmap = BitmapFactory.decodeStream(is);
                // Set only after decoding returns, so completed and failed never both become true;
                // if an Error rather than an Exception escapes, both stay false and the close
                // handler takes its last branch.
                completed = true;
            } catch (Exception e) {
                LogUtil.debugWithThrowable(
                        StringDecoder.decode(new byte[]{}, 42)
                        , StringDecoder.decode(new byte[]{}, 20)
                        , e
                );
                failed = true;
            }
        } finally {
            // The stream is null when opening failed inside openAssetStream, so there is nothing
            // to close.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    if (completed) {
                        String message = StringDecoder.decode(new byte[]{}, 48) + e.getMessage();
                        LogUtil.debug(
                                StringDecoder.decode(new byte[]{}, 114),
                                message
                        );
                    } else if (failed) {
                        String message = StringDecoder.decode(new byte[]{}, 184) + e.getMessage();
                        LogUtil.debug(
                                StringDecoder.decode(new byte[]{}, 52),
                                message
                        );
                    } else {
                        String message = StringDecoder.decode(new byte[]{}, 117) + e.getMessage();
                        LogUtil.debug(
                                StringDecoder2.decode(new byte[]{}, 83),
                                message
                        );
                    }
                }
            }
        }

        return bitmap;
    }

    /**
     * 加载对应的图像状态。
     *
     * @param context 上下文信息。
     * @param normal  普通状态。
     * @param pressed 按压状态。
     * @return 对应的图像状态。
     */
    public static StateListDrawable createStateListDrawable(Context context, Drawable normal, Drawable pressed) {
        StateListDrawable stateDrawable = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match, so selected and pressed are
        // checked before enabled, and the empty state set added last is the fallback, for example
        // for a disabled view.
        stateDrawable.addState(new int[]{android.R.attr.state_selected}, pressed);
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, normal);
        stateDrawable.addState(new int[]{}, normal);
        return stateDrawable;
    }
}
