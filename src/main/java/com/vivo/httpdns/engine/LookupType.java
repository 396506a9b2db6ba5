package com.vivo.httpdns.engine;

/**
 * Address family asked of a lookup.
 */
public enum LookupType {
    IPV4, IPV6, BOTH
}
