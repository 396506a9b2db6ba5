/*
 * Tries requests on an experimental host from IasHostManager when they are not QUIC and their
 * extras name an IAS_REQ_TYPE of c, v or mi, then downgrades to the rest of the chain if that
 * attempt throws or returns a status the type does not accept. Type c accepts 200 or an unfollowed
 * redirect, v accepts 200 or 204, and mi accepts only 200. A success on either path is reported
 * back to IasHostManager. fetchFrom opens a new connection to the experimental host and runs
 * applyHeaders and then configureMethod before executing it.
 */
package net.landevex;

import app.util.ConnectionUtils;
import app.util.Logger;

import android.text.TextUtils;
import android.util.Pair;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import ias.IasConfig;
import ias.IasHostManager;

import app.http.client.HttpResponse;
import app.net.HttpRequest;

import netutil.HeaderUtils;
import netutil.UrlBuilder;

public class IasHostInterceptor implements RequestInterceptor {

    public static final String TAG = IasConfig.class.getSimpleName();

    @Override
    public HttpResponse intercept(Chain chain) throws Exception {

        HttpRequest request = chain.request();
        boolean online = request.isQuic();
        if (online) {
            return chain.proceed(request);
        }
        Map<String, String> headers = request.getExtras();
        if (headers == null) {
            return chain.proceed(request);
        }
        // Logged before the type check, so it also appears for requests that end up passed through
        // unchanged.
        Logger.log(TAG, "use IAS exp host");

        String type = (String)headers.get("IAS_REQ_TYPE");
        String tag = request.getUrl();
        // The null check has to come before the switch, since switching on a null String throws
        // NullPointerException; types other than c, v and mi fall to the final proceed.
        if (type == null || TextUtils.isEmpty(tag)) {
            return chain.proceed(request);
        }


        Pair<Boolean, String> pair;
        HttpResponse response;
        // Every type asks for its experimental host with this URL, built from the original URL,
        // and an empty second argument.
        String trustedUrl = UrlBuilder.build(request.getOriginalUrl(), 1);
        switch (type) {
            // Because && binds tighter than ||, this accepts 200, or a redirect only when the
            // request does not follow redirects: 302 with following off passes, 302 with following
            // on does not.
            case "c":
                pair = IasHostManager.getInstance().getExpHost(trustedUrl, "");
                Logger.log(TAG, "IAS c exp host " + pair);
                // A false flag or an empty host leaves the switch and sends the request down the
                // chain with no success reported.
                if (pair.first && !TextUtils.isEmpty(pair.second)) {
                    try {
                        response = fetchFrom(pair.second, request);
                        // A null response counts as status 0, which no type accepts.
                        int status = response == null ? 0 : response.getCode();
                        if (status == 200 || ConnectionUtils.isRedirect(status) && request.isFollowRedirects() == false) {
                            IasHostManager.getInstance().onExpHostSuccess();
                            return response;
                        }
                    } catch (Exception e) {
                        Logger.log(TAG, ""+e);
                    }
                    Logger.log(TAG, "c2 start downgrade");
                    // The downgrade response is returned whatever its status; only an accepted
                    // status is reported as downgrade success.
                    response = chain.proceed(request);
                    int status = response == null ? 0 : response.getCode();
                    if (status == 200 || ConnectionUtils.isRedirect(status) && request.isFollowRedirects() == false) {
                        IasHostManager.getInstance().onDowngradeSuccess();
                    }
                    return response;
                }
                break;
            // Type v accepts 200 or 204, with no redirect handling.
            case "v":
                pair = IasHostManager.getInstance().getExpHost(trustedUrl, "");
                Logger.log(TAG, "IAS v exp host " + pair);
                if (pair.first && !TextUtils.isEmpty(pair.second)) {
                    try {
                        response = fetchFrom(pair.second, request);
                        int status = response == null ? 0 : response.getCode();
                        if (status == 200 || status == 204) {
                            IasHostManager.getInstance().onExpHostSuccess();
                            return response;
                        }
                    } catch (Exception e) {
                        Logger.log(TAG, ""+e);
                    }
                    Logger.log(TAG, "v2 start downgrade");
                    response = chain.proceed(request);
                    int status = response == null ? 0 : response.getCode();
                    if (status == 200 || status == 204) {
                        IasHostManager.getInstance().onDowngradeSuccess();
                    }
                    return response;
                }
                break;
            // Type mi accepts only 200, on both the experimental path and the downgrade.
            case "mi":
                pair = IasHostManager.getInstance().getExpHost(trustedUrl, "");
                Logger.log(TAG, "IAS mi exp host " + pair);
                if (pair.first && !TextUtils.isEmpty(pair.second)) {
                    try {
                        response = fetchFrom(pair.second, request);
                        int status = response == null ? 0 : response.getCode();
                        if (status == 200) {
                            IasHostManager.getInstance().onExpHostSuccess();
                            return response;
                        }
                    } catch (Exception e) {
                        Logger.log(TAG, ""+e);
                    }
                    Logger.log(TAG, "mi start downgrade");
                    response = chain.proceed(request);
                    int status = response != null ? response.getCode() : 0;
                    if (status== 200) {
                        IasHostManager.getInstance().onDowngradeSuccess();
                    }
                    return response;
                }
                break;
        }
        // Reached for unrecognised types, or when no usable experimental host was returned.
        return chain.proceed(request);
    }

    /**
     * Unlike ConnectionInterceptor, there is no connection preparation or recording here; the
     * request's method, headers and body are sent as they are to the experimental host URL.
     */
    public final HttpResponse fetchFrom(String url, HttpRequest request) throws Exception {

        URL json = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) json.openConnection();
        connection = applyHeaders(request, connection);
        connection = configureMethod(request, json, connection);
        return request.execute(connection);
    }

    /**
     * Must run after applyHeaders, since a POST body write connects the stream and freezes request
     * properties.
     */
    public final HttpURLConnection configureMethod(HttpRequest request, URL url, HttpURLConnection connection) throws Exception {

        switch (request.getMethod()) {
            case GET:
                Logger.logUrl(url.toString());
                boolean followRedirects = request.isFollowRedirects();
                connection.setInstanceFollowRedirects(followRedirects);
                if (followRedirects) {
                    connection = ConnectionUtils.handleRedirects(connection);
                }
                break;
            case POST:
                connection.setDoOutput(true);
                if (request.isChunked()) {
                    connection.setChunkedStreamingMode(0);
                }
                byte[] body = request.getBody();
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
     * Sets only the request's headers, the extra HeaderUtils header and timeouts, with a 30000 ms
     * default for any non-positive value and no strategy override.
     */
    public final HttpURLConnection applyHeaders(HttpRequest request, HttpURLConnection httpUrlConnection) {
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            httpUrlConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        httpUrlConnection.setRequestProperty(HeaderUtils.getHeaderName(), HeaderUtils.getHeaderValue());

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
        return httpUrlConnection;
    }
}
