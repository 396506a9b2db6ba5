package com.vivo.httpdns.task;

import com.vivo.httpdns.request.RequestContext;

import java.io.IOException;

/**
 * One step of a request's interceptor chain (cache, local DNS, HTTP-DNS server, guaranteed IPs, config fetch).
 */
public interface Task<T> {

    String getName();

    String name();

    T intercept(Chain<T> chain) throws IOException;

    /**
     * The rest of the chain as one step sees it: the request it works on and the steps after it.
     */
    interface Chain<T> {

        T proceed() throws IOException;

        Task<T> next();

        RequestContext<T> context();

        RequestContext<T> task();

        RequestContext<T> getContext();

        RequestContext<T> request();
    }
}
