package com.vivo.httpdns.parse;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.database.DnsCacheEntry;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.result.DnsResult2;

/**
 * Reads a DNS answer body into a cache entry (one parser per provider).
 */
public interface ResponseFactory {

    DnsCacheEntry parse(DnsResult2 result, HttpRequest request, Config config, String body);
}
