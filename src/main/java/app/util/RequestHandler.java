package app.util;

import app.net.HttpRequest;

/**
 * The handling of a sent request.
 */
public class RequestHandler {

    /** Told of the status that a request that follows redirects got. */
    public interface Listener {
        void onResponse(HttpRequest request, int status);
    }
}
