package com.vivo.mobilead.cache;

import com.vivo.mobilead.cache3.DiskCache;

/**
 * The cache state of the SDK's video materials, by URL, as the video reports tell it: whether the
 * video is in the SDK's disk cache.
 */
public class AppStateCache {

    private static final AppStateCache INSTANCE = new AppStateCache();

    public static AppStateCache getInstance() {
        return INSTANCE;
    }

    /** 1 once the URL is in the disk cache, 0 while it is not. */
    public int getState(String url) {
        return DiskCache.getInstance().contains(url) ? 1 : 0;
    }
}
