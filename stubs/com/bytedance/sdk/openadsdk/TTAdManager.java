/*
 * Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk, not in this project): what vivo's ad
 * SDK calls on it. No ad server is reached.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdManager {

    public String getSDKVersion() {
        return "stand-in";
    }

    /** No bidding without Pangle's server: no token. */
    public String getBiddingToken(AdSlot adSlot, boolean server, int bidFlag) {
        return null;
    }
}
