package ads.nativead;

import ad.util.CodeMessage;

/**
 * Told of the video of a native ad that AdWrapper renders (its media listener).
 */
public interface Logger {

    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoStop();

    void onVideoCompleted();

    void onVideoClicked();

    void onVideoError(CodeMessage error);
}
