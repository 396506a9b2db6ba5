package com.vivo.mobilead.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download mode that each package's download runs in, as the download tasks set it.
 */
public class DownloadCallbackManager {

    private static final DownloadCallbackManager INSTANCE = new DownloadCallbackManager();

    private final Map<String, Integer> modes = new ConcurrentHashMap<>();

    public static DownloadCallbackManager getInstance() {
        return INSTANCE;
    }

    /** 0 while no download of the package set one. */
    public int getDownloadMode(String packageName) {
        Integer mode = packageName == null ? null : modes.get(packageName);
        return mode == null ? 0 : mode;
    }

    /** The package's download ended: its mode goes. */
    public void removeListener(String packageName) {
        if (packageName != null) {
            modes.remove(packageName);
        }
    }
}
