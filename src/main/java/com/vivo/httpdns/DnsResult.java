/*
 * Wraps a lookup's answer for the caller: it is built from a cache entry or from a host with its
 * IPs, then given a code and a message through setters that return this so they chain; toString
 * joins all four for logs.
 */
package com.vivo.httpdns;

import com.vivo.httpdns.database.DnsCacheEntry;

import java.util.Arrays;

/**
 * What a lookup hands back to the caller: the host, its IPs, a code and a message.
 */
public class DnsResult {
    private final String host;
    private final String[] ips;
    private int code;
    private String msg;

    public DnsResult(DnsCacheEntry record) {
        this(record.getHost(), record.getIps());
    }

    public DnsResult(String host, String[] ips) {
        this.host = host;
        this.ips = ips;
    }

    public static DnsResult empty(String host) {
        // A fresh zero-length array, so callers can read getIps().length without a null check.
        return new DnsResult(host, new String[0]);
    }

    public DnsResult setCode(int code) {
        this.code = code;
        return this;
    }

    public DnsResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getHost() {
        return host;
    }

    public String[] getIps() {
        return ips;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return host + " " + Arrays.toString(ips) + " code " + code + (msg == null || msg.isEmpty() ? "" : " " + msg);
    }
}
