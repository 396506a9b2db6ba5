/*
 * Decodes image files into bitmaps or animated movies sized for a target ImageView. loadImage
 * sends non-AVIF files to decodeScaledFile, which reads only the bounds first, derives a target
 * size with computeTargetSize, picks an integer sample size with calculateInSampleSize, then
 * decodes and rescales with scaleBitmap when needed. AVIF files, or any file when saveCache is
 * set, go to decodeAvif instead, which reads the whole file with readFileBytes and follows the
 * same sizing steps through the native AVIF decoder. Format checks read fixed header bytes: 6 for
 * GIF and 12 for AVIF. Both decode paths can report a capped timing event when the matching
 * FeatureConfig flag is on, and the AVIF path records success or failure in FeatureConfig.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.analytics.AnalyticsHub;
import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import app.files.FileChecks;
import app.json.EventDispatcher;
import app.storage.FileStore;

import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageLoader {

    /**
     * 加载图片,根据控件的大小等比例缩小加载
     * 如果当前文件是 avif 文件，则使用 avif 的解析加载，否则使用原生解析
     *
     * @param file
     *            文件
     * @param view
     *            将加载的bitmap赋值到此view的大小
     * @return 根据view的大小等比例缩小后的bitmap
     */
    public static Bitmap loadImageFile(File file, ImageView view) {
        // Passes saveCache as false, so only files whose header passes isAvifFile take the AVIF
        // path, and every other file is decoded by BitmapFactory.
        return loadImage(file, view, false);
    }

    /**
     * Returns true only when the first six bytes read form a GIF87a or GIF89a signature. A null,
     * missing or too-short file, or a short read, gives false with a warning, and an I/O exception
     * gives false with an error log.
     */
    public static boolean isGifFile(File file) {
        boolean ret = false;
        FileInputStream fis = null;
        // Each early-exit branch fills this, and it is logged once as a warning at the end, so all
        // the checks share one exit path.
        String errMsg = null;
        if (file == null) {
            errMsg = StringDecryptor.decodeAndDecrypt(new byte[]{}, 192);
        } else if (!file.exists()) {
            errMsg = file.getAbsolutePath() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 34);
        } else if (file.length() < 6) {
            errMsg = file.getAbsolutePath() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 202) + file.length();
        } else {
            try {
                fis = new FileInputStream(file);
                byte[] buffer = new byte[6];
                // A single read may return fewer bytes than asked for, so the count is checked
                // again even though the file length passed.
                int count = fis.read(buffer);
                if (count < 6) {
                    errMsg = file.getAbsolutePath()
                            + StringDecryptor.decodeAndDecrypt(new byte[]{}, 166)
                            + count
                            + StringDecryptor.decodeAndDecrypt(new byte[]{}, 227);
                } else {
                    // GIF87a / GIF89a signature
                    if (buffer[0] == 'G' && buffer[1] == 'I' && buffer[2] == 'F'
                            && buffer[3] == '8'
                            && (buffer[4] == '7' || buffer[4] == '9')
                            && buffer[5] == 'a') {
                        ret = true;
                    }
                }
            } catch (Exception e) {
                Logger.error(e.getMessage(), e);
            } finally {
                // The close is wrapped on its own, so a failure here is logged without changing
                // the result already computed.
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage(), e);
                }
            }
        }
        if (errMsg != null) {
            Logger.warn(errMsg);
        }
        return ret;
    }

    /**
     * Needs at least 12 bytes and looks for the 'ftyp' box type at bytes 4 to 7, followed by brand
     * letters at bytes 8 to 11. Null, missing or short files give false with a warning.
     */
    public static boolean isAvifFile(File file) {
        boolean ret = false;
        FileInputStream fis = null;
        String errMsg = null;
        if (file == null) {
            errMsg = StringDecoderB.decodeAndDecrypt(new byte[]{}, 204);
        } else if (!file.exists()) {
            errMsg = file.getAbsolutePath() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 106);
        } else if (file.length() < 12) {
            errMsg = file.getAbsolutePath() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 182) + file.length();
        } else {
            try {
                fis = new FileInputStream(file);
                byte[] buffer = new byte[12];
                int count = fis.read(buffer);
                if (count < 12) {
                    errMsg = file.getAbsolutePath()
                            + StringDecoderB.decodeAndDecrypt(new byte[]{}, 1)
                            + count
                            + StringDecoderB.decodeAndDecrypt(new byte[]{}, 147);
                } else {
                    // "ftyp" box at offset 4, followed by an "avif"-like brand
                    if (buffer[4] == 'f' && buffer[5] == 't' && buffer[6] == 'y' && buffer[7] == 'p'
                            && (buffer[8] == 'a' || buffer[9] == 'v') && buffer[10] == 'i' && buffer[11] == 'f') {
                        // For the brand 'avif', byte 8 is 'a', byte 9 is 'v' and bytes 10 and 11
                        // are 'i' and 'f', so the test passes. Because of the or-clause, a match
                        // on either of the first two brand bytes is enough.
                        ret = true;
                    }
                }
            } catch (Exception e) {
                Logger.error(e.getMessage(), e);
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage(), e);
                }
            }
        }
        if (errMsg != null) {
            Logger.warn(errMsg);
        }
        return ret;
    }

    public static Bitmap loadImage(File file, ImageView view, boolean saveCache) {
        // file must be non-null on this path, because its path is read directly, even though
        // isAvifFile itself returns false for null.
        if (!saveCache && !ImageLoader.isAvifFile(file)) {
            return decodeScaledFile(file.getAbsolutePath(), view);
        }
        // 强制或文件为 avif 文件时，进入 avif 解析流程
        Logger.debug(StringDecoderB.decodeAndDecrypt(new byte[]{}, 208),
                StringDecoderB.decodeAndDecrypt(new byte[]{}, 29));

        Bitmap bitmap = decodeAvif(file, view);

        if (bitmap != null) {
            // 如果可以成功经过 avif 的解析成功了，则直接返回
            return bitmap;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AnalyticsHub.getInstance().reportFailure();
            StringDecoderB.decodeAndDecrypt(new byte[]{}, 230);
            throw new NullPointerException();
        }
        return null;
    }

    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds set, only fills outWidth and
     * outHeight and allocates no pixels. The second pass decodes with the computed inSampleSize.
     * Example: a 4000x3000 file with a 1000x750 target gives a sample size of 4, so the decoder
     * subsamples by 4 instead of decoding full size.
     */
    public static Bitmap decodeScaledFile(String filePath, ImageView view) {
        long start = System.currentTimeMillis();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // RGB_565 uses two bytes per pixel and has no alpha channel. The same options object
        // carries this setting into the second pass.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(filePath, options);
        TargetSize targetSize = computeTargetSize(view, options.outWidth,
                options.outHeight);
        options.inSampleSize = calculateSampleSize(options,
                TargetSize.getWidth(targetSize), TargetSize.getHeight(targetSize));
        // This must be reset before the real decode, or the second call would again return no
        // bitmap.
        options.inJustDecodeBounds = false;
        Bitmap decodedBitmap = null;
        decodedBitmap = BitmapFactory.decodeFile(filePath, options);
        // Sampling only reduces by whole factors, so when computeTargetSize sets adjustBounds, the
        // result is scaled to the exact target size.
        if (TargetSize.isAdjustBounds(targetSize)) {
            decodedBitmap = scaleBitmap(decodedBitmap, TargetSize.getWidth(targetSize),
                    TargetSize.getHeight(targetSize));
        }
        if (decodedBitmap != null
                && FeatureConfig.getInstance().isPerfReportEnabled()) {
            long cost = System.currentTimeMillis() - start;
            // Caps the elapsed time at 1000 ms and reports it in 10 ms units, so the value ranges
            // from 0 to 100. For example, 437 ms reports 43. The 2 passed here differs from the 3
            // sent by decodeAvif.
            cost = cost > 10 * 100 ? 10 * 100 : cost;
            EventDispatcher.report(9130066, null, 2, (int) (cost / 10),
                    null);
        }
        return decodedBitmap;
    }

    /**
     * Returns null for a file that is not a GIF, when Movie decoding fails, or when the decoded
     * movie reports a zero width or height. Otherwise the whole file is buffered in memory before
     * Movie.decodeByteArray.
     */
    public static Movie decodeGifMovie(File file) {
        long start = System.currentTimeMillis();
        Movie movie = null;
        if (isGifFile(file)) {
            FileInputStream is = null;
            ByteArrayOutputStream byteOuts = null;
            try {
                is = new FileInputStream(file);
                byteOuts = new ByteArrayOutputStream(1024);
                int readByte = 0;
                byte[] temp = new byte[1024];
                // Copies in 1 KB chunks until read returns -1 at end of file.
                while ((readByte = is.read(temp)) > 0) {
                    byteOuts.write(temp, 0, readByte);
                }
                byteOuts.flush();
                byte[] movieData = byteOuts.toByteArray();
                movie = Movie.decodeByteArray(movieData, 0, movieData.length);
            } catch (Throwable e) {
                // Catching Throwable also covers errors such as OutOfMemoryError while buffering a
                // large file, and movie stays null in that case.
                Logger.error(StringDecoderB.decodeAndDecrypt(new byte[]{}, 54) + e.getMessage(), e);
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage(), e);
                }
                try {
                    if (byteOuts != null) {
                        byteOuts.close();
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage(), e);
                }
            }
        } else {
            return null;
        }

        if (movie != null) {
            long end = System.currentTimeMillis();
            // Size is logged in kilobytes as a float; for example, 2560 bytes gives 2.5.
            float size = file.length() / 1024F;
            int width = movie.width();
            int height = movie.height();
            Logger.info(String.format(StringDecoderB.decodeAndDecrypt(new byte[]{}, 76), size,
                    width, height, movie.duration(), end - start,
                    file.getAbsoluteFile()));

            // A movie with a zero dimension is logged and rejected as unusable, even though
            // decoding succeeded.
            if (width == 0 || height == 0) {
                String message = StringDecoderB.decodeAndDecrypt(new byte[]{}, 128) + width +
                        StringDecryptor.decodeAndDecrypt(new byte[]{}, 1) + height;
                Logger.warn(message);
                return null;
            }

        }
        return movie;
    }

    public static Bitmap decodeResource(Context context, int resourceId) {
        // Ids of zero or below return null without touching Resources. A decode exception is
        // logged and also gives null.
        if (resourceId <= 0) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    resourceId);
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
        return bitmap;
    }

    /**
     * 计算出Bitmap的压缩值
     * <p>
     * 规则：当满足{@code reqWidth >= sourceWidth && reqHeight >= sourceHeight }是，压缩值为1
     * <p>
     * 否则取宽、高压缩比中较大的一个作为压缩值。实现图片按比例缩小
     *
     * @param sourceWidth
     *            原始的宽度
     * @param sourceHeight
     *            原始的高度
     * @param reqWidth
     *            目标宽度
     * @param reqHeight
     *            目标高度
     * @return 压缩值
     */
    public static int calculateInSampleSize(int sourceWidth, int sourceHeight,
                                            int reqWidth, int reqHeight) {
        int sampleSize = 1;
        // Example: a 4000x3000 source with a 1080x1920 request exceeds on width, so widthRatio =
        // round(3.70) = 4 and heightRatio = round(1.56) = 2, and 4 is returned. Because of the
        // rounding, a source less than 1.5 times the request still gives 1.
        if (sourceWidth > reqWidth || sourceHeight > reqHeight) {
            int widthRatio = Math.round((float) sourceWidth / (float) reqWidth);
            int heightRatio = Math.round((float) sourceHeight
                    / (float) reqHeight);
            sampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;
        }
        return sampleSize;
    }

    /**
     * Returns the source itself when it is null, when a target dimension is zero, or when the size
     * already matches. Otherwise it builds a new bitmap by scaling the full source through a
     * matrix. Each axis scales on its own; for example, 540x405 to 500x375 uses sx = sy ≈ 0.926.
     */
    public static Bitmap scaleBitmap(Bitmap sourece, int targetWidth,
                                     int targetHeight) {
        if (sourece == null || targetWidth == 0 || targetHeight == 0) {
            return sourece;
        }

        int srcWidth = sourece.getWidth();
        int srcHeight = sourece.getHeight();
        if (srcWidth == targetWidth && targetHeight == srcHeight) {
            return sourece;
        }
        Matrix m = new Matrix();
        float sx = targetWidth / (float) srcWidth;
        float sy = targetHeight / (float) srcHeight;
        m.postScale(sx, sy);
        // The true argument turns on filtering while scaling. The source is not recycled here, so
        // the caller holds both bitmaps.
        Bitmap target = Bitmap.createBitmap(sourece, 0, 0, srcWidth, srcHeight,
                m, true);
        return target;
    }

    /**
     * 计算出Bitmap的压缩值
     * <p>
     * 规则：当满足{@code reqWidth >= sourceWidth && reqHeight >= sourceHeight }是，压缩值为1
     * <p>
     * 否则取宽、高压缩比中较大的一个作为压缩值。实现图片按比例缩小
     *
     * @param options
     *            图片的options信息
     * @param reqWidth
     *            目标宽度
     * @param reqHeight
     *            目标高度
     * @return 参考 {@link #calculateInSampleSize(int, int, int, int)}
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth,
                                          int reqHeight) {
        // Reads the bounds filled by an earlier inJustDecodeBounds pass. If that pass failed,
        // BitmapFactory leaves them at -1, and the result is 1.
        int sourceWidth = options.outWidth;
        int sourceHeight = options.outHeight;
        return calculateInSampleSize(sourceWidth, sourceHeight, reqWidth,
                reqHeight);
    }

    /**
     * Picks the target in this order: the measured view size, then positive layout params, then
     * the screen size from DensityUtil2 for any dimension still unset. When one side is fixed and
     * the other is WRAP_CONTENT, the wrapped side follows the source aspect ratio. adjustBounds is
     * set only when the source is larger than the fixed side.
     */
    public static TargetSize computeTargetSize(ImageView view,
            int sourceWidth, int sourceHeight) {
        TargetSize size = new TargetSize();
        int targetWidth = 0;
        int targetHeight = 0;

        // A null view, or one not yet laid out, gives 0 here, and the later steps treat 0 as
        // unset.
        targetWidth = view != null ? view.getWidth() : 0;
        targetHeight = view != null ? view.getHeight() : 0;
        ViewGroup.LayoutParams lp = view != null ? view.getLayoutParams() : null;
        if (lp != null) {
            if (targetWidth <= 0 && lp.width > 0) {
                targetWidth = lp.width;
            }
            if (targetHeight <= 0 && lp.height > 0) {
                targetHeight = lp.height;
            }
            if (sourceWidth > 0 && sourceHeight > 0) {
                if (targetWidth > 0
                        && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT
                        && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // Example: a 2000x1000 source with a fixed width of 500 and a wrapped height
                    // gives targetHeight = round(1000*500/2000) = 250, and adjustBounds is true
                    // because 2000 > 500.
                    targetHeight = Math.round((float) (sourceHeight * targetWidth)
                            / sourceWidth);
                    TargetSize.setAdjustBounds(size, sourceWidth > targetWidth);
                } else if (targetHeight > 0
                        && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT
                        && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // This is the mirror case: fixed height and wrapped width. Here the width
                    // follows the source aspect ratio, and the bounds adjust only when the source
                    // height exceeds the fixed height.
                    targetWidth = Math.round((float) (sourceWidth * targetHeight)
                            / sourceHeight);
                    TargetSize.setAdjustBounds(size, sourceHeight > targetHeight);
                }
            }
        }
        // The fallback uses the context held by AnalyticsHub, so a screen size is still found when
        // view is null.
        Context context = AnalyticsHub.getInstance().getContext();
        if (targetWidth <= 0) {
            targetWidth = DensityUtil2.getWidth(context);
        }
        if (targetHeight <= 0) {
            targetHeight = DensityUtil2.getHeight(context);
        }
        TargetSize.setWidth(size, targetWidth);
        TargetSize.setHeight(size, targetHeight);
        return size;
    }

    /**
     * Mutable result holder: width and height are the desired output size, and adjustBounds tells
     * the decoders to rescale after sampling. The static accessors and the instance getters read
     * the same public fields, and each setter returns the value it stores.
     */
    public static class TargetSize {
        public boolean adjustBounds;
        public int width;
        public int height;

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }

        public static boolean isAdjustBounds(TargetSize size) {
            return size.adjustBounds;
        }

        public static boolean setAdjustBounds(TargetSize size, boolean value) {
            size.adjustBounds = value;
            return value;
        }

        public static int getHeight(TargetSize size) {
            return size.height;
        }

        public static int setHeight(TargetSize size, int value) {
            size.height = value;
            return value;
        }

        public static int getWidth(TargetSize size) {
            return size.width;
        }

        public static int setWidth(TargetSize size, int value) {
            size.width = value;
            return value;
        }

    }

    /**
     * Null or empty input returns null before any decode. BitmapFactory returns null for data it
     * cannot read, and an exception is logged and also gives null.
     */
    public static Bitmap decodeBytes(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
        return bitmap;

    }

    /**
     * Returns a FileStore only for an existing file that FileChecks.isAllowed accepts, and null
     * otherwise. The absolute path serves only as the null check on bitmapFile.
     */
    public static FileStore getCacheFile(File bitmapFile, String url) {
        FileStore targetCacheFile = null;
        String fullPath = (bitmapFile != null) ? bitmapFile.getAbsolutePath() : null;
        if (fullPath != null && bitmapFile.exists() && FileChecks.isAllowed(bitmapFile)) {
            targetCacheFile = FileStore.create(bitmapFile, url);
        }
        return targetCacheFile;
    }

    /**
     * Runs only when FeatureConfig has AVIF enabled and not blocked; otherwise it returns null at
     * once. Success calls markAvifSucceeded, while a non-zero nextImage result or any exception
     * calls markAvifFailed.
     */
    public static Bitmap decodeAvif(File file, ImageView imageView) {
        Bitmap bitmap = null;
        if (FeatureConfig.getInstance().isAvifEnabled() &&
                !FeatureConfig.getInstance().isAvifBlocked()) {
            Logger.debug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 61),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 194));
            long start = System.currentTimeMillis();
            AvifDecoder decoder = null;
            AvifImage avifImage = null;
            try {
                // The whole file is loaded into memory for the decoder. A null or unreadable file
                // throws here and ends in the catch block.
                decoder = AvifDecoder.fromByteArray(readFileBytes(file));
                // Only a nextImage result of 0 counts as success; any other code takes the
                // diagnostic branch.
                if (decoder.nextImage() == 0) {
                    // 经过尺寸计算
                    final int width = decoder.getWidth();
                    final int height = decoder.getHeight();
                    TargetSize tgs = computeTargetSize(imageView, width, height);
                    // 根据声明好的大小计算当前的压缩比例
                    int inSampleSize = calculateInSampleSize(
                            width, height,
                            TargetSize.getWidth(tgs), TargetSize.getHeight(tgs)
                    );
                    // For positive sizes, calculateInSampleSize already returns at least 1. The
                    // clamp keeps the divisions below from dividing by zero or asking for a larger
                    // image.
                    if (inSampleSize < 1) {
                        inSampleSize = 1;
                    }
                    // The decoder is given explicit dimensions through integer division; for
                    // example, 3000x2000 with a sample size of 3 asks for 1000x666.
                    avifImage = decoder.getScaledImage(
                            width / inSampleSize,
                            height / inSampleSize
                    );
                    // 实际解码
                    bitmap = avifImage.getBitmap(true);
                    // As in decodeScaledFile, this reaches the exact target size when
                    // computeTargetSize asked for adjusted bounds.
                    if (TargetSize.isAdjustBounds(tgs)) {
                        bitmap = scaleBitmap(
                                bitmap,
                                TargetSize.getWidth(tgs),
                                TargetSize.getHeight(tgs)
                        );
                    }
                    if (bitmap != null && FeatureConfig.getInstance().isAvifPerfReportEnabled()) {
                        long cost = System.currentTimeMillis() - start;
                        // Uses the same 1000 ms cap and 10 ms units as decodeScaledFile, but
                        // reports under the value 3.
                        cost = cost > 10 * 100 ? 10 * 100 : cost;
                        EventDispatcher.report(
                                9130066,
                                null,
                                3,
                                (int) (cost / 10),
                                null
                        );
                    }
                    Logger.debug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 232),
                            StringDecryptor.decodeAndDecrypt(new byte[]{}, 217));
                    FeatureConfig.getInstance().markAvifSucceeded();
                } else {
                    // 输出错误信息
                    String diag = StringDecoderB.decodeAndDecrypt(new byte[]{}, 137);
                    diag += decoder.getDiag();
                    Logger.debug(StringDecoderB.decodeAndDecrypt(new byte[]{}, 139), diag);
                    FeatureConfig.getInstance().markAvifFailed();
                }
            } catch (Exception e) {
                // Callers receive null on any failure, even one that happens after a bitmap was
                // produced.
                bitmap = null;
                String error = StringDecryptor.decodeAndDecrypt(new byte[]{}, 74)
                        + String.valueOf(e);
                Logger.debug(StringDecoderB.decodeAndDecrypt(new byte[]{}, 230),
                        error);
                FeatureConfig.getInstance().markAvifFailed();
            } finally {
                // The native decoder and image are released in finally, whether decoding succeeded
                // or not.
                if (decoder != null) {
                    decoder.reset();
                    decoder.destroy();
                }
                if (avifImage != null) {
                    avifImage.destroy();
                }
            }
        }
        return bitmap;
    }

    /**
     * Reads the entire file into one array through a 16 KB buffer, so memory use grows with file
     * size. An error while reading reaches the caller after the input stream is closed.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384]; // 16KB buffer
        int read;

        try {
            while ((read = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
            }
        } finally {
            bis.close();
        }

        // Closing a ByteArrayOutputStream has no effect, and toByteArray still returns a copy of
        // every written byte.
        bos.close();
        return bos.toByteArray();
    }
}
