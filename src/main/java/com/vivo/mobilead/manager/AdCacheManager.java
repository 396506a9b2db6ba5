package com.vivo.mobilead.manager;

import android.text.TextUtils;

import com.vivo.mobilead.util.IoUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's record of the ad materials it cached on disk, by URL (or another cache key): what the
 * reports tell about a material's cache. Holds what the material downloads (request.DownloadTask,
 * PreloadRequest) saved.
 */
public class AdCacheManager {

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private final Map<String, CacheEntry> entries = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /** The material of key was saved to path: its entry counts the load and keeps the file's size. */
    public void put(String key, String path) {
        if (TextUtils.isEmpty(key) || path == null) {
            return;
        }
        CacheEntry entry = entries.get(key);
        if (entry == null) {
            entry = new CacheEntry();
            entry.cacheKey = key;
            entries.put(key, entry);
        }
        entry.path = path;
        entry.fileSize = entry.length = new File(path).length();
        entry.loadCount++;
        entry.lastUsedTime = System.currentTimeMillis();
    }

    public CacheEntry getEntry(String key) {
        return key == null ? null : entries.get(key);
    }

    public CacheEntry getCacheEntry(String key) {
        return getEntry(key);
    }

    /** The cached file, while it is still on disk. */
    public String getCachePath(String key) {
        CacheEntry entry = getEntry(key);
        return entry != null && entry.path != null && new File(entry.path).exists() ? entry.path : null;
    }

    public String getCachedPath(String key) {
        return getCachePath(key);
    }

    public String getUrl(String key) {
        return getCachePath(key);
    }

    public String getCachedContent(String key) {
        String path = getCachePath(key);
        try {
            return path == null ? null : IoUtils.readToString(new File(path));
        } catch (Exception e) {
            return null;
        }
    }

    /** One cached material and the counts the reports carry. */
    public static class CacheEntry {
        public String cacheKey;
        public String path;
        public String mimeType;
        public String md5;
        public String info;
        public long length;
        public long fileSize;
        public long lastUsedTime;
        public int hitCount;
        public int loadCount;
        public int totalCount;
        public int state;
        public int code;
    }
}
