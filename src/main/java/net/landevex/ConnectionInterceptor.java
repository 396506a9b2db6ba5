/*
 * Sends a request itself over HttpURLConnection when its extras carry a NET_STRATEGY for which
 * NetworkManager gives two positive timeouts; otherwise it passes the request down the chain.
 * intercept checks QUIC first, then applyNetStrategy, which stores the strategy and timeout pair
 * in fields that applyHeaders reads later, so the two must run in that order on one instance. The
 * connection is optionally prepared, given headers and timeouts, set up for GET or POST, and
 * executed. Any exception disconnects and falls back to the chain.
 */
package net.landevex;

import network.NetworkManager;

import app.util.ConnectionUtils;
import app.util.Logger;

import android.text.TextUtils;
import android.util.Pair;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.net.HttpRequest;
import app.http.client.HttpResponse;

import netutil.UrlBuilder;
import netutil.HeaderUtils;

/**
 * Implements a HTTP interceptor for HTTP connects
 */
public class ConnectionInterceptor implements RequestInterceptor {

    public static final String TAG = NetworkManager.class.getSimpleName();
    /**
     * Per-instance values overwritten by each applyNetStrategy call; they keep what that call
     * found even when it returns false.
     */
    public String netStrategy;
    public Pair<Integer, Integer> timeoutPair;

    @Override
    public HttpResponse intercept(Chain interceptorChain) throws Exception {

        HttpRequest request = interceptorChain.request();
        boolean online = request.isQuic();
        // QUIC requests go down the chain without touching the strategy fields.
        if (online) {
            Logger.log(NetworkManager.TAG, "downgrade from quic");
            return interceptorChain.proceed(request);
        }
        if (!applyNetStrategy(request)) {
            return interceptorChain.proceed(request);
        }
        HttpURLConnection connection = null;
        // The connection targets the URL built from the original URL, not request.getUrl().
        String trustedurl = UrlBuilder.build(request.getOriginalUrl(), 1);
        try {
            Logger.log(TAG, "use " + ConnectionInterceptor.class.getSimpleName());
            URL url = new URL(trustedurl);
            connection = (HttpURLConnection) url.openConnection();

             boolean hostGoodFlag = false;
              // prepareConnection may swap the connection and report whether the host is already
              // good. A null pair keeps the opened connection with the flag false, while a pair
              // holding a null connection ends interception with a null response.
              if (request.shouldPrepareConnection()) {
                    Pair<HttpURLConnection, Boolean>pair = ConnectionUtils.prepareConnection(connection, url);
                    if (pair != null) {
                        connection = pair.first;
                        hostGoodFlag = pair.second;
                    }
                    if (connection == null) {
                        return null;
                    }
                }

            // Headers and timeouts must go on before configureMethod, because a POST opens the
            // output stream and HttpURLConnection rejects request properties once connected.
            connection = applyHeaders(request, connection);
            connection = configureMethod(request, url, connection);
            HttpResponse response = request.execute(connection);
            // Only connections that prepareConnection did not mark as good are recorded.
            if (!hostGoodFlag) {
                ConnectionUtils.recordConnection(connection, url);
            }
            return response;

        } catch (Exception e) {
            Logger.log(TAG, "interceptor exception "+e);
            // A failure at any step, including a malformed URL, closes the connection and falls
            // through to the chain below.
            if (connection != null) {
               connection.disconnect();
            }
        }

        return interceptorChain.proceed(request);
    }

    public final HttpURLConnection configureMethod(HttpRequest request, URL url, HttpURLConnection connection) throws Exception {

        // Only GET and POST are configured; any other method returns the connection as given.
        switch (request.getMethod()) {
            case GET:
                Logger.logUrl(url.toString());

                boolean followRedirects = request.isFollowRedirects();
                connection.setInstanceFollowRedirects(followRedirects);
                if (followRedirects) {
                    // With redirects followed, handleRedirects may return a different connection,
                    // which replaces the original for execution.
                    connection = ConnectionUtils.handleRedirects(connection);
                }
                break;
            case POST:
                connection.setDoOutput(true);
                if (request.isChunked()) {
                    // A chunk length of 0 makes HttpURLConnection use its default chunk size.
                    connection.setChunkedStreamingMode(0);
                }
                byte[] body = request.getBody();
                // A null or empty body writes nothing, so the output stream is never opened.
                if (body != null && body.length > 0) {
                    OutputStream out = new BufferedOutputStream(connection.getOutputStream());
                    out.write(body);
                    out.flush();
                    out.close();
                }
                break;
        }
        return connection;
    }

    /**
     * Returns true only when extras exist, NET_STRATEGY is non-empty and both timeouts are
     * positive; on success it also writes the current network type into the extras under
     * CURRENT_NET.
     */
    public final boolean applyNetStrategy(HttpRequest request) {

        Map<String, String> headers = request.getExtras();
        if (headers == null) {
            return false;
        }
        netStrategy = (String) headers.get("NET_STRATEGY");
        if (TextUtils.isEmpty(netStrategy)) {
            return false;
        }
        timeoutPair = NetworkManager.getInstance().getTimeouts(netStrategy);
        if (timeoutPair != null && timeoutPair.first > 0 && timeoutPair.second > 0) {
            Logger.log(TAG, "get timeout "+timeoutPair.first +", "+timeoutPair.second);
            headers.put("CURRENT_NET", String.valueOf(NetworkManager.getInstance().getNetworkType()));
            return true;
        }
        return false;
    }

    public final HttpURLConnection applyHeaders(HttpRequest request, HttpURLConnection httpUrlConnection) {

        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            httpUrlConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        // Set after the request's own headers, so it replaces any same-named header the request
        // carried.
        httpUrlConnection.setRequestProperty(HeaderUtils.getHeaderName(), HeaderUtils.getHeaderValue());

        // Non-positive request timeouts fall back to 30000 ms for connect and read.
        if (request.getConnectTimeout() > 0) {
            httpUrlConnection.setConnectTimeout(request.getConnectTimeout());
        } else {
            httpUrlConnection.setConnectTimeout(30000);
        }

        if (request.getReadTimeout() > 0) {
            httpUrlConnection.setReadTimeout(request.getReadTimeout());
        } else {
            httpUrlConnection.setReadTimeout(30000);
        }

        // The strategy overrides those timeouts: for the pair (5000, 15000) connect is 5000 and
        // read is 15000 - 5000 = 10000; for (8000, 6000) the difference is -2000, so read falls
        // back to 8000.
        if (!TextUtils.isEmpty(netStrategy) && timeoutPair != null && timeoutPair.first > 0 && timeoutPair.second > 0) {
            httpUrlConnection.setConnectTimeout(timeoutPair.first);
            int readTime = timeoutPair.second - timeoutPair.first;
            if (readTime <= 0) {
                readTime = timeoutPair.first;
            }
            httpUrlConnection.setReadTimeout(readTime);
            Logger.log(TAG, "set timeout "+timeoutPair.first +", "+timeoutPair.second);
        }

        return httpUrlConnection;
    }
}
