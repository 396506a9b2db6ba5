/*
 * Runs a DNS lookup step in a task chain. It reads the cached record for the request host and
 * stops early when a fresh record's flags leave no remote query to make. Otherwise it passes the
 * task to the next step up to retryLimit times. A non-empty fetched entry gets the cached flags
 * merged in and is split using the request's address filter. It is then written to the task's
 * cache unless it came from there, and returned. Failures become results with negative codes.
 */
package com.vivo.httpdns.fetcher.cache;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.database.DnsCache;
import com.vivo.httpdns.database.DnsCacheEntry;
import com.vivo.httpdns.device.HttpDnsUtils;
import com.vivo.httpdns.chain.BaseConfigFetcher;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.result.DnsResult2;
import com.vivo.httpdns.task.Task;

import java.io.IOException;
import java.util.Arrays;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class DnsCacheInterceptor extends BaseConfigFetcher<DnsResult2> {
    private static final String TAG = null;
    /**
     * Upper bound on chain.proceed() calls per intercept; the constructor fixes it at 2.
     */
    private final int retryLimit;

    public DnsCacheInterceptor() {
        super(StringDecoder.decode(new byte[]{}, 64));
        this.retryLimit = 2;
    }

    @Override
    public DnsResult2 intercept(Task.Chain<DnsResult2> chain) throws IOException {
        DnsResult2 result = null;
        HttpRequest request = chain.task().getRequest();
        DnsCache httpDnsDBCache = chain.task().getCache();
        DnsCacheEntry dnsCacheEntry = httpDnsDBCache.getRecord(request.getHost());
        Config config = chain.task().getConfig();
        if (dnsCacheEntry == null || dnsCacheEntry.isEmpty()) {
            String message;
            message = StringDecoder2.decode(new byte[]{}, 114);
            if (Logger.sVerbose) {
                Logger.warn(StringDecoder2.decode(new byte[]{}, 238), message);
            }
            result = new DnsResult2.Builder(chain, this).code(-42).message(message).build();
        } else if (dnsCacheEntry.isCacheExpired(config)) {
            String message = StringDecoder2.decode(new byte[]{}, 50);
            if (Logger.sVerbose) {
                Logger.warn(StringDecoder2.decode(new byte[]{}, 89), message);
            }
            result = new DnsResult2.Builder(chain, this).code(-41).message(message).build();
        } else {
            int flag = dnsCacheEntry.getFlags();
            // The request carries the cached flags from here on, so the needsRemoteQuery() check
            // below and the loop condition are evaluated after they are set.
            request.setFlags(flag);
            if (Logger.sVerbose) {
                String message = StringDecoder.decode(new byte[]{}, 53) + flag + StringDecoder2.decode(new byte[]{}, 191) + request.getFlags();
                Logger.info(StringDecoder2.decode(new byte[]{}, 177), message);
            }
            if (!request.needsRemoteQuery()) {
                String message = StringDecoder2.decode(new byte[]{}, 20);
                if (Logger.sVerbose) {
                    Logger.error(StringDecoder2.decode(new byte[]{}, 231), message);
                }
                // Returns directly, skipping both the next-step check and the retry loop.
                return new DnsResult2.Builder(chain, this).code(-5).message(message).build();
            }
        }

        // With no next step, this -43 result replaces any -41 or -42 result set above.
        if (chain.next() == null) {
            String message = StringDecoder2.decode(new byte[]{}, 201);
            if (Logger.sVerbose) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 109), message);
            }
            result = new DnsResult2.Builder(chain, this).code(-43).message(message).build();
        } else {
            if (Logger.sVerbose) {
                String message = StringDecoder2.decode(new byte[]{}, 174) + chain.next().getName() + StringDecoder2.decode(new byte[]{}, 235);
                Logger.info(StringDecoder2.decode(new byte[]{}, 140), message);
            }
            String[] correctIps = null;
            int retryCame = 0;
            // Query the server until it returns a non-empty entry or the attempts run out
            while (request.needsRemoteQuery() && retryCame < retryLimit) {
                // With retryLimit 2, proceed() runs at most twice: a null or empty entry on the
                // first call leads to a second, and after that the loop ends. It also stops as
                // soon as needsRemoteQuery() turns false.
                ++retryCame;
                result = chain.proceed();
                DnsCacheEntry entry = result.getEntry();
                if (entry != null && !entry.isEmpty()) {
                    correctIps = entry.getIps();
                    String[] ipAbandoned = HttpDnsUtils.subtractArraysKeepOrder(correctIps, request.getIpFilter());
                    // Cached flags are merged into the fetched entry; when no record was cached, 0
                    // is passed instead.
                    entry.addFlag(dnsCacheEntry != null ? dnsCacheEntry.getFlags() : 0);
                    // A null or empty split leaves nothing for the result to carry, so the fetched
                    // entry may still be cached but the call ends with -6.
                    if (ipAbandoned == null || ipAbandoned.length <= 0) {
                        if (!entry.isFromCache()) {
                            if (Logger.sVerbose) {
                                String message = StringDecoder2.decode(new byte[]{}, 34) + Arrays.toString(entry.getIps());
                                Logger.info(StringDecoder.decode(new byte[]{}, 61), message);
                            }
                            httpDnsDBCache.putRecord(request.getHost(), entry);
                        }

                        String message = StringDecoder.decode(new byte[]{}, 232);
                        if (Logger.sVerbose) {
                            Logger.error(StringDecoder.decode(new byte[]{}, 122), message);
                        }
                        return new DnsResult2.Builder(chain, this).code(-6).message(message).build();
                    }

                    // The cache keeps the remaining addresses, the result carries the selected ones
                    entry.setIps(HttpDnsUtils.subtractArrays(correctIps, ipAbandoned));
                    // Entries marked as coming from the cache are not written back.
                    if (!entry.isFromCache()) {
                        if (Logger.sVerbose) {
                            String message = StringDecoder2.decode(new byte[]{}, 210) + Arrays.toString(entry.getIps());
                            Logger.info(StringDecoder2.decode(new byte[]{}, 19), message);
                        }
                        // This write happens before the entry's addresses are set to ipAbandoned
                        // on the next line, so putRecord receives the entry holding the
                        // subtractArrays list.
                        httpDnsDBCache.putRecord(request.getHost(), entry);
                    }

                    // The entry was taken from result, so this change is made on the returned
                    // result's entry.
                    entry.setIps(ipAbandoned);
                    return result;
                }
            }

            // Reached when attempts ran out or the loop never ran. A null result, or one whose
            // entry is null or empty, becomes -7.
            if (result == null || result.getEntry() == null || result.getEntry().isEmpty()) {
                String message = StringDecoder.decode(new byte[]{}, 153);
                if (Logger.sVerbose) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 98), message);
                }
                result = new DnsResult2.Builder(chain, this).code(-7).message(message).build();
            }
        }

        // Returns the last proceed() result, the -43 result, the -7 result, or a provisional
        // -41/-42 result whose entry passed the check above.
        return result;
    }
}
