/*
 * Fetches DNS data over HTTP with the request, config, SSL socket factory and hostname verifier
 * from the chain's context, and turns the outcome into a DnsResult2 with a numeric code. A limited
 * request may fetch only if the request allows 4. Otherwise the call hands off to the next link,
 * or returns code -45 when there is none. After any fetch outcome, a present next link runs and
 * its result replaces this one. The one exception is a parsed entry that matches the configured
 * error IPs or patterns, which returns at once.
 */
package com.vivo.httpdns.interceptor;

import android.text.TextUtils;

import com.vivo.httpdns.chain.BaseConfigFetcher;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.HttpDnsUtils;
import com.vivo.httpdns.http.ConfigHttpClient;
import com.vivo.httpdns.http.HttpException;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpResponse2;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.result.DnsResult2;
import com.vivo.httpdns.parse.ResponseFactory;
import com.vivo.httpdns.task.Task;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ConnectInterceptor extends BaseConfigFetcher<DnsResult2> {
    private static final String logTag = null;
    /**
     * Set by the constructor and passed to the builder's parse step, which turns a successful
     * response body into the result's cache entry.
     */
    private ResponseFactory responseFactory;

    public ConnectInterceptor(ResponseFactory responseFactory) {
        super(StringDecoder.decodeString(new byte[]{}, 180));
        this.responseFactory = responseFactory;
    }

    @Override
    public DnsResult2 intercept(Task.Chain<DnsResult2> chain) throws IOException {
        HttpRequest request = chain.context().getRequest();
        Config config = chain.context().getConfig();
        SSLSocketFactory sslSocketFactory = chain.context().getSslSocketFactory();
        HostnameVerifier hostnameVerifier = chain.context().getHostnameVerifier();
        // The client is built before the limit check. It is executed only in the non-forbidden
        // branch below.
        ConfigHttpClient configHttpClient = new ConfigHttpClient(request, config, sslSocketFactory, hostnameVerifier);
        // Only limited requests are gated here; unlimited ones go straight to the fetch.
        if (request.isLimited()) {
            if (request.isAllowed(4)) {
                // Records use of 4 on the request, then falls through to the normal fetch.
                request.markUsed(4);
            } else if (chain.next() != null) {
                if (Logger.sVerbose) {
                    Logger.warn(StringDecoder.decodeString(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 62) + chain.next().getName() + StringDecoder2.decode(new byte[]{}, 165));
                }
                // Without the allowance no fetch happens, and the next link's result is returned
                // unchanged.
                return chain.proceed();
            } else {
                String errMsg = StringDecoder2.decode(new byte[]{}, 95);
                if (Logger.sVerbose) {
                    Logger.error(StringDecoder2.decode(new byte[]{}, 107), errMsg);
                }
                // With no next link to fall back to, the chain ends here with code -45 and no HTTP
                // code set.
                return new DnsResult2.Builder(chain, this).setCode(-45).setMessage(errMsg).build();
            }
        }
        String errMsg;
        DnsResult2 result;
        // A forbidden config skips the network entirely and yields code -2 without calling
        // execute().
        if (config.isForbiden()) {
            errMsg = StringDecoder2.decode(new byte[]{}, 189);
            result = new DnsResult2.Builder(chain, this).setCode(-2).setMessage(errMsg).build();
        } else {
            try {
                HttpResponse2 httpResponse = configHttpClient.execute();
                // Outcomes are told apart in order: a transport error gives code 1, a
                // non-successful status or empty body gives code 4, and anything else is parsed.
                if (httpResponse.hasError()) {
                    errMsg = StringDecoder2.decode(new byte[]{}, 228) + httpResponse.error;
                    result = new DnsResult2.Builder(chain, this).setCode(1).setHttpCode(httpResponse.code).setMessage(errMsg).build();
                } else if (!httpResponse.isSuccessful() || TextUtils.isEmpty(httpResponse.body)) {
                    int httpStatus = httpResponse.code;
                    errMsg = StringDecoder2.decode(new byte[]{}, 26) + httpStatus + StringDecoder2.decode(new byte[]{}, 247) + httpResponse.body;
                    result = new DnsResult2.Builder(chain, this).setCode(4).setHttpCode(httpStatus).setMessage(errMsg).build();
                } else {
                    // buildPending leaves the result open. Both branches below set their fields
                    // and then finish it with complete().
                    result = new DnsResult2.Builder(chain, this).setHttpCode(httpResponse.code).parse(httpResponse.body, this.responseFactory).buildPending();
                    // If the parsed entry hits the configured error IPs or patterns, the result is
                    // flagged as an error IP with source 4 and code 0. It is returned immediately,
                    // so the next link is never consulted.
                    if (HttpDnsUtils.filterIps(result.getCacheEntry(), chain.context().getConfig().getErrorIpsOrRegexs())) {
                        String errinfo = StringDecoder.decodeString(new byte[]{}, 29) + httpResponse.body;
                        if (Logger.sVerbose) {
                            Logger.info(StringDecoder2.decode(new byte[]{}, 49), errinfo);
                        }
                        result.setErrorIp(true).setSource(4).setCode(0).setHttpCode(httpResponse.code).setMessage(errinfo).complete();
                        return result;
                    }
                    errMsg = StringDecoder.decodeString(new byte[]{}, 132) + httpResponse.body;
                    // A normally parsed body ends with code 3, and it is still replaced below when
                    // a next link exists.
                    result.setCode(3).setHttpCode(httpResponse.code).setMessage(errMsg).complete();
                }
            } catch (HttpException e) {
                errMsg = StringDecoder.decodeString(new byte[]{}, 232) + e;
                // An HttpException from execute() maps to code 2, with the HTTP code set to -1.
                result = new DnsResult2.Builder(chain, this).setCode(2).setHttpCode(-1).setMessage(errMsg).build();
            }
        }
        boolean verbose = Logger.sVerbose;
        if (verbose) {
            // Every path that reaches this point has assigned errMsg, including the parsed code-3
            // path, so this error log fires for successful parses too.
            Logger.error(StringDecoder2.decode(new byte[]{}, 196), errMsg);
        }
        // A chained interceptor takes over when present
        if (chain.next() != null) {
            if (verbose) {
                Logger.warn(StringDecoder2.decode(new byte[]{}, 63), StringDecoder2.decode(new byte[]{}, 147) + chain.next().getName() + StringDecoder2.decode(new byte[]{}, 36));
            }
            // The current result is discarded, including a parsed code-3 one, in favour of
            // whatever the rest of the chain returns.
            result = chain.proceed();
        }
        return result;
    }
}
