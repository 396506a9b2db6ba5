package com.vivo.mobilead.unified.splash;

import com.vivo.mobilead.unified.BaseUnifiedAd;

/** The wrapper of a loaded splash ad. */
public abstract class SplashAdWrapper extends BaseUnifiedAd {
}
