package com.vivo.mobilead.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cache state of the SDK's video materials, by URL, as the video reports tell it. Holds what
 * the video cache puts in it.
 */
public class AppStateCache {

    private static final AppStateCache INSTANCE = new AppStateCache();

    private final Map<String, Integer> states = new ConcurrentHashMap<>();

    public static AppStateCache getInstance() {
        return INSTANCE;
    }

    public void setState(String url, int state) {
        states.put(url, state);
    }

    /** 0 while the URL was never cached. */
    public int getState(String url) {
        Integer state = url == null ? null : states.get(url);
        return state == null ? 0 : state;
    }
}
