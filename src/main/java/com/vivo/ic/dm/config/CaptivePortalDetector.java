/*
 * Probes a URL over HTTP to judge the current network and caches the verdict per network.
 * startCheck runs checkPortal, then checkConnectivity, then requestProbe. requestProbe loops over
 * openConnection and readProbeResponse, and handleRedirect throws RedirectException to send that
 * loop to a new URL. The verdict goes into the volatile state field and the network identifier
 * into networkId, both written under lock, which then wakes threads that isNetworkAvailable left
 * waiting. Two singletons exist, one per type value, and the type decides whether the active
 * network is inspected before probing.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class CaptivePortalDetector {

    /**
     * Regexes matched case-insensitively against the body of a 200 or 204 response;
     * readProbeResponse stops at the first one that finds a match and reports true.
     */
    private static final String[] CAPTIVE_PATTERNS = {};

    /**
     * Used as both the connect and the read timeout of every probe connection.
     */
    private static final int TIMEOUT_MS = 6000;
    /**
     * A probe attempt ends after this many socket timeouts; redirects count toward the same
     * errorCount.
     */
    private static final int MAX_RETRIES = 3;
    /**
     * Caps redirects followed per probe; MAX_RETRIES plus this value also bounds the total number
     * of attempts in requestProbe, here 3 + 7 = 10.
     */
    public static final int MAX_REDIRECTS = 7;
    public static final int NONE = 0;

    /**
     * Lifecycle of one check: NOT_CHECKED until the first startCheck, RUNNING while the probe
     * runs, then FAILED or SUCCEEDED until the next check.
     */
    private static final int STATE_NOT_CHECKED = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCEEDED = 3;

    private static final int CONNECT_RETRY_LIMIT = 6;

    public static final String LOG_TAG = StringDecoder2.decode(new byte[]{}, 35);

    private static CaptivePortalDetector sInstance;
    private static CaptivePortalDetector sSecondaryInstance;
    private final Object lock = new Object();
    private int type;
    public String probeUrl = null;
    /**
     * Volatile so that isNetworkAvailable and ensureChecked see writes made by the worker thread
     * that runs the probe.
     */
    private volatile int state = STATE_NOT_CHECKED;
    /**
     * Identifier of the network the last finished check ran on; isNetworkAvailable compares it
     * with the current one to decide whether the cached state still applies.
     */
    private String networkId = null;

    private static final String CONFIG_KEY = StringDecoder.decode(new byte[]{}, 132);
    private static final String PREF_KEY = StringDecoder2.decode(new byte[]{}, 153);

    /**
     * type is fixed per instance: TYPE_WIFI for getInstance and 2 for getSecondaryInstance.
     */
    private CaptivePortalDetector(int type) {
        this.type = type;
        // When the system property differs from the compared value, a fixed probe URL is used;
        // otherwise probeUrl stays null and checkConnectivity later builds it from configuration.
        if (!getSystemProperty(StringDecoder2.decode(new byte[]{}, 173), StringDecoder2.decode(new byte[]{}, 97)).equals(StringDecoder2.decode(new byte[]{}, 51))) {
            probeUrl = StringDecoder.decode(new byte[]{}, 38);
        }
    }

    /**
     * Starts a check only once, while no check has ever run; unlike isNetworkAvailable, it neither
     * waits nor rechecks on a network change.
     */
    public void ensureChecked(Context context) {
        if (state == STATE_NOT_CHECKED) {
            startCheck(context);
        }
    }

    /**
     * Returns the cached verdict when the network identifier is unchanged and the last check
     * succeeded; otherwise it starts a new check and blocks for up to 5 seconds. Returns false
     * while DownloadManager is not initialised.
     */
    public boolean isNetworkAvailable(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String md5 = getNetworkIdentifier(context);
        if (null == networkId || !networkId.equals(md5) || state != STATE_SUCCEEDED) {
            // Off the main thread startCheck runs the probe inline, so the state is already final
            // when the lock is taken and no wait happens; on the main thread the probe is posted
            // and the wait below is what lets it finish.
            startCheck(context);

            synchronized (lock) {
                // Skips the wait when the worker has already finished, so a notifyAll sent before
                // this point is not missed; a timeout or interrupt falls through to return
                // whatever state holds.
                if (state != STATE_FAILED && state != STATE_SUCCEEDED) {
                    try {
                        lock.wait(5000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return state == STATE_SUCCEEDED;
    }

    /**
     * Returns the first run of digits within the first six characters of the SIM operator, "0"
     * when the manager is missing or the operator is null or shorter than 5 characters, and null
     * when context is null or the lookup throws.
     */
    private String getSimOperatorCode(Context context) {
        String simOperator = null;
        if (context != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{70, 110, 52, 82, 102, 120, 111, 61, 10}, 102));
                if (telephonyManager == null) {
                    return String.valueOf(0);
                }
                simOperator = telephonyManager.getSimOperator();
                // Example: "46001" has length 5, so count is 5 and the result is "46001"; "310-26"
                // has count 6 and returns "310" at the dash.
                if (simOperator != null && simOperator.length() >= 5) {
                    StringBuilder builder = new StringBuilder();
                    try {
                        int len = simOperator.length();
                        int count;
                        if (len > 6) {
                            count = 6;
                        } else {
                            count = len;
                        }
                        // Collect the first run of digits within the first six characters
                        for (int i = 0; i < count; i++) {
                            if (!Character.isDigit(simOperator.charAt(i))) {
                                // Leading non-digits are skipped; a non-digit that comes after
                                // digits ends the run early.
                                if (builder.length() > 0) {
                                    return builder.toString();
                                }
                            } else {
                                builder.append(simOperator.charAt(i));
                            }
                        }
                        return builder.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return String.valueOf(0);
                    }
                } else {
                    return String.valueOf(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return simOperator;
    }

    /**
     * Returns the SSID only when the active network is Wi-Fi; null for a null context, a missing
     * service, another network type, or any exception.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 130));
            if (connectivityManager == null) {
                return null;
            } else {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && ConnectivityManager.TYPE_WIFI == info.getType()) {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder2.decode(new byte[]{}, 15));
                    if (wifiManager == null) {
                        return null;
                    } else {
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        if (wifiInfo == null) {
                            return null;
                        } else {
                            return wifiInfo.getSSID();
                        }
                    }
                } else {
                    return null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Prefers the Wi-Fi SSID and falls back to the SIM operator digits, so switching access point
     * or SIM changes the identifier and forces a new check.
     */
    private String getNetworkIdentifier(Context context) {
        String ssid = getWifiSsid(context);
        if (TextUtils.isEmpty(ssid)) {
            return getSimOperatorCode(context);
        }
        return ssid;
    }

    private boolean checkConnectivity(Context context, int network) {
        // probeUrl is resolved once and then cached; a missing config value stores an empty
        // string, so the config is not read again and every later check returns false.
        if (null == probeUrl) {
            String urlFromConfig = ConfigManager.getInstance().getValue(StringDecoder2.decode(new byte[]{}, 18), null);
            if (null == urlFromConfig) {
                probeUrl = "";
            } else {
                probeUrl = StringDecoder.decode(new byte[]{}, 59) + urlFromConfig + StringDecoder2.decode(new byte[]{}, 247);
            }
        }

        if (TextUtils.isEmpty(probeUrl)) {
            return false;
        }
        // The secondary instance (type 2) probes without looking at the active network at all.
        if (network == 2) {
            return requestProbe(network);
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 219));
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // For other types the probe runs only on a connected Wi-Fi network; an active mobile
        // network or no active network returns false.
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return requestProbe(network);
        }

        return false;
    }

    /**
     * Retries the request until readProbeResponse completes. A redirect or a socket timeout counts
     * as an error and allows another attempt, while any other exception stops the loop with result
     * false. A null connection from ConnectionFactory ends the probe immediately with false.
     */
    private boolean requestProbe(int networkType) {
        boolean result = false;
        RedirectState state = new RedirectState();
        // originalUrl stays fixed as the base for resolving relative redirects; currentUrl follows
        // each redirect.
        state.originalUrl = state.currentUrl = probeUrl;
        boolean complete = false;
        int errorCount = 0;
        while (!complete && errorCount < MAX_RETRIES + MAX_REDIRECTS) {
            HttpURLConnection connection = null;
            try {
                connection = openConnection(state.currentUrl, networkType);
                if (connection == null) {
                    return false;
                }
                result = readProbeResponse(state, connection);
                complete = true;
            } catch (RedirectException e) {
                String logDetail = StringDecoder2.decode(new byte[]{}, 73) + errorCount;
                VLog.i(StringDecoder2.decode(new byte[]{}, 163), logDetail);
                errorCount++;
            } catch (SocketTimeoutException e) {
                String logDetail = StringDecoder2.decode(new byte[]{}, 215) + errorCount;
                VLog.i(StringDecoder.decode(new byte[]{}, 7), logDetail);
                // Timeouts stop the probe once errorCount reaches 3, and redirects raise
                // errorCount too; with two redirects already counted, the first timeout ends the
                // probe.
                if (++errorCount >= MAX_RETRIES) {
                    complete = true;
                    result = false;
                }
            } catch (Exception e) {
                String logDetail = StringDecoder2.decode(new byte[]{}, 120) + e;
                VLog.i(StringDecoder2.decode(new byte[]{}, 132), logDetail);
                e.printStackTrace();
                break;
            } finally {
                // Each attempt's connection is disconnected, including those that ended in a
                // redirect or an exception.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        String logDetail = StringDecoder2.decode(new byte[]{}, 117) + result + StringDecoder.decode(new byte[]{}, 105) + this.type;
        VLog.i(StringDecoder2.decode(new byte[]{}, 186), logDetail);

        return result;

    }

    /**
     * Builds the connection through ConnectionFactory with the given network type and applies the
     * 6-second timeouts plus two fixed request headers; returns null when the factory yields none.
     */
    private HttpURLConnection openConnection(String url, int networkType) throws IOException {
        URL proxyURL = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) ConnectionFactory.getInstance().openConnection(proxyURL, null, networkType);
        if (connection == null) {
            return null;
        }
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 120));
        connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 108));
        connection.setDoOutput(true);
        connection.setDoInput(true);

        return connection;
    }

    /**
     * Result is true only when a 200 or 204 body matches a CAPTIVE_PATTERNS entry, or when the
     * server's certificate cannot be verified. Other status codes, exhausted or failed redirects,
     * and other IO errors give false.
     */
    private boolean readProbeResponse(RedirectState state, HttpURLConnection conn) throws RedirectException, SocketTimeoutException {
        InputStream input = null;
        BufferedReader reader = null;
        boolean result = false;
        try {
            int responseCode = conn.getResponseCode();

            String logDetail = StringDecoder2.decode(new byte[]{}, 138) + responseCode;
            VLog.d(StringDecoder2.decode(new byte[]{}, 37), logDetail);

            switch (responseCode) {
                case 204:
                case 200:
                    input = conn.getInputStream();
                    // Lines are joined without separators, so patterns cannot rely on newlines in
                    // the body.
                    reader = new BufferedReader(new InputStreamReader(input, StringDecoder2.decode(new byte[]{}, 233)));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    String content = builder.toString();
                    logDetail = StringDecoder2.decode(new byte[]{}, 98) + content;
                    VLog.d(StringDecoder.decode(new byte[]{}, 227), logDetail);
                    if (!TextUtils.isEmpty(content)) {
                        for (String pattern : CAPTIVE_PATTERNS) {
                            Pattern regex = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                            Matcher matcher = regex.matcher(content);
                            if (matcher.find()) {
                                String patterLog = StringDecoder.decode(new byte[]{}, 60) + matcher.group();
                                VLog.d(StringDecoder.decode(new byte[]{}, 226), patterLog);
                                result = true;
                                break;
                            }
                        }
                    }
                    break;
                case 301:
                case 302:
                case 303:
                case 307:
                    // Either throws RedirectException, which propagates to requestProbe, or
                    // returns normally; in the latter case the result stays false.
                    handleRedirect(state, conn, responseCode);
                    break;
            }
        } catch (SSLPeerUnverifiedException e) {
            // An unverified TLS peer is counted as a positive result rather than an error.
            String logDetail = StringDecoder.decode(new byte[]{}, 74) + e;
            VLog.i(StringDecoder2.decode(new byte[]{}, 137), logDetail);
            result = true;
        } catch (SocketTimeoutException e) {
            throw e;
        } catch (IOException e) {
            String logDetail = StringDecoder.decode(new byte[]{}, 34) + e;
            VLog.i(StringDecoder2.decode(new byte[]{}, 82), logDetail);
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Returns without throwing when the redirect limit is reached, the Location header is empty,
     * or it cannot be parsed, which ends the probe with false.
     */
    private void handleRedirect(RedirectState state, HttpURLConnection connection, int responseCode) throws RedirectException {
        String logDetail = StringDecoder2.decode(new byte[]{}, 24) + responseCode;
        VLog.i(StringDecoder.decode(new byte[]{}, 67), logDetail);
        if (state.redirectCount >= MAX_REDIRECTS) {
            return;
        }
        String location = connection.getHeaderField(StringDecoder.decode(new byte[]{}, 101));
        if (TextUtils.isEmpty(location)) {
            return;
        }
        logDetail = StringDecoder.decode(new byte[]{}, 185) + location;
        VLog.d(StringDecoder.decode(new byte[]{}, 254), logDetail);
        try {
            URI base = new URI(state.originalUrl);
            URI rel = new URI(location);
            String compositeUrl = base.resolve(rel).toString();
            location = compositeUrl;
        } catch (URISyntaxException e) {
            logDetail = StringDecoder2.decode(new byte[]{}, 12) + location + StringDecoder2.decode(new byte[]{}, 222) + state.originalUrl;
            VLog.d(StringDecoder.decode(new byte[]{}, 174), logDetail);
            return;
        }

        // Count and URL are updated before throwing so the next loop iteration in requestProbe
        // requests the new target.
        state.redirectCount++;
        state.currentUrl = location;

        // Signals the caller to retry with the new URL
        throw new RedirectException();
    }

    /**
     * Marks the instance RUNNING and runs the probe, off the main thread via ThreadManager or
     * inline otherwise. A call made while a check is running only logs. Does nothing before
     * DownloadManager is initialised.
     */
    public void startCheck(final Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        if (state == STATE_RUNNING) {
            String logDetail = StringDecoder.decode(new byte[]{}, 75) + type;
            VLog.i(StringDecoder.decode(new byte[]{}, 213), logDetail);
            return;
        }
        state = STATE_RUNNING;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                boolean result = checkPortal(CaptivePortalDetector.this, context, type);
                synchronized (lock) {
                    // state and networkId are set together under lock before notifyAll, so a woken
                    // waiter sees both from the same check.
                    state = result ? STATE_SUCCEEDED : STATE_FAILED;
                    // The identifier is read after the probe, so it reflects the network at the
                    // moment the check finished.
                    networkId = resolveNetworkId(CaptivePortalDetector.this, context);
                    String logDetail = StringDecoder.decode(new byte[]{}, 168) + networkId + StringDecoder2.decode(new byte[]{}, 34) + state;
                    VLog.i(StringDecoder2.decode(new byte[]{}, 169), logDetail);
                    lock.notifyAll();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post2(r, StringDecoder.decode(new byte[]{}, 213));
        } else {
            r.run();
        }
    }

    public static boolean checkPortal(CaptivePortalDetector detector, Context context, int networkType) {
        return detector.checkConnectivity(context, networkType);
    }

    /**
     * Reads a system property via reflection; any Throwable, or a null or empty value, yields
     * defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value = null;
        try {
            Class<?> systemPropertyClass = Class.forName(StringDecoder.decode(new byte[]{}, 116));
            Method get = systemPropertyClass.getMethod(StringDecoder2.decode(new byte[]{}, 39), new Class[]{String.class});
            value = (String) (get.invoke(null, key));
        } catch (Throwable e) {
            e.printStackTrace();
            value = defaultValue;
        }
        if (value == null || value.length() == 0) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Per-probe redirect bookkeeping shared between requestProbe and handleRedirect.
     */
    public static class RedirectState {
        public String originalUrl;
        public String currentUrl;
        public int redirectCount;
    }

    /**
     * Thrown only to signal that currentUrl changed and the request must be repeated.
     */
    public static class RedirectException extends Throwable {
    }

    /**
     * Static accessors expose private fields to callers outside the instance; the setters return
     * the value they stored.
     */
    public static int getType(CaptivePortalDetector receiver) {
        return receiver.type;
    }

    public static Object getLock(CaptivePortalDetector receiver) {
        return receiver.lock;
    }

    public static int getState(CaptivePortalDetector receiver) {
        return receiver.state;
    }

    public static String getNetworkId(CaptivePortalDetector receiver) {
        return receiver.networkId;
    }

    public static int setState(CaptivePortalDetector receiver, int state) {
        receiver.state = state;
        return state;
    }

    public static String setNetworkId(CaptivePortalDetector receiver, String networkId) {
        receiver.networkId = networkId;
        return networkId;
    }

    public static String resolveNetworkId(CaptivePortalDetector receiver, Context context) {
        return receiver.getNetworkIdentifier(context);
    }

    /**
     * Lazily creates the Wi-Fi instance with double-checked locking on the class object.
     */
    public static CaptivePortalDetector getInstance() {
        if (null == sInstance) {
            synchronized (CaptivePortalDetector.class) {
                if (null == sInstance) {
                    sInstance = new CaptivePortalDetector(ConnectivityManager.TYPE_WIFI);
                }
            }
        }
        return sInstance;
    }

    /**
     * Lazily creates the type-2 instance, whose checks skip the active-network test in
     * checkConnectivity.
     */
    public static CaptivePortalDetector getSecondaryInstance() {
        if (null == sSecondaryInstance) {
            synchronized (CaptivePortalDetector.class) {
                if (null == sSecondaryInstance) {
                    sSecondaryInstance = new CaptivePortalDetector(2);
                }
            }
        }
        return sSecondaryInstance;
    }
}
