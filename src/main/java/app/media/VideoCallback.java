package app.media;

/**
 * Told of a video's playback by VideoPlayerView.
 */
public interface VideoCallback {

    void onVideoLoad();

    void onVideoBuffer();

    void onVideoIdle();

    void onVideoReady();

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoStop();

    void onVideoComplete();

    void onVideoError(int code, Exception e);

    /** Buffering starts: the same as {@link #onVideoBuffer} unless overridden. */
    default void onVideoBufferingStart() {
        onVideoBuffer();
    }

    /** Buffering ends: the same as {@link #onVideoIdle} unless overridden. */
    default void onVideoBufferingEnd() {
        onVideoIdle();
    }

    default void onVideoRelease() {
    }
}
