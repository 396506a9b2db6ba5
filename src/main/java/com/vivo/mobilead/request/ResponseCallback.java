package com.vivo.mobilead.request;

/**
 * Receives the parsed result of an ad request, or its error code and message.
 */
public interface ResponseCallback<T> {

    void onSuccess(T result);

    void onFailure(int code, String message);
}
