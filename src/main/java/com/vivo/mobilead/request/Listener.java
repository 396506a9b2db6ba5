package com.vivo.mobilead.request;

/**
 * Receives what a request parsed from its response.
 */
public interface Listener<T> {

    void onResult(T t);
}
