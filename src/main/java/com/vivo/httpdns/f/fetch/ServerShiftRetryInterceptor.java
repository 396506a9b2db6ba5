/*
 * Fetches a Config through the rest of the chain, then keeps repeating the fetch on another server
 * while the fetched config asks for a shift and the request can still move to one. The HttpRequest
 * holds the current server, so each successful shiftServer call changes where the next
 * chain.proceed goes. Failed fetches are only logged, and the last config obtained is returned.
 */
package com.vivo.httpdns.f.fetch;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.Interceptor;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.chain.BaseConfigFetcher;
import com.vivo.httpdns.log.Logger;

import java.io.IOException;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * Fetches the config and keeps shifting to the next server while the fetched config asks for it.
 */
public class ServerShiftRetryInterceptor extends BaseConfigFetcher<Config> {
    private static final String TAG = null;

    public ServerShiftRetryInterceptor() {
        super(StringDecoder.decode(new byte[]{}, 146));
    }

    @Override
    public Config intercept(Interceptor.Chain<Config> chain) {
        // Starting from the task's config means a failed first fetch still leaves a config to test
        // and return.
        Config config = chain.task().config();
        HttpRequest request = chain.task().request();
        if (Logger.sVerbose) {
            String message = StringDecoder.decode(new byte[]{}, 180) + request.serverInfo();
            Logger.info(StringDecoder2.decode(new byte[]{}, 143), message);
        }
        try {
            // An IOException leaves config unchanged, so the loop below decides on the config the
            // task started with.
            config = chain.proceed();
        } catch (IOException e) {
            if (Logger.sVerbose) {
                String message = StringDecoder2.decode(new byte[]{}, 168) + request.requestInfo();
                Logger.error(StringDecoder.decode(new byte[]{}, 84), message, e);
            }
        }
        // shiftServer is called only when the config asks for a shift, and the loop ends as soon
        // as either test fails.
        while (config.shouldShiftServer() && request.shiftServer()) {
            try {
                if (Logger.sVerbose) {
                    Logger.info(StringDecoder.decode(new byte[]{}, 170),
                            StringDecoder.decode(new byte[]{}, 52) + request.serverInfo());
                }
                config = chain.proceed();
            } catch (Exception e) {
                // A failed retry keeps the previous config, so the loop tests it again and tries
                // the next server.
                if (Logger.sVerbose) {
                    String message = StringDecoder.decode(new byte[]{}, 81) + request.requestInfo();
                    Logger.error(StringDecoder2.decode(new byte[]{}, 27), message, e);
                }
            }
        }
        return config;
    }
}
