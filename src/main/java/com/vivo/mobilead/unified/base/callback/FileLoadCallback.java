package com.vivo.mobilead.unified.base.callback;

import java.io.File;

/** Receives the file cached for a URL; null when it could not be had. */
public interface FileLoadCallback {
    void onLoaded(String url, File file);
}
