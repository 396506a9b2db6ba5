/*
 * Abstract base for one typed network request, holding a fixed request type and URL, a listener,
 * and loading and cancelled flags. Subclasses turn a Response2 into T and supply headers. deliver
 * passes a parsed result to the listener and does nothing when no listener is set.
 */
package com.vivo.mobilead.request;

import java.util.Map;

import app.security.decode.StringDecoder;

public abstract class AbstractRequest<T> extends BaseNet {
    public Callback2 listener;
    private final String url;
    private final int type;
    /**
     * Both flags are volatile, so a value set on one thread is seen by threads that poll isLoading
     * or isCancelled.
     */
    private volatile boolean loading = false;
    private volatile boolean cancelled = false;
    public AbstractRequest(int type, String url, Callback2 listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    public abstract T parse(Response2 r) throws RequestException;

    public abstract Map<String, String> getHeaders();

    public String getKey(){
        return StringDecoder.decodeString(new byte[0], 153);
    }

    public void deliver(T t){
        if(listener != null){
            listener.onResult(t);
        }
    }

    public void setLoading(boolean loading){
        this.loading = loading;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isLoading() {
        return loading;
    }

    public int getType() {
        return type;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
