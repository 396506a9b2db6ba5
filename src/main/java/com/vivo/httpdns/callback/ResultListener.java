package com.vivo.httpdns.callback;

/**
 * The engine's name for a ResultCallback.
 */
public interface ResultListener<T> extends ResultCallback<T> {
}
