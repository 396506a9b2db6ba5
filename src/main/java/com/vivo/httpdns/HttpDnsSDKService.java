package com.vivo.httpdns;

import android.content.Context;

import com.vivo.httpdns.engine.DnsService;
import com.vivo.httpdns.engine.HttpDnsManager;

import ad.splash.host.SplashSdkManager;

/**
 * The HTTP-DNS entry of the ad SDK's requests. Its first call starts the engine for the app (with the
 * Application of the host context); the engine gets ready in the background, and until it is, a lookup
 * answers no IPs and the caller uses normal DNS.
 */
public class HttpDnsSDKService {
    private static final HttpDnsManager service = new HttpDnsManager();
    private static boolean started;

    /** The IPs of the host through the engine of the key (the app's own for an empty key); empty if none. */
    public static String[] getIpsByHostSync(String key, String host) {
        return getService().resolveAll(key, host);
    }

    /** The engine, started on first use. */
    public static synchronized DnsService getService() {
        if (!started) {
            Context context = SplashSdkManager.getInstance().getContext();
            started = context != null && service.init(context, null);
        }
        return service;
    }
}
