package com.vivo.httpdns;

/**
 * Lets the host app keep a host away from HTTP-DNS.
 */
public interface DegradationFilter {

    boolean shouldDegradeHttpDNS(String host);
}
