/*
 * Loads images by key, where the key also serves as the download address, keeping downloaded
 * copies as files in a private app directory and remembering each key's file in a bounded
 * in-memory map. A load first tries that file through DiskLoadTask; otherwise the first request
 * for a key opens a pending callback set and starts an OkHttp download, and later requests for
 * that key join the set. The response is sampled, compressed or stored as is, decoded, and passed
 * to notifySuccess or notifyError, which post to the main thread, serve every waiting callback,
 * then drop the key's pending entry.
 */
package app.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.assets.HashUtils;
import app.config.assets.Logger;
import app.config.assets.MainHandler;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.singleton.Singleton;
import app.work.dispatch.TaskExecutor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageCache extends Singleton {

    // Maximum number of entries in the path cache
    private static final int DISK_CACHE_SIZE = 500;

    // HTTP client for fetching images
    public OkHttpClient httpClient = new OkHttpClient();

    // Track file paths in disk cache
    public LruCache<String, String> filePaths = new LruCache<>(DISK_CACHE_SIZE);

    // Pending callbacks for images being loaded
    public ConcurrentHashMap<String, CopyOnWriteArraySet<LoadCallback>> pendingCallbacks = new ConcurrentHashMap<>();

    public static ImageCache getDefault() {
        // Obtains the instance from the Singleton base's getInstance for this class and casts it
        // to ImageCache.
        return (ImageCache) getInstance(ImageCache.class);
    }

    @Deprecated
    public ImageCache() {
        // The created cache is not kept
        new LruCache<String, Bitmap>(DISK_CACHE_SIZE);
    }

    public void loadWithPriority(Context context, String key, int priority, LoadCallback callback) {
        // The priority argument is not used
        loadInternal(context, key, callback);
    }

    public void loadImage(Context context, String key, LoadCallback callback) {
        loadInternal(context, key, callback);
    }

    /**
     * Load image with priority 2.
     */
    public void load2(Context context, String key, LoadCallback callback) {
        loadWithPriority(context, key, 2, callback);
    }

    /**
     * Internal implementation of image loading.
     */
    public void loadInternal(final Context context, final String key, final LoadCallback callback) {
        // Fast path: check disk cache
        if (isFileCached(key)) {
            final String message = StringDecoder2.decode(new byte[]{}, 213) + key;
            Logger.warn(StringDecoder2.decode(new byte[]{}, 86), message);
            // A disk hit returns here without touching pendingCallbacks, so the result reaches the
            // callback only through DiskLoadTask, never through notifySuccess.
            loadFromDiskCache(key, callback);
            return;
        }

        // Check if already loading
        if (pendingCallbacks.containsKey(key)) {
            final String message = StringDecoder.decodeString(new byte[]{}, 221) + key;
            Logger.warn(StringDecoder2.decode(new byte[]{}, 80), message);
            // Joining an in-flight load: the callback goes into the set the download will drain,
            // so one request serves every caller for this key.
            CopyOnWriteArraySet<LoadCallback> callbacks = pendingCallbacks.get(key);
            if (callbacks == null) {
                callbacks = new CopyOnWriteArraySet<>();
            }
            callbacks.add(callback);
            return;
        }

        try {
            // Register pending callback, so that an error building the request reaches it
            CopyOnWriteArraySet<LoadCallback> callbacks = new CopyOnWriteArraySet<>();
            callbacks.add(callback);
            // The set is registered before the request is built, so a later call for this key
            // takes the joining branch and notifyError below can find this callback.
            pendingCallbacks.put(key, callbacks);

            // A key without the marker is used unchanged as the address.
            String requestUrl = key;

            // Encode the part after the last marker when needed
            final String urlMarker = StringDecoder.decodeString(new byte[]{}, 150);
            // The prefix ends one character past where the last marker starts; e.g. a
            // one-character marker at index 10 gives prefix characters 0 to 10 and a tail from
            // index 11.
            int lastMarker = key.lastIndexOf(urlMarker);
            if (lastMarker >= 0) {
                String prefix = key.substring(0, lastMarker + 1);
                String lastPart = key.substring(lastMarker + 1);

                // URLEncoder escapes the whole tail, so every reserved character in it changes,
                // not only what the pattern matched.
                if (needsEncoding(lastPart)) {
                    String encoded = URLEncoder.encode(lastPart, StringDecoder2.decode(new byte[]{}, 114));
                    requestUrl = prefix + encoded;
                } else {
                    requestUrl = prefix + lastPart;
                }
            }

            // OkHttp's url() throws on an address it cannot parse; that lands in the outer catch
            // and reaches the registered callback.
            Request request = new Request.Builder().get().url(requestUrl).build();

            Logger.warn(StringDecoder2.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 116) + key);
            Logger.warn(StringDecoder2.decode(new byte[]{}, 121), StringDecoder2.decode(new byte[]{}, 138) + requestUrl);

            // enqueue returns at once and both methods below run later on OkHttp's threads, which
            // is why results are posted to the main thread by notifySuccess and notifyError.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failures reach every callback waiting on this key, not only the one
                    // that started the request.
                    reportError(ImageCache.this, key, StringDecoder.decodeString(new byte[]{}, 237) + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // The whole body is held in memory because it is read several times below:
                        // once for bounds, again for decoding or saving.
                        byte[] data = response.body().bytes();

                        // Read the image bounds to pick a sample size
                        BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
                        // Bounds-only decoding fills outWidth and outHeight without allocating
                        // pixels, for the sample-size calculation.
                        sizeOptions.inJustDecodeBounds = true;

                        ByteArrayInputStream sizeInputStream = new ByteArrayInputStream(data);
                        BitmapFactory.decodeStream(sizeInputStream, null, sizeOptions);
                        sizeInputStream.close();

                        int maxDimension = -1;
                        // With integer division, threshold is -1 for a body under 81920 bytes and
                        // 0 or more otherwise; e.g. 200,000 bytes gives 2 - 1 = 1.
                        int maxBytes = 81920; // 80 KB

                        int threshold = (data.length / maxBytes) - 1;
                        // With -1 and a budget of 262,144 pixels the sample is
                        // ceil(sqrt(width*height/262144)) rounded up to a power of two; e.g.
                        // 2048x2048 gives sqrt(16) = 4, and 1000x1000 gives 2.
                        int sampleSize = calculatePowerOfTwoSampleSize(sizeOptions, maxDimension, 256 * 1024);
                        sizeOptions.inSampleSize = sampleSize;

                        if (sampleSize > 1) {
                            // Only the log below reads this recomputed value, since sampleSize
                            // above 1 already selects the sampled branch; e.g. 400,000 bytes at
                            // sample 2 gives 100,000/81920 - 1 = 0.
                            threshold = (data.length / (sampleSize * sampleSize)) / maxBytes - 1;
                        }

                        Logger.warn(StringDecoder.decodeString(new byte[]{}, 70),
                                    StringDecoder.decodeString(new byte[]{}, 217) + ImageCache.formatByteCount(data.length));
                        if (threshold > 1) {
                            Logger.warn(StringDecoder2.decode(new byte[]{}, 15),
                                        StringDecoder2.decode(new byte[]{}, 128) + sizeOptions.inSampleSize);
                        }

                        // Reset so the next decode with these options yields real pixels at
                        // inSampleSize.
                        sizeOptions.inJustDecodeBounds = false;

                        // The sampled path runs when the image needs downscaling or the body is at
                        // least 80 KB; otherwise the raw bytes are stored unchanged.
                        if (sampleSize >= 2 || threshold >= 0) {
                            // Image is large, decode with sample
                            ByteArrayInputStream stream = new ByteArrayInputStream(data);
                            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, sizeOptions);
                            stream.close();

                            if (bitmap != null) {
                                Logger.warn(StringDecoder2.decode(new byte[]{}, 78), StringDecoder.decodeString(new byte[]{}, 157));
                                // The bitmap is re-encoded and written to disk under this key, and
                                // the decoded bitmap above, not the method's return value, is what
                                // gets delivered.
                                compressBitmapWith(ImageCache.this, context, 90, key, bitmap);

                                if (bitmap != null) {
                                    // notifySuccess recycles this bitmap once it has made a copy
                                    // for each callback.
                                    deliverBitmap(ImageCache.this, key, bitmap);
                                    return;
                                }
                            }
                        } else {
                            // Small image, save directly
                            Logger.warn(StringDecoder.decodeString(new byte[]{}, 99), StringDecoder.decodeString(new byte[]{}, 140));
                            // Small bodies are written exactly as downloaded; saveToDisk records
                            // the path only if writing succeeds.
                            saveBytes(ImageCache.this, context, key, data);

                            // Verify file was saved
                            Logger.warn(StringDecoder2.decode(new byte[]{}, 36),
                                        StringDecoder2.decode(new byte[]{}, 198) + filePaths.get(key));
                            // If the write failed, no path is tracked, new File(null) throws, and
                            // the outer catch reports the error.
                            File savedFile = new File(filePaths.get(key));

                            final String logTag = StringDecoder.decodeString(new byte[]{}, 237);
                            Logger.warn(logTag, savedFile.exists()
                                        + StringDecoder.decodeString(new byte[]{}, 129) +
                                        filePaths.get(key) + StringDecoder2.decode(new byte[]{}, 31)
                                        + savedFile.getTotalSpace());

                            // Try to decode saved file
                            Bitmap result = BitmapFactory.decodeFile(filePaths.get(key));

                            if (result == null) {
                                Logger.warn(StringDecoder2.decode(new byte[]{}, 103), StringDecoder.decodeString(new byte[]{}, 58));
                                decodeBytes(data);
                            }

                            // Try decoding from memory
                            ByteArrayInputStream decodeStream = new ByteArrayInputStream(data);
                            // This full-size decode from memory is what callbacks receive when it
                            // succeeds.
                            Bitmap memBitmap = BitmapFactory.decodeStream(decodeStream);
                            decodeStream.close();

                            if (memBitmap != null) {
                                deliverBitmap(ImageCache.this, key, memBitmap);
                                return;
                            }

                            // Fall back to Glide
                            Future<Bitmap> glideTask = Glide.with(context).asBitmap().load(key).submit();
                            Bitmap glideResult = null;
                            try {
                                glideResult = glideTask.get();
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }

                            if (glideResult != null) {
                                deliverBitmap(ImageCache.this, key, glideResult);
                                return;
                            }
                        }

                        // All decode methods failed
                        reportError(ImageCache.this, key, StringDecoder2.decode(new byte[]{}, 214));

                    } catch (Throwable e) {
                        e.printStackTrace();
                        // Any throw while handling the response, including a null body or running
                        // out of memory while decoding, ends as an error to all waiting callbacks.
                        reportError(ImageCache.this, key, StringDecoder2.decode(new byte[]{}, 66) + e.getMessage());
                    }
                }
            });

        } catch (Throwable e) {
            // Errors before enqueue are posted to waiting callbacks on the main thread like
            // download failures.
            notifyError(key, StringDecoder2.decode(new byte[]{}, 205) + e.getMessage());
        }
    }

    /**
     * Check if a file exists and is valid in disk cache.
     */
    public final boolean isFileCached(String key) {
        String path = filePaths.get(key);
        if (path == null) {
            return false;
        }

        // A tracked path counts as cached only if the file fully decodes, so a missing or corrupt
        // file makes the caller download again; the test bitmap is then dropped.
        Bitmap test = BitmapFactory.decodeFile(path);
        return test != null;
    }

    public final void saveToDisk(Context context, String key, byte[] data) {
        // getDir creates the private directory if needed; while filePaths is still empty,
        // prepareCacheDir deletes any files already there, as no key can reach them.
        File diskDir = context.getDir(StringDecoder.decodeString(new byte[]{}, 70), Context.MODE_PRIVATE);
        prepareCacheDir(diskDir);

        try {
            // The name comes from HashUtils.digestHex of the key; FileOutputStream truncates an
            // existing file of that name, so a repeat save replaces it.
            final String hash = HashUtils.digestHex(key);
            File cacheFile = new File(diskDir.getAbsolutePath(), hash);

            final String tag = StringDecoder2.decode(new byte[]{}, 24);
            Logger.warn(tag, StringDecoder2.decode(new byte[]{}, 159) + cacheFile.getAbsolutePath());

            FileOutputStream fos = new FileOutputStream(cacheFile);
            fos.write(data);

            final String tag1 = StringDecoder.decodeString(new byte[]{}, 70);
            // FileOutputStream has no buffer of its own, so the size read here already includes
            // the written bytes.
            final String sizeInfo = StringDecoder2.decode(new byte[]{}, 208) + formatFileSize(cacheFile.length());
            Logger.warn(tag1, sizeInfo);

            fos.flush();
            fos.close();

            // The path is recorded only after a successful write and close, so an IOException
            // leaves the key untracked and isFileCached returns false for it.
            filePaths.put(key, cacheFile.getAbsolutePath());
        } catch (IOException e) {
            String errorMsg = StringDecoder2.decode(new byte[]{}, 39) + e.getMessage();
            Logger.warn(StringDecoder2.decode(new byte[]{}, 8), errorMsg);
        }
    }

    public final Bitmap compressBitmap(Context context, int quality, String key, Bitmap source) {
        // Returns the source unless the PNG branch resamples it; the compressed bytes, not the
        // returned bitmap, are what reach disk.
        Bitmap resultBitmap = source;

        try {
            // Target size of the encoded image in bytes
            final int TARGET_SIZE = 81920;

            ByteArrayOutputStream compressOut = new ByteArrayOutputStream();

            // Bitmaps without alpha are re-encoded as lossy JPEG; those with alpha stay PNG, which
            // ignores quality, so their size is cut by downsampling instead.
            if (!source.hasAlpha()) {
                final String tag1 = StringDecoder.decodeString(new byte[]{}, 173);
                Logger.warn(tag1, StringDecoder2.decode(new byte[]{}, 86));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

                // The stream is empty before the first pass, so the quality == 90 clause starts
                // the loop; each pass re-encodes and lowers quality by 5. E.g. from 90, a 200 KB
                // result retries at 85, 80 and so on, stopping once output is at most 80 KB or
                // after the pass at 10.
                while ((compressOut.toByteArray().length > TARGET_SIZE && quality > 5) || quality == 90) {
                    compressOut.reset();
                    source.compress(format, quality, compressOut);
                    quality -= 5;
                }
            } else {
                final String tag2 = StringDecoder.decodeString(new byte[]{}, 6);
                Logger.warn(tag2, StringDecoder.decodeString(new byte[]{}, 73));

                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                source.compress(format, quality, compressOut);

                // An oversized PNG is decoded back with a sample size in RGB_565 and encoded once
                // more, with no further size check.
                if (compressOut.toByteArray().length > TARGET_SIZE) {
                    Logger.warn(StringDecoder.decodeString(new byte[]{}, 18),
                                StringDecoder2.decode(new byte[]{}, 155) + formatFileSize(compressOut.toByteArray().length));

                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    ByteArrayInputStream tmpStream = new ByteArrayInputStream(compressOut.toByteArray());
                    BitmapFactory.decodeStream(tmpStream, null, opts);

                    // A budget of 65,536 pixels: e.g. a 1024x1024 image gives ceil(sqrt(16)) = 4,
                    // already a power of two.
                    int sample = calculatePowerOfTwoSampleSize(opts, -1, 256 * 256);
                    opts.inSampleSize = sample;
                    opts.inJustDecodeBounds = false;
                    // RGB_565 has no alpha channel, so transparent areas lose their transparency
                    // in the resampled image.
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;

                    tmpStream = new ByteArrayInputStream(compressOut.toByteArray());
                    Bitmap sampled = BitmapFactory.decodeStream(tmpStream, null, opts);
                    resultBitmap = sampled;
                    compressOut.reset();
                    sampled.compress(format, quality, compressOut);
                }
            }

            // Whichever branch ran, the last encoding left in compressOut is what gets stored for
            // the key.
            saveToDisk(context, key, compressOut.toByteArray());
            compressOut.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return resultBitmap;
    }

    /**
     * Load image from disk cache in a background thread.
     */
    public final void loadFromDiskCache(String key, LoadCallback callback) {
        // Without a tracked path the error is raised synchronously on the caller's thread;
        // otherwise the read runs through TaskExecutor.executeCached and returns via DiskLoadTask.
        if (filePaths == null || filePaths.get(key) == null) {
            callback.onError(key, StringDecoder.decodeString(new byte[]{}, 134));
            return;
        }

        TaskExecutor.getInstance().executeCached(new DiskLoadTask(this, key, callback));
    }

    /**
     * Creates the cache directory, or deletes its files when no paths are tracked.
     */
    public final void prepareCacheDir(File cacheDir) {
        // A newly created directory has nothing to clear, so it returns right after mkdirs.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
            return;
        }

        if (filePaths.size() == 0) {
            // listFiles returns null if the directory cannot be read, which is why the null check
            // comes first.
            File[] existingFiles = cacheDir.listFiles();
            if (existingFiles != null && existingFiles.length > 0) {
                for (File f : existingFiles) {
                    f.delete();
                }
            }
        }
    }

    public final void notifySuccess(final String key, final Bitmap bitmap) {
        // Only deliver when callbacks are waiting for this key
        if (pendingCallbacks.containsKey(key)) {
            // The callback set is read inside run, so callbacks added between this check and the
            // run on the main thread are still served.
            MainHandler.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Get specific callbacks for this key only
                    CopyOnWriteArraySet<LoadCallback> callbacks = pendingCallbacks.get(key);
                    if (callbacks == null || callbacks.size() <= 0) {
                        removePending(key);
                        return;
                    }

                    // Deliver to each callback
                    for (LoadCallback cb : callbacks) {
                        try {
                            // Each callback gets its own RGB_565 copy
                            Bitmap output = bitmap.copy(Bitmap.Config.RGB_565, true);
                            if (output != null) {
                                cb.onLoaded(key, output);
                            } else {
                                cb.onError(key, StringDecoder2.decode(new byte[]{}, 30));
                            }
                        } catch (Exception e) {
                            cb.onError(key, StringDecoder.decodeString(new byte[]{}, 51));
                        }
                    }

                    callbacks.clear();

                    // Recycle original bitmap to free memory
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // The original is recycled only after every copy exists, so callers must
                        // not keep the bitmap passed into notifySuccess.
                        bitmap.recycle();
                    }

                    // With the key removed, the next loadInternal for it starts a fresh request or
                    // hits the disk cache.
                    removePending(key);
                }
            });
        }
    }

    /**
     * Report error to callbacks for a specific URL.
     */
    public final void notifyError(final String key, final String error) {
        // Only deliver when callbacks are waiting for this key
        if (pendingCallbacks.containsKey(key)) {
            // As in notifySuccess, delivery runs on the main thread and the key is removed
            // afterwards even if no callback is left, so a later request starts over.
            MainHandler.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Get specific callbacks for this key only
                    CopyOnWriteArraySet<LoadCallback> callbacks = pendingCallbacks.get(key);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (LoadCallback cb : callbacks) {
                            cb.onError(key, error);
                        }
                        callbacks.clear();
                    }
                    removePending(key);
                }
            });
        }
    }

    public final void removePending(String key) {
        pendingCallbacks.remove(key);
    }

    /**
     * Checks whether a part of the address has to be URL-encoded.
     */
    public boolean needsEncoding(String part) {
        // The pattern is compiled on each call, and find() is true if any part of the string
        // matches, not only the whole of it.
        Pattern encodePattern = Pattern.compile(StringDecoder2.decode(new byte[]{}, 119));
        Matcher matcher = encodePattern.matcher(part);
        return matcher.find();
    }

    // ==================== Callback Interface ====================

    public interface LoadCallback {
        void onLoaded(String key, Bitmap bitmap);
        void onError(String key, String error);
    }

    /** The same callback under the names that its packer-native implementors give its methods. */
    public interface LoadListener extends LoadCallback {
        void ooo0ooo(String key, Bitmap bitmap);
        void ooOOOOo0(String key, String error);

        /**
         * These defaults let an implementor supply just the two renamed methods while the cache
         * keeps calling onLoaded and onError.
         */
        default void onLoaded(String key, Bitmap bitmap) {
            ooo0ooo(key, bitmap);
        }

        default void onError(String key, String error) {
            ooOOOOo0(key, error);
        }
    }

    // ==================== Static Utility Methods ====================

    public static String formatByteCount(long size) {
        return formatFileSize(size);
    }

    /**
     * Convert file size to human-readable format.
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 33));
        String fileSizeString = StringDecoder2.decode(new byte[]{}, 235);

        // Zero returns the preset string before any unit is chosen.
        if (size == 0) return fileSizeString;

        // Units step by 1024, and negative sizes fall in this first range; e.g. 1536 lands in the
        // second range as 1536/1024 = 1.5 with that range's suffix, shaped by the DecimalFormat
        // pattern.
        if (size < 1024) {
            fileSizeString = df.format((double) size) + StringDecoder.decodeString(new byte[]{}, 185);
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + StringDecoder2.decode(new byte[]{}, 99);
        } else if (size < 1073741824L) {
            fileSizeString = df.format((double) size / 1048576) + StringDecoder2.decode(new byte[]{}, 219);
        } else {
            fileSizeString = df.format((double) size / 1073741824L) + StringDecoder2.decode(new byte[]{}, 111);
        }

        return fileSizeString;
    }

    public static void saveBytes(ImageCache imageCache, Context context, String key, byte[] data) {
        imageCache.saveToDisk(context, key, data);
    }

    public static Bitmap decodeBytes(byte[] data) {
        BitmapFactory.Options bo = new BitmapFactory.Options();
        bo.inSampleSize = 1;

        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        // The bitmap is taken straight back out of the SoftReference and returned, and a failed
        // decode returns null.
        Bitmap bitmap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(stream, null, bo)).get();

        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static void reportError(ImageCache imageCache, String url, String error) {
        imageCache.notifyError(url, error);
    }

    public static int calculateInitialSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        double width = options.outWidth;
        double height = options.outHeight;

        // wr treats reqHeight as a pixel budget, ceil(sqrt(width*height/reqHeight)); hr takes the
        // smaller of width and height each floored over reqWidth. -1 turns either off.
        int wr = 1;
        if (reqHeight == -1) wr = 1;
        else wr = (int) Math.ceil(Math.sqrt((width * height)/reqHeight));

        int hr = 128;
        if (reqWidth == -1) hr = 128;
        else hr = (int)Math.min(Math.floor(width / reqWidth), Math.floor(height/reqWidth));

        // The larger of the two wins when both are set, wr alone when reqWidth is -1, and 1 when
        // both are -1; e.g. 4000x3000 with reqWidth 1000 and reqHeight -1 gives min(4, 3) = 3.
        if (hr < wr) return wr;
        else if (reqHeight == -1 && reqWidth == -1) return 1;
        else if (reqWidth == -1) return wr;
        else return hr;
    }

    public static Bitmap compressBitmapWith(ImageCache imageCache, Context context, int quality, String key, Bitmap bitmap) {
        return imageCache.compressBitmap(context, quality, key, bitmap);
    }

    public static void deliverBitmap(ImageCache imageCache, String key, Bitmap bitmap) {
        imageCache.notifySuccess(key, bitmap);
    }

    public static void removePendingFor(ImageCache imageCache, String key) {
        imageCache.removePending(key);
    }

    /**
     * Rounds the initial sample size up to a power of two, or to a multiple of 8 above 8.
     */
    public static int calculatePowerOfTwoSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int initialSize = calculateInitialSampleSize(options, reqWidth, reqHeight);
        int roundedSize;
        // E.g. an initial 3 becomes 4, 8 stays 8, and 11 becomes (11+7)/8*8 = 16; an initial 0,
        // possible for a zero-sized image, yields 1.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    public static ConcurrentHashMap getPendingCallbacks(ImageCache imageCache) {
        // Both accessors return the live fields with raw types, so callers such as DiskLoadTask
        // cast the values they read.
        return imageCache.pendingCallbacks;
    }

    public static LruCache getFilePaths(ImageCache imageCache) {
        return imageCache.filePaths;
    }
}
