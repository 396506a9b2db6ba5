/*
 * Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api, not in this project): what vivo's ad SDK
 * calls on it.
 */
package com.kwad.sdk.api;

public class KsAdSDK {

    public static String getSDKVersion() {
        return "stand-in";
    }
}
