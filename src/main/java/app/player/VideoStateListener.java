/*
 * Six of the nine abstract methods can also be reached through a default with another name, e.g.
 * onPlayStart calls onPlay; onVideoPrepared, onBufferingStart and onBufferingEnd have only their
 * own name. An implementer that overrides a default cuts its forward to the abstract method.
 */
package app.player;

/**
 * Told of the player's state (VideoPlayerView). The player calls the second names, which lead to
 * the first.
 */
public interface VideoStateListener {

    void onVideoPrepared(int width, int height);

    void onVideoError(int code, Exception e);

    void onVideoSizeChanged(int width, int height);

    void onBufferingStart();

    void onBufferingEnd();

    void onPlay();

    void onCompletion();

    void onSurfaceTextureAvailable();

    void onSurfaceTextureDestroyed();

    default void onPlayStart() {
        onPlay();
    }

    /**
     * Passes the code and exception on unchanged.
     */
    default void onPlayError(int code, Exception e) {
        onVideoError(code, e);
    }

    default void onPlaybackCompleted() {
        onCompletion();
    }

    default void onSizeChanged(int width, int height) {
        onVideoSizeChanged(width, height);
    }

    default void onSurfaceAvailable() {
        onSurfaceTextureAvailable();
    }

    default void onSurfaceDestroyed() {
        onSurfaceTextureDestroyed();
    }
}
