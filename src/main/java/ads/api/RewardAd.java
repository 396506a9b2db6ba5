package ads.api;

import app.ads.EmptyAdHolder;

import android.app.Activity;

import loading.AdLoadListener;

public interface RewardAd extends AdObject {
    void showReward();

    void showInActivity(Activity mActivity);

    void setMuted(boolean b);

    boolean isReady();

    void setEventListener(EmptyAdHolder rewardListener);

    void setLoadListener(AdLoadListener loadListener);
}
