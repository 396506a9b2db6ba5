package com.vivo.httpdns.engine;

/**
 * Hands a finished lookup's result on inside the engine.
 */
public interface ResultCallback<T> {

    void onResult(T result);
}
