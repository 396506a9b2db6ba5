package app.net;

import java.net.HttpURLConnection;
import java.util.Map;

import app.http.client.HttpResponse;
import app.util.RequestHandler;

/**
 * An HTTP request of the GDT-derived code: URL, method, headers, body, timeouts and the options
 * that the interceptors read (redirects, chunking, network strategy in its extras); execute sends
 * it over a connection that the interceptors prepared.
 */
public interface HttpRequest {

    enum Method {
        GET, POST
    }

    String getUrl();

    String getOriginalUrl();

    Method getMethod();

    /** The same as {@link #getMethod}. */
    Method method();

    Map<String, String> getHeaders();

    void setHeaders(Map<String, String> headers);

    void addParam(String key, String value);

    /** The request's own options, e.g. NET_STRATEGY, CURRENT_NET, IAS_REQ_TYPE. */
    Map<String, String> getExtras();

    /** The same as {@link #getExtras}. */
    Map<String, String> getNetworkParams();

    byte[] getBody();

    int getConnectTimeout();

    int getReadTimeout();

    boolean isFollowRedirects();

    /** Follow redirects (true); the listener is told of the status they end in. */
    void setFlag(boolean followRedirects);

    void setListener(RequestHandler.Listener listener);

    /** Connect and read timeout in ms; 0 keeps the default. */
    void setTimeout(int timeout);

    boolean isQuic();

    boolean isChunked();

    boolean isChunkedStreaming();

    boolean isChannelEnabled();

    boolean shouldPrepareConnection();

    HttpResponse execute(HttpURLConnection connection) throws Exception;
}
