/*
 * Parses a JSON DNS answer that may report an error through a code and a message. It picks the
 * IPv4 or IPv6 address list according to the request's lookup type. An empty body, unparseable
 * JSON or a reported error gives the host-only entry. Otherwise the entry carries the domain, the
 * addresses, the TTL and the current time from DnsCacheEntry.now().
 */
package com.vivo.httpdns.parse;

import android.text.TextUtils;

import com.vivo.httpdns.database.DnsCacheEntry;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.engine.LookupType;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.result.DnsResult2;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONObject;

public class ErrorAwareResponseParser implements ResponseFactory {
    private static final String keyCode = null;
    private static final String keyMessage = null;
    private static final String keyDomain = null;
    private static final String keyIps = null;
    private static final String keyTtl = null;
    private static final String keyType = null;
    private static final String keyHosts = null;
    private static final String keyFlags = null;
    private static final String keyExtra = null;

    @Override
    public DnsCacheEntry parse(DnsResult2 response, HttpRequest request, Config config, String body) {
        if (TextUtils.isEmpty(body)) {
            return DnsCacheEntry.create(request.getHost());
        }
        JSONObject json = null;
        try {
            if (!TextUtils.isEmpty(body)) {
                json = new JSONObject(body);
            }
        } catch (Exception e) {
        }
        if (json == null) {
            return DnsCacheEntry.create(request.getHost());
        }
        // A missing code reads as 0, which passes the numeric check.
        int code = json.optInt(StringDecoder.decode(new byte[]{}, 65));
        String errorMsg = json.optString(StringDecoder.decode(new byte[]{}, 7));
        // Either test alone counts as an error: code 404 with no message fails, and so does code 0
        // with any non-empty message.
        if (code >= 400 || !TextUtils.isEmpty(errorMsg)) {
            if (Logger.sVerbose) {
                // Logged only in verbose mode; the fallback is returned either way.
                Logger.error(StringDecoder.decode(new byte[]{}, 207), StringDecoder2.decode(new byte[]{}, 70) + code + StringDecoder.decode(new byte[]{}, 64) + errorMsg);
            }
            return DnsCacheEntry.create(request.getHost());
        }
        String domain = json.optString(StringDecoder.decode(new byte[]{}, 215));
        String resolvedDomain = TextUtils.isEmpty(domain) ? request.getHost() : domain;
        int ttl = json.optInt(StringDecoder.decode(new byte[]{}, 214));
        JSONArray ip4Arr = json.optJSONArray(StringDecoder2.decode(new byte[]{}, 76));
        String[] ips = new String[0];
        // The IPv4 list is copied only for an IPV4 lookup.
        if (!(ip4Arr == null || request.getLookupType() != LookupType.IPV4)) {
            ips = new String[ip4Arr.length()];
            for (int i = 0; i < ip4Arr.length(); i++) {
                ips[i] = ip4Arr.optString(i);
            }
        }
        JSONArray ip6Arr = json.optJSONArray(StringDecoder.decode(new byte[]{}, 38));
        // For an IPV6 lookup this list replaces ips. For any other lookup type, or when the
        // matching list is absent, ips stays a zero-length array and an entry is still built with
        // it.
        if (ip6Arr != null && request.getLookupType() == LookupType.IPV6) {
            ips = new String[ip6Arr.length()];
            for (int i = 0; i < ip6Arr.length(); i++) {
                ips[i] = ip6Arr.optString(i);
            }
        }
        // resolvedDomain falls back to the requested host when the body names no domain.
        return DnsCacheEntry.create(resolvedDomain, ips, ttl, DnsCacheEntry.now());
    }
}
