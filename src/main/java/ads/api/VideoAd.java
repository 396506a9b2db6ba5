package ads.api;

import ads.nativead.AdSize;

import listener.AdListener;

public interface VideoAd extends AdObject {

    void bindAd(AdListener listener);

    void setPlayerListener(AdSize adSize);

    void loadVideo();

    void render();

    void pauseVideo();

    void destroy();

}
