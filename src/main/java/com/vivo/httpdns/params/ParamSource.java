package com.vivo.httpdns.params;

import com.vivo.httpdns.http.HttpRequest;

import java.util.Map;

/**
 * The query parameters and device facts of the engine's server requests (RequestParams).
 */
public interface ParamSource {

    String getImei();

    Map<String, String> getParams();

    String getDeviceId();

    String getAppKey();

    Map<String, String> getBaseParams();

    String getSdkVersion();

    Map<String, String> getRequestParams(HttpRequest request);

    void putParam(Map<String, String> map, String key, String value);

    // Network-change hooks (DnsManager): the parameters keep no per-network server or host state to reset.
    default void setServerNodesCheckStatus(boolean checked) {
    }

    default void updateFallbackBlockList() {
    }

    default void clearUnAvailableIPs() {
    }

    default void clearHostsBlockList() {
    }
}
