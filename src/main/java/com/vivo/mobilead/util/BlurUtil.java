/*
 * Blurs bitmaps, either with a pure-Java stack blur on a downscaled copy or with the RenderScript
 * blur intrinsic, and center-crops a bitmap to a target size. blur delegates to the stack blur.
 * blurAsync runs that same blur in a task handed to ThreadHelper.executeCached, then posts the
 * outcome through MainThreadDispatcher to a BlurCallback. centerCrop and renderScriptBlur stand
 * alone, and the methods keep no shared fields.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.vivo.mobilead.util.thread.SafeRunnable;

import log.LogSink;

public class BlurUtil {
    /**
     * The result is a new bitmap of round(width*scale) by round(height*scale) pixels, or null for
     * a radius below 1; the input bitmap is only read.
     */
    public static Bitmap blur(Bitmap bitmap, float scale, int radius) {
        return stackBlur(bitmap, scale, radius);
    }

    // Stack blur on a scaled, mutable copy; returns null when the radius is below 1.
    private static Bitmap stackBlur(Bitmap bitmap, float scale, int radius) {
        // Scaling first shrinks the work: with scale 0.25 a 400x200 image is blurred at 100x50. A
        // scale that rounds either side to 0 makes bitmap creation throw.
        Bitmap sentBitmap = Bitmap.createScaledBitmap(bitmap, Math.round((float)bitmap.getWidth() * scale), Math.round((float)bitmap.getHeight() * scale), false);
        // getPixels and setPixels are used on this bitmap, and setPixels needs a mutable bitmap,
        // hence the copy with isMutable true.
        Bitmap blurred = sentBitmap.copy(sentBitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        } else {
            int w = blurred.getWidth();
            int h = blurred.getHeight();
            int[] pix = new int[w * h];
            blurred.getPixels(pix, 0, w, 0, 0, w, h);
            int wm = w - 1;
            int hm = h - 1;
            int wh = w * h;
            // div is the window length in pixels, radius on each side plus the centre.
            int div = radius + radius + 1;
            int[] r = new int[wh];
            int[] g = new int[wh];
            int[] b = new int[wh];
            int[] vmin = new int[Math.max(w, h)];
            // divsum becomes (radius+1)^2, the total of the triangular weights 1..radius+1..1, so
            // dv turns any weighted channel sum into its average by lookup. Radius 2 gives div 5,
            // weights 1,2,3,2,1, divsum 9, and dv covers sums up to 255*9.
            int divsum = div + 1 >> 1;
            divsum *= divsum;
            int[] dv = new int[256 * divsum];

            int i;
            for(i = 0; i < 256 * divsum; ++i) {
                dv[i] = i / divsum;
            }

            // stack is a ring buffer holding the div pixels currently in the window, each as red,
            // green, blue; stackpointer marks the centre slot.
            int[][] stack = new int[div][3];
            int r1 = radius + 1;
            int yi = 0;
            int yw = 0;

            // Horizontal pass: each row is blurred into the separate r, g, b arrays, and pix stays
            // unchanged until the vertical pass writes it.
            for(int y = 0; y < h; ++y) {
                // rsum is the weighted window sum, outsum the plain sum of the centre and left
                // half (weights that fall as the window moves on), insum the plain sum of the
                // right half (weights that rise).
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;

                for(i = -radius; i <= radius; ++i) {
                    // Clamping to 0..wm makes pixels beyond the row ends repeat the edge pixel.
                    int p = pix[yi + Math.min(wm, Math.max(i, 0))];
                    int[] sir = stack[i + radius];
                    // The masks split packed ARGB into red, green and blue; alpha is not blurred.
                    sir[0] = (p & 16711680) >> 16;
                    sir[1] = (p & 65280) >> 8;
                    sir[2] = p & 255;
                    int rbs = r1 - Math.abs(i);
                    rsum += sir[0] * rbs;
                    gsum += sir[1] * rbs;
                    bsum += sir[2] * rbs;
                    if (i > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                }

                int stackpointer = radius;

                for(i = 0; i < w; ++i) {
                    r[yi] = dv[rsum];
                    g[yi] = dv[gsum];
                    b[yi] = dv[bsum];
                    // One step right lowers the weight of every left-half pixel by one, so
                    // subtracting outsum updates the weighted sum without a rescan.
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    // This slot holds the leftmost pixel, which leaves the window; the same slot
                    // is then refilled with the incoming pixel.
                    int[] vr = stack[(stackpointer - radius + div) % div];
                    routsum -= vr[0];
                    goutsum -= vr[1];
                    boutsum -= vr[2];
                    if (y == 0) {
                        // The incoming column for each x is the same on every row, so it is cached
                        // during row 0 only; w 10, radius 2, i 8 gives min(11, 9) = 9, repeating
                        // the last column.
                        vmin[i] = Math.min(i + radius + 1, wm);
                    }

                    int p = pix[yw + vmin[i]];
                    vr[0] = (p & 16711680) >> 16;
                    vr[1] = (p & 65280) >> 8;
                    vr[2] = p & 255;
                    rinsum += vr[0];
                    ginsum += vr[1];
                    binsum += vr[2];
                    // After the incoming pixel joins insum, adding insum raises every right-half
                    // weight by one.
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    // The new centre pixel moves from the rising half into the falling half.
                    stackpointer = (stackpointer + 1) % div;
                    int[] next = stack[stackpointer % div];
                    routsum += next[0];
                    goutsum += next[1];
                    boutsum += next[2];
                    rinsum -= next[0];
                    ginsum -= next[1];
                    binsum -= next[2];
                    ++yi;
                }

                yw += w;
            }

            // Vertical pass: reads the row-blurred r, g, b columns and writes the final colours
            // back into pix.
            for(int x = 0; x < w; ++x) {
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;
                int yp = -radius * w;

                for(i = -radius; i <= radius; ++i) {
                    // yp starts radius rows above the top and is clamped at row 0; it stops
                    // advancing once i reaches hm, so short images reuse the last row. With h 2
                    // and radius 3, rows 0,0,0,0,1,1,1 fill the stack.
                    yi = Math.max(0, yp) + x;
                    int[] sir = stack[i + radius];
                    sir[0] = r[yi];
                    sir[1] = g[yi];
                    sir[2] = b[yi];
                    int rbs = r1 - Math.abs(i);
                    rsum += r[yi] * rbs;
                    gsum += g[yi] * rbs;
                    bsum += b[yi] * rbs;
                    if (i > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }

                    if (i < hm) {
                        yp += w;
                    }
                }

                yi = x;
                int stackpointer = radius;

                for(int y = 0; y < h; ++y) {
                    // The top byte of the original pixel, its alpha, is kept and only the colour
                    // channels take the averaged values.
                    pix[yi] = pix[yi] & -16777216 | dv[rsum] << 16 | dv[gsum] << 8 | dv[bsum];
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    int[] vr = stack[(stackpointer - radius + div) % div];
                    routsum -= vr[0];
                    goutsum -= vr[1];
                    boutsum -= vr[2];
                    if (x == 0) {
                        // vmin now stores a row offset (clamped row index times w), computed at
                        // column 0 and reused for every later column; it is sized max(w, h) so
                        // both passes fit.
                        vmin[y] = Math.min(y + r1, hm) * w;
                    }

                    int p = x + vmin[y];
                    vr[0] = r[p];
                    vr[1] = g[p];
                    vr[2] = b[p];
                    rinsum += vr[0];
                    ginsum += vr[1];
                    binsum += vr[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    stackpointer = (stackpointer + 1) % div;
                    int[] next = stack[stackpointer];
                    routsum += next[0];
                    goutsum += next[1];
                    boutsum += next[2];
                    rinsum -= next[0];
                    ginsum -= next[1];
                    binsum -= next[2];
                    yi += w;
                }
            }

            blurred.setPixels(pix, 0, w, 0, 0, w, h);
            return blurred;
        }
    }

    /**
     * When callback is not null it gets one of onSuccess or onFailure, run inside a runnable
     * posted to MainThreadDispatcher rather than on the worker. A null or recycled bitmap, a
     * radius below 1, or any throwable while blurring all end in onFailure.
     */
    public static void blurAsync(final Bitmap bitmap, final float scale, final int radius, final BlurUtil.BlurCallback callback) {
        ThreadHelper.executeCached(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        final Bitmap blurBitmap = BlurUtil.blur(bitmap, scale, radius);
                        MainThreadDispatcher.getInstance().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (blurBitmap != null) {
                                    if (callback != null) {
                                        callback.onSuccess(blurBitmap);
                                    }
                                } else if (callback != null) {
                                    callback.onFailure();
                                }

                            }
                        });
                    } else {
                        MainThreadDispatcher.getInstance().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (callback != null) {
                                    callback.onFailure();
                                }

                            }
                        });
                    }
                } catch (Throwable e) {
                    // The failure is logged with the exception message before the failure callback
                    // is posted.
                    LogSink.write(StringDecoderB.decode(new byte[]{}, 208), StringDecryptor.decodeAndDecrypt(new byte[]{}, 43) + e.getMessage());
                    MainThreadDispatcher.getInstance().post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (callback != null) {
                                callback.onFailure();
                            }

                        }
                    });
                }

            }
        });
    }

    /**
     * Scales the bitmap uniformly so it covers width x height, centres it, and cuts off the
     * overflow on one axis. When the size already matches, the same instance is returned instead
     * of a copy, so the result is not always separately owned.
     */
    public static Bitmap centerCrop(Bitmap b, int width, int height) {
        int iw = b.getWidth();
        int ih = b.getHeight();
        float scale;
        float dx = 0.0F;
        float dy = 0.0F;
        if (iw == width && ih == height) {
            return b;
        } else {
            // getConfig can return null, so ARGB_8888 is the fallback.
            Bitmap.Config config = b.getConfig() == null ? Bitmap.Config.ARGB_8888 : b.getConfig();
            Bitmap crop = Bitmap.createBitmap(width, height, config);
            Matrix matrix = new Matrix();
            // Multiplying across compares aspect ratios without division: 200x100 into 100x100
            // gives 20000 > 10000, so scale = 100/100 = 1 and dx = (100-200)*0.5 = -50, trimming
            // 50 pixels from each side.
            if (iw * height > width * ih) {
                scale = (float)height / (float)ih;
                dx = ((float)width - (float)iw * scale) * 0.5F;
            } else {
                scale = (float)width / (float)iw;
                dy = ((float)height - (float)ih * scale) * 0.5F;
            }

            matrix.setScale(scale, scale);
            matrix.postTranslate((float)Math.round(dx), (float)Math.round(dy));
            Canvas canvas = new Canvas(crop);
            canvas.drawBitmap(b, matrix, null);
            // Detaches the canvas from crop once drawing is done.
            canvas.setBitmap((Bitmap)null);
            return crop;
        }
    }

    /**
     * ScriptIntrinsicBlur needs API 17. The input is copied so it is left as it was, and the blur
     * fills a new ARGB_8888 bitmap of the requested size. A null context or input, a non-positive
     * output size, or any throwable yields null.
     */
    @TargetApi(17)
    public static Bitmap renderScriptBlur(Context context, Bitmap input, int radius, int outBmpWidth, int outBmpHeight) {
        if (context != null && input != null && outBmpWidth > 0 && outBmpHeight > 0) {
            Bitmap bitmap = null;

            try {
                bitmap = input.copy(input.getConfig(), true);
                Bitmap outBitmap = Bitmap.createBitmap(outBmpWidth, outBmpHeight, Bitmap.Config.ARGB_8888);
                RenderScript rs = RenderScript.create(context.getApplicationContext());
                Allocation overlayInAlloc = Allocation.createFromBitmap(rs, bitmap);
                Allocation overlayOutAlloc = Allocation.createFromBitmap(rs, outBitmap);
                ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                // The intrinsic accepts radii above 0 and up to 25; other values throw and become
                // null through the catch.
                blurScript.setRadius((float)radius);
                blurScript.setInput(overlayInAlloc);
                blurScript.forEach(overlayOutAlloc);
                overlayOutAlloc.copyTo(outBitmap);
                // On success the working copy is recycled and the RenderScript context destroyed;
                // the returned outBitmap belongs to the caller.
                bitmap.recycle();
                rs.destroy();
                return outBitmap;
            } catch (Throwable e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Receives the outcome of blurAsync: onSuccess with the new blurred bitmap, or onFailure with
     * no detail.
     */
    public interface BlurCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }
}
