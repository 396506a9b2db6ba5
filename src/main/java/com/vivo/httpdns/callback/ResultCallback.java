package com.vivo.httpdns.callback;

/**
 * Answer of a request run in the background.
 */
public interface ResultCallback<T> {

    void succeed(T result);

    void failed(int code, String msg);
}
