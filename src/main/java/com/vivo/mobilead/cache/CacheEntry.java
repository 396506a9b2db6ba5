package com.vivo.mobilead.cache;

/**
 * One row of the ad cache store (database.AdCacheDatabase): the key, when it was made, the value and when it was
 * last read.
 */
public class CacheEntry {
    public final String key;
    public final long createTime;
    public final String value;
    public long accessTime;

    public CacheEntry(String key, long createTime, String value, long accessTime) {
        this.key = key;
        this.createTime = createTime;
        this.value = value;
        this.accessTime = accessTime;
    }
}
