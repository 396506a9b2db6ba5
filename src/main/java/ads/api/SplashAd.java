package ads.api;

import app.ads.EmptyAdHolder;

import android.app.Activity;

import callback.AdCallback;

import loading.AdLoadListener;

public interface SplashAd extends AdObject {
    void showInActivity(Activity mActivity);

    void close();

    void setCountdown(int skipDelaySeconds);

    void destroy();

    void setLoadListener(AdLoadListener loadListener);

    void setSkipDelay(int closeDelaySeconds);

    void loadInActivity(Activity mActivity);

    void showSplash();

    void skipAd();

    void setEventListener(EmptyAdHolder splashDelegate);

    void setCallback(AdCallback adCallback);
}
