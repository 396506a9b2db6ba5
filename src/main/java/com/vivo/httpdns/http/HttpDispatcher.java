package com.vivo.httpdns.http;

import com.vivo.httpdns.callback.TaskListener;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.engine.DnsProvider;
import com.vivo.httpdns.params.ParamSource;
import com.vivo.httpdns.request.BaseRequest;
import com.vivo.httpdns.request.ChainedRequest;

import javax.net.ssl.HttpsURLConnection;

/**
 * Makes the lookup request of a host (aimed at the HTTP-DNS servers of the config) and the chained request
 * that runs it.
 */
public class HttpDispatcher {
    private final Config config;
    private final ParamSource params;

    public HttpDispatcher(Config config, ParamSource params) {
        this.config = config;
        this.params = params;
    }

    public HttpRequest createRequest(String host) {
        return new HttpResponse(host, config.getServerIps(), config.isHttps());
    }

    public BaseRequest dispatch(DnsProvider provider, HttpRequest request, TaskListener listener) {
        request.setParams(params.getRequestParams(request));
        return new ChainedRequest(provider, request, config, HttpsURLConnection.getDefaultSSLSocketFactory(),
                HttpsURLConnection.getDefaultHostnameVerifier(), listener);
    }
}
