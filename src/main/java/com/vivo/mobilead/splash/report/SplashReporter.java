/*
 * Keeps, for each report key, the list of step names recorded for one splash load, in the order
 * record was called, in a single shared instance.
 */
package com.vivo.mobilead.splash.report;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The steps each splash ad load went through, by its report key, in order.
 */
public class SplashReporter {

    private static final SplashReporter INSTANCE = new SplashReporter();

    private final Map<String, List<String>> steps = new ConcurrentHashMap<>();

    public static SplashReporter getInstance() {
        return INSTANCE;
    }

    public void record(String key, String step) {
        // A null key is dropped because ConcurrentHashMap rejects null keys.
        if (key == null) {
            return;
        }
        List<String> list = steps.get(key);
        if (list == null) {
            list = new ArrayList<>();
            steps.put(key, list);
        }
        // Each list is a plain ArrayList shared between threads, so each add locks that list.
        synchronized (list) {
            list.add(step);
        }
    }
}
