/*
 * Plays a simulated video on the elapsed-realtime clock rather than a decoder. position holds the
 * millisecond offset at the last pause or seek, and startedAt holds the clock reading when play
 * last began; while playing, the current position is their sum, capped at the duration. start,
 * pause and resume check the playing flag, so a repeated call does nothing and each callback fires
 * once per change. playTime adds up every played stretch.
 */
package com.vivo.mobilead.unified.base.vaf.view;

import android.os.SystemClock;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.player.MediaCallback;

/**
 * The video node of a reward template: it keeps the play position over the video's duration
 * while it plays, and tells its MediaCallback when it is ready, starts, pauses and resumes.
 */
public class VideoProgressView extends ViewBase {

    private MediaCallback mediaCallback;
    private String coverUrl;
    private String adLogo;
    private String adText;
    private int videoDuration;
    private boolean autoStart;
    private boolean autoPlay;
    private boolean progressVisible = true;
    private boolean controlsEnabled;
    private boolean loading = true;
    private boolean error;
    private boolean playing;
    private long position;
    private long lastPosition;
    private long playTime;
    private long startedAt;

    public VideoProgressView(VafContext context) {
        super(context);
    }

    public void setMediaCallback(MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /** The video's length in seconds. */
    public void setVideoDuration(int seconds) {
        this.videoDuration = seconds;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
    }

    public void setControlsEnabled(boolean controlsEnabled) {
        this.controlsEnabled = controlsEnabled;
    }

    /**
     * Reports prepared before the optional auto start, so the callback sees onVideoPrepared before
     * onVideoStart.
     */
    public void prepare() {
        if (mediaCallback != null) {
            mediaCallback.onVideoPrepared();
        }
        if (autoStart) {
            start();
        }
    }

    public void start() {
        if (playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.elapsedRealtime();
        if (mediaCallback != null) {
            mediaCallback.onVideoStart();
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        // This must be read while playing is still true, because getCurrentPosition adds the
        // running stretch only then. For example, a position of 2000 after 1500 ms more of play
        // gives 3500.
        position = getCurrentPosition();
        // Once playing is cleared below, getPlayTime stops adding the live stretch, so this
        // stretch is counted exactly once.
        playTime += SystemClock.elapsedRealtime() - startedAt;
        lastPosition = position;
        playing = false;
        if (mediaCallback != null) {
            mediaCallback.onVideoPause();
        }
    }

    public void resume() {
        if (playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.elapsedRealtime();
        if (mediaCallback != null) {
            mediaCallback.onVideoResume();
        }
    }

    public void stop() {
        // Pausing first keeps the play time and last position. If the video is not playing, pause
        // returns early and only the rewind to 0 happens.
        pause();
        position = 0;
    }

    public void seekTo(long position) {
        this.position = position;
        // Moving the clock anchor makes the running stretch count from the new position; without
        // it, time elapsed before the seek would be added on top.
        if (playing) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    /** The play position (ms), at most the duration. */
    public int getCurrentPosition() {
        // Example: position 1000 ms, started 4000 ms ago, duration 3 s gives 5000, which is capped
        // to 3000.
        long now = playing ? position + SystemClock.elapsedRealtime() - startedAt : position;
        // A duration of 0 (not set) means no cap.
        return (int) (getDuration() > 0 ? Math.min(now, getDuration()) : now);
    }

    public int getDuration() {
        // Converts the stored seconds to milliseconds.
        return videoDuration * 1000;
    }

    /** Where the video was when it last paused (ms). */
    public long getLastPosition() {
        return lastPosition;
    }

    /** How long it has played (ms). */
    public long getPlayTime() {
        return playTime + (playing ? SystemClock.elapsedRealtime() - startedAt : 0);
    }

    public void hideLoading() {
        loading = false;
    }

    public void showError() {
        error = true;
        loading = false;
    }
}
