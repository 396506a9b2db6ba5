package com.vivo.httpdns.http;

import com.vivo.httpdns.device.HttpDnsUtils;
import com.vivo.httpdns.engine.LookupType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * One lookup of a host: which sources it may use (flags: 2 local DNS, 4 HTTP-DNS server), which of them a
 * limited request still has to try (mode), the HTTP-DNS servers it asks in turn, and its query and headers.
 */
public class HttpRequest {
    private final String host;
    private final String[] servers;
    private final boolean https;
    private int serverIndex;
    private int flags;
    private int mode;
    private boolean fallback;
    private boolean includeSources;
    private boolean httpOnly;
    private boolean responded;
    private String[] sourceIps;
    private final Map<String, String> headers = new HashMap<>();
    private Map<String, String> params = new HashMap<>();

    public HttpRequest(String host, String[] servers, boolean https) {
        this.host = host;
        this.servers = servers == null ? new String[0] : servers;
        this.https = https;
    }

    public String getHost() {
        return host;
    }

    public String getDomain() {
        return host;
    }

    public String host() {
        return host;
    }

    /** Requests ask for IPv4 addresses. */
    public LookupType getLookupType() {
        return LookupType.IPV4;
    }

    public String cacheKey() {
        return HttpDnsUtils.buildCacheKey(host, getLookupType());
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    public int ipType() {
        return flags;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isLimited() {
        return mode != 0;
    }

    public boolean isAllowed(int source) {
        return (mode & source) != 0;
    }

    public void markUsed(int source) {
        mode &= ~source;
    }

    /** A source that the request may use (flags) is still left to try (mode). */
    public boolean needsRemoteQuery() {
        return (mode & flags) != 0;
    }

    /** Candidate IPs of the caller: such a request reads the stored cache and leaves these IPs out. */
    public boolean isSkipCache() {
        return includeSources;
    }

    public void setIncludeSources(boolean includeSources) {
        this.includeSources = includeSources;
    }

    public void setSourceIps(String[] sourceIps) {
        this.sourceIps = sourceIps;
    }

    public String[] getIpFilter() {
        return sourceIps;
    }

    /** No caller marks a request as local-DNS only. */
    public boolean isSecure() {
        return false;
    }

    public void setHttpOnly(boolean httpOnly) {
        this.httpOnly = httpOnly;
    }

    public boolean isPreferHttp() {
        return httpOnly;
    }

    public void setFallback(boolean fallback) {
        this.fallback = fallback;
    }

    public boolean isFallback() {
        return fallback;
    }

    /** Kind of the account query (provider 1): an account lookup. */
    public int getRequestType() {
        return 0;
    }

    public boolean isExtraParamEnabled() {
        return false;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void markResponded() {
        responded = true;
    }

    public String getScheme() {
        return https ? "https" : "http";
    }

    /** The server asked now, or "" when there is none. */
    public String getTarget() {
        return serverIndex < servers.length ? servers[serverIndex] : "";
    }

    /** Moves on to the next server; false when there is none left. */
    public boolean shiftServer() {
        if (serverIndex + 1 >= servers.length) {
            return false;
        }
        serverIndex++;
        return true;
    }

    public boolean reconnect() {
        return shiftServer();
    }

    public String serverInfo() {
        return getScheme() + "://" + getTarget() + " (" + (serverIndex + 1) + "/" + servers.length + ")";
    }

    public String requestInfo() {
        return host + " via " + serverInfo() + " servers " + Arrays.toString(servers) + (responded ? " answered" : "");
    }
}
