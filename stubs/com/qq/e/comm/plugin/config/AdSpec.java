/*
 * Stand-in for GDT's ad SDK (com.qq.e, not in this project): the ad positions that its local and
 * default configurations are kept for.
 */
package com.qq.e.comm.plugin.config;

public class AdSpec {

    public enum AdPosition {
        SPLASH, UNIFIED_INTERSTITIAL, NATIVEEXPRESSAD, UNIFIED_BANNER, REWARDVIDEOAD,
        UNIFIED_INTERSTITIAL_FULLSCREEN, NATIVEUNIFIEDAD
    }
}
