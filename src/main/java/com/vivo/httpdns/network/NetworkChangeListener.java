/*
 * Watches connectivity changes and, on each one, refreshes NetworkState before telling an
 * observer. register picks a ConnectivityManager network callback on API 23 and above and a
 * connectivity broadcast receiver below that. Either way it refreshes the state once at
 * registration, then on each event. It returns false if a callback or receiver is already held or
 * if registration throws. OnNetworkChangedListener turns the generic change into Wi-Fi, 4G or
 * no-connection callbacks.
 */
package com.vivo.httpdns.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import com.vivo.httpdns.device.NetworkState;
import com.vivo.httpdns.log.Logger;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class NetworkChangeListener {
    private final static String logTag = null;
    private BroadcastReceiver receiver;
    public Context context;
    private ConnectivityManager.NetworkCallback networkCallback;

    public NetworkChangeListener(Context context) {
        this.context = context;
    }

    public boolean register(NetworkChangeObserver observer) {
        // API 23+ uses a network callback, older versions a connectivity broadcast
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A callback that is already registered blocks a second registration, so one listener
            // never gets duplicate events.
            if (this.networkCallback != null) return false;
            try {
                this.networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        // The state is refreshed before the observer runs, so the observer reads
                        // the new network type.
                        NetworkState.refreshNetworkType(context);
                        observer.onNetworkChanged();
                    }

                    @Override
                    public void onLost(Network network) {
                        NetworkState.refreshNetworkType(context);
                        observer.onNetworkChanged();
                    }
                };
                // An initial refresh makes the state current before any event arrives.
                NetworkState.refreshNetworkType(this.context);
                ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(StringDecoder.decodeString(new byte[]{}, 33));
                // On API 24 and above the default-network callback follows only the network the
                // system uses by default. API 23 registers for a request built with default
                // settings instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    connectivityManager.registerDefaultNetworkCallback(this.networkCallback);
                } else {
                    NetworkRequest request = new NetworkRequest.Builder().build();
                    connectivityManager.registerNetworkCallback(request, this.networkCallback);
                }
            } catch (Throwable e) {
                if (Logger.sVerbose) {
                    Logger.error(StringDecoder.decodeString(new byte[]{}, 87), StringDecoder2.decodeString(new byte[]{}, 5), e);
                }

                // When the callback cannot be registered, the network type is set to "other" and
                // false is returned.
                NetworkState.setNetworkTypeOther();
                return false;
            }
        } else {
            if (this.receiver != null) return false;
            try {
                this.receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // This uses the context handed to onReceive, not the one stored in the
                        // listener.
                        NetworkState.refreshNetworkType(context);
                        observer.onNetworkChanged();
                    }
                };
                NetworkState.refreshNetworkType(this.context);
                this.context.registerReceiver(this.receiver, new IntentFilter(StringDecoder2.decodeString(new byte[]{}, 95)));
            } catch (Throwable e) {
                if (Logger.sVerbose) {
                    Logger.error(StringDecoder2.decodeString(new byte[]{}, 158), StringDecoder.decodeString(new byte[]{}, 9), e);
                }

                return false;
            }
        }

        return true;
    }

    /**
     * An observer told which network the device moved to: Wi-Fi, 4G, or none.
     */
    public abstract static class OnNetworkChangedListener implements NetworkChangeObserver {

        public abstract void onWifiConnected();

        public abstract void on4GConnected();

        public abstract void onNoneConnected();

        @Override
        public void onNetworkChanged() {
            // Wi-Fi is checked before 4G. A connected network that is neither calls none of the
            // three methods, so only a lost connection reaches onNoneConnected.
            if (NetworkState.isWifi()) {
                onWifiConnected();
            } else if (NetworkState.is4G()) {
                on4GConnected();
            } else if (!NetworkState.isConnected()) {
                onNoneConnected();
            }
        }
    }
}
