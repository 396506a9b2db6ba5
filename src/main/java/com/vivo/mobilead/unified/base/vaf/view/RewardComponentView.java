/*
 * Turns the template's reward properties into calls on the inherited countdown. setCountdown only
 * stores the seconds; start() marks the countdown prepared and passes that stored count to the
 * inherited five-argument start. Pausing calls the inherited pause, while unpausing goes through
 * start(), so setCountdown should come before the first start or unpause. bindData keeps only the
 * ad model.
 */
package com.vivo.mobilead.unified.base.vaf.view;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.touch.widget.CountdownView;
import com.vivo.mobilead.unified.base.view.panel.web.RewardViewListener;

/** The reward node of a web panel: the countdown (seconds) until the reward, which can be paused or turned off. */
public class RewardComponentView extends CountdownView {

    private AdModel adModel;
    private RewardViewListener rewardListener;
    private boolean rewardFlag;
    private int countdown;

    public RewardComponentView(VafContext context) {
        super(context);
    }

    public void bindData(AdModel adModel, String sourceKey, BackUrlInfo backUrlInfo, int displayType, int adSource) {
        this.adModel = adModel;
    }

    public void setRewardListener(RewardViewListener listener) {
        rewardListener = listener;
    }

    /** Whether the reward is already earned. */
    public void setRewardFlag(boolean rewardFlag) {
        this.rewardFlag = rewardFlag;
    }

    public void setCountdown(int seconds) {
        countdown = seconds;
    }

    public void setStartPosition(int position) {
        setStartOffset(position);
    }

    public void setRewardEnabled(boolean enabled) {
        setActive(enabled);
    }

    public void setRewardPaused(boolean paused) {
        if (paused) {
            pause();
        } else {
            // Unpausing does not resume. It calls start(), which sets prepared again and hands
            // over the stored countdown once more.
            start();
        }
    }

    public void start() {
        setPrepared(true);
        // The countdown is still 0 here if setCountdown was never called, since that is the int
        // default.
        start(null, null, null, 0, countdown);
    }
}
