/*
 * Makes sure the resource at a URL is in the file cache, returning 0 on success and 1 on failure
 * and telling the listener either way. A cached URL skips the network. Otherwise the URL is
 * streamed through an HttpRequest with a retry count of 3.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.file.FileCache;
import com.vivo.mobilead.util.Logger;

import java.util.concurrent.Callable;

import app.security.decode.StringDecoder2;

/**
 *  预请求任务
 */

public class PreloadTask implements Callable<Integer> {

    private String url;
    private LoadListener listener;

    public PreloadTask(String appId,String url, LoadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {

        // A null URL fails at once with code 402122, before the cache is checked.
        if (url == null){
            if (listener != null){
                listener.onFailed(new AdError(402122, StringDecoder2.decode(new byte[]{}, 148), null, null));
            }
            return 1;
        }

        boolean cached = FileCache.getInstance().containsPrimary(url);
        Logger.info(StringDecoder2.decode(new byte[]{}, 62), StringDecoder2.decode(new byte[]{}, 112) + cached);
        // A cache hit counts as success, so no request is made.
        if (cached){
            if (listener != null){
                listener.onSuccess();
            }
            return 0;
        }

        StreamRequest request = new StreamRequest(url, null);

        HttpRequest httpRequest = new HttpRequest(request);

        try {
            httpRequest.requestWithRetries(3);
        }catch (RequestException e) {
            // The request's code and message are copied into an AdError, so the listener sees the
            // network failure's own code rather than 402122.
            if (listener != null) {
                AdError error = new AdError(e.getCode(), e.getErrorMessage(), null, null);
                listener.onFailed(error);
            }
            return 1;
        }
        if (listener != null) {
            listener.onSuccess();
        }

        return 0;
    }

}
