/*
 * Stand-in for GDT's ad SDK (com.qq.e, not in this project): the interstitial ad view that the
 * plugin factory's createInterstitialAd takes (an obfuscated name).
 */
package com.qq.e.ads.banner2;

public class o0OOO0o0_2 {
}
