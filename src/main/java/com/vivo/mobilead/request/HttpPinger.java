/*
 * Checks whether a URL answers by sending one request with no body and reading only the status
 * code. ping returns false at once when an application context is available and reports no
 * network. Otherwise it opens the connection through openConnection, which hands HTTPS connections
 * to HttpUtils.useDefaultSslFactory, then sets timeouts, the request method and one header taken
 * from DeviceInfoManager. Each caught Exception is logged and gives false, and any other Throwable
 * is rethrown after cleanup. The call blocks the calling thread until the server replies or a
 * timeout expires.
 */
package com.vivo.mobilead.request;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.mobilead.util.DeviceInfoManager;
import com.vivo.mobilead.util.NativeLog;
import com.vivo.mobilead.util.NetworkTypeMonitor;
import com.vivo.mobilead.util.StreamUtils;
import com.vivo.mobilead.manager.AdManager3;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpPinger extends com.vivo.mobilead.request.BaseTask {

    public boolean ping(String urlStr) {
        Context appContext = AdManager3.getInstance().getContext();
        // When the context is null the connectivity check is skipped and the request is still
        // attempted.
        if (null != appContext && NetworkTypeMonitor.isNotConnected(AdManager3.getInstance().getContext())) {
            return false;
        }
        boolean available = false;
        HttpURLConnection conn = null;
        // every exit path releases the connection and logs its own cleanup failure
        try {
            try {
                URL url = new URL(urlStr);
                conn = (HttpURLConnection) openConnection(url);
                // Both limits are 10000 ms, so an unanswering host can hold the thread for up to
                // about 20 seconds.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoOutput(false);
                // Caches are off so the status comes from a fresh server reply rather than a
                // stored response.
                conn.setUseCaches(false);
                conn.setRequestMethod(StringDecryptor.decodeAndDecrypt(new byte[]{}, 77));
                conn.setRequestProperty(StringDecryptor.decodeAndDecrypt(new byte[]{}, 21), DeviceInfoManager.getInstance().getDeviceInfo12());
                // getResponseCode sends the request and reads the status line; nothing in the body
                // is read.
                int code = conn.getResponseCode();
                NativeLog.debug(StringDecoderB.decode(new byte[]{}, 215), StringDecoderB.decode(new byte[]{}, 24) + code);
                // The range is inclusive: 200, 204 and 302 count as available, while 404 or 500
                // leave the result false.
                if (code >= 200 && code <= 399) {
                    available = true;
                }
            } catch (EOFException e) {
                NativeLog.error(StringDecryptor.decodeAndDecrypt(new byte[]{}, 147), StringDecoderB.decode(new byte[]{}, 101), e);
                try {
                    StreamUtils.closeQuietly(new Closeable[]{null});
                    StreamUtils.closeQuietly(new Closeable[]{null});
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception e1) {
                    NativeLog.error(StringDecoderB.decode(new byte[]{}, 127), StringDecoderB.decode(new byte[]{}, 77) + e1);
                }
                return available;
            } catch (IOException e) {
                NativeLog.error(StringDecoderB.decode(new byte[]{}, 131), StringDecryptor.decodeAndDecrypt(new byte[]{}, 81), e);
                try {
                    StreamUtils.closeQuietly(new Closeable[]{null});
                    StreamUtils.closeQuietly(new Closeable[]{null});
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception e1) {
                    NativeLog.error(StringDecoderB.decode(new byte[]{}, 0), StringDecoderB.decode(new byte[]{}, 132) + e1);
                }
                return available;
            } catch (Exception e) {
                NativeLog.error(StringDecryptor.decodeAndDecrypt(new byte[]{}, 190), StringDecryptor.decodeAndDecrypt(new byte[]{}, 200), e);
                try {
                    StreamUtils.closeQuietly(new Closeable[]{null});
                    StreamUtils.closeQuietly(new Closeable[]{null});
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception e1) {
                    NativeLog.error(StringDecoderB.decode(new byte[]{}, 96), StringDecoderB.decode(new byte[]{}, 61) + e1);
                }
                return available;
            }
        } catch (Throwable e) {
            try {
                StreamUtils.closeQuietly(new Closeable[]{null});
                StreamUtils.closeQuietly(new Closeable[]{null});
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e1) {
                NativeLog.error(StringDecryptor.decodeAndDecrypt(new byte[]{}, 245), StringDecoderB.decode(new byte[]{}, 134) + e1);
            }
            throw e;
        }
        // conn is non-null here, because reaching this point means the URL parsed and the
        // connection opened without an exception.
        try {
            StreamUtils.closeQuietly(new Closeable[]{null});
            StreamUtils.closeQuietly(new Closeable[]{null});
            conn.disconnect();
        } catch (Exception e1) {
            NativeLog.error(StringDecryptor.decodeAndDecrypt(new byte[]{}, 160), StringDecryptor.decodeAndDecrypt(new byte[]{}, 103) + e1);
        }
        return available;
    }

    /**
     * The cast assumes an http or https URL; other schemes fail the cast and ping reports false.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection result = (HttpURLConnection) url.openConnection();
        if (result instanceof HttpsURLConnection) {
            HttpUtils.useDefaultSslFactory((HttpsURLConnection) result);
        }
        return result;
    }
}
