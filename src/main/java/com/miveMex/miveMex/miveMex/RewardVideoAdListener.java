/*
 * Receives reward video events from the vivo SDK for one AdRequest and handles them natively with
 * a RewardAdState stored as videoAgent. The events cover ready, show, failure with a VivoAdError,
 * close, click and reward verification. AdIndexCallback, BannerTouchHandler, RewardLoadRunnable
 * and RewardViewRunnable each hold an instance of this listener as their state.
 */
package com.miveMex.miveMex.miveMex;

import android.support.util.egRvJ;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

public class RewardVideoAdListener implements UnifiedVivoRewardVideoAdListener {

    public final RewardAdState videoAgent;
    public final AdRequest adParam;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(256);
    }

    public RewardVideoAdListener(RewardAdState videoAgent, AdRequest adParam) {
        this.videoAgent = videoAgent;
        this.adParam = adParam;
    }

    @Override
    public native void onAdReady();

    @Override
    public native void onAdShow();

    @Override
    public native void onAdFailed(VivoAdError vivoAdError);

    @Override
    public native void onAdClose();

    @Override
    public native void onAdClick();

    @Override
    public native void onRewardVerify();
}
