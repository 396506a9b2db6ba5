package net.landevex;

import app.http.client.HttpResponse;
import app.net.HttpRequest;

/**
 * A step of a request's way out: it may answer the request itself or pass it on down the chain.
 */
public interface Interceptor {

    HttpResponse intercept(Chain chain) throws Exception;

    /** The rest of the way: the request, and the steps after this one. */
    interface Chain {
        HttpRequest request();

        HttpResponse proceed(HttpRequest request) throws Exception;
    }
}
