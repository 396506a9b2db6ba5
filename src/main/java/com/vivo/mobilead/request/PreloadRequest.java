/*
 * Saves an ad material into the material cache. The request sends a GET with no extra headers, and
 * parse writes the response body to the path built from the URL and material type. It records the
 * URL-to-path pair in AdCacheManager and returns that path for the listener.
 */
package com.vivo.mobilead.request;

import android.content.Context;

import com.vivo.mobilead.manager.AdCacheManager;
import com.vivo.mobilead.util.AdCacheUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Preloads an ad material (a GET that RequestExecutor sends) into its file in the material cache.
 * The listener gets the file's path.
 */
public class PreloadRequest extends BaseRequest<String> {

    private final Context context;
    private final String type;

    public PreloadRequest(Context context, String url, String type, Listener listener) {
        super(1, url, listener);
        this.context = context;
        this.type = type;
    }

    @Override
    public String parse(HttpResponse response) throws RequestException {
        String path = AdCacheUtil.buildCachePath(context, getUrl(), type);
        // The folder is made before the stream opens, because FileOutputStream does not create
        // missing parent folders.
        AdCacheUtil.ensureCacheDir(context);
        try {
            HttpUtils.copyStream(response.inputStream, new FileOutputStream(path));
        } catch (IOException e) {
            // A write failure throws error 402124 before the cache entry is put.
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
