package com.vivo.mobilead.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's APK download tasks as the reports see them: each package's download status and the
 * URLs already downloaded. Holds what the download tasks put in it.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, Integer> statusByPackage = new ConcurrentHashMap<>();
    private final Map<String, Boolean> cachedUrls = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void setCacheStatus(String packageName, int status) {
        statusByPackage.put(packageName, status);
    }

    /** 0 while no download task of the package ran. */
    public int getCacheStatus(String packageName) {
        Integer status = packageName == null ? null : statusByPackage.get(packageName);
        return status == null ? 0 : status;
    }

    public void setCached(String url) {
        cachedUrls.put(url, Boolean.TRUE);
    }

    public boolean isCached(String url) {
        return url != null && cachedUrls.containsKey(url);
    }
}
