/*
 * Two single-thread executors, so requests of one level run one at a time in submission order, and
 * a slow request on one queue never holds up the other. The worker opens the connection, copies
 * timeouts, redirect flag and headers from the request, then lets the request's execute do the
 * I/O. The callback runs on that worker thread, not on the caller's.
 */
package app.request;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.http.client.HttpResponse;
import app.net.HttpRequest;

/**
 * Sends requests off the main thread: high priority ones on their own queue, the others on a
 * second one, and tells the callback of the answer or the failure.
 */
public class RequestCenter {

    private static final RequestCenter INSTANCE = new RequestCenter();

    private final ExecutorService high = Executors.newSingleThreadExecutor();
    private final ExecutorService low = Executors.newSingleThreadExecutor();

    public static RequestCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Any level other than High, null included, goes to the low queue.
     */
    public void send(final HttpRequest request, Priority.Level level, final ResultCallback callback) {
        (level == Priority.Level.High ? high : low).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The cast expects an http or https URL; a connection of another scheme fails
                    // the cast, which the catch below turns into onFailure.
                    HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    connection.setConnectTimeout(request.getConnectTimeout());
                    connection.setReadTimeout(request.getReadTimeout());
                    connection.setInstanceFollowRedirects(request.isFollowRedirects());
                    for (java.util.Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    HttpResponse response = request.execute(connection);
                    if (callback != null) {
                        // An exception thrown by onSuccess is caught too and reported through
                        // onFailure, so one request can get both calls; with a null callback the
                        // result is dropped.
                        callback.onSuccess(request, response);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(request, e);
                    }
                }
            }
        });
    }
}
