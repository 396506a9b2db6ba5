package com.vivo.httpdns;

/**
 * Answer of an asynchronous lookup: the IPs of the host, or a code and a message.
 */
public interface Callback {

    void succeed(String[] ips);

    void failed(int code, String msg);
}
