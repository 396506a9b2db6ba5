package com.vivo.mobilead.util;

import com.vivo.mobilead.file.FileCache;
import com.vivo.mobilead.request.HttpRequest;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.request.StreamRequest;
import com.vivo.mobilead.unified.base.callback.FileLoadCallback;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Brings a URL's file into the SDK's file cache (downloading it when it is not there) and hands
 * the cached file to the callback (null when it could not be had).
 */
public class FileLoadTask implements Callable<File> {

    private final String url;
    private final int type;
    private final FileLoadCallback callback;

    public FileLoadTask(String url, int type, FileLoadCallback callback) {
        this.url = url;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public File call() {
        FileCache cache = FileCache.getInstance();
        if (!cache.containsPrimary(url)) {
            try {
                new HttpRequest(new StreamRequest(url, null)).requestWithRetry(1);
            } catch (RequestException e) {
                LogUtil.debug("FileLoadTask", "type " + type + " download failed: " + e.getMessage());
            }
        }
        File file = cache.getFile(url);
        if (callback != null) {
            callback.onLoaded(url, file);
        }
        return file;
    }
}
