/*
 * Resolves a host by building an ordered list of interceptors and running it through an
 * InterceptorChain that starts at index 0 with this request as its context. The list depends on
 * whether the HTTP client skips the cache, whether it is secure or prefers HTTP, and the config's
 * strategy value 0, 1 or 2. When the cache is skipped, fetch also sets a mode on the HTTP client
 * before the chain runs and uses DnsCacheInterceptor in place of CacheInterceptor. Where a
 * ConnectInterceptor is added, selectProvider supplies it a response parser chosen from the
 * config's provider number.
 */
package com.vivo.httpdns.request;

import com.vivo.httpdns.callback.InterceptorChain;
import com.vivo.httpdns.callback.TaskListener;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.engine.DnsProvider;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.fetcher.cache.DnsCacheInterceptor;
import com.vivo.httpdns.interceptor.CacheInterceptor;
import com.vivo.httpdns.interceptor.ConnectInterceptor;
import com.vivo.httpdns.interceptor.DnsInterceptor;
import com.vivo.httpdns.interceptor.GuaranteedIpInterceptor;
import com.vivo.httpdns.interceptor.ReconnectInterceptor;
import com.vivo.httpdns.interceptor.RetryInterceptor;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.result.DnsResult2;
import com.vivo.httpdns.parse.ArrayResponseParser;
import com.vivo.httpdns.response.parser.DefaultResponseParser;
import com.vivo.httpdns.parse.ErrorAwareResponseParser;
import com.vivo.httpdns.parse.NestedResponseParser;
import com.vivo.httpdns.parse.ResponseFactory;
import com.vivo.httpdns.parse.TextResponseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ChainedRequest extends BaseRequest<DnsResult2> {
    private static final String TAG = null;

    public ChainedRequest(DnsProvider executor, HttpRequest httpClient, Config config, SSLSocketFactory sslSocketFactory, HostnameVerifier hostnameVerifier, TaskListener<DnsResult2> callback) {
        super(executor, httpClient, config, sslSocketFactory, hostnameVerifier, callback);
    }

    // Picks the response parser for the configured DNS provider.
    private ResponseFactory selectProvider() {
        int provider = this.config.getProvider();
        ResponseFactory processor;
        switch (provider) {
            case 1:
                processor = new ErrorAwareResponseParser();
                break;
            case 2:
                processor = new ArrayResponseParser();
                break;
            case 3:
                processor = new TextResponseParser();
                break;
            case 4:
                processor = new NestedResponseParser();
                break;
            default:
                processor = new DefaultResponseParser();
        }

        return processor;
    }

    @Override
    public DnsResult2 fetch() throws IOException {
        // The order of additions is the order the chain visits them; in every branch
        // RetryInterceptor comes first and the cache step second.
        List interceptors = new ArrayList();
        if (!this.httpClient.isSkipCache()) {
            // A secure client takes this branch whatever the strategy, so it gets only retry,
            // cache and DNS steps, with no connect or guaranteed-IP step.
            if (this.httpClient.isSecure()) {
                if (Logger.sVerbose) {
                    Logger.info(StringDecoder2.decode(new byte[]{}, 41), StringDecoder.decodeString(new byte[]{}, 89));
                }

                interceptors.add(new RetryInterceptor());
                interceptors.add(new CacheInterceptor());
                interceptors.add(new DnsInterceptor());
            } else if (this.httpClient.isPreferHttp()) {
                if (Logger.sVerbose) {
                    Logger.info(StringDecoder2.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 87));
                }

                interceptors.add(new RetryInterceptor());
                interceptors.add(new CacheInterceptor());
                interceptors.add(new ReconnectInterceptor());
                interceptors.add(new ConnectInterceptor(this.selectProvider()));
            } else if (this.config.getStrategy() == 0) {
                if (Logger.sVerbose) {
                    Logger.info(StringDecoder2.decode(new byte[]{}, 38), StringDecoder.decodeString(new byte[]{}, 26));
                }

                interceptors.add(new RetryInterceptor());
                interceptors.add(new CacheInterceptor());
                interceptors.add(new DnsInterceptor());
                interceptors.add(new GuaranteedIpInterceptor());
            } else if (this.config.getStrategy() == 1) {
                if (Logger.sVerbose) {
                    Logger.info(StringDecoder.decodeString(new byte[]{}, 99), StringDecoder2.decode(new byte[]{}, 106));
                }

                interceptors.add(new RetryInterceptor());
                interceptors.add(new CacheInterceptor());
                interceptors.add(new DnsInterceptor());
                interceptors.add(new ReconnectInterceptor());
                interceptors.add(new ConnectInterceptor(this.selectProvider()));
                interceptors.add(new GuaranteedIpInterceptor());
            } else if (this.config.getStrategy() == 2) {
                if (Logger.sVerbose) {
                    Logger.info(StringDecoder.decodeString(new byte[]{}, 110), StringDecoder.decodeString(new byte[]{}, 99));
                }

                interceptors.add(new RetryInterceptor());
                interceptors.add(new CacheInterceptor());
                interceptors.add(new ReconnectInterceptor());
                interceptors.add(new ConnectInterceptor(this.selectProvider()));
                interceptors.add(new DnsInterceptor());
                interceptors.add(new GuaranteedIpInterceptor());
            }
        } else if (this.httpClient.isSecure()) {
            if (Logger.sVerbose) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 75), StringDecoder2.decode(new byte[]{}, 55));
            }

            // The mode is set on the shared HTTP client before the chain is built; secure and
            // strategy 0 use mode 2, and strategies 1 and 2 use mode 6.
            this.httpClient.setMode(2);
            interceptors.add(new RetryInterceptor());
            interceptors.add(new DnsCacheInterceptor());
            interceptors.add(new DnsInterceptor());
        } else if (this.config.getStrategy() == 0) {
            if (Logger.sVerbose) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 205), StringDecoder.decodeString(new byte[]{}, 171));
            }

            this.httpClient.setMode(2);
            interceptors.add(new RetryInterceptor());
            interceptors.add(new DnsCacheInterceptor());
            interceptors.add(new DnsInterceptor());
            interceptors.add(new GuaranteedIpInterceptor());
        } else if (this.config.getStrategy() == 1) {
            if (Logger.sVerbose) {
                Logger.info(StringDecoder.decodeString(new byte[]{}, 4), StringDecoder.decodeString(new byte[]{}, 54));
            }

            // Mode 6 goes with the branches that add ReconnectInterceptor and ConnectInterceptor.
            this.httpClient.setMode(6);
            interceptors.add(new RetryInterceptor());
            interceptors.add(new DnsCacheInterceptor());
            interceptors.add(new DnsInterceptor());
            interceptors.add(new ReconnectInterceptor());
            interceptors.add(new ConnectInterceptor(this.selectProvider()));
            interceptors.add(new GuaranteedIpInterceptor());
        } else if (this.config.getStrategy() == 2) {
            if (Logger.sVerbose) {
                Logger.info(StringDecoder.decodeString(new byte[]{}, 202), StringDecoder.decodeString(new byte[]{}, 222));
            }

            this.httpClient.setMode(6);
            interceptors.add(new RetryInterceptor());
            interceptors.add(new DnsCacheInterceptor());
            interceptors.add(new ReconnectInterceptor());
            interceptors.add(new ConnectInterceptor(this.selectProvider()));
            interceptors.add(new DnsInterceptor());
            interceptors.add(new GuaranteedIpInterceptor());
        }

        InterceptorChain<DnsResult2> chain = new InterceptorChain(interceptors, 0, this);
        // The chain is created from a raw list, so the result of proceed is cast back to
        // DnsResult2.
        return (DnsResult2)chain.proceed();
    }
}
