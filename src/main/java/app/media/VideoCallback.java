package app.media;

/**
 * Told of a video's playback by VideoPlayerView.
 */
public interface VideoCallback {

    void onVideoReady();

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoStop();

    void onVideoComplete();

    void onVideoError(int code, Exception e);

    void onVideoBufferingStart();

    void onVideoBufferingEnd();

    void onVideoRelease();
}
