/*
 * Stand-in for GDT's ad SDK (com.qq.e, not in this project): its keeper of ads that carry a cache
 * status. It keeps them by session id.
 */
package com.qq.e.comm.plugin.download;

import ad.response.AdData2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class O0Oo0O0_2 {

    private static final O0Oo0O0_2 INSTANCE = new O0Oo0O0_2();

    private final Map<String, AdData2> ads = new ConcurrentHashMap<>();

    public static O0Oo0O0_2 ooOOOOo0() {
        return INSTANCE;
    }

    public void o0OOO0o0(AdData2 ad) {
        ads.put(ad.sessionId, ad);
    }
}
