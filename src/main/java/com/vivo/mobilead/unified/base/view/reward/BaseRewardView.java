package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.vaf.VafAdCallback;
import com.vivo.mobilead.unified.base.view.panel.RewardVideoViewWithNative;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * Base of a reward video ad's view: what its Activity and the reward ad tell it (the ad, the
 * listeners, the Activity's life) and the clicks of its template; the template's action button
 * counts as a click on the ad.
 */
public abstract class BaseRewardView extends RewardVideoViewWithNative implements VafAdCallback {

    public BaseRewardView(Context context) {
        super(context);
    }

    public abstract void setAdData(AdModel model, BackUrlInfo backUrl, String source, int adType, int sceneType);

    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void onBackPressed();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStop();

    public abstract void onDestroy();

    @Override
    public void onActionButtonClick() {
        onViewClick(null, null, true);
    }
}
