package app.request;

import app.http.client.HttpResponse;
import app.net.HttpRequest;

/**
 * Told of the answer to a request that RequestCenter sent.
 */
public interface ResultCallback {

    void onSuccess(HttpRequest request, HttpResponse response);

    void onFailure(HttpRequest request, Exception e);
}
