package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.BaseUnifiedAd;

/** The wrapper of a loaded reward-video ad. */
public abstract class RewardVideoAdWrapper extends BaseUnifiedAd {
}
