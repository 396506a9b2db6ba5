package com.vivo.httpdns.http;

/**
 * Answer of an HTTP-DNS or config server: status, body, or the error that stopped it.
 */
public class HttpResponse2 {
    public int code = -1;
    public String body;
    public Throwable error;

    public boolean hasError() {
        return error != null;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
