/*
 * Gives each chain step read access to the request it serves: the TLS socket factory, hostname
 * verifier, callback, config, HTTP request and cache. Every default method forwards to one of
 * these getters, so steps written against different names all reach the same objects.
 */
package com.vivo.httpdns.request;

import com.vivo.httpdns.callback.TaskListener;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.database.DnsCache;
import com.vivo.httpdns.http.HttpRequest;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * What the steps of a chain read of the request they serve (BaseRequest), under the names they use.
 */
public interface RequestContext<T> {

    SSLSocketFactory getSslSocketFactory();

    TaskListener<T> getCallback();

    Config getConfig();

    HttpRequest getHttpClient();

    HostnameVerifier getHostnameVerifier();

    DnsCache getStats();

    /**
     * getRequest, request, getHttpRequest and getResponse all return getHttpClient(), so an
     * implementation only has to supply that one method.
     */
    default HttpRequest getRequest() {
        return getHttpClient();
    }

    default HttpRequest request() {
        return getHttpClient();
    }

    default HttpRequest getHttpRequest() {
        return getHttpClient();
    }

    default HttpRequest getResponse() {
        return getHttpClient();
    }

    default Config config() {
        return getConfig();
    }

    default DnsCache getCache() {
        return getStats();
    }

    default DnsCache cache() {
        return getStats();
    }
}
