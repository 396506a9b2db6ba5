/*
 * Declares the lookup API that HttpDnsManager implements. Each call names the engine by its secret
 * key, and the API covers synchronous and callback forms of resolving a host, variants by IP type
 * or with caller candidate IPs, and per-key setters for the collector, degradation filter, options
 * and test interface. HttpDnsSDKService calls init before its first lookup and passes null
 * options.
 */
package com.vivo.httpdns.engine;

import android.content.Context;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.test.ApiInterface;

/**
 * The HTTP-DNS service: one engine per app key (HttpDnsManager).
 */
public interface DnsService {

    /**
     * HttpDnsSDKService treats false as not started and tries init again on its next call.
     */
    boolean init(Context context, ConfigOptions options);

    DnsResult resolve(String secretKey, String host);

    void setCollector(String secretKey, BaseCollector collector);

    String[] resolveAll(String secretKey, String host);

    void resolveAsync(String secretKey, String host, Callback callback);

    String[] resolveWithType(String secretKey, String host, int ipType);

    void resolveWithTypeAsync(String secretKey, String host, int ipType, Callback callback);

    void resolveDnsAsync(String secretKey, String host, DnsCallback<DnsResult> callback);

    DnsResult resolveWithCandidates(String secretKey, String host, String[] candidateIps);

    void resolveWithCandidatesAsync(String secretKey, String host, String[] candidateIps, DnsCallback<DnsResult> callback);

    void setDegradationFilter(String secretKey, DegradationFilter filter);

    void setOptions(String secretKey, ConfigOptions options);

    void setApiInterface(String secretKey, ApiInterface apiInterface);
}
