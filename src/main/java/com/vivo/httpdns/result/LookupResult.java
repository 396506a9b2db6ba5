package com.vivo.httpdns.result;

import com.vivo.httpdns.database.DnsCacheEntry;

/**
 * A finished lookup as DnsManager reads it: the same object as DnsResult2.
 */
public interface LookupResult {

    DnsCacheEntry getRecord();

    int getCode();

    String getMsg();
}
