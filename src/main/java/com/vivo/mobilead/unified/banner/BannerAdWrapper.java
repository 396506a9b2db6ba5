package com.vivo.mobilead.unified.banner;

import com.vivo.mobilead.unified.BaseUnifiedAd;

/** The wrapper of a loaded banner ad. */
public abstract class BannerAdWrapper extends BaseUnifiedAd {
}
