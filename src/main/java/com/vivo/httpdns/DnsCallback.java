package com.vivo.httpdns;

import app.httpdns.callback.DnsCallbackHelper;

/**
 * Answer of an asynchronous lookup as a whole result; the IP-list form defaults to DnsCallbackHelper.
 */
public interface DnsCallback<T> extends Callback {

    void succeed(T result);

    @Override
    default void succeed(String[] ips) {
        DnsCallbackHelper.succeed(this, ips);
    }
}
