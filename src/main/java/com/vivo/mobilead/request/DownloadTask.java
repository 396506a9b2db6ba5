/*
 * Saves an ad resource into the resource cache. The request sends a GET with no extra headers, and
 * parse copies the response body to the file named for the URL and ad id. It then records the
 * URL-to-path pair in AdCacheManager and returns that path for the listener.
 */
package com.vivo.mobilead.request;

import android.content.Context;

import com.vivo.mobilead.manager.AdCacheManager;
import com.vivo.mobilead.util.ResourceCacheUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Downloads an ad's resource (a GET that HttpRequest sends) into its file in the resource cache.
 * The listener gets the file's path.
 */
public class DownloadTask extends AbstractRequest<String> {

    private final Context context;
    private final String adId;

    public DownloadTask(Context context, String url, String adId, Callback2 callback) {
        super(1, url, callback);
        this.context = context;
        this.adId = adId;
    }

    @Override
    public String parse(Response2 r) throws RequestException {
        String path = ResourceCacheUtils.getCacheFilePath(context, getUrl(), adId);
        // The directory must exist before the FileOutputStream opens, because that stream does not
        // create missing parent folders.
        ResourceCacheUtils.createCacheDir(context);
        try {
            HttpUtils.copyStream(r.inputStream, new FileOutputStream(path));
        } catch (IOException e) {
            // A failed copy becomes request error 402124 and throws before the cache entry is
            // recorded.
            throw new RequestException(402124, "cache write failed: " + e.getMessage());
        }
        AdCacheManager.getInstance().put(getUrl(), path);
        return path;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
