/*
 * Wraps one process-wide DiskCache kept in static fields: init builds it once, and the instance
 * methods then look up, write, read, remove and clear entries through it. Until init has run,
 * every instance method does nothing or returns null, or an empty string for readString, and
 * getCache returns null. init chooses a cache directory under external or internal app storage,
 * depending on storage permission and a device setting. It applies the size and TTL limits only
 * when they are positive.
 */
package com.vivo.mobilead.cache4;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.diskcache.CacheCallback;
import com.vivo.mobilead.diskcache.CacheEntry;
import com.vivo.mobilead.diskcache.DiskCache;
import com.vivo.mobilead.util.DeviceInfoManager;

import java.io.File;

/**
 * Description: Cache manager (wraps DiskCache).
 */
public class CacheManager {

    /**
     * Shared by all CacheManager instances and null until init builds it, which is why every
     * accessor checks it first.
     */
    private static DiskCache diskCache;
    /**
     * Set before the cache is built, so a repeated init call returns early instead of building
     * again.
     */
    private static boolean initialized;

    public static class SingletonHolder {
        private static final CacheManager instance = new CacheManager();

        public static CacheManager getInstance() {
            return instance;
        }
    }

    public static CacheManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public static DiskCache getCache() {
        if (!initialized) {
            return null;
        }
        return diskCache;
    }

    public void remove(String key) {
        if (diskCache == null || TextUtils.isEmpty(key)) {
            return;
        }
        diskCache.remove(key);
    }

    /**
     * Synchronized so that concurrent first calls build only one cache; later calls ignore their
     * arguments, so the first call's size and TTL stay in force.
     */
    public synchronized void init(Context context, int maxSize, int maxTTL) {
        if (initialized) {
            return;
        }
        initialized = true;
        context.getApplicationContext();
        diskCache = buildCache(context, maxSize, maxTTL);
    }

    public CacheEntry getEntry(String key) {
        return diskCache != null ? diskCache.getEntry(key) : null;
    }

    public void clear() {
        if (diskCache != null) {
            diskCache.clear();
        }
    }

    private static DiskCache buildCache(Context context, int maxSize, int maxTTL) {
        DiskCache.Builder builder = new DiskCache.Builder(context).setCacheDir(resolveCacheDir(context));
        // Zero or negative limits keep the builder's defaults, e.g. init(ctx, 0, 3600) sets only
        // the TTL.
        if (maxSize > 0) {
            builder.setMaxSize(maxSize);
        }
        if (maxTTL > 0) {
            builder.setMaxTtl((long) maxTTL);
        }
        return builder.build();
    }

    public void put(String key, CacheCallback callback) {
        if (diskCache != null && callback != null) {
            diskCache.put(key, callback);
        }
    }

    public String readString(String key) {
        // Gives an empty string rather than null when there is no cache, so callers need no null
        // check.
        return diskCache != null ? diskCache.readString(key, true) : "";
    }

    private static File resolveCacheDir(Context context) {
        boolean hasPermission;
        // Below Android M, permissions are granted at install time, so they are treated as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasPermission = true;
        } else {
            hasPermission = context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 191)) == PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(StringDecryptor.decodeAndDecrypt(new byte[]{}, 104)) == PackageManager.PERMISSION_GRANTED;
        }
        // On Android R and later, all-files access decides alone and overrides the
        // runtime-permission result above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            hasPermission = Environment.isExternalStorageManager();
        }
        // External storage is used only when the permission check and the device setting both
        // allow it.
        boolean useExternal = hasPermission && DeviceInfoManager.getInstance().isExternalWriteAllowed();
        File dir;
        try {
            // Any exception while building the path falls back to a subdirectory of the internal
            // cache directory.
            dir = useExternal
                    ? new File(context.getExternalCacheDir(), StringDecoder.decode(new byte[]{}, 32))
                    : new File(context.getCacheDir(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 242));
        } catch (Exception e) {
            dir = new File(context.getCacheDir(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 10));
        }
        return dir;
    }
}
