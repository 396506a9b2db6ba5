package com.app.sdk;

/**
 * Receives the result of a request, with its message.
 */
public interface ResultCallback {

    void onResult(boolean success, String message);
}
