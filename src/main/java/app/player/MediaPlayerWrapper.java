package app.player;

import android.graphics.Matrix;
import android.os.Handler;

/**
 * The player behind VideoPlayerView (VideoTextureView): source, playback, volume and speed, and
 * the handler its work and callbacks run on. The second names are the ones VideoPlayerView uses.
 */
public interface MediaPlayerWrapper {

    void initPlayer();

    void restorePlayer();

    void setDataSource(String source);

    boolean isSourceSet();

    boolean hasPlayer();

    int getPlayerState();

    void play();

    void pause();

    void seekTo(int msec);

    void reset();

    void release();

    void releaseKeepingFrame();

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    int getSessionId();

    void setVolume(float leftVolume, float rightVolume);

    void setSpeed(float speed);

    void setHandler(Handler handler);

    void setTransform(Matrix transform);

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
