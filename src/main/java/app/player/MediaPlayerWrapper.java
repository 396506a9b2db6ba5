package app.player;

import android.os.Handler;

import app.media.VideoPlayer;

/**
 * The player behind VideoPlayerView (VideoTextureView): the first commit's VideoPlayer, with its
 * set-up, volume and the handler its work and callbacks run on. The second names are the ones
 * VideoPlayerView uses.
 */
public interface MediaPlayerWrapper extends VideoPlayer {

    void initPlayer();

    void restorePlayer();

    boolean isSourceSet();

    boolean hasPlayer();

    void reset();

    void releaseKeepingFrame();

    int getSessionId();

    void setVolume(float leftVolume, float rightVolume);

    void setHandler(Handler handler);

    /** 0: the player's work runs on a thread of its own; otherwise on the main thread. */
    default int getThreadMode() {
        return 1;
    }

    /** A played file is all there: 100 once there is a player. */
    default int getBufferPercent() {
        return hasPlayer() ? 100 : 0;
    }

    default void init() {
        initPlayer();
    }

    default void recreate() {
        restorePlayer();
    }

    default boolean hasDataSource() {
        return isSourceSet();
    }

    default void stop() {
        reset();
    }

    default void destroy() {
        releaseKeepingFrame();
    }
}
