/*
 * Holds the key, byte size and file path of one cached item plus a mutable last-access time, and
 * renders them as a readable string.
 */
package com.vivo.mobilead.diskcache;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * Description: Record describing a cached entry.
 */
public class CacheEntry {

    public final String key;
    public final long size;
    public final String path;
    /**
     * The only mutable field; the three-argument constructor starts it at 0L.
     */
    public long lastAccess;

    public CacheEntry(String key, long size, String path) {
        this(key, size, path, 0L);
    }

    public CacheEntry(String key, long size, String path, long lastAccess) {
        this.key = key;
        this.size = size;
        this.path = path;
        this.lastAccess = lastAccess;
    }

    @Override
    public String toString() {
        // Key, path and last-access time are wrapped in single quotes, and the string closes with
        // a brace.
        return StringDecoder.decode(new byte[]{}, 47) + key + "'"
                + StringDecoder.decode(new byte[]{}, 92) + size
                + StringDecryptor.decodeAndDecrypt(new byte[]{}, 164) + path + "'"
                + StringDecryptor.decodeAndDecrypt(new byte[]{}, 78) + lastAccess + "'}";
    }
}
