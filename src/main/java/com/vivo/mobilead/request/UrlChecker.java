/*
 * Checks whether a URL answers with a 2xx or 3xx status, optionally resolving its host through
 * HttpDNS first. isUrlReachable skips the network when a context exists and the network check
 * reports it unavailable. Otherwise it opens a connection, sets timeouts, method and a privacy
 * header, reads the status and disconnects. The tag, category, token and secret given to the
 * constructor are used only to report an event when HttpDNS returns no addresses. Any Exception is
 * logged and leaves the result false, while other throwables are rethrown after cleanup.
 */
package com.vivo.mobilead.request;

import android.content.Context;

import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.http.TlsSniSocketFactory;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.PrivacyInfoManager;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class UrlChecker extends BaseNet {
    private boolean useHttpDns = false;
    private String tag;
    private String category;
    private String token;
    private String secret;

    public UrlChecker(boolean useHttpDns, String tag, String category, String token, String secret) {
        this.useHttpDns = useHttpDns;
        this.tag = tag;
        this.category = category;
        this.token = token;
        this.secret = secret;
    }

    public boolean isUrlReachable(String urlString) {
        boolean reachable = false;
        Context context = AdConfigManager.getInstance().getContext();
        // A null context skips the network check and goes straight to the request. A non-null
        // context whose network check reports unavailable returns false without connecting.
        if (context == null || !NetworkUtils.isNetworkUnavailable(AdConfigManager.getInstance().getContext())) {
            HttpURLConnection httpURLConnection = null;
            try {
                URL url = new URL(urlString);
                // The HttpDNS path needs all three: the constructor flag, an AdManager switch
                // equal to 1, and a vivo phone.
                if (useHttpDns && 1 == AdManager.getInstance().getHttpDnsSwitch() && SystemUtils.isVivoPhone()) {
                    String host = url.getHost();
                    String[] ipsByHostSync = HttpDnsSDKService.getIpsByHostSync(StringDecoder2.decode(new byte[0], 61), host);
                    // With no resolved addresses the check falls back to a direct connection. It
                    // queues the report on the serial executor so the report does not delay this
                    // check.
                    if (ipsByHostSync == null || ipsByHostSync.length <= 0) {
                        httpURLConnection = openConnection(url);
                        ThreadUtils.executeSerial(new SafeRunnable(){
                            @Override
                            public void safelyRun() {
                                AdReportUtil.reportEvent(UrlChecker.this.tag, UrlChecker.this.category, UrlChecker.this.token, UrlChecker.this.secret);
                            }
                        });
                    } else {
                        // connect to the resolved IP while keeping the original host for the header and TLS checks
                        url = new URL(urlString.replaceFirst(host, ipsByHostSync[0]));
                        httpURLConnection = openConnectionWithSni(url, true, host);
                        httpURLConnection.setRequestProperty(StringDecoder2.decode(new byte[0], 231), host);
                    }
                } else {
                    httpURLConnection = openConnection(url);
                }
                // Connect and read each time out after 10000 ms. A stalled server then raises an
                // IOException, and the result stays false.
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(10000);
                httpURLConnection.setDoOutput(false);
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setRequestMethod(StringDecoder.decodeString(new byte[0], 72));
                httpURLConnection.setRequestProperty(StringDecoder2.decode(new byte[0], 204), PrivacyInfoManager.getInstance().getCategoryValue12());
                // Reading the response code sends the request, so connection failures surface here
                // and go to the catch blocks.
                int responseCode = httpURLConnection.getResponseCode();
                LogUtil.verbose(StringDecoder.decodeString(new byte[0], 92), StringDecoder.decodeString(new byte[0], 164) + responseCode);
                // The range is inclusive and covers redirects. For example, 301 gives true, while
                // 199 or 404 give false.
                if (responseCode >= 200 && responseCode <= 399) {
                    reachable = true;
                }
                // Cleanup runs in each branch rather than in a finally. Any error during it is
                // only logged, and the result already decided is kept.
                try {
                    IoUtils.closeQuietly(new Closeable[]{null});
                    IoUtils.closeQuietly(new Closeable[]{null});
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                } catch (Exception e) {
                    LogUtil.debug(StringDecoder.decodeString(new byte[0], 178), StringDecoder.decodeString(new byte[0], 148) + e);
                }
            } catch (EOFException e2) {
                LogUtil.debugWithThrowable(StringDecoder2.decode(new byte[0], 225), StringDecoder2.decode(new byte[0], 66), e2);
                try {
                    IoUtils.closeQuietly(new Closeable[]{null});
                    IoUtils.closeQuietly(new Closeable[]{null});
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                } catch (Exception e3) {
                    LogUtil.debug(StringDecoder2.decode(new byte[0], 21), StringDecoder2.decode(new byte[0], 47) + e3);
                }
            } catch (IOException e4) {
                LogUtil.debugWithThrowable(StringDecoder2.decode(new byte[0], 24), StringDecoder.decodeString(new byte[0], 162), e4);
                try {
                    IoUtils.closeQuietly(new Closeable[]{null});
                    IoUtils.closeQuietly(new Closeable[]{null});
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                } catch (Exception e5) {
                    LogUtil.debug(StringDecoder.decodeString(new byte[0], 181), StringDecoder2.decode(new byte[0], 236) + e5);
                }
            } catch (Exception e6) {
                LogUtil.debugWithThrowable(StringDecoder2.decode(new byte[0], 213), StringDecoder2.decode(new byte[0], 76), e6);
                try {
                    IoUtils.closeQuietly(new Closeable[]{null});
                    IoUtils.closeQuietly(new Closeable[]{null});
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                } catch (Exception e7) {
                    LogUtil.debug(StringDecoder2.decode(new byte[0], 79), StringDecoder.decodeString(new byte[0], 252) + e7);
                }
            } catch (Throwable th) {
                try {
                    IoUtils.closeQuietly(new Closeable[]{null});
                    IoUtils.closeQuietly(new Closeable[]{null});
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                } catch (Exception e8) {
                    LogUtil.debug(StringDecoder2.decode(new byte[0], 244), StringDecoder2.decode(new byte[0], 94) + e8);
                }
                throw th;
            }
        }
        return reachable;
    }

    /**
     * The plain path never asks for SNI, so HTTPS connections get the socket factory from
     * HttpUtils and the empty host name is unused.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        return openConnectionWithSni(url, false, "");
    }

    /**
     * Non-HTTPS connections are returned as opened, with no socket factory or verifier set.
     */
    private HttpURLConnection openConnectionWithSni(URL url, boolean needSni, final String hostName) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            if (needSni) {
                // add sni tls
                HttpsURLConnection httpsURLConnection = ((HttpsURLConnection) connection);
                httpsURLConnection.setSSLSocketFactory(new TlsSniSocketFactory(httpsURLConnection));
                // The verifier ignores the name it is given, which is the IP, and checks the
                // certificate against hostName with the platform's default verifier.
                httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                        return hv.verify(hostName, sslSession);
                    }
                });
            } else {
                HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
                HttpUtils.initSslSocketFactory(httpsConnection);
            }
        }
        return connection;
    }
}
