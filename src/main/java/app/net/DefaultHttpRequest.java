/*
 * Holds a request's URL, method, body, headers and options, while the caller opens the
 * HttpURLConnection and applies the timeouts, redirect flag and headers read from the getters, as
 * RequestCenter does. execute then only writes the body and reads the answer into an HttpResponse.
 * setFlag, setTimeout and header changes therefore take effect only if made before the caller
 * configures the connection. getUrl and getOriginalUrl return the same URL, and getExtras and
 * getNetworkParams the same map.
 */
package app.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import app.http.client.HttpResponse;
import app.util.RequestHandler;

/**
 * A plain HTTP request: GET or POST over HttpURLConnection, 30 s timeouts unless set, no redirects
 * unless set; execute sends the body (POST) and reads the status and body.
 */
public class DefaultHttpRequest implements HttpRequest {

    private final String url;
    private final Method method;
    private final byte[] body;
    /**
     * Not final because setHeaders swaps in a whole new map; addParam writes into whichever map is
     * current, so entries added before setHeaders are gone after it.
     */
    private Map<String, String> headers = new HashMap<>();
    private final Map<String, String> extras = new HashMap<>();
    private boolean followRedirects;
    private int timeout;
    private RequestHandler.Listener listener;

    public DefaultHttpRequest(String url, Method method, byte[] body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getOriginalUrl() {
        return url;
    }

    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public Method method() {
        return method;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * The pair becomes a request header, not a query or form parameter.
     */
    @Override
    public void addParam(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public Map<String, String> getExtras() {
        return extras;
    }

    @Override
    public Map<String, String> getNetworkParams() {
        return extras;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public int getConnectTimeout() {
        // A timeout of 0 or below falls back to 30000 ms; setTimeout(5000) gives 5000 for both
        // connect and read.
        return timeout > 0 ? timeout : 30000;
    }

    @Override
    public int getReadTimeout() {
        return timeout > 0 ? timeout : 30000;
    }

    @Override
    public boolean isFollowRedirects() {
        return followRedirects;
    }

    @Override
    public void setFlag(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    @Override
    public void setListener(RequestHandler.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * These four transport features and connection preparation are all reported as off.
     */
    @Override
    public boolean isQuic() {
        return false;
    }

    @Override
    public boolean isChunked() {
        return false;
    }

    @Override
    public boolean isChunkedStreaming() {
        return false;
    }

    @Override
    public boolean isChannelEnabled() {
        return false;
    }

    @Override
    public boolean shouldPrepareConnection() {
        return false;
    }

    @Override
    public HttpResponse execute(HttpURLConnection connection) throws Exception {
        // Only a POST with a non-empty body writes output; a GET never does, even with a body
        // given. The write has to come before getResponseCode, which sends the request.
        if (method == Method.POST && body != null && body.length > 0) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        HttpResponse response = new HttpResponse();
        response.setCode(connection.getResponseCode());
        // The listener hears the status only after setFlag(true), and before the body is read.
        if (listener != null && followRedirects) {
            listener.onResponse(this, response.getCode());
        }
        // A status of 400 or more is read from the error stream, which may be null; then the body
        // stays empty.
        InputStream in = response.getCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            // Reads in 8 KB chunks until read returns 0 or -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
        }
        // The same bytes are kept both raw and decoded as a UTF-8 string.
        response.setBodyBytes(bytes.toByteArray());
        response.setBody(bytes.toString("UTF-8"));
        return response;
    }
}
