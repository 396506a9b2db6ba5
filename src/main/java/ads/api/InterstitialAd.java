package ads.api;

import app.ads.EmptyAdHolder;

import loading.AdLoadListener;

public interface InterstitialAd extends AdObject {
    void destroy();

    String getAdPosition();

    void setMediaListener(EmptyAdHolder mediaDelegate);

    void seekTo(int position);

    void setLoadListener(AdLoadListener loadListener);

    void onWindowFocusChanged(boolean hasFocus);

    void showAd();
}
