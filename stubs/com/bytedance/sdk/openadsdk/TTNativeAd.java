/*
 * Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk, not in this project): what vivo's ad
 * SDK calls on it. No ad server is reached.
 */
package com.bytedance.sdk.openadsdk;

public interface TTNativeAd {

    int getImageMode();
}
