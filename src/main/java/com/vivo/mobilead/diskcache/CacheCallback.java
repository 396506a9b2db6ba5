package com.vivo.mobilead.diskcache;

/**
 * Description: Result of caching a URL's content.
 */
public interface CacheCallback {

    void onCached(CacheEntry entry);

    void onFailed(Exception e);
}
