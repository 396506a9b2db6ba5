package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.BaseUnifiedAd;

/** The wrapper of a loaded reward ad. */
public abstract class RewardAdWrapper extends BaseUnifiedAd {
}
