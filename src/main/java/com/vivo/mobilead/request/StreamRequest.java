/*
 * Parses a stream response into a content length and hands the response stream to FileCache under
 * the request URL. The length first comes from the stream's available() count, and a header value
 * replaces it when one is present. Parsing is serialized on a lock shared by all instances.
 * getHeaders returns null.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.file.FileCache;

import java.io.IOException;
import java.util.Map;

import app.security.decode.StringDecoder2;

public class StreamRequest extends AbstractRequest<StreamRequest.Result2> {

    /**
     * contentLength stays 0 when neither the stream nor the header gives a value.
     */
    public static class Result2 {
        public long contentLength;

    }

    /**
     * Static, so parse calls on every StreamRequest instance exclude one another, not just calls
     * on the same request.
     */
    private static byte[] lock = new byte[0];
    /**
     * Kept as the FileCache key for the stream stored in parse.
     */
    private String url2;

    public StreamRequest(String urlStr, Callback2 fetchCallback) {
        super(1, urlStr, fetchCallback);
        url2 = urlStr;
    }

    @Override
    public Result2 parse(Response2 response) {
        synchronized (lock) {
            Result2 fileRes = new Result2();
            try {
                if (response != null && response.inputStream != null) {
                    // available() counts only the bytes readable without blocking, so this is a
                    // provisional figure. An IOException leaves it at 0.
                    fileRes.contentLength = response.inputStream.available();
                }
            } catch (IOException e) {
            }

            try {
                if (response != null) {
                    if (response.headers != null) {
                        // The presence check and the read use different decoded names. An empty or
                        // missing value keeps the earlier figure, and a non-numeric one makes
                        // parseLong throw, which is swallowed.
                        String ann = StringDecoder2.decode(new byte[]{}, 38);
                        if (response.headers.containsKey(ann)) {
                            ann = StringDecoder2.decode(new byte[]{}, 131);
                            String s = response.headers.get(ann);
                            if (!TextUtils.isEmpty(s)) {
                                fileRes.contentLength = Long.parseLong(s);
                            }
                        }
                    }
                }
            } catch (Exception e2) {
            }

            // The stream goes to the cache after the length is read, and fileRes is returned
            // whether or not caching took place.
            if (response != null && response.inputStream != null) {
                FileCache fileCache = FileCache.getInstance();
                fileCache.putToPrimary(url2, response.inputStream);
            }

            return fileRes;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
