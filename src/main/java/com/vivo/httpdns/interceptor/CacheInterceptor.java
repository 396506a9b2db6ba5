/*
 * Answers a DNS lookup from the task's cache when a non-empty, unexpired entry covers the
 * requested IP type, returning code 10. Otherwise it picks a reason (-14 type mismatch, -11
 * expired, -12 missing or empty), then either stops with -13 when no interceptor follows or
 * proceeds down the chain. A non-empty result entry that did not come from a cache is then stored
 * under the request's cache key, so a later lookup with the same key can be answered here.
 */
package com.vivo.httpdns.interceptor;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.Interceptor;
import com.vivo.httpdns.database.DnsCache;
import com.vivo.httpdns.database.DnsCacheEntry;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.chain.BaseConfigFetcher;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.result.DnsResult;

import java.io.IOException;
import java.util.Arrays;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * Answers from the DNS cache when a usable entry exists, otherwise proceeds and caches the result.
 */
public class CacheInterceptor extends BaseConfigFetcher<DnsResult> {
    private static final String TAG = null;

    public CacheInterceptor() {
        super(StringDecoder2.decode(new byte[]{}, 150));
    }

    @Override
    public DnsResult intercept(Interceptor.Chain<DnsResult> chain) throws IOException {
        HttpRequest request = chain.task().request();
        DnsCache cache = chain.task().cache();
        DnsCacheEntry entry = cache.getRecord(request.cacheKey());
        Config config = chain.task().config();
        String message;
        // A null entry and an empty entry both take the -12 branch.
        if (entry != null && !entry.isEmpty()) {
            if (!entry.isCacheExpired(config)) {
                // Flags and IP type are bit masks, and a hit needs one shared bit: flags 3 with
                // ipType 2 gives 2, a hit, while flags 1 with ipType 2 gives 0, a miss.
                if ((entry.getFlags() & request.ipType()) != 0) {
                    String hitMessage = StringDecoder2.decode(new byte[]{}, 224) + request.host()
                            + StringDecoder.decode(new byte[]{}, 29)
                            + Arrays.toString(entry.getIps());
                    if (Logger.sVerbose) {
                        Logger.info(StringDecoder.decode(new byte[]{}, 39), hitMessage);
                    }
                    // The result reports the entry's own flags as its IP type, which can cover
                    // more types than the request asked for.
                    return new DnsResult.Builder(chain, this).code(10).success(true).entry(entry).ipType(entry.getFlags()).message(hitMessage).build();
                }
                // A fresh entry that lacks the requested type is not returned and falls through to
                // the next interceptor like a miss.
                message = StringDecoder.decode(new byte[]{}, 167);
                new DnsResult.Builder(chain, this).entry(entry).code(-14).success(false).message(message).build();
            } else {
                message = StringDecoder2.decode(new byte[]{}, 103);
                new DnsResult.Builder(chain, this).entry(entry).code(-11).success(false).message(message).build();
            }
        } else {
            message = StringDecoder.decode(new byte[]{}, 137);
            new DnsResult.Builder(chain, this).entry(entry).code(-12).message(message).build();
        }
        // The flag is read once, so all later logging in this call follows the same setting.
        boolean verbose = Logger.sVerbose;
        if (verbose) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 132), message);
        }
        // With no next interceptor, a miss ends here with code -13 and no entry.
        if (chain.next() == null) {
            String noNextMessage = StringDecoder.decode(new byte[]{}, 24);
            if (verbose) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 142), noNextMessage);
            }
            return new DnsResult.Builder(chain, this).code(-13).message(noNextMessage).build();
        }
        if (verbose) {
            String nextMessage = StringDecoder.decode(new byte[]{}, 224)
                    + chain.next().name() + StringDecoder2.decode(new byte[]{}, 0);
            Logger.warn(StringDecoder2.decode(new byte[]{}, 54), nextMessage);
        }
        // Any IOException from later interceptors passes straight out, and nothing is cached.
        DnsResult result = chain.proceed();
        DnsCacheEntry resultEntry = result.entry();
        // Null or empty entries never overwrite a stored record, and entries already marked as
        // from cache are not written again.
        if (resultEntry != null && !resultEntry.isEmpty() && !resultEntry.isFromCache()) {
            if (verbose) {
                String cacheMessage = StringDecoder2.decode(new byte[]{}, 233) + Arrays.toString(resultEntry.getIps());
                Logger.info(StringDecoder2.decode(new byte[]{}, 153), cacheMessage);
            }
            // Stored under the same key used for the lookup above, so the next call with this
            // request hits it.
            cache.putRecord(request.cacheKey(), resultEntry);
        }
        return result;
    }
}
