/*
 * Resolves the request's host with InetAddress.getByName and wraps the returned address in a
 * DnsResult2. An inline ResponseFactory builds a one-address cache entry from it. A limited
 * request runs the lookup only when the request allows 2; otherwise it defers to the next link, or
 * returns code -44 when there is none. A resolved address matched by HttpDnsUtils.isAllowedHost
 * against the configured error IPs or patterns returns at once with code 20. Any other outcome is
 * replaced by the next link's result when one exists.
 */
package com.vivo.httpdns.interceptor;

import android.text.TextUtils;

import com.vivo.httpdns.chain.BaseConfigFetcher;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.database.DnsCacheEntry;
import com.vivo.httpdns.device.HttpDnsUtils;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.result.DnsResult2;
import com.vivo.httpdns.parse.ResponseFactory;
import com.vivo.httpdns.task.Task;

import java.io.IOException;
import java.net.InetAddress;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class DnsInterceptor extends BaseConfigFetcher<DnsResult2> {
    private static final String logTag = null;

    public DnsInterceptor() {
        super(StringDecoder2.decode(new byte[]{}, 99));
    }

    @Override
    public DnsResult2 intercept(Task.Chain<DnsResult2> chain) throws IOException {
        // Stays empty when the lookup throws or yields null, and an empty value is what routes the
        // code to the -22 branch below.
        String dns = "";
        HttpRequest request = chain.context().getRequest();
        String hostName = request.getHost();
        if (request.isLimited()) {
            if (request.isAllowed(2)) {
                // Records use of 2 on the request, then falls through to the lookup.
                request.markUsed(2);
            } else if (chain.next() != null) {
                if (Logger.sVerbose) {
                    Logger.warn(StringDecoder.decodeString(new byte[]{}, 135), StringDecoder.decodeString(new byte[]{}, 164) + chain.next().getName() + StringDecoder.decodeString(new byte[]{}, 15));
                }
                return chain.proceed();
            } else {
                String errMsg = StringDecoder.decodeString(new byte[]{}, 137);
                if (Logger.sVerbose) {
                    Logger.error(StringDecoder.decodeString(new byte[]{}, 203), errMsg);
                }
                // With no next link, the chain ends here with code -44.
                return new DnsResult2.Builder(chain, this).setCode(-44).setMessage(errMsg).build();
            }
        }
        String lookupError;
        try {
            // getByName throws UnknownHostException for a name it cannot resolve. For a literal IP
            // string it only checks the format and does no lookup.
            InetAddress address = InetAddress.getByName(hostName);
            dns = address != null ? address.getHostAddress() : "";
            lookupError = "";
        } catch (Exception e) {
            String exceptionText = e.toString();
            if (Logger.sVerbose) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 14), e.toString());
                lookupError = exceptionText;
            } else {
                lookupError = exceptionText;
            }
        }
        String errMsg;
        DnsResult2 result;
        if (!TextUtils.isEmpty(dns)) {
            DnsResult2.Builder builder = new DnsResult2.Builder(chain, this).parse(dns, new ResponseFactory() {
                @Override
                public DnsCacheEntry parse(DnsResult2 dnsResult, HttpRequest httpRequest, Config config, String body) {
                    return DnsCacheEntry.create(httpRequest.getHost(), new String[]{body});
                }
            });
            // When the address matches the configured error list, the result is flagged as an
            // error IP with source 2 and code 20. It is returned without consulting the next link.
            if (HttpDnsUtils.isAllowedHost(dns, chain.context().getConfig().getErrorIpsOrRegexs())) {
                String errinfo = StringDecoder.decodeString(new byte[]{}, 169) + dns;
                if (Logger.sVerbose) {
                    Logger.info(StringDecoder2.decode(new byte[]{}, 8), errinfo);
                }
                return builder.setCode(20).setErrorIp(true).setSource(2).setMessage(errinfo).build();
            }
            errMsg = StringDecoder.decodeString(new byte[]{}, 8) + dns;
            // A normal system-DNS answer gets code -21, and like the failure case it is overridden
            // below when a next link exists.
            result = builder.setCode(-21).setMessage(errMsg).build();
        } else {
            errMsg = StringDecoder2.decode(new byte[]{}, 216) + lookupError;
            // Failed lookups get code -22 with the captured exception text; that text is empty
            // when no exception was thrown but the address was null.
            result = new DnsResult2.Builder(chain, this).setCode(-22).setMessage(errMsg).build();
        }
        boolean verbose = Logger.sVerbose;
        if (verbose) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 177), errMsg);
        }
        // A chained interceptor takes over when present
        if (chain.next() != null) {
            if (verbose) {
                Logger.warn(StringDecoder.decodeString(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 228) + chain.next().getName() + StringDecoder.decodeString(new byte[]{}, 133));
            }
            result = chain.proceed();
        }
        return result;
    }
}
