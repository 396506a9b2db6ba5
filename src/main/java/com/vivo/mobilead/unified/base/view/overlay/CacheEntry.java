package com.vivo.mobilead.unified.base.view.overlay;

/** The page's view of its preload: whether the page was loaded ahead of its showing. */
public class CacheEntry {

    private volatile int preloadState;

    public void setPreloadState(int preloadState) {
        this.preloadState = preloadState;
    }
}
