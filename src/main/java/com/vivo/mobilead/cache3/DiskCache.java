/*
 * Caches downloaded content on disk under the app's cache directory, in three DiskLruCache stores
 * plus one plain directory tracked by an in-memory LruCache index, all keyed by a hex digest of
 * the URL from md5Key. init must run first: it opens the stores into the fields that the save,
 * contains, read and bitmap methods use, and a store that fails to open stays null, which the
 * methods reading the stores turn into a miss or a failure result. The bitmap helpers read only
 * the primary store, so getSampleSize or getImageSize can read the bounds before decodeBitmap
 * decodes with the chosen sample size. saveToDirectory and getCachePath share the index and the
 * directory, and an eviction from the index deletes the file behind it.
 */
package com.vivo.mobilead.cache3;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.file.DiskLruCache;
import com.vivo.mobilead.unified.base.callback.UrlResultCallback;
import com.vivo.mobilead.util.ImageLoadTask;
import com.vivo.mobilead.util.NativeLog;
import com.vivo.mobilead.util.StreamUtils;
import com.vivo.mobilead.util.ThreadHelper;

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

public class DiskCache {

    private static final String TAG = StringDecoderB.decodeAndDecrypt(new byte[]{}, 190);

    private DiskLruCache primaryCache;
    private DiskLruCache secondaryCache;
    private DiskLruCache tertiaryCache;

    /**
     * Holder class for the singleton: the JVM creates INSTANCE only when this class is first
     * initialized, on the first get, and that initialization is thread-safe without explicit
     * locking.
     */
    public static class InstanceHolder {
        private static final DiskCache INSTANCE = new DiskCache();

        public static DiskCache get() {
            return INSTANCE;
        }
    }

    public static DiskCache getInstance() {
        return InstanceHolder.get();
    }

    private DiskCache() {
    }


    /**
     * Maps a URL digest key to the absolute path of a file in cacheDir; it is filled only by
     * createCache case 4, saveToDirectory and getCachePath, and stays null until init has run.
     */
    private LruCache<String,String> memoryIndex;
    private File cacheDir;

    /**
     * Opens the stores with maximum sizes of 20 MiB, 10 MiB and 10 MiB; the fourth call is not a
     * byte size, because createCache turns it into an LruCache whose entries each count as one, so
     * the index holds at most 50 paths.
     */
    public void init(Context context) {
        createCache(1, context, StringDecryptor.decodeAndDecrypt(new byte[]{}, 168), 1, 1, 20*1024*1024L);
        createCache(2, context, StringDecoderB.decodeAndDecrypt(new byte[]{}, 48), 1, 1, 10*1024*1024L);
        createCache(3, context, StringDecoderB.decodeAndDecrypt(new byte[]{}, 146), 1, 1, 10*1024*1024L);
        createCache(4, context, StringDecoderB.decodeAndDecrypt(new byte[]{}, 150), 1, 1, 50L);
    }

    /**
     * The selector i picks the field to fill: 1 to 3 open a DiskLruCache, and 4 sets up cacheDir
     * and memoryIndex; any other value only creates the directory.
     */
    private void createCache(int i, Context context, String path, int appVersion, int valueCount, long maxSize) {
        // The path is appended directly to the cache directory's absolute path, with no separator
        // added here.
        String dirName = context.getCacheDir().getAbsolutePath() + path;
        File directory = new File(dirName);
        // mkdir creates only the last path element; if it fails, the exists check below skips the
        // setup and the field stays null.
        if (!directory.exists()) {
            directory.mkdir();
        }
        if (directory.exists()) {
            try {
                if (i == 1) {
                    primaryCache = DiskLruCache.open(directory, appVersion, valueCount, maxSize);
                } else if (i == 2) {
                    secondaryCache = DiskLruCache.open(directory, appVersion, valueCount, maxSize);
                } else if (i == 3) {
                    tertiaryCache = DiskLruCache.open(directory, appVersion, valueCount, maxSize);
                }else if (i == 4){
                    cacheDir = directory;
                    // LruCache with no sizeOf override counts each entry as one, so the (int)
                    // maxSize cast sets an entry count rather than a byte count.
                    memoryIndex = new LruCache<String, String>((int) maxSize){
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            NativeLog.logDebug(getTag(),key + StringDecoderB.decodeAndDecrypt(new byte[]{}, 166) + oldValue + StringDecryptor.decodeAndDecrypt(new byte[]{}, 246) + newValue);
                            // entryRemoved also runs when put replaces a value for an existing
                            // key, with evicted false; only a real eviction deletes the old file.
                            if (evicted){
                                FileUtils2.deleteAsync(oldValue);
                            }
                        }
                    };
                    // Rebuilds the index from files already on disk; with more files than the
                    // limit, the earliest ones put are evicted right away and their files deleted.
                    for (File file : directory.listFiles()) {
                        memoryIndex.put(file.getName(),file.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                // An open failure leaves that store's field null, so later calls take the
                // null-cache branches.
                NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 29) + e.getMessage());
            } catch (Exception e) {
                NativeLog.logDebug(TAG, StringDecoderB.decodeAndDecrypt(new byte[]{}, 150) + e.getMessage());
            }
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * savePrimary, saveSecondary and saveTertiary differ only in the target store; see
     * writeToCache for how the stream is consumed and closed.
     */
    public boolean savePrimary(String url, InputStream stream) {
        return writeToCache(primaryCache, url, stream);
    }

    public boolean saveSecondary(String url, InputStream stream) {
        return writeToCache(secondaryCache, url, stream);
    }

    public boolean saveTertiary(String url, InputStream stream) {
        return writeToCache(tertiaryCache, url, stream);
    }

    /**
     * Returns true at once when the key is already indexed, without reading inputStream; otherwise
     * the stream is unzipped to cacheDir/key and the index is updated only when FileUtils2.unzip
     * reports success.
     */
    public boolean saveToDirectory(String url,InputStream inputStream){
        try {
            String key = md5Key(url);
            String path = memoryIndex.get(key);
            if (!TextUtils.isEmpty(path)){
                return true;
            }else {
                String target = cacheDir.getAbsolutePath()+File.separator+key;
                if (FileUtils2.unzip(target,inputStream)){
                    memoryIndex.put(key,target);
                    return true;
                }
            }
        }catch (Exception ignored){}
        return false;
    }

    public File getCacheFile(String url) {
        DiskLruCache.Snapshot snapshot = null;
        try {
            String key = md5Key(url);
            DiskLruCache primaryCache = this.primaryCache;
            // Any exception from getFile, including a null primaryCache, is logged and ends in a
            // null return.
            return primaryCache.getFile(key, 0);
        } catch (Exception e) {
            NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 243) + e.getMessage());
        } finally {
            DiskLruCache.closeSnapshot(snapshot);
        }

        return null;
    }

    /**
     * An empty or null URL gives the empty key; any failure while hashing falls back to the
     * decimal String of url.hashCode(), so a key is always returned.
     */
    public String md5Key(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoderB.decodeAndDecrypt(new byte[]{}, 204));
            // getBytes uses the platform default charset, so keys depend on that encoding for
            // non-ASCII URLs.
            digest.update(url.getBytes());
            byte[] bytes = digest.digest();
            return toHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }catch (Exception e){
            return String.valueOf(url.hashCode());
        }
    }


    /**
     * Looks in the index first, then on disk at cacheDir/key, and adds a file found there to the
     * index; it returns "" when neither has it. It does not catch exceptions, so it needs init to
     * have set memoryIndex and cacheDir.
     */
    public String getCachePath(String url){
        String key = md5Key(url);
        String path = memoryIndex.get(key);
        if (!TextUtils.isEmpty(path)){
            return path;
        }
        String realPath = cacheDir.getAbsolutePath()+File.separator+key;
        File cacheFile = new File(realPath);
        if (cacheFile.exists()){
            String absolutePath = cacheFile.getAbsolutePath();
            memoryIndex.put(key,absolutePath);
            return absolutePath;
        }
        return "";
    }

    /**
     * Writes each byte as two lowercase hex digits, so the result is twice the array length.
     */
    private String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            // The & 0xFF masks off sign extension: byte -1 becomes 255 and gives "ff" instead of
            // "ffffffff".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            // Single-digit values get a leading zero, e.g. byte 10 gives "a" and is written as
            // "0a", so every byte takes exactly two characters.
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Decodes the primary store entry at full size; it returns null for an empty URL, a missing
     * store, a missing entry or a failed decode.
     */
    public Bitmap getBitmap(String url){
        Bitmap bitmap = null;
        InputStream stream = null;
        if(TextUtils.isEmpty(url)){
            return bitmap;
        }
        if (primaryCache == null) {
            NativeLog.logDebug(TAG, StringDecoderB.decodeAndDecrypt(new byte[]{}, 131));
            return bitmap;
        }
        DiskLruCache.Snapshot snapshot = null;
        try {
            String md5key = md5Key(url);
            snapshot = primaryCache.get(md5key);
            if (snapshot != null){
                stream = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(stream);
            }
        } catch (Exception e) {
            NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 59) + e.getMessage());
        }finally {
            // The entry stream is closed before its snapshot, and each close has its own try so a
            // failure in one does not skip the other.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 23) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    NativeLog.logDebug(TAG, StringDecoderB.decodeAndDecrypt(new byte[]{}, 13) + e.getMessage());
                }
            }
        }
        return bitmap;

    }

    /**
     * Returns the largest whole factor by which the cached image is at least as big as the
     * requested size in both measured dimensions; it returns 1 when no reduction applies or on any
     * miss or error.
     */
    public int getSampleSize(String url,float reqWidth,float reqHeight){
        if (TextUtils.isEmpty(url) || (reqWidth == 0 && reqHeight == 0)){
            return 1;
        }
        if (primaryCache == null) {
            NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 92));
            return 1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String md5key = md5Key(url);
            snapshot = primaryCache.get(md5key);
            if (snapshot != null){
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                // The division is in float before floor: for a 1000x600 image and a request of
                // 300x300, X is floor(3.33) = 3 and Y is floor(2.0) = 2.
                int inSampleSizeX = reqWidth == 0 ? 1 : (int) Math.floor(options.outWidth/reqWidth);
                int inSampleSizeY = reqHeight == 0 ? 1 : (int) Math.floor(options.outHeight/reqHeight);
                // Taking the minimum keeps both sides at or above the request; in the example
                // above the result is 2. A zero request side gives 1 on that axis, so the minimum
                // is then 1.
                int inSampleSize = Math.min(inSampleSizeX, inSampleSizeY);
                if (inSampleSize > 1){
                    return inSampleSize;
                }
            }
        } catch (Exception e) {
            NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 209) + e.getMessage());
        }finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    NativeLog.logDebug(TAG, StringDecoderB.decodeAndDecrypt(new byte[]{}, 8) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 26) + e.getMessage());
                }
            }
        }
        return 1;
    }


    /**
     * Meant to use a factor from getSampleSize: values above 1 go into inSampleSize, and 1 or less
     * decodes at full size.
     */
    public Bitmap decodeBitmap(String url,int sampleSize) {
        Bitmap bitmap = null;
        InputStream stream = null;
        if (TextUtils.isEmpty(url)) {
            return bitmap;
        }
        if (primaryCache == null) {
            NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 136));
            return bitmap;
        }
        DiskLruCache.Snapshot snapshot = null;
        try {
            String key = md5Key(url);
            snapshot = primaryCache.get(key);
            if (snapshot != null) {
                if (sampleSize > 1){
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    stream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(stream, null, options);
                }else {
                    stream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(stream);
                }
            }
        } catch (Exception e) {
            NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 120) + e.getMessage());
        }finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    NativeLog.logDebug(TAG, StringDecoderB.decodeAndDecrypt(new byte[]{}, 244) + e.getMessage());
                }
            }

            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    NativeLog.logDebug(TAG, StringDecoderB.decodeAndDecrypt(new byte[]{}, 250) + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * Reads only the image header of the primary store entry and returns {width, height}; it
     * returns null for an empty URL, a missing store or entry, or an error.
     */
    public int[] getImageSize(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (primaryCache == null) {
            NativeLog.logDebug(TAG, StringDecoderB.decodeAndDecrypt(new byte[]{}, 60));
            return null;
        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            String key = md5Key(url);
            snapshot = primaryCache.get(key);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                return new int[]{options.outWidth, options.outHeight};
            }
        } catch (Exception e) {
            NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 153) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 5) + e.getMessage());
                }
            }

            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    NativeLog.logDebug(TAG, StringDecoderB.decodeAndDecrypt(new byte[]{}, 138) + e.getMessage());
                }
            }
        }
        return null;
    }


    /**
     * Returns the whole primary store entry as bytes, or null when the entry is missing or reading
     * fails; a missing entry or store surfaces as an exception that the catch turns into null.
     */
    public byte[] readBytes(String url) {
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        ByteArrayOutputStream bao = null;
        try {
            String key = md5Key(url);
            snapshot = primaryCache.get(key);

            inputStream = snapshot.getInputStream(0);
            if (inputStream == null) {
                return null;
            }

            bao = new ByteArrayOutputStream();
            // The buffer is sized to the stored length, but the loop still reads until end of
            // stream, so a short read only adds another pass.
            int length = (int) snapshot.getLength(0);
            byte[] buffer = new byte[length];

            inputStream.mark(length);
            int len = 0;
            while ((len = inputStream.read(buffer, 0, length)) != -1) {
                bao.write(buffer, 0, len);
            }
            bao.flush();
            return bao.toByteArray();
        } catch (Exception e) {
            NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 227) + e.getMessage());
        } finally {
            // The snapshot is closed before the streams; bao.toByteArray has already copied the
            // data by the time these closes run.
            DiskLruCache.closeSnapshot(snapshot);

            if (bao != null) {
                try {
                    bao.close();
                } catch (Exception e) {
                    NativeLog.logDebug(TAG, StringDecoderB.decodeAndDecrypt(new byte[]{}, 47) + e.getMessage());
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 184) + e.getMessage());
                }
            }
        }

        return null;
    }

    /**
     * Checks the stores in order primary, secondary, tertiary and stops at the first hit.
     */
    public boolean contains(String url) {
        return containsPrimary(url) || containsSecondary(url) || containsTertiary(url);
    }

    public boolean containsPrimary(String url) {
        return containsEntry(primaryCache, url);
    }

    public boolean containsSecondary(String url) {
        return containsEntry(secondaryCache, url);
    }

    public boolean containsTertiary(String url) {
        return containsEntry(tertiaryCache, url);
    }

    /**
     * An entry counts as present only when get returns a snapshot; the snapshot is closed right
     * away, and any error counts as absent.
     */
    public boolean containsEntry(DiskLruCache diskLruCache, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (diskLruCache == null) {
            NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 36));
            return false;
        }
        DiskLruCache.Snapshot snapshot = null;
        try {
            String key = md5Key(url);
            if (!TextUtils.isEmpty(key)) {
                snapshot = diskLruCache.get(key);
                if (snapshot != null) {
                    return true;
                }
            }
        } catch (IOException e) {
            NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 196) + e.getMessage());
        } catch (Exception e) {
            NativeLog.logDebug(TAG, StringDecoderB.decodeAndDecrypt(new byte[]{}, 235) + e.getMessage());
        } finally {
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 255) + e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Returns null for null or empty input; otherwise returns the URLs, in input order and with
     * duplicates kept, that have no primary store entry.
     */
    public ArrayList<String> filterMissing(ArrayList<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return null;
        }

        ArrayList<String> missingUrls = new ArrayList<String>();
        for(String url : urls){
            if(!containsPrimary(url)){
                missingUrls.add(url);
            }
        }
        return missingUrls;
    }


    public void fetchAsync(String url, int navIndex, UrlResultCallback urlResultCallback) {
        if (TextUtils.isEmpty(url) || primaryCache == null) {
            if (urlResultCallback != null) {
                urlResultCallback.onResult(url, null);
            }
        }
        ThreadHelper.postImmediately(new ImageLoadTask(url, navIndex, urlResultCallback));
    }

    // Posts the load task only when it can run or nobody waits for it; otherwise reports the failure directly.
    public void loadAsync(String url, int navIndex, UrlResultCallback urlResultCallback) {
        if (!TextUtils.isEmpty(url) && primaryCache != null || urlResultCallback == null) {
            ThreadHelper.postImmediately(new ImageLoadTask(url, navIndex, urlResultCallback));
            return;
        }
        urlResultCallback.onResult(url, null);
    }

    /**
     * Returns a path only when the tertiary store has the entry; the string is built from the
     * cache directory, fixed segments and the key, not asked from the store, and it is ""
     * otherwise.
     */
    public String getTertiaryPath(Context context,String url){
        if(containsTertiary(url)){
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 40)+ StringDecryptor.decodeAndDecrypt(new byte[]{}, 66) + md5Key(url)+ StringDecryptor.decodeAndDecrypt(new byte[]{}, 23);
            }catch (Exception e) {
                NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 1) + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Same as getTertiaryPath but for the secondary store, with its own fixed segments.
     */
    public String getSecondaryPath(Context context,String url){
        if(containsSecondary(url)){
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 150)+ StringDecoderB.decodeAndDecrypt(new byte[]{}, 42) + md5Key(url)+ StringDecryptor.decodeAndDecrypt(new byte[]{}, 184);
            }catch (Exception e) {
                NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 187) + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Returns inputStream.available() for the primary store entry, which is an estimate of the
     * bytes readable without blocking rather than a guaranteed total; it returns -1 for an empty
     * URL, a missing store or entry, or any error.
     */
    public int getAvailableSize(String url){
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        if (TextUtils.isEmpty(url)){
            return -1;
        }
        try {
            if (primaryCache == null){
                return -1;
            }
            snapshot = primaryCache.get(md5Key(url));
            if (snapshot == null){
                return -1;
            }
            inputStream = snapshot.getInputStream(0);
            if (inputStream != null){
                return inputStream.available();
            }
        }catch (Exception e){
            NativeLog.logError(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 226) + e.getMessage());
        }finally {
            try {
                StreamUtils.closeQuietly(inputStream,snapshot);
            }catch (Exception e){
                NativeLog.logError(TAG, StringDecoderB.decodeAndDecrypt(new byte[]{}, 208) + e.getMessage());
            }
        }
        return -1;
    }

    /**
     * Returns true only when an editor was obtained and commit ran; a null store or a null editor
     * gives false without reading the stream.
     */
    public boolean writeToCache(DiskLruCache diskLruCache, String url, InputStream stream) {
        if (diskLruCache == null) {
            NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 186));
            return false;
        }
        String key = md5Key(url);
        DiskLruCache.Editor editor = null;
        OutputStream outputStream = null;
        BufferedInputStream bufferedInputStream = null;
        boolean isSuccess = false;
        try {
            editor = diskLruCache.edit(key);
            if (editor != null) {
                outputStream = editor.newOutputStream(0);
                // Both streams are wrapped with 8 KiB buffers, so the byte-at-a-time loop below
                // does not do one file or source call per byte.
                outputStream = new BufferedOutputStream(outputStream, 8 * 1024);
                bufferedInputStream = new BufferedInputStream(stream, 8 * 1024);

                int data = 0;
                while ((data = bufferedInputStream.read()) != -1) {
                    outputStream.write(data);
                }
                // commit must come after the full copy so that the entry becomes readable only
                // once all bytes are written.
                editor.commit();
                isSuccess = true;
            }
            // the journal is flushed only when no error occurred before
            diskLruCache.flush();
        } catch (IOException e) {
            NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 20) + e.getMessage());
            if (editor != null) {
                try {
                    // Aborting discards the partial entry so a failed write does not leave a
                    // half-written value under the key.
                    editor.abort();
                } catch (Exception e1) {
                    NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 173) + e.getMessage());
                }
            }
        } catch (Exception e) {
            NativeLog.logDebug(TAG, StringDecoderB.decodeAndDecrypt(new byte[]{}, 24) + e.getMessage());
        } finally {
            try {
                // Closing the buffered wrapper also closes the stream the caller passed in, so the
                // caller must not reuse it after this call.
                StreamUtils.closeQuietly(outputStream);
                StreamUtils.closeQuietly(bufferedInputStream);
            } catch (Exception e){
                NativeLog.logDebug(TAG, StringDecryptor.decodeAndDecrypt(new byte[]{}, 224) + e.getMessage());
            }
        }
        return isSuccess;
    }
}
