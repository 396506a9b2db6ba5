/*
 * Holds the HTTP-DNS settings the server hands out, filled through setters that return this, with
 * defaults until then. Sync state lives in synced and updateTime: success() marks a fetch as read
 * through, which stops server shifting and, together with expireTime, decides needsSync(). The
 * JSON-valued fields are parsed on every read, so a missing or malformed value reads as an empty
 * list or null instead of throwing.
 */
package com.vivo.httpdns.config;

import android.text.TextUtils;

import com.vivo.httpdns.device.HttpDnsUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The HTTP-DNS config that the server hands out (ConfigFetcher fills it). Until it arrives the engine runs on
 * the defaults: strategy 1 (cache, local DNS, then the HTTP-DNS server, then guaranteed IPs) and a five-minute cache.
 */
public class Config {
    private String dataVersion = "";
    private int delayTime;
    private int expireTime;
    private int provider;
    private int strategy = 1;
    private int cacheTime = 300;
    private int scheme;
    private int forbiden;
    private String errorIpsStr = "";
    private boolean monitorSwitch;
    private boolean preParseSwitch;
    private boolean ipGuaranteedEnable;
    private boolean allowHttpOnly;
    private String sampleRatio;
    private String backDomains;
    private String whiteList;
    private String preParseDomains;
    private String guaranteedDomainIps;
    /**
     * Empty arrays rather than null, so getServerIps() returns a zero-length array before the
     * server sends any.
     */
    private String[] httpServerIps = new String[0];
    private String[] httpsServerIps = new String[0];
    private String accountId;
    private String secret;
    private String token;
    private long updateTime;
    /**
     * Set only by success(); nothing here clears it, so once true it stays true for the object's
     * life.
     */
    private boolean synced;

    public Config setDataVersion(String dataVersion) { this.dataVersion = dataVersion; return this; }
    public Config setDelayTime(int delayTime) { this.delayTime = delayTime; return this; }
    public Config setExpireTime(int expireTime) { this.expireTime = expireTime; return this; }
    public Config setProvider(int provider) { this.provider = provider; return this; }
    public Config setStrategy(int strategy) { this.strategy = strategy; return this; }
    public Config setCacheTime(int cacheTime) { this.cacheTime = cacheTime; return this; }
    public Config setScheme(int scheme) { this.scheme = scheme; return this; }
    public Config setForbiden(int forbiden) { this.forbiden = forbiden; return this; }
    public Config setErrorIpsStr(String errorIps) { this.errorIpsStr = errorIps; return this; }
    public Config setMonitorSwitch(boolean on) { this.monitorSwitch = on; return this; }
    public Config setPreParseSwitch(boolean on) { this.preParseSwitch = on; return this; }
    public Config setIpGuaranteedEnable(boolean on) { this.ipGuaranteedEnable = on; return this; }
    public Config setAllowHttpOnly(boolean on) { this.allowHttpOnly = on; return this; }
    public Config setSampleRatio(String sampleRatio) { this.sampleRatio = sampleRatio; return this; }
    public Config setBackDomains(String json) { this.backDomains = json; return this; }
    public Config setWhiteList(String json) { this.whiteList = json; return this; }
    public Config setPreParseDomains(String json) { this.preParseDomains = json; return this; }
    public Config setGuaranteedDomainIps(String json) { this.guaranteedDomainIps = json; return this; }
    public Config setHttpServerIps(String[] ips) { this.httpServerIps = ips; return this; }
    public Config setHttpsServerIps(String[] ips) { this.httpsServerIps = ips; return this; }
    public Config setAccountId(String accountId) { this.accountId = accountId; return this; }
    public Config setSecret(String secret) { this.secret = secret; return this; }
    public Config setToken(String token) { this.token = token; return this; }
    public Config setUpdateTime(long updateTime) { this.updateTime = updateTime; return this; }

    /** The fetched config was read through. */
    public void success() {
        synced = true;
    }

    /** A fetch that did not get through moves on to the next server. */
    public boolean shouldShiftServer() {
        return !synced;
    }

    /** Fetched again when no fetch got through yet, or when the last one is older than its expire time. */
    public boolean needsSync() {
        // expireTime is in seconds and is scaled by 1000L, so the product is a long and cannot
        // overflow int; e.g. expireTime 600 with updateTime ten minutes and one millisecond ago
        // triggers a sync. With the default expireTime of 0, a synced config is due again once any
        // millisecond has passed.
        return !synced || System.currentTimeMillis() - updateTime > expireTime * 1000L;
    }

    public String getDataVersion() { return dataVersion; }
    public int getProvider() { return provider; }
    public int getStrategy() { return strategy; }
    public int getCacheTime() { return cacheTime; }
    /**
     * Only scheme 1 means HTTPS; any other value, including the default 0, means HTTP.
     */
    public boolean isHttps() { return scheme == 1; }
    /**
     * Only the value 1 counts as forbidden.
     */
    public boolean isForbiden() { return forbiden == 1; }
    public boolean isIpGuaranteedEnable() { return ipGuaranteedEnable; }
    public boolean isAllowHttpOnly() { return allowHttpOnly; }
    public String getAccountId() { return accountId; }
    public String getSecret() { return secret; }
    public String getToken() { return token; }

    /** The servers to ask, for the scheme in force. */
    public String[] getServerIps() {
        // The list follows the current scheme on every call, so a later setScheme changes which
        // list the next request gets.
        return isHttps() ? httpsServerIps : httpServerIps;
    }

    public String[] getErrorIpsOrRegexs() {
        return HttpDnsUtils.splitList(errorIpsStr);
    }

    public List<String> getWhiteList() {
        List<String> list = new ArrayList<>();
        try {
            // A null or non-JSON whiteList makes the constructor throw, and the catch turns that
            // into an empty list; optString turns elements that are not strings into text.
            JSONArray array = new JSONArray(whiteList);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (Exception e) {
            // no white list yet
        }
        return list;
    }

    /** The guaranteed IPs given for the host, from the list of {host: ips} objects. */
    public String getGuaranteedIps(String host) {
        // TextUtils.isEmpty covers both null and "", so no JSON parse is tried for either.
        if (TextUtils.isEmpty(guaranteedDomainIps)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(guaranteedDomainIps);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null && item.has(host)) {
                    return item.optString(host);
                }
            }
        } catch (Exception e) {
            // not a list
        }
        // Null means the host has no guaranteed IPs, whether the list is missing, malformed or
        // simply lacks the host.
        return null;
    }
}
