/*
 * Sends one GET to the server a request currently targets. It builds the URL from the scheme, the
 * target and the URL-encoded query params, applies the optional TLS socket factory, the hostname
 * verifier and the request's headers, then reads the status and body into an HttpResponse2. I/O
 * failures are caught and stored in the response rather than thrown, so callers check hasError();
 * only a missing target throws.
 */
package com.vivo.httpdns.http;

import android.text.TextUtils;

import com.vivo.httpdns.config.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Sends a request's query to the server it targets now and reads the answer.
 */
public class ConfigHttpClient {
    private final HttpRequest request;
    private final SSLSocketFactory sslSocketFactory;
    private final HostnameVerifier hostnameVerifier;

    public ConfigHttpClient(HttpRequest request, Config config, SSLSocketFactory factory, HostnameVerifier verifier) {
        this.request = request;
        this.sslSocketFactory = factory;
        this.hostnameVerifier = verifier;
    }

    public HttpResponse2 execute() throws HttpException {
        String target = request.getTarget();
        // getTarget() gives "" when the server list is empty, so such a request fails here with an
        // HttpException instead of returning a response.
        if (TextUtils.isEmpty(target)) {
            throw new HttpException("no server to ask for " + request.getHost());
        }
        HttpResponse2 response = new HttpResponse2();
        HttpURLConnection conn = null;
        try {
            StringBuilder url = new StringBuilder(request.getScheme()).append("://").append(target).append('/');
            char sep = '?';
            for (Map.Entry<String, String> e : request.getParams().entrySet()) {
                url.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                sep = '&';
            }
            conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            if (conn instanceof HttpsURLConnection) {
                if (sslSocketFactory != null) {
                    ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
                }
                if (hostnameVerifier != null) {
                    ((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);
                }
            }
            for (Map.Entry<String, String> e : request.getHeaders().entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            response.code = conn.getResponseCode();
            // For status 400 and above the body comes from the error stream, which may be null;
            // the read loop checks for null, and the body is then "".
            InputStream in = response.code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            response.body = out.toString("UTF-8");
        } catch (IOException e) {
            // Only IOException is caught here. The error text is also copied onto an HttpResponse
            // request for the trace, and code keeps what was already set, or -1 if the failure
            // came before a status.
            response.error = e;
            if (request instanceof HttpResponse) {
                ((HttpResponse) request).setErrorMsg(e.toString());
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }
}
