package com.vivo.mobilead.util.source;

import java.util.ArrayList;
import java.util.List;

/**
 * The source URLs of the ads the user jumped from, in the order of the jumps.
 */
public class SourceUrlTracker {

    private static final SourceUrlTracker INSTANCE = new SourceUrlTracker();

    private final List<String> urls = new ArrayList<>();

    public static SourceUrlTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void track(String url) {
        urls.add(url);
    }
}
