package com.vivo.mobilead.request;

import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.file.FileCache;

import java.util.Map;

/**
 * Downloads an image or file (a GET that HttpRequest sends) into one of the SDK's two image caches:
 * FileCache (util.imageloader reads it) or cache3's DiskCache (util.image.task reads it). The
 * result tells whether it was saved.
 */
public class DownloadRequest extends AbstractRequest<DownloadRequest.Status> {

    private final boolean diskCache;

    public DownloadRequest(String url, Callback2 callback) {
        this(url, callback, false);
    }

    private DownloadRequest(String url, Callback2 callback, boolean diskCache) {
        super(1, url, callback);
        this.diskCache = diskCache;
    }

    public static DownloadRequest intoDiskCache(String url) {
        return new DownloadRequest(url, null, true);
    }

    @Override
    public Status parse(Response2 r) {
        Status status = new Status();
        if (r != null && r.inputStream != null) {
            status.success = diskCache ? DiskCache.getInstance().savePrimary(getUrl(), r.inputStream)
                    : FileCache.getInstance().putToPrimary(getUrl(), r.inputStream);
        }
        return status;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    public static class Status {
        public boolean success;
    }
}
