package com.vivo.mobilead.util.broadcast;

import java.util.LinkedHashMap;
import java.util.Map;

/** The packages that an ad click sent to the store for install, with the time of the click. */
public class ClickTracker {

    private static final ClickTracker INSTANCE = new ClickTracker();

    private final Map<String, Long> clicks = new LinkedHashMap<>();

    public static ClickTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void track(String packageName) {
        clicks.put(packageName, System.currentTimeMillis());
    }
}
