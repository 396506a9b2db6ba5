package com.vivo.mobilead.cache2;

/**
 * One file of FileCache's index: the file, the hash of its URL, its type, length and when it was written.
 */
public class CacheEntry {
    public String fileName;
    public String urlHash;
    public String type;
    public long length;
    public long updateTime;
}
