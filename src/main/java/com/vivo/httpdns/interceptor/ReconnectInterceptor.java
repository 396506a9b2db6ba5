/*
 * Re-runs the rest of the chain, switching the request's target through reconnect(), until a
 * result carries a non-empty cache entry or reconnect() returns false. The context's request is
 * cast to HttpResponse, so the context must hold that type or the cast throws ClassCastException.
 */
package com.vivo.httpdns.interceptor;

import com.vivo.httpdns.chain.BaseConfigFetcher;
import com.vivo.httpdns.database.DnsCacheEntry;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.result.DnsResult2;
import com.vivo.httpdns.task.Task;

import java.io.IOException;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ReconnectInterceptor extends BaseConfigFetcher<DnsResult2> {
    private static final String logTag = null;

    public ReconnectInterceptor() {
        super(StringDecoder.decodeString(new byte[]{}, 83));
    }

    /**
     * A result counts as usable only when it is non-null and has a non-empty cache entry; its code
     * and error-IP flag are not checked.
     */
    private boolean isUsable(DnsResult2 serviceInner) {
        if (serviceInner == null) {
            return false;
        }
        DnsCacheEntry cacheInfo = serviceInner.getCacheEntry();
        if (cacheInfo == null || cacheInfo.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public DnsResult2 intercept(Task.Chain<DnsResult2> chain) throws IOException {
        DnsResult2 serviceInner;
        HttpRequest request = (HttpResponse) chain.context().getRequest();
        if (Logger.sVerbose) {
            Logger.info(StringDecoder2.decode(new byte[]{}, 87), StringDecoder.decodeString(new byte[]{}, 191) + request.getTarget());
        }
        // reconnect() moves on to the next attempt while it returns true
        for (serviceInner = chain.proceed(); !isUsable(serviceInner) && request.reconnect(); serviceInner = chain.proceed()) {
            if (Logger.sVerbose) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 102), StringDecoder.decodeString(new byte[]{}, 176) + request.getTarget());
            }
        }
        // Reached with either a usable result or, once reconnect() reports no further target, the
        // last unusable one.
        return serviceInner;
    }
}
