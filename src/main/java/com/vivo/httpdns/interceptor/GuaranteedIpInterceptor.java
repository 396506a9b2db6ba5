/*
 * Answers a host from guaranteed IPs held in the Config before other lookups run. A forbidden
 * config stops with code -2 and a disabled guaranteed-IP setting with -33, neither calling the
 * chain. Otherwise it splits the host's configured IP string, keeps the parts that
 * HttpDnsUtils.isAllowedHost accepts against the config's error IPs or patterns, and returns code
 * 30 with IP type 8 when any remain. When none remain (-31) or none are configured (-32), it
 * proceeds to the next interceptor if one exists, else returns that failure result.
 */
package com.vivo.httpdns.interceptor;

import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.Interceptor;
import com.vivo.httpdns.database.DnsCacheEntry;
import com.vivo.httpdns.chain.BaseConfigFetcher;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.result.DnsResult;
import com.vivo.httpdns.device.HttpDnsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * Answers with the configured guaranteed IPs of a host, otherwise passes on to the next interceptor.
 */
public class GuaranteedIpInterceptor extends BaseConfigFetcher<DnsResult> {
    private static final String TAG = null;

    public GuaranteedIpInterceptor() {
        super(StringDecoder.decode(new byte[]{}, 15));
    }

    @Override
    public DnsResult intercept(Interceptor.Chain<DnsResult> chain) throws IOException {
        Config config = chain.task().config();
        String host = chain.task().request().host();
        DnsResult result;
        // The forbidden check runs first, so it wins over the guaranteed-IP setting.
        if (config.isForbiden()) {
            result = new DnsResult.Builder(chain, this).code(-2)
                    .message(StringDecoder.decode(new byte[]{}, 24)).build();
        } else if (!config.isIpGuaranteedEnable()) {
            String message = StringDecoder.decode(new byte[]{}, 219);
            if (Logger.sVerbose) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 252), message);
            }
            result = new DnsResult.Builder(chain, this).code(-33).message(message).build();
        } else {
            String guaranteedIps = config.getGuaranteedIps(host);
            String message;
            // Null and empty strings both count as not configured and give code -32.
            if (!TextUtils.isEmpty(guaranteedIps)) {
                String[] split = guaranteedIps.split(StringDecoder2.decode(new byte[]{-76}, 152));
                // String.split drops trailing empty strings, so a value made only of separators
                // splits to an empty array and ends in code -31.
                if (split.length > 0) {
                    List validIps = new ArrayList();
                    for (String ip : split) {
                        // Each part is kept only if allowed; order and duplicates are preserved,
                        // so "a,a" would give two entries.
                        if (HttpDnsUtils.isAllowedHost(ip, config.getErrorIpsOrRegexs())) {
                            validIps.add(ip);
                        }
                    }
                    if (validIps.size() > 0) {
                        // The entry holds only the parts that passed the filter.
                        DnsCacheEntry entry = DnsCacheEntry.create(host,
                                (String[]) validIps.toArray(new String[validIps.size()]));
                        String hitMessage = StringDecoder2.decode(new byte[]{}, 18) + host
                                + StringDecoder2.decode(new byte[]{}, 254) + validIps;
                        if (Logger.sVerbose) {
                            Logger.info(StringDecoder.decode(new byte[]{}, 224), hitMessage);
                        }
                        // This return skips the failure logging and the chain, so later
                        // interceptors never see a guaranteed hit.
                        return new DnsResult.Builder(chain, this).success(true).code(30).entry(entry).ipType(8).message(hitMessage).build();
                    }
                }
                // Reached when every part was rejected or the split was empty.
                message = StringDecoder.decode(new byte[]{}, 254);
                result = new DnsResult.Builder(chain, this).code(-31).message(message).build();
            } else {
                message = StringDecoder2.decode(new byte[]{}, 238);
                result = new DnsResult.Builder(chain, this).code(-32).message(message).build();
            }
            boolean verbose = Logger.sVerbose;
            if (verbose) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 133), message);
            }
            // With a next interceptor its result replaces the -31 or -32 result; without one that
            // failure is returned as it is.
            if (chain.next() != null) {
                if (verbose) {
                    String nextMessage = StringDecoder.decode(new byte[]{}, 199) + chain.next().name()
                            + StringDecoder2.decode(new byte[]{}, 98);
                    Logger.warn(StringDecoder2.decode(new byte[]{}, 218), nextMessage);
                }
                result = chain.proceed();
            }
        }
        return result;
    }
}
