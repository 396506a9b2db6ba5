/*
 * Holds the fixed parts of one request (type code, URL and result callback) plus finished and
 * cancelled flags, and leaves parsing of an HttpResponse and the header map to subclasses. A
 * parsed value reaches the caller only through deliver.
 */
package com.vivo.mobilead.request;

import app.crypto.StringDecoderB;

import java.util.Map;

public abstract class BaseRequest<T> extends BaseTask {
    private final int requestType;
    private final String url;
    protected com.vivo.mobilead.request.Listener callback;
    /**
     * Both flags are volatile, so a value written through a setter on one thread is seen by the
     * getters on any other thread.
     */
    private volatile boolean isFinished = false;
    private volatile boolean cancelled = false;

    public BaseRequest(int type, String url, com.vivo.mobilead.request.Listener callback) {
        requestType = type;
        this.url = url;
        this.callback = callback;
    }

    /**
     * With a null callback the result is dropped without any error.
     */
    public void deliver(T t) {
        if (callback != null) {
            callback.onResult(t);
        }
    }

    public int getRequestType() {
        return requestType;
    }

    public void setFinished(boolean finish) {
        this.isFinished = finish;
    }

    public abstract T parse(HttpResponse response) throws RequestException;

    public abstract Map<String, String> getHeaders();

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Subclasses may override this to send a different HTTP method.
     */
    public String getMethod() {
        return StringDecoderB.decode(new byte[]{}, 102);
    }

    public String getUrl() {
        return url;
    }


    public boolean isFinished() {
        return isFinished;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
