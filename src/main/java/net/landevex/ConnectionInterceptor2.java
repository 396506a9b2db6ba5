/*
 * Sends an HttpRequest through one link of an interceptor chain, choosing between a connection
 * bound to the mobile network and the default route. intercept decides the route with
 * shouldUseMobileNetwork and opens the connection. It then runs applyHeadersAndTimeouts and
 * prepareConnection, in that order, before the request executes on the connection. The per-thread
 * mobileRequest flag carries the route choice from intercept into prepareConnection, so redirects
 * are followed over the chosen network.
 */
package net.landevex;

import app.util.ConnectionUtils;
import app.util.Logger;

import android.net.Network;
import android.text.TextUtils;
import android.util.Pair;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import network.NetworkManager;

import app.net.HttpRequest;
import app.http.client.HttpResponse;

import common.UrlBuilder;
import common.HeaderUtils;

public class ConnectionInterceptor2 implements Interceptor {

    public boolean usingMobileNetwork = false;

    /**
     * Records, per calling thread, whether the current request was opened on the mobile network;
     * intercept writes it just before prepareConnection reads it.
     */
    private final ThreadLocal<Boolean> mobileRequest = new ThreadLocal<Boolean>();


    @Override
    public HttpResponse intercept(Chain chain) throws Exception {
        HttpRequest request = chain.request();

        URL url = new URL(UrlBuilder.build(request.getUrl(), 1));

        HttpURLConnection conn = null;
        boolean isConnectionReuseble = false;
        boolean usingMobileNetwork = false;

        //判断是否需要使用双网卡
        if (shouldUseMobileNetwork(request)) {
            Logger.info(NetworkManager.TAG, "request interceptor meet use dual network");
            Network mobileNetwork = NetworkManager.getInstance().getMobileNetwork();
            // If the mobile network is wanted but unavailable, conn stays null and the default
            // route below takes over.
            if (mobileNetwork != null) {
                //使用指定网卡的请求
                conn = (HttpURLConnection) mobileNetwork.openConnection(url);
                usingMobileNetwork = true;
                Logger.info(NetworkManager.TAG, "use mobile network open urlconnection");
            } else {
                Logger.info(NetworkManager.TAG, "mobile network invalid");
            }
        }

        //使用默认网络请求
        if (conn == null) {
            conn = (HttpURLConnection) url.openConnection();

            if (request.isChannelEnabled()) {
                // Only default-route connections go through the channel step. A null pair keeps
                // the plain connection, while a pair holding a null connection makes intercept
                // return null without executing the request.
                Pair<HttpURLConnection, Boolean > pair = ConnectionUtils.getChannelConnection(conn, url);
                if (pair != null) {
                    conn = (HttpURLConnection) pair.first;
                    isConnectionReuseble = pair.second;
                    if (conn == null) {
                        return null;
                    }
                }

            }
        }

        // This must be set before prepareConnection, which reads it to pick the redirect helper.
        mobileRequest.set(usingMobileNetwork);
        // Headers and timeouts are applied first because writing a POST body in prepareConnection
        // connects, after which request properties can no longer be set.
        HttpURLConnection finalConn = prepareConnection(request, url, applyHeadersAndTimeouts(request, conn));
        HttpResponse response = request.execute(finalConn);
        // Reusable channel connections and mobile connections are left open; only other
        // connections are finished here.
        if (!isConnectionReuseble && !usingMobileNetwork) {
            ConnectionUtils.finishConnection(finalConn, url);
        }
        if (null != response && usingMobileNetwork) {
            Logger.info(NetworkManager.TAG, "use mobile network response " + response.getCode());
        }
        return response;
    }


    /**
     * 设置默认Header跟超时时间
     */
    public final HttpURLConnection applyHeadersAndTimeouts(HttpRequest request, HttpURLConnection conn) {
        //设置request header
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            conn.setRequestProperty(entry.getKey(), entry.getValue());
        }
        // This is set after the request headers, so it replaces any request header with the same
        // name.
        conn.setRequestProperty(HeaderUtils.getHeaderName(), HeaderUtils.getHeaderValue());
        // A zero or negative timeout falls back to 30000 ms; for example, a connect timeout of 0
        // becomes 30000, while 5000 is kept.
        if (request.getConnectTimeout() > 0) {
            conn.setConnectTimeout(request.getConnectTimeout());
        } else {
            conn.setConnectTimeout(30000);
        }

        if (request.getReadTimeout() > 0) {
            conn.setReadTimeout(request.getReadTimeout());
        } else {
            conn.setReadTimeout(30000);
        }
        return conn;
    }

    /**
     * 应用 get post 默认配置
     */
    public final HttpURLConnection prepareConnection(HttpRequest request, URL url, HttpURLConnection conn) throws Exception {
        // Only GET and POST are configured; any other method gets the connection back unchanged.
        switch (request.method()) {
            case GET : {
                Logger.debug(url.toString());
                boolean isReDirect = request.isFollowRedirects();
                conn.setInstanceFollowRedirects(isReDirect);
                if (isReDirect) {
                    // For a mobile-bound request, redirects go through the network-aware helper
                    // with the mobile network; otherwise they use the plain helper.
                    if (Boolean.TRUE.equals(mobileRequest.get())) {
                        conn = ConnectionUtils.followRedirectsOnNetwork(conn, NetworkManager.getInstance().getMobileNetwork());
                    } else {
                        conn = ConnectionUtils.followRedirects(conn);
                    }
                }
                break;
            }

            case POST : {
                conn.setDoOutput(true);
                if (request.isChunkedStreaming()) {
                    // A chunk length of 0 asks HttpURLConnection for its default chunk size.
                    conn.setChunkedStreamingMode(0);
                }
                byte[] datas = request.getBody();
                // A null or empty body writes nothing, so no output stream is opened.
                if (null != datas && datas.length > 0) {
                    OutputStream os = new BufferedOutputStream(conn.getOutputStream());
                    os.write(datas);
                    os.flush();
                    os.close();
                }
                break;
            }
        }
        return conn;
    }


    public final boolean shouldUseMobileNetwork(HttpRequest request) {
        if (null != request) {
            Map<String, String> map = request.getNetworkParams();
            // NET_STRATEGY and CURRENT_NET must both be non-empty; if either is missing, the
            // method returns false.
            if (null != map && !TextUtils.isEmpty(map.get("NET_STRATEGY")) && !TextUtils.isEmpty(map.get("CURRENT_NET"))) {
                try {
                    String strategy = map.get("NET_STRATEGY");
                    // A non-numeric CURRENT_NET throws here, the exception is swallowed, and the
                    // result is false.
                    int currentNet = Integer.parseInt(map.get("CURRENT_NET"));
                    // For example, NET_STRATEGY "1" with CURRENT_NET "1" returns true, while
                    // CURRENT_NET "2" or NET_STRATEGY "0" returns false.
                    if (TextUtils.equals(strategy, "1") && currentNet != 2) {
                        try {
                            Logger.info(NetworkManager.TAG, "need use mobile network");
                        } catch (Exception e) {
                        }
                        return true;
                    }
                } catch (Exception e) {
                }
            }
        }
        return false;
    }
}
