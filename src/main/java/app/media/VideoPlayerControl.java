package app.media;

import android.graphics.Matrix;

import ad.response.AdData2;

/**
 * What a host does with a video view: its source and ad, playback, sound, speed, size and scale,
 * and the callbacks it is told through.
 */
public interface VideoPlayerControl {

    void setDataSource(String path);

    void setMediaSource(AdData2 mediaSource);

    void play();

    void pause();

    void seekTo(int msec);

    void releasePlayer();

    void release();

    void mute();

    void unmute();

    void setSpeed(float speed);

    void toggleControls();

    void setVideoSize(int width, int height);

    void setScaleMode(ScaleMode mode);

    void setTransform(Matrix transform);

    void setVideoCallback(VideoCallback videoCallback);

    VideoCallback getVideoCallback();

    void setStateListener(PlayerCallbacks.PlayerStateListener listener);

    PlayerType getType();

    PlayState getPlayState();

    int getLastPlayPosition();

    int getCurrentPosition();

    int getDuration();

    int getBufferPercent();

    boolean isPlaying();
}
