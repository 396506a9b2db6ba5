/*
 * Keeps a process-wide cache of downloaded content on disk. It uses three size-bounded
 * DiskLruCache stores under the app cache directory, plus a plain directory of unpacked files
 * whose paths are tracked by an in-memory LruCache. Every lookup and write first turns the
 * caller's key into a hex digest string through hashKey, so one raw key always names the same
 * entry in each store. initCaches must run before the other calls, because until then the store
 * fields are null and most methods just report a miss or failure. Images are read back only from
 * the primary store, by decoding its single value stream with BitmapFactory: bounds-only to
 * measure or pick a sample size, or in full.
 */
package com.vivo.mobilead.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.FileLoadCallback;
import com.vivo.mobilead.util.FileLoadTask;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * Singleton reached through getInstance; the private constructor leaves every store unset until
 * initCaches opens them.
 */
public class FileCache {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 127);
    /**
     * Opened with a 20 MB limit; it is the only store that the bitmap, byte, file and size reads
     * consult.
     */
    private DiskLruCache primaryCache;
    /**
     * Opened with a 10 MB limit and used only for writes, presence checks and getSecondaryPath.
     */
    private DiskLruCache secondaryCache;
    /**
     * Opened with a 10 MB limit and used only for writes, presence checks and getTertiaryPath.
     */
    private DiskLruCache tertiaryCache;
    /**
     * Maps a hashed key to the absolute path of a file in cacheDir, holding at most 50 entries; an
     * entry pushed out by size deletes its file.
     */
    private LruCache<String, String> pathIndex;
    /**
     * Directory holding putFile's unpacked entries, named by hashed key; set only when createCache
     * succeeds for type 4.
     */
    private File cacheDir;

    private FileCache() {
    }

    public static String getTag() {
        return TAG;
    }

    public static FileCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public void initCaches(Context context) {
        // Each store opens with appVersion 1 and valueCount 1, so every entry holds exactly one
        // stream, which is always read and written at index 0. The sub-path strings are appended
        // directly to getCacheDir's absolute path.
        createCache(1, context, StringDecoder.decode(new byte[]{}, 244), 1, 1, 20 * 1024 * 1024L);
        createCache(2, context, StringDecoder2.decode(new byte[]{}, 110), 1, 1, 10 * 1024 * 1024L);
        createCache(3, context, StringDecoder2.decode(new byte[]{}, 142), 1, 1, 10 * 1024 * 1024L);
        // for the file cache the size is the maximum number of indexed files
        createCache(4, context, StringDecoder2.decode(new byte[]{}, 82), 1, 1, 50L);
    }

    public boolean putToPrimary(String key, InputStream inputStream) {
        return writeStream(primaryCache, key, inputStream);
    }

    public boolean putToSecondary(String key, InputStream inputStream) {
        return writeStream(secondaryCache, key, inputStream);
    }

    public boolean putToTertiary(String key, InputStream inputStream) {
        return writeStream(tertiaryCache, key, inputStream);
    }

    /**
     * Returns true without reading the stream when the index already has a non-empty path for the
     * hashed key, so a second put with the same key keeps the first content. Otherwise
     * FileUtil.unzip writes to cacheDir/hash, and only a successful unzip is recorded in
     * pathIndex. Any exception, including one from unset fields, yields false.
     */
    public boolean putFile(String key, InputStream inputStream) {
        try {
            String hashedKey = hashKey(key);
            if (!TextUtils.isEmpty(pathIndex.get(hashedKey))) {
                return true;
            }
            String path = cacheDir.getAbsolutePath().concat(File.separator).concat(hashedKey);
            if (FileUtil.unzip(path, inputStream)) {
                pathIndex.put(hashedKey, path);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Copies the stream byte by byte through 8 KB buffers into the entry named by the key's hash,
     * and returns true only after commit. When edit gives no editor nothing is written and false
     * is returned, though the store is still flushed.
     */
    public boolean writeStream(DiskLruCache cache, String key, InputStream inputStream) {
        if (cache == null) {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 132));
            return false;
        } else {
            String hashedKey = hashKey(key);
            DiskLruCache.Editor editor = null;
            BufferedOutputStream outputStream = null;
            BufferedInputStream bufferedInput = null;

            boolean saved = false;
            try {
                editor = cache.edit(hashedKey);
                if (editor != null) {
                    OutputStream entryStream = editor.newOutputStream(0);
                    outputStream = new BufferedOutputStream(entryStream, 8192);
                    bufferedInput = new BufferedInputStream(inputStream, 8192);

                    int value;
                    while ((value = bufferedInput.read()) != -1) {
                        outputStream.write(value);
                    }
                    outputStream.flush();

                    // Only a fully copied value reaches commit; an IOException mid-copy skips it
                    // and aborts the editor instead, so a partial value is not published.
                    editor.commit();
                    saved = true;
                }

                cache.flush();
            } catch (IOException e) {
                Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 212) + e.getMessage());
                if (editor != null) {
                    try {
                        editor.abort();
                    } catch (Exception abortError) {
                        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 96) + e.getMessage());
                    }
                }
            } catch (Exception e) {
                Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 242) + e.getMessage());
            } finally {
                // bufferedInput wraps the caller's stream, so closing it here closes that stream
                // as well; callers should not reuse it afterwards.
                try {
                    IoUtils.close(outputStream);
                    IoUtils.close(bufferedInput);
                } catch (Exception e) {
                    Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 106) + e.getMessage());
                }

            }

            return saved;
        }
    }

    /**
     * Computes the sample size that scales the cached image down to roughly the given width and height.
     */
    public int getSampleSize(String key, float targetWidth, float targetHeight) {
        // Returns 1 for an empty key, when both targets are 0, when the store is unset or the
        // entry is missing, on any error, or when the computed ratio is not above 1.
        if (!TextUtils.isEmpty(key) && (targetWidth != 0.0F || targetHeight != 0.0F)) {
            if (primaryCache == null) {
                Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 187));
                return 1;
            } else {
                InputStream inputStream = null;
                DiskLruCache.Snapshot snapshot = null;

                try {
                    String hashedKey = hashKey(key);
                    snapshot = primaryCache.get(hashedKey);
                    if (snapshot != null) {
                        inputStream = snapshot.getInputStream(0);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Bounds-only decoding fills outWidth and outHeight from the image header
                        // without allocating pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(inputStream, null, options);
                        // Example: a 1000x600 image with target 300x300 gives floor(3.33)=3 and
                        // floor(2.0)=2, so min picks 2. A zero target sets its ratio to 1, which
                        // caps the minimum at 1, so a zero on either side always ends in 1.
                        int widthRatio = targetWidth == 0.0F ? 1 : (int) Math.floor((double) ((float) options.outWidth / targetWidth));
                        int heightRatio = targetHeight == 0.0F ? 1 : (int) Math.floor((double) ((float) options.outHeight / targetHeight));
                        int sampleSize = Math.min(widthRatio, heightRatio);
                        if (sampleSize > 1) {
                            return sampleSize;
                        }
                    }
                } catch (Exception e) {
                    Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 249) + e.getMessage());
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 131) + e.getMessage());
                        }
                    }

                    if (snapshot != null) {
                        try {
                            snapshot.close();
                        } catch (Exception e) {
                            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 165) + e.getMessage());
                        }
                    }

                }

                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Decodes the primary entry in full, scaled down by inSampleSize when it is above 1; 1 or less
     * decodes at original size, so getSampleSize's result can be passed straight in. Gives null
     * for an empty key, an unset store, a missing entry or a decode error.
     */
    public Bitmap decodeSampled(String key, int inSampleSize) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else if (primaryCache == null) {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 172));
            return null;
        } else {
            DiskLruCache.Snapshot snapshot = null;
            InputStream inputStream = null;
            Bitmap bitmap = null;

            try {
                String hashedKey = hashKey(key);
                snapshot = primaryCache.get(hashedKey);
                if (snapshot != null) {
                    if (inSampleSize > 1) {
                        inputStream = snapshot.getInputStream(0);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = inSampleSize;
                        bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    } else {
                        inputStream = snapshot.getInputStream(0);
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                }
            } catch (Exception e) {
                Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 197) + e.getMessage());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 238) + e.getMessage());
                    }
                }

                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (Exception e) {
                        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 228) + e.getMessage());
                    }
                }

            }

            return bitmap;
        }
    }

    /**
     * Full-size decode of the primary entry, with the same null cases as decodeSampled.
     */
    public Bitmap getBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else if (primaryCache == null) {
            Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 198));
            return null;
        } else {
            DiskLruCache.Snapshot snapshot = null;
            InputStream inputStream = null;
            Bitmap bitmap = null;

            try {
                String hashedKey = hashKey(key);
                snapshot = primaryCache.get(hashedKey);
                if (snapshot != null) {
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            } catch (Exception e) {
                Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 177) + e.getMessage());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 101) + e.getMessage());
                    }
                }

                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (Exception e) {
                        Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 105) + e.getMessage());
                    }
                }

            }

            return bitmap;
        }
    }

    /**
     * Returns the file behind value index 0 through getEntryFile without opening a snapshot or
     * reading anything; any failure, including an unset store, gives null.
     */
    public File getFile(String key) {
        try {
            String hashedKey = hashKey(key);
            return primaryCache.getEntryFile(hashedKey, 0);
        } catch (Exception e) {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 249) + e.getMessage());
            return null;
        } finally {
            DiskLruCache.closeQuietly((DiskLruCache.Snapshot) null);
        }
    }

    /**
     * Reads the whole primary value into memory, using a buffer sized from the entry's recorded
     * length. For example, a 5000-byte entry is copied in reads of up to 5000 bytes until read
     * returns 0 or less. Any exception ends in null.
     */
    public byte[] readBytes(String key) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;

        try {
            String hashedKey = hashKey(key);
            snapshot = primaryCache.get(hashedKey);
            inputStream = snapshot.getInputStream(0);
            if (inputStream == null) {
                return null;
            }

            outputStream = new ByteArrayOutputStream();
            int length = (int) snapshot.getLength(0);
            byte[] buffer = new byte[length];
            inputStream.mark(length);

            int read;
            while ((read = inputStream.read(buffer, 0, length)) > 0) {
                outputStream.write(buffer, 0, read);
            }

            outputStream.flush();
            return outputStream.toByteArray();
        } catch (Exception e) {
            Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 251) + e.getMessage());
            return null;
        } finally {
            DiskLruCache.closeQuietly(snapshot);

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 139) + e.getMessage());
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 95) + e.getMessage());
                }
            }

        }
    }

    /**
     * Returns available() on a freshly opened entry stream. The result is -1 for an empty key, an
     * unset store, a missing entry or stream, or any error.
     */
    public int getAvailableBytes(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            DiskLruCache cache = primaryCache;
            if (cache == null) {
                return -1;
            }
            snapshot = cache.get(hashKey(key));
            if (snapshot == null) {
                return -1;
            }
            inputStream = snapshot.getInputStream(0);
            if (inputStream == null) {
                return -1;
            }
            return inputStream.available();
        } catch (Exception e) {
            Logger.error(TAG, StringDecoder2.decode(new byte[]{}, 181) + e.getMessage());
            return -1;
        } finally {
            try {
                // Stream and snapshot are released together whether the method returned a count or
                // -1.
                IoUtils.close(inputStream, snapshot);
            } catch (Exception e) {
                Logger.error(TAG, StringDecoder2.decode(new byte[]{}, 45) + e.getMessage());
            }
        }
    }

    /**
     * Checks the in-memory index first. On a miss it looks for cacheDir/hash on disk, which is the
     * same path putFile uses, and re-indexes a found file so later calls skip the disk check. It
     * returns "" when no file exists.
     */
    public String getFilePath(String key) {
        String hashedKey = hashKey(key);
        String path = pathIndex.get(hashedKey);
        if (!TextUtils.isEmpty(path)) {
            return path;
        } else {
            path = cacheDir.getAbsolutePath().concat(File.separator).concat(hashedKey);
            File file = new File(path);
            if (file.exists()) {
                path = file.getAbsolutePath();
                pathIndex.put(hashedKey, path);
                return path;
            } else {
                return "";
            }
        }
    }

    /**
     * Builds the path string from the app cache directory, constant segments, the hash and a
     * constant suffix, but only after containsSecondary confirms the entry exists; otherwise
     * returns "".
     */
    public String getSecondaryPath(Context context, String key) {
        if (containsSecondary(key)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 49)
                        + StringDecoder.decode(new byte[]{}, 75) + hashKey(key)
                        + StringDecoder.decode(new byte[]{}, 166);
            } catch (Exception e) {
                Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 7) + e.getMessage());
            }
        }

        return "";
    }

    /**
     * Same construction as getSecondaryPath, gated on containsTertiary and using its own constant
     * segments.
     */
    public String getTertiaryPath(Context context, String key) {
        if (containsTertiary(key)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecoder2.decode(new byte[]{}, 236)
                        + StringDecoder.decode(new byte[]{}, 35) + hashKey(key)
                        + StringDecoder.decode(new byte[]{}, 217);
            } catch (Exception e) {
                Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 117) + e.getMessage());
            }
        }

        return "";
    }

    public boolean containsPrimary(String key) {
        return containsEntry(primaryCache, key);
    }

    public boolean containsSecondary(String key) {
        return containsEntry(secondaryCache, key);
    }

    public boolean containsTertiary(String key) {
        return containsEntry(tertiaryCache, key);
    }

    /**
     * True only when get yields a snapshot. The snapshot is closed at once in finally, so the
     * check leaves no stream open. An empty key, an unset store, an empty hash or any exception
     * gives false.
     */
    public boolean containsEntry(DiskLruCache cache, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        } else if (cache == null) {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 59));
            return false;
        } else {
            DiskLruCache.Snapshot snapshot = null;

            try {
                String hashedKey = hashKey(key);
                if (TextUtils.isEmpty(hashedKey)) {
                    return false;
                }

                snapshot = cache.get(hashedKey);
                if (snapshot != null) {
                    return true;
                }

                return false;
            } catch (IOException e) {
                Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 161) + e.getMessage());
                return false;
            } catch (Exception e) {
                Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 75) + e.getMessage());
                return false;
            } finally {
                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (Exception e) {
                        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 221) + e.getMessage());
                    }
                }

            }
        }
    }

    /**
     * Returns the keys missing from the primary store, in input order and with duplicates kept; a
     * null or empty list gives null rather than an empty list. With the primary store unset, every
     * key counts as uncached.
     */
    public ArrayList<String> filterUncached(ArrayList<String> keys) {
        if (keys != null && !keys.isEmpty()) {
            ArrayList<String> uncached = new ArrayList<>();
            Iterator<String> iterator = keys.iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!containsPrimary(key)) {
                    uncached.add(key);
                }
            }

            return uncached;
        } else {
            return null;
        }
    }

    /**
     * Hands url, type and callback to a FileLoadTask run through ThreadUtils2. With an empty url
     * or no primary store, the callback is first told onLoaded(url, null) on the calling thread.
     */
    public void fetchAsync(String url, int type, FileLoadCallback callback) {
        if ((TextUtils.isEmpty(url) || primaryCache == null) && callback != null) {
            callback.onLoaded(url, null);
        }

        ThreadUtils2.submit(new FileLoadTask(url, type, callback));
    }

    public void fetchFileAsync(String url, int type, FileLoadCallback callback) {
        // && binds tighter than ||, so a task is submitted when the url is non-empty and the store
        // is open, or whenever there is no callback; otherwise the callback alone gets
        // onLoaded(url, null).
        if (!TextUtils.isEmpty(url) && primaryCache != null || callback == null) {
            ThreadUtils2.submit(new FileLoadTask(url, type, callback));
            return;
        }

        callback.onLoaded(url, null);
    }

    /**
     * Returns the hex MD5 of the key, or its hash code if hashing fails.
     */
    public String hashKey(String key) {
        // A null or empty key maps to "", which containsEntry treats as absent. getBytes uses the
        // platform default charset, and if the digest cannot be made, the decimal hashCode string
        // is used instead.
        if (TextUtils.isEmpty(key)) {
            return "";
        } else {
            String hashed;
            try {
                MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 185));
                digest.update(key.getBytes());
                hashed = bytesToHex(digest.digest());
            } catch (NoSuchAlgorithmException e) {
                hashed = String.valueOf(key.hashCode());
            } catch (Exception e) {
                hashed = String.valueOf(key.hashCode());
            }

            return hashed;
        }
    }

    /**
     * Renders each byte as two lowercase hex digits. For example, byte -1 masked with 255 is 255,
     * giving "ff", while 10 gives "a", padded to "0a".
     */
    private String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < bytes.length; ++i) {
                String hex = Integer.toHexString(bytes[i] & 255);
                if (hex.length() == 1) {
                    builder.append('0');
                }

                builder.append(hex);
            }

            return builder.toString();
        }
    }

    /**
     * INSTANCE is built when this holder class is first initialised, on the first getInstance
     * call. Class initialisation runs once, so every caller shares one FileCache.
     */
    public static class InstanceHolder {

        private static final FileCache INSTANCE = new FileCache();

        public static FileCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The directory is the app cache path plus subPath; mkdir creates only the last level, so the
     * store is skipped when its parent is absent. type picks which field is set, and other values
     * are ignored. An open failure is logged and leaves that field null.
     */
    private void createCache(int type, Context context, String subPath, int appVersion, int valueCount, long maxSize) {
        String path = context.getCacheDir().getAbsolutePath() + subPath;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }

        if (dir.exists()) {
            try {
                if (type == 1) {
                    primaryCache = DiskLruCache.open(dir, appVersion, valueCount, maxSize);
                } else if (type == 2) {
                    secondaryCache = DiskLruCache.open(dir, appVersion, valueCount, maxSize);
                } else if (type == 3) {
                    tertiaryCache = DiskLruCache.open(dir, appVersion, valueCount, maxSize);
                } else if (type == 4) {
                    cacheDir = dir;
                    // The default size of each entry is 1, so maxSize 50 counts entries. A put
                    // beyond 50 evicts the least recently used path and deletes its file in the
                    // background. Replacing a key also calls entryRemoved, with evicted false,
                    // which only logs.
                    pathIndex = new LruCache<String, String>((int) maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            Logger.debug(FileCache.getTag(), key + StringDecoder2.decode(new byte[]{}, 37) + oldValue
                                    + StringDecoder.decode(new byte[]{}, 125) + newValue);
                            if (evicted) {
                                FileUtil.deleteInBackground(oldValue);
                            }

                        }
                    };
                    // Rebuilds the index from files already on disk, keyed by file name, which is
                    // the hash putFile used. With more than 50 files, these puts evict earlier
                    // ones and delete their files, in whatever order listFiles returns.
                    File[] files = dir.listFiles();
                    int count = files.length;

                    for (int i = 0; i < count; ++i) {
                        File file = files[i];
                        pathIndex.put(file.getName(), file.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 76) + e.getMessage());
            } catch (Exception e) {
                Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 35) + e.getMessage());
            }

        }
    }

    /**
     * Bounds-only decode returning {width, height} of the primary entry. Null means an empty key,
     * an unset store, a missing entry or an error; when the header cannot be read, the decoder
     * leaves both values at -1.
     */
    public int[] getImageSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else if (primaryCache == null) {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 102));
            return null;
        } else {
            DiskLruCache.Snapshot snapshot = null;
            InputStream inputStream = null;

            try {
                String hashedKey = hashKey(key);
                snapshot = primaryCache.get(hashedKey);
                if (snapshot != null) {
                    inputStream = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(inputStream, null, options);
                    return new int[]{options.outWidth, options.outHeight};
                }

                return null;
            } catch (Exception e) {
                Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 158) + e.getMessage());
                return null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 0) + e.getMessage());
                    }
                }

                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (Exception e) {
                        Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 157) + e.getMessage());
                    }
                }

            }
        }
    }

}
