/*
 * Re-runs the rest of the chain for the request's host until a result has a non-empty cache entry
 * or canRetry() refuses, counting each extra attempt with increaseRetry(). The context's request
 * is cast to HttpResponse. The last result is returned whether usable or not.
 */
package com.vivo.httpdns.interceptor;

import com.vivo.httpdns.chain.BaseConfigFetcher;
import com.vivo.httpdns.database.DnsCacheEntry;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.result.DnsResult2;
import com.vivo.httpdns.task.Task;

import java.io.IOException;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class RetryInterceptor extends BaseConfigFetcher<DnsResult2> {
    private static final String logTag = null;

    public RetryInterceptor() {
        super(StringDecoder2.decode(new byte[]{}, 225));
    }

    /**
     * Same test as the reconnect loop: the result is non-null and carries a non-empty cache entry.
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
        HttpResponse response = (HttpResponse) chain.context().getRequest();
        if (Logger.sVerbose) {
            Logger.info(StringDecoder.decodeString(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 202) + response.getHost());
        }
        for (serviceInner = chain.proceed(); !isUsable(serviceInner) && response.canRetry(); serviceInner = chain.proceed()) {
            // The counter grows after canRetry() approves an attempt and before that attempt's
            // proceed() runs. For instance, if canRetry() allowed attempts while the count was
            // below 2, there would be three proceed() calls in all.
            response.increaseRetry();
            if (Logger.sVerbose) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 61) + response.getHost());
            }
        }
        return serviceInner;
    }
}
