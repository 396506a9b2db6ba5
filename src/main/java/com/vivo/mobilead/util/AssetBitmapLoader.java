/*
 * Loads images from the app's assets and wraps them as Drawables. loadBitmap drops a leading
 * prefix from the name when it is present, opens the asset through a lazily cached application
 * AssetManager, decodes it, and closes the stream on every path. loadDrawable builds a
 * NinePatchDrawable when the decoded bitmap carries a nine-patch chunk, and a BitmapDrawable
 * otherwise, logging either case. createStateDrawable combines a normal and a pressed drawable
 * into a selector.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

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

public class AssetBitmapLoader {

    /**
     * Cached from the application context of the first non-null context, so later calls reuse it
     * whichever context they pass.
     */
    private static AssetManager assetManager;

    private static AssetManager getAssets2(Context context) {
        // With a null context this returns whatever was cached, which is still null if no non-null
        // context has been seen.
        if (context == null) {
            return assetManager;
        }

        if (assetManager == null) {
            assetManager = context.getApplicationContext().getAssets();
        }

        return assetManager;
    }

    public static Drawable loadDrawable(Context context, String name) {
        Bitmap bitmap = loadBitmap(context, name);
        if (bitmap == null) {
            return null;
        }

        byte[] chunk = bitmap.getNinePatchChunk();
        // A non-empty chunk means the asset was compiled as a nine-patch. The empty Rect passed
        // below gives the drawable zero padding.
        if (chunk != null && chunk.length > 0) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(StringDecryptor.decodeAndDecrypt(new byte[]{}, 232));
            logBuilder.append(chunk.length);
            logBuilder.append(StringDecoderB.decode(new byte[]{}, 142));
            logBuilder.append(name);
            NativeLog.logInfo(StringDecoderB.decode(new byte[]{}, 205), logBuilder.toString());
            return new NinePatchDrawable(bitmap, chunk, new Rect(), null);
        }

        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(StringDecoderB.decode(new byte[]{}, 165));
        logBuilder.append(bitmap.getWidth());
        logBuilder.append(StringDecoderB.decode(new byte[]{}, 154));
        logBuilder.append(bitmap.getHeight());
        logBuilder.append(StringDecryptor.decodeAndDecrypt(new byte[]{}, 228));
        logBuilder.append(name);
        NativeLog.logInfo(StringDecoderB.decode(new byte[]{}, 40), logBuilder.toString());
        return new BitmapDrawable(bitmap);

    }

    /**
     * Returns null for a null context, an empty name, or an open that throws (logged), so callers
     * must handle null.
     */
    private static InputStream openAsset(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }

        InputStream inputStream = null;
        try {
            inputStream = getAssets2(context).open(name);
        } catch (Exception e) {

            NativeLog.logDebugWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[]{}, 178), StringDecryptor.decodeAndDecrypt(new byte[]{}, 178), e);
        }
        return inputStream;
    }

    public static Bitmap loadBitmap(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }

        InputStream inputStream = null;
        Bitmap bitmap;
        try {
            if (name.startsWith(StringDecryptor.decodeAndDecrypt(new byte[]{}, 28))) {
                // Drops the first eight characters, but only when the name starts with the prefix
                // checked on the line above; any other name is used unchanged.
                name = name.substring(8);
            }
            inputStream = openAsset(context, name);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            NativeLog.logDebugWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[]{}, 150), StringDecoderB.decode(new byte[]{}, 91), e);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    String logBuilder = StringDecoderB.decode(new byte[]{}, 99) + closeError.getMessage();
                    NativeLog.logDebug(StringDecoderB.decode(new byte[]{}, 252), logBuilder);
                }
            }
            return null;
        } catch (Throwable t) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    String logBuilder = StringDecryptor.decodeAndDecrypt(new byte[]{}, 191) + closeError.getMessage();
                    NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 237), logBuilder);
                }
            }
            throw t;
        }
        // On the success path a failure to close is only logged; the decoded bitmap is still
        // returned.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                String logBuilder = StringDecoderB.decode(new byte[]{}, 167) + e.getMessage();
                NativeLog.logDebug(StringDecoderB.decode(new byte[]{}, 248), logBuilder);
            }
        }
        return bitmap;
    }

    /**
     * StateListDrawable picks the first entry whose states match, so selected or pressed shows
     * pressed ahead of the enabled entry. The empty state set at the end is the fallback, for
     * example a disabled view shows normal.
     */
    public static StateListDrawable createStateDrawable(Context context, Drawable normal, Drawable pressed) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normal);
        stateListDrawable.addState(new int[]{}, normal);
        return stateListDrawable;
    }
}
