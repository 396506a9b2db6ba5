/*
 * Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk, not in this project): what vivo's ad
 * SDK calls on it. No ad server is reached.
 */
package com.bytedance.sdk.openadsdk;

public class TTLocation {

    private final double latitude;
    private final double longitude;

    public TTLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

}
