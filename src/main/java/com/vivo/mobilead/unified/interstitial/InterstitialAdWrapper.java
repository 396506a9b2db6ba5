package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.BaseUnifiedAd;

/** The wrapper of a loaded interstitial ad. */
public abstract class InterstitialAdWrapper extends BaseUnifiedAd {
}
