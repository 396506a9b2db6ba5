/*
 * Checks whether a probe URL, reached over the current network, answers with a body matching one
 * of PORTAL_PATTERNS, and remembers the outcome together with the network it was taken on.
 * startCheck marks the instance running and runs isPortalAccessible, which applies a network-type
 * gate and then calls probe. probe opens connections through HttpConnectionFactory, readResponse
 * classifies each response, and handleRedirect moves the loop to a new URL by throwing
 * RedirectException. When the task ends it stores success or failure and the current network ID
 * under lock, then wakes callers blocked in checkAvailability. Two lazily created instances, with
 * check types 1 and 2, each keep their own state.
 */
package com.vivo.ic.dm.config;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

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
import com.vivo.ic.dm.network.HttpConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

public class NetworkProbe {
    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCESS = 3;
    /**
     * State before any check has run; it has the value 0 like STATE_UNKNOWN, and once a check
     * completes only a direct setState call brings the state back to it.
     */
    public static final int STATE_IDLE = 0;
    private static final int MAX_LOOP_COUNT = 6;
    /**
     * Compared against probe's attempts counter, which also counts followed redirects, so a
     * timeout ends the probe once that shared counter reaches 3.
     */
    private static final int MAX_ATTEMPTS = 3;
    /**
     * Redirects followed per probe; on the eighth redirect response handleRedirect returns without
     * throwing and the probe ends as a failure.
     */
    public static final int MAX_REDIRECTS = 7;
    private static final String LOG_TAG = StringDecoderB.decodeAndDecrypt(new byte[]{}, 39);
    private static final String USER_AGENT = StringDecryptor
            .decodeAndDecrypt(new byte[] {}, 140);
    /**
     * Used for both connect and read, so one attempt can last about 12 seconds before a
     * SocketTimeoutException.
     */
    private static final int TIMEOUT_MS = 6 * 1000;
    /**
     * Regular expressions matched case-insensitively against a 200 or 204 body; a find in any one
     * of them is what makes that response a success.
     */
    private static final String[] PORTAL_PATTERNS = {
    };
    /**
     * 1 for the primary instance, 2 for the secondary; passed to HttpConnectionFactory and decides
     * in isPortalAccessible whether the Wi-Fi gate applies.
     */
    private int checkType;
    /**
     * Monitor shared by the timed wait in checkAvailability and the notifyAll at the end of the
     * check task.
     */
    private final Object lock = new Object();
    /**
     * Null means not resolved yet; isPortalAccessible fills it from ConfigCache and stores an
     * empty string when nothing is configured, which disables probing for the life of the
     * instance.
     */
    public String probeUrl = null;
    public static final String PREF_KEY = StringDecryptor
            .decodeAndDecrypt(new byte[] {}, 87);
    /**
     * Volatile because the check task may write it on another thread while callers read it without
     * holding lock.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Network ID (Wi-Fi SSID or SIM operator code) taken when the last check finished;
     * checkAvailability compares it with the current ID to decide whether a stored failure still
     * applies.
     */
    private String cachedSsid = null;

    /**
     * A system property read through getSystemProperty decides whether probeUrl is preset here;
     * when the property equals the compared value, probeUrl stays null and is built later from
     * ConfigCache.
     */
    private NetworkProbe(int type) {
        checkType = type;
        if (!getSystemProperty(StringDecryptor.decodeAndDecrypt(new byte[]{}, 158),
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 102)
        ).equals(StringDecoderB.decodeAndDecrypt(new byte[]{}, 111))) {
            probeUrl = StringDecoderB.decodeAndDecrypt(new byte[]{}, 15);
        }
    }

    /**
     * Mutable state of one probe run: originalUrl stays fixed and is the base for resolving
     * redirects, currentUrl is the target of the next attempt, redirectCount is checked against
     * MAX_REDIRECTS.
     */
    public static class ProbeState {
        String currentUrl;
        String originalUrl;
        int redirectCount;

        private ProbeState() {
        }
    }

    // Thrown to restart the probe with the resolved redirect location
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

    /**
     * Type 1 and type 2 instances; each has its own state, lock and remembered network ID.
     */
    private static NetworkProbe primaryInstance;
    private static NetworkProbe secondaryInstance;

    /**
     * Creates the type 1 instance on first use, checking again inside the class lock so two racing
     * callers still receive one instance.
     */
    public static NetworkProbe getInstance() {
        if (primaryInstance == null) {
            synchronized (NetworkProbe.class) {
                if (primaryInstance == null) {
                    primaryInstance = new NetworkProbe(1);
                }
            }
        }
        return primaryInstance;
    }

    public static NetworkProbe getSecondaryInstance() {
        if (secondaryInstance == null) {
            synchronized (NetworkProbe.class) {
                if (secondaryInstance == null) {
                    secondaryInstance = new NetworkProbe(2);
                }
            }
        }
        return secondaryInstance;
    }

    /**
     * Starts a check only while state still equals STATE_IDLE; after a finished check the state is
     * 2 or 3, so later calls do nothing.
     */
    public void checkOnce(Context context) {
        if (state == STATE_IDLE) {
            startCheck(context);
        }
    }

    /**
     * Returns false at once when DownloadManager is not initialised. A new check is skipped only
     * when the last one failed on the same network ID; a first call, a changed network or a
     * previous success all trigger startCheck and a wait of at most 5 seconds. Example: a failure
     * recorded on one SSID followed by a call on that SSID returns false with no network traffic.
     */
    public boolean checkAvailability(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        boolean result = false;
        String networkId = getNetworkId(context);
        if (cachedSsid == null || !cachedSsid.equals(networkId) || state != STATE_FAILED) {
            startCheck(context);
            synchronized (lock) {
                // A finished check needs no wait; this is always the case when startCheck ran the
                // task inline off the main looper.
                if (state == STATE_FAILED || state == STATE_SUCCESS) {
                } else {
                    try {
                        // One timed wait, not a loop: if it times out or wakes while the state is
                        // still running, the method reports false.
                        lock.wait(5 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        result = state == STATE_SUCCESS;
        return result;
    }

    /**
     * Returns without doing anything when DownloadManager is not initialised, leaving the state
     * unchanged.
     */
    public void startCheck(final Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        // A check already in flight is not duplicated; callers rely on its notifyAll instead.
        if (state == STATE_RUNNING) {
            VLog.i(StringDecoderB.decodeAndDecrypt(new byte[]{}, 156),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 20) + checkType);
            return;
        }

        // Set before scheduling so a second call arriving while the task is still queued is turned
        // away by the check above.
        state = STATE_RUNNING;
        Runnable checkTask = new Runnable() {
            @Override
            public void run() {
                // The network probe runs without holding lock; only publishing the result below is
                // synchronized.
                boolean available = runCheck(NetworkProbe.this, context, getType(NetworkProbe.this));
                synchronized (getLock(NetworkProbe.this)) {
                    int newbestState;
                    if (available) {
                        newbestState = STATE_SUCCESS;
                    } else {
                        newbestState = STATE_FAILED;
                    }
                    state = newbestState;
                    // The network ID is read after the probe finishes, so it reflects the network
                    // at completion time.
                    cachedSsid = resolveNetworkId(NetworkProbe.this, context);
                    VLog.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 44),
                            StringDecryptor.decodeAndDecrypt(new byte[]{}, 80) + cachedSsid
                            + StringDecoderB.decodeAndDecrypt(new byte[]{}, 6) + getState(NetworkProbe.this));
                    // Wakes every thread waiting in checkAvailability on this instance.
                    getLock(NetworkProbe.this).notifyAll();
                }
            }
        };
        // On the main looper thread the task is handed to ThreadManager.post2, since Android
        // rejects network I/O on the main thread; on any other thread it runs inline, so
        // startCheck returns only after the check completes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post2(checkTask,
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 128));
        } else {
            checkTask.run();
        }
    }

    private boolean isPortalAccessible(Context context, int type) {
        boolean result = false;
        if (probeUrl == null) {
            String location = ConfigCache.getInstance()
                    .getString(StringDecoderB.decodeAndDecrypt(new byte[]{}, 130), null);
            if (location == null) {
                probeUrl = "";
            } else {
                probeUrl = StringDecoderB.decodeAndDecrypt(new byte[]{}, 110) + location
                        + StringDecryptor.decodeAndDecrypt(new byte[]{}, 26);
            }
        }
        // Covers the unconfigured case: the empty URL is kept, so ConfigCache is consulted only
        // once.
        if (TextUtils.isEmpty(probeUrl)) {
            return false;
        }
        // Type 2 probes on whatever network is active; every other type requires a specific active
        // network.
        if (type == 2) {
            result = probe(type);
        } else {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(StringDecryptor.decodeAndDecrypt(new byte[]{}, 200));
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // Reduces to: an active network exists, is connected and is Wi-Fi; the first clause
            // adds nothing once the type is Wi-Fi. Mobile data or no network leaves result false
            // with no request sent.
            if ((networkInfo == null || networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) &&
                    (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED &&
                    networkInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
                result = probe(type);
            }
        }
        return result;
    }

    /**
     * Retries the same or a redirected URL until readResponse gives a final answer, timeouts run
     * out or an unexpected exception stops the loop.
     */
    private boolean probe(int type) {
        ProbeState state = new ProbeState();
        state.originalUrl = probeUrl;
        state.currentUrl = probeUrl;

        int attempts = 0;
        boolean result = false;
        boolean done = false;
        HttpURLConnection conn = null;

        // attempts counts timeouts and followed redirects together; MAX_ATTEMPTS and MAX_REDIRECTS
        // end the loop before the bound of 10 is reached.
        while (!done && attempts < 10) {
            try {
                RedirectException re = null;

                try {
                    conn = openConnection(state.currentUrl, type);
                    // A null connection from the factory ends the probe as a failure without
                    // retry.
                    if (conn == null) {
                        return false;
                    }
                    // Any outcome that does not throw, including an error status or a redirect
                    // past the limit, is final.
                    result = readResponse(state, conn);
                    done = true;
                } catch (RedirectException e) {
                    re = e;
                } catch (SocketTimeoutException e) {
                    VLog.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 176),
                            StringDecryptor.decodeAndDecrypt(new byte[]{}, 79) + attempts);
                    // Example: with no redirects, timeouts at attempts 0, 1 and 2 raise it to 3
                    // and stop; after two redirects attempts is already 2, so one timeout stops
                    // the loop.
                    if (++attempts >= MAX_ATTEMPTS) {
                        done = true;
                        result = false;
                    }
                } finally {
                    // Disconnects after every pass, including redirects, so each pass opens a
                    // fresh connection to currentUrl.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                // handleRedirect has already moved currentUrl, so the next pass requests the new
                // location.
                if (re != null) {
                    VLog.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 83),
                            StringDecoderB.decodeAndDecrypt(new byte[]{}, 123) + attempts);
                    attempts++;
                }
            } catch (Exception e) {
                // Other failures, such as an IOException from openConnection or a malformed URL,
                // stop probing; result is still false because it is set only on a final outcome.
                VLog.i(StringDecoderB.decodeAndDecrypt(new byte[]{}, 60),
                        StringDecryptor.decodeAndDecrypt(new byte[]{}, 31) + e);
                e.printStackTrace();
                break;
            }
        }

        VLog.i(StringDecoderB.decodeAndDecrypt(new byte[]{}, 204),
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 36) + result
                + StringDecryptor.decodeAndDecrypt(new byte[]{}, 135) + checkType);
        return result;
    }

    /**
     * Prefers the Wi-Fi SSID and falls back to the SIM operator code when there is none, for
     * example on mobile data; the fallback may itself be "0" or null.
     */
    private String getNetworkId(Context context) {
        String networkId = getWifiSsid(context);
        if (TextUtils.isEmpty(networkId)) {
            networkId = getSimOperatorCode(context);
        }
        return networkId;
    }

    private String getSimOperatorCode(Context context) {
        if (context == null) {
            return null;
        }

        String result = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(StringDecryptor.decodeAndDecrypt(new byte[]{
                        113, 115, 75, 116, 119, 54, 89, 61, 10
                    }, 218));
            if (telephonyManager == null) {
                return String.valueOf(0);
            }

            String simOperator = telephonyManager.getSimOperator();
            // Operator codes shorter than five characters count as absent and are reported as "0".
            if (simOperator == null || simOperator.length() < 5) {
                return String.valueOf(0);
            }

            // Keep the first run of digits within the first six characters
            StringBuilder sb = new StringBuilder();
            try {
                int length = simOperator.length();
                if (length > 6) {
                    length = 6;
                }
                // Example: "46001X7" is cut to "46001X" and yields "46001"; a leading non-digit is
                // skipped, so "A46001" also yields "46001".
                for (int i = 0; i < length; i++) {
                    char c = simOperator.charAt(i);
                    if (Character.isDigit(c)) {
                        sb.append(simOperator.charAt(i));
                    } else if (sb.length() > 0) {
                        break;
                    }
                }
                result = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                result = String.valueOf(0);
            }
        } catch (Exception e) {
            // A failure before the digit scan, such as from getSystemService, leaves result null
            // rather than "0".
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns null unless the active network is Wi-Fi and every service and info object along the
     * way is present; an exception is logged and also gives null.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }

        String wifiSsid = null;
        try {
            ConnectivityManager cmService = (ConnectivityManager) context
                    .getSystemService(StringDecryptor.decodeAndDecrypt(new byte[] {}, 199));
            if (cmService != null) {
                NetworkInfo netInfo = cmService.getActiveNetworkInfo();
                if (netInfo != null && ConnectivityManager.TYPE_WIFI == netInfo.getType()) {
                    WifiManager wifiService = (WifiManager) context.getApplicationContext()
                            .getSystemService(StringDecryptor.decodeAndDecrypt(new byte[] {}, 62));
                    if (wifiService != null) {
                        WifiInfo wifiInfo = wifiService.getConnectionInfo();
                        if (wifiInfo != null) {
                            wifiSsid = wifiInfo.getSSID();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wifiSsid;
    }

    /**
     * Returns null when the factory yields no connection; otherwise sets both timeouts and two
     * request headers before any request is sent, since they must be in place before connecting.
     */
    private HttpURLConnection openConnection(String url, int type) throws IOException {
        HttpConnectionFactory httpFactory = HttpConnectionFactory.getInstance();
        URL newUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) httpFactory.openConnection(newUrl, null, type);
        if (conn == null) {
            return null;
        }

        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestProperty(StringDecoderB.decodeAndDecrypt(new byte[]{}, 111),
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 232));
        conn.setRequestProperty(StringDecryptor.decodeAndDecrypt(new byte[]{}, 93),
                StringDecoderB.decodeAndDecrypt(new byte[]{}, 9));
        conn.setDoOutput(true);
        conn.setDoInput(true);

        return conn;
    }

    /**
     * Returns true only for a 200 or 204 whose body matches a portal pattern, or for an unverified
     * SSL peer; redirects propagate as RedirectException and timeouts as SocketTimeoutException so
     * probe can retry.
     */
    private boolean readResponse(ProbeState state, HttpURLConnection conn) throws RedirectException, SocketTimeoutException {
        InputStream inputStream = null;
        BufferedReader reader = null;
        boolean success = false;

        try {
            int responseCode = conn.getResponseCode();
            VLog.d(StringDecoderB.decodeAndDecrypt(new byte[]{}, 122),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 144) + responseCode);

            switch (responseCode) {
                case HttpURLConnection.HTTP_NO_CONTENT:
                case HttpURLConnection.HTTP_OK:
                    // A 204 normally has an empty body, which skips the pattern scan and leaves
                    // success false.
                    inputStream = conn.getInputStream();
                    reader = new BufferedReader(
                            new InputStreamReader(inputStream,
                                    StringDecryptor.decodeAndDecrypt(new byte[] {}, 174)));
                    StringBuilder result = new StringBuilder();
                    String tempLine;
                    // Lines are joined without separators, so patterns see the whole body as one
                    // string.
                    while ((tempLine = reader.readLine()) != null) {
                        result.append(tempLine);
                    }

                    VLog.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 124),
                            StringDecoderB.decodeAndDecrypt(new byte[]{}, 231) + result.toString());

                    boolean isPortalPresent = false;
                    if (!TextUtils.isEmpty(result.toString())) {
                        for (String pattern : PORTAL_PATTERNS) {
                            Matcher matcher = Pattern
                                    .compile(pattern, Pattern.CASE_INSENSITIVE)
                                    .matcher(result.toString());
                            if (matcher.find()) {
                                VLog.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 70),
                                        StringDecryptor.decodeAndDecrypt(new byte[]{}, 104) + matcher.group());
                                isPortalPresent = true;
                                break;
                            }
                        }
                    }
                    if (isPortalPresent) {
                        success = true;
                    }
                    break;
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                case 307:
                    // Either throws RedirectException to restart the probe or returns, which
                    // leaves success false.
                    handleRedirect(state, conn, responseCode);
                    break;
                default:
                    break;
            }
        } catch (SSLPeerUnverifiedException e) {
            VLog.i(StringDecoderB.decodeAndDecrypt(new byte[] {}, 241),
                    StringDecoderB.decodeAndDecrypt(new byte[] {}, 5) + e);
            // An unverified peer counts as a positive result
            success = true;
        } catch (SocketTimeoutException e) {
            // Rethrown so probe can count it toward MAX_ATTEMPTS; any other IOException ends as a
            // plain failure.
            throw e;
        } catch (IOException e) {
            VLog.i(StringDecoderB.decodeAndDecrypt(new byte[] {}, 218),
                    StringDecoderB.decodeAndDecrypt(new byte[] {}, 14) + e);
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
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

        return success;
    }

    /**
     * Returns quietly, ending the probe as a failure, when the redirect limit is reached, no
     * location header is present or the location cannot be parsed.
     */
    private void handleRedirect(ProbeState state, HttpURLConnection conn, int responseCode)
            throws RedirectException {
        VLog.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 219),
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 85) + responseCode);

        if (state.redirectCount >= MAX_REDIRECTS) {
            return;
        }

        String location = conn
                .getHeaderField(StringDecryptor.decodeAndDecrypt(new byte[]{}, 179));
        if (TextUtils.isEmpty(location)) {
            return;
        }

        VLog.d(StringDecoderB.decodeAndDecrypt(new byte[]{}, 241),
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 235) + location);

        try {
            // Relative locations resolve against originalUrl, not currentUrl, so a relative hop
            // after an absolute redirect to another host still points back at the first host.
            URI base = new URI(state.originalUrl);
            URI redirect = new URI(location);
            location = base.resolve(redirect).toString();
        } catch (URISyntaxException e) {
            VLog.d(StringDecoderB.decodeAndDecrypt(new byte[]{}, 139),
                    StringDecoderB.decodeAndDecrypt(new byte[]{}, 190) + location
                    + StringDecoderB.decodeAndDecrypt(new byte[]{}, 240) + state.originalUrl);
            return;
        }

        // The count rises only when a usable location was found, so a missing or unparsable
        // location ends the probe without using up the limit.
        state.redirectCount++;
        state.currentUrl = location;
        throw new RedirectException();
    }

    /**
     * Looks up a class and a static method by name through reflection and calls it with key; any
     * Throwable, a null result or an empty result all give defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value = null;
        try {
            Class sp = Class.forName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 194));
            value = (String) sp.getMethod(StringDecryptor.decodeAndDecrypt(new byte[]{}, 144),
                    String.class).invoke(null, key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return (value == null || value.length() == 0) ? defaultValue : value;
    }

    /**
     * Static accessors let the anonymous Runnable in startCheck reach private fields through an
     * explicit instance.
     */
    public static int getType(NetworkProbe instance) {
        return instance.checkType;
    }

    public static Object getLock(NetworkProbe instance) {
        return instance.lock;
    }

    public static int getState(NetworkProbe instance) {
        return instance.state;
    }

    /**
     * Runs isPortalAccessible for the given probe; startCheck passes the probe's own checkType.
     */
    public static boolean runCheck(NetworkProbe probe, Context context, int type) {
        return probe.isPortalAccessible(context, type);
    }

    /**
     * Writes state directly without taking lock or notifying waiters and returns the value
     * written; setting STATE_IDLE here lets checkOnce start a check again.
     */
    public static int setState(NetworkProbe probe, int newState) {
        probe.state = newState;
        return newState;
    }

    /**
     * Overwrites the remembered network ID without locking and returns the value written.
     */
    public static String setCachedSsid(NetworkProbe probe, String cachedSsid) {
        probe.cachedSsid = cachedSsid;
        return cachedSsid;
    }

    /**
     * Reads the current network ID, not the remembered one.
     */
    public static String resolveNetworkId(NetworkProbe probe, Context context) {
        return probe.getNetworkId(context);
    }

    public static String getCachedSsid(NetworkProbe instance) {
        return instance.cachedSsid;
    }
}
