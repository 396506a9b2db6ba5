package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Pair;

import app.core.AnalyticsHub;
import app.extra.StringResolver;
import app.util.ConnectionUtils;

/**
 * The networks a request may use: the cellular network beside Wi-Fi (dual network), the timeouts
 * of a network strategy, and the current network type.
 */
public class NetworkManager {

    public static final String TAG = "NetworkManager";
    public static final String logTag = TAG;

    private static final NetworkManager INSTANCE = new NetworkManager();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    /** A connected cellular network, or null. */
    public Network getMobileNetwork() {
        Context context = AnalyticsHub.getInstance().getContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return network;
            }
        }
        return null;
    }

    /** Connect and read timeouts (ms) of a strategy: "1" (dual network) gets shorter ones; null for none. */
    public Pair<Integer, Integer> getTimeouts(String strategy) {
        if ("1".equals(strategy)) {
            return new Pair<>(5000, 10000);
        }
        return null;
    }

    public StringResolver getNetworkType() {
        return ConnectionUtils.getNetworkType();
    }
}
