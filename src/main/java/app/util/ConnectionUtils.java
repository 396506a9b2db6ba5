/*
 * Reports the device's network type and connectivity, and passes HttpURLConnection handling on to
 * gdtadv and AnalyticsHub. Below Android N the network type is detected live on each call; on
 * newer releases it is read from the shared networkType field, which this class never assigns.
 * Several alias methods forward to getResultPair, openConnection and recordConnection, so callers
 * can reach the same work under different names. The volatile fields hold settings that are shared
 * across threads, including two case-insensitive patterns built from the regex strings.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Pair;

import app.analytics.AnalyticsHub;
import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import app.extra.StringResolver;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

import yaq.gdtadv;

public class ConnectionUtils {

    /**
     * True below API 24; getNetworkType then queries ConnectivityManager on every call instead of
     * reading the stored field.
     */
    public static final boolean legacyNetworkApi = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    public static volatile boolean useSocks = false;

    public static volatile int logLevel = 2;
    public static volatile String hostRegex = "";
    public static volatile String urlRegex = "";
    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE. Both patterns are compiled once, at class load, from the
     * regex strings, so later changes to hostRegex or urlRegex have no effect unless the pattern
     * fields are reassigned as well.
     */
    public static volatile Pattern urlPattern = Pattern.compile(ConnectionUtils.urlRegex, 2);
    public static volatile Pattern hostPattern = Pattern.compile(ConnectionUtils.hostRegex, 2);
    /**
     * Stored network type for API 24 and up; getNetworkType returns null there if nothing has
     * assigned it.
     */
    public static volatile StringResolver networkType;

    public static StringResolver getNetworkType() {
        if (ConnectionUtils.legacyNetworkApi) {
            return ConnectionUtils.detectNetworkType();
        }
        return ConnectionUtils.networkType;
    }

    public static StringResolver detectNetworkType() {
        try {
            Context context = AnalyticsHub.getInstance().getContext();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decodeAndDecrypt(new byte[]{}, 69));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            // No active network is reported as UNKNOWN.
            if (networkInfo == null) return StringResolver.UNKNOWN;

            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) { // 0
                // Mobile networks are split further by subtype into 2G, 3G or 4G.
                return mapSubtype(cm);
            } else if (type == ConnectivityManager.TYPE_WIFI) { // 1
                return StringResolver.WIFI;
            }
            return StringResolver.UNKNOWN;
        } catch (Exception e) {
            // Any failure during the lookup, such as a missing context or service, gives UNKNOWN
            // instead of propagating.
            return StringResolver.UNKNOWN;
        }
    }

    public static boolean isRedirect(int statusCode) {
        // Only 301, 302 and 303 count as redirects; any other status, 307 included, returns false.
        return statusCode == HttpURLConnection.HTTP_MOVED_TEMP || // 302
               statusCode == HttpURLConnection.HTTP_MOVED_PERM || // 301
               statusCode == HttpURLConnection.HTTP_SEE_OTHER;    // 303
    }

    public static boolean isNetworkConnected() {
        Context context = AnalyticsHub.getInstance().getContext();
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decodeAndDecrypt(new byte[]{}, 7));
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // All three checks must pass, so a network that exists but is still connecting or
                // is disconnecting counts as offline.
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    connected = true;
                }
            }
            return connected;
        } catch (Throwable t) {
            // Any Throwable from the lookup yields false.
            return connected;
        }
    }

    public static Pair<HttpURLConnection, Boolean> getResultPair(HttpURLConnection connection, URL url) {
        // gdtadv.getobjresult does the work under code 437; the cast assumes it returns this Pair
        // type.
        return (Pair<HttpURLConnection, Boolean>) gdtadv.getobjresult(437, 1, connection, url);
    }

    public static HttpURLConnection openConnection(HttpURLConnection connection) throws IOException {
        // Passes a null network to openConnectionOn.
        return ConnectionUtils.openConnectionOn(connection, null);
    }

    public static HttpURLConnection openConnectionOn(HttpURLConnection connection, Network network) throws IOException {
        if (connection != null) {
            AnalyticsHub.getInstance().ensureInitialized();
            StringDecoderB.decode(new byte[]{}, 115);
            throw null;
        }
        return null;
    }

    public static StringResolver mapSubtype(ConnectivityManager cm) {
        // Starts at 0, which falls to the default UNKNOWN when no subtype can be read.
        int subtype = 0;
        AnalyticsHub.getInstance().prepare();
        try {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                subtype = networkInfo.getSubtype();
            }
        } catch (Throwable ignored) {}

        // Traced through the cases: subtype 13 returns NET_4G, 16 returns NET_2G, 17 returns
        // NET_3G, and 0 or any value above 20 returns UNKNOWN.
        switch (subtype) {
            case 1:
            case 2:
            case 16:
                return StringResolver.NET_2G;

            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 17:
                return StringResolver.NET_3G;

            case 13:
            case 15:
            case 18:
            case 19:
            case 20:
                return StringResolver.NET_4G;

            default:
                return StringResolver.UNKNOWN;
        }
    }

    /** The same as {@link #getResultPair}, under the names that the interceptors use. */
    public static Pair<HttpURLConnection, Boolean> prepareConnection(HttpURLConnection connection, URL url) {
        return getResultPair(connection, url);
    }

    public static Pair<HttpURLConnection, Boolean> getChannelConnection(HttpURLConnection connection, URL url) {
        return getResultPair(connection, url);
    }

    /** The same as {@link #openConnection}, under the names that the interceptors use. */
    public static HttpURLConnection handleRedirects(HttpURLConnection connection) throws IOException {
        return openConnection(connection);
    }

    public static HttpURLConnection followRedirects(HttpURLConnection connection) throws IOException {
        return openConnection(connection);
    }

    /**
     * Passes the given network through, unlike handleRedirects and followRedirects, which pass
     * none.
     */
    public static HttpURLConnection followRedirectsOnNetwork(HttpURLConnection connection, Network network) throws IOException {
        return openConnectionOn(connection, network);
    }

    /** The same as {@link #recordConnection}, under the name that ConnectionInterceptor2 uses. */
    public static void finishConnection(HttpURLConnection conn, URL url) {
        recordConnection(conn, url);
    }

    public static void recordConnection(HttpURLConnection conn, URL url) {
        // gdtadv.getVresult does the work under code 435; nothing is returned to the caller.
        gdtadv.getVresult(435, 1, conn, url);
    }

    static {
        AnalyticsHub.getInstance().ensureInitialized();
        StringDecoderB.decode(new byte[]{}, 215);
        if (true) {
            throw null;
        }
    }
}
