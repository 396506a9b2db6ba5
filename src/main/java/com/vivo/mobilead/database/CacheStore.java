package com.vivo.mobilead.database;

import com.vivo.mobilead.cache.CacheEntry;

/**
 * A store of the ad cache's rows by key (AdCacheDatabase keeps them in SQLite).
 */
public interface CacheStore {
    void put(String key, CacheEntry entry);

    CacheEntry getRecord(String key);

    CacheEntry touch(String key, long accessTime);

    void release();
}
