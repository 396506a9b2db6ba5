/*
 * Wraps a pluggable media player in a FrameLayout and turns control calls into numbered messages.
 * Methods such as play, pause, seekTo, mute and setDataSource only post a code to workerHandler,
 * and handleMessage maps each code to a private method that drives mediaPlayer and updates
 * playState. When the player's thread mode is 0, workerHandler runs on its own HandlerThread;
 * otherwise it runs on the main looper. Player events update playState and reach the VideoCallback
 * through mainHandler. A 500 ms message loop reports progress and stalls, and onMeasure sizes the
 * view from the video dimensions and scaleMode.
 */
package app.media;

import app.tracking.CallbackProxy;
import app.tracking.PlayerTracker;
import app.tracking.VideoErrorReporter;

import app.util.DebugHandler;
import app.util.DensityUtil2;
import app.util.Logger;

import android.content.Context;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import app.player.MediaPlayerWrapper;
import app.player.VideoStateListener;

import ad.response.AdData2;

import app.analytics.AnalyticsHub;

import app.config.SdkConfig;

import app.view.SizeAwareView;

public class VideoPlayerView extends FrameLayout implements VideoPlayerControl, VideoStateListener, Handler.Callback {
    /**
     * Shared by all instances and read from SdkConfig on the first error after completion; null
     * means it has not been read yet.
     */
    private static Boolean flag;
    /**
     * setSpeed ignores any speed above this bound.
     */
    private static final int MAX_SPEED;
    private String dataSourcePath;
    private String TAG = "ViR-";
    /**
     * Set by message 15 and cleared by message 16; while true, startPlayback returns without
     * playing.
     */
    private boolean locked;
    private final AtomicBoolean muted = new AtomicBoolean(false);
    /**
     * True while a seek is waiting for the player to become ready; pendingSeek holds its target in
     * milliseconds.
     */
    private final AtomicBoolean seekTo = new AtomicBoolean(false);
    private final AtomicBoolean lockOpt = new AtomicBoolean(false);
    /**
     * Mirrors the media source's tracking flag; gates PlayerTracker completion and error reports.
     */
    private final AtomicBoolean needScreen = new AtomicBoolean(false);
    private volatile PlayState playState = PlayState.UNINITIALIZED;
    private VideoCallback videoCallback;
    private VideoHostView hostView;
    private volatile int duration;
    private volatile int pendingSeek;
    private AudioManager audioManager;
    private volatile int videoWidth;
    private volatile int videoHeight;
    private int originalWidth;
    private int originalHeight;
    private ScaleMode scaleMode = ScaleMode.DEFAULT;
    /**
     * Time of the last accepted toggleControls call, used to drop taps that come within 100 ms.
     */
    private long time = 0;
    /**
     * Last size pushed to a SizeAwareView host, so setVideoSize does not push the same size twice.
     */
    private int bufferedWidth = 0;
    private int bufferedHeight = 0;
    /**
     * -1 until a position is first recorded; getLastPlayPosition fills it lazily.
     */
    private int lastPlayPosition = -1;
    private PlayerEventListener progressCallback;
    private float playbackSpeed = 1f;
    /**
     * Speed requested by the caller. It is kept even when it cannot be applied yet, and is applied
     * again on resume and on onVideoPrepared.
     */
    private float targetSpeed = 1f;
    /**
     * True only when pausePlayback actually paused a playing player; startPlayback then takes the
     * resume path.
     */
    private boolean pausedWhilePlaying = false;
    private AdData2 mediaSource;
    // 1 = normal start, 2 = resumed from pause
    private volatile int playMode = 1;
    /**
     * Last buffering state seen, so setVideoCallback can replay it to a new callback; null means
     * no buffering event yet.
     */
    private Boolean buffer;
    private final MeasureHelper measureHelper;
    private final PlayerType playerType;
    private final Handler workerHandler;
    private final Handler mainHandler;
    private HandlerThread handlerThread;
    /**
     * Set once by the first setDataSource call: true when the path does not start with "http". It
     * is reported as 1, 0 or -1 on release.
     */
    private Boolean localSource;
    private volatile MediaPlayerWrapper mediaPlayer;

    static {
        // The static block runs once, when the class is loaded, and starts the analytics hub
        // before any view exists.
        MAX_SPEED = 0;
        AnalyticsHub.getInstance().init();
    }

    public VideoPlayerView(Context context, PlayerType playerType) {
        super(context);
        // Adds the instance hash so log lines from several players can be told apart.
        TAG += this.hashCode();
        this.playerType = playerType;
        // Must run first, because the thread mode read just below comes from the created player.
        createPlayer();
        Handler workerHandler, mainHandler;
        // Mode 0 gives the view a background HandlerThread for player work and a separate
        // main-thread handler for UI callbacks. Any other mode makes both handlers the same
        // main-looper Handler, with this view as its callback.
        if (this.mediaPlayer.getThreadMode() == 0) {
            handlerThread = new HandlerThread(PlayerCallbacks.class.getSimpleName());
            handlerThread.start();
            workerHandler = new DebugHandler(this, handlerThread.getLooper());
            mainHandler = new Handler(Looper.getMainLooper());
        } else {
            workerHandler = mainHandler = new Handler(Looper.getMainLooper(), this);
        }
        this.workerHandler = workerHandler;
        this.mainHandler = mainHandler;
        Logger.debug(TAG, "GDTVideoViewRefactor constructor " + mediaPlayer);
        this.mediaPlayer.setHandler(this.workerHandler);
        this.measureHelper = new MeasureHelper();
        // Queued last, so initAudio runs on the worker before any later message. Until then
        // audioManager is null and the audio focus helpers do nothing.
        this.workerHandler.sendEmptyMessage(6);
    }

    private void notifyBufferingStart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (videoCallback != null) {
                    videoCallback.onVideoBufferingStart();
                }
            }
        });
    }

    @Override
    public void play() {
        this.workerHandler.sendEmptyMessage(1);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 15 and 16 fall through on purpose: lock-and-pause and unlock-and-play each set
        // locked and then reuse the plain pause or play case. Returning false lets the Handler run
        // its own handleMessage after this.
        switch (msg.what) {
            case 16:
                locked = false;
                // fall through: unlock, then play
            case 1:
                startPlayback();
                break;
            case 15:
                locked = true;
                // fall through: lock, then pause
            case 2:
                pausePlayback();
                break;
            case 3:
                stopPlayback(msg.arg1 == 1, msg.arg2 == 1);
                break;
            case 4:
                releasePlayerAsync();
                break;
            case 5:
                reinitPlayer();
                break;
            case 6:
                initAudio();
                break;
            case 7:
                openDataSource(String.valueOf(msg.obj));
                break;
            case 8:
                muteAsync();
                break;
            case 9:
                unmuteAsync();
                break;
            case 10:
                seekToAsync(msg.arg1);
                break;
            case 12:
                freeAsync();
                break;
            case 13:
                saveLastPosition();
                break;
            case 14:
                doReportProgress();
                break;
            case 17:
                this.setSpeedAsync((Float) msg.obj);
                break;
            default:
                break;
        }
        return false;
    }

    private void startPlayback() {
        Logger.debug(TAG, "play() was called");
        // The checks run in order, and each one logs and returns. A lock, a missing data source,
        // an already playing state or a missing player all stop the call before anything touches
        // the player.
        if (this.locked) {
            Logger.debug(TAG, "play() was called but video is locked.");
            return;
        }
        if (!this.mediaPlayer.hasDataSource()) {
            Logger.debug(TAG, "play() was called but video data source was not set.");
            return;
        }

        if (this.playState == PlayState.PLAY) {
            Logger.debug(TAG, "play() was called but video is already playing.");
            return;
        }

        if (!mediaPlayer.hasPlayer()) {
            Logger.debug(TAG, "play() was called but MediaPlayer is null.");
            return;
        }
        // Resume path. playMode 2 makes onPlay report onVideoResume instead of onVideoStart. Since
        // playState is still PAUSE here, requestAudioFocus and setSpeed only take effect once
        // onPlay or prepare moves the state on.
        if (this.pausedWhilePlaying || this.playState == PlayState.PAUSE) {
            Logger.debug(TAG, "play() was called but video is paused, resuming.");
            this.pausedWhilePlaying = false;
            this.playMode = 2;
            mediaPlayer.play();
            this.scheduleProgressReport();
            this.requestAudioFocus();
            this.lastPlayPosition = getCurrentPosition();
            setSpeed(this.targetSpeed);
        } else if (this.playState == PlayState.END || this.playState == PlayState.STOP) {
            Logger.debug(TAG, "play() was called but video already ended/stopped, starting over.");
            this.playMode = 1;
            openDataSource(dataSourcePath);
            this.scheduleProgressReport();
            mediaPlayer.play();
        } else {
            this.requestAudioFocus();
            this.playMode = 1;
            mediaPlayer.play();
            setSpeed(this.targetSpeed);
        }
    }

    /**
     * Only PLAY and PAUSE reach the stop logic. interrupted forces the seek and pause even if the
     * player is not playing. seekTo picks the position: 0 rewinds, anything else moves to
     * getDuration.
     */
    private void stopPlayback(boolean interrupted, boolean seekTo) {
        Logger.debug(TAG, "stop() was called.");
        if (playState == PlayState.UNINITIALIZED) {
            Logger.debug(TAG, "stop() was called but video is not initialized.");
        } else if (playState == PlayState.PREPARED) {
            Logger.debug(TAG, "stop() was called but video is just prepared, not playing.");
        } else if (playState == PlayState.STOP) {
            Logger.debug(TAG, "stop() was called but video already stopped.");
        } else if (playState == PlayState.END) {
            Logger.debug(TAG, "stop() was called but video already ended.");
        } else if (playState == PlayState.ERROR) {
            Logger.debug(TAG, "stop() was called but video already encountered error.");
        } else {
            if (!mediaPlayer.hasPlayer()) {
                Logger.debug(TAG, "stop() was called but MediaPlayer is null.");
                return;
            }
            // The state is set before the callback is posted, so any query made from onVideoStop
            // already sees STOP.
            playState = PlayState.STOP;
            abandonAudioFocus();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoCallback != null) {
                        videoCallback.onVideoStop();
                    }
                }
            });
            if (interrupted || mediaPlayer.isPlaying()) {
                mediaPlayer.seekTo(seekTo ? 0 : getDuration());
                mediaPlayer.pause();
                hideControls();
            }
            if (interrupted) {
                pausedWhilePlaying = false;
            }
        }
    }

    private void attachToHost() {
        VideoHostView view = hostView;
        if (view != null) {
            view.attach(this);
        }
    }

    private void showControls() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (hostView != null) {
                    hostView.show();
                }
            }
        });
    }

    private int reportedPosition;
    private long lastReportTime;

    /**
     * Keeps a single pending message 14, removing any earlier one first. The loop ends once
     * isPlayingOrReady is false, and its stall counters reset so a later run starts fresh.
     */
    private void scheduleProgressReport() {
        if (progressCallback == null) {
            return;
        }
        if (!isPlayingOrReady()) {
            reportedPosition = 0;
            lastReportTime = 0;
            return;
        }
        // Stall time is measured from the moment the position last changed. The first schedule
        // seeds it with the current time.
        if (lastReportTime == 0) {
            lastReportTime = System.currentTimeMillis();
        }
        workerHandler.removeMessages(14);
        workerHandler.sendEmptyMessageDelayed(14, 500);
    }

    private PlayerCallbacks.PlayerStateListener stateListener;
    private boolean positionReportEnabled = true;

    /**
     * The position is read on the worker thread, and the comparison runs on the main thread. If
     * the position is unchanged while still playing or preparing, onStall gets the milliseconds
     * since the last change; its return value decides whether stalls keep being reported. A
     * changed position resets the timer and reports progress. Either way the next check is
     * scheduled.
     */
    private void doReportProgress() {
        if (progressCallback == null) {
            return;
        }
        int position = getCurrentPosition();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (position == reportedPosition) {
                    if (isPlayingOrReady()) {
                        long d = System.currentTimeMillis() - lastReportTime;
                        if (positionReportEnabled) {
                            positionReportEnabled = progressCallback.onStall((int) d, playState, playbackSpeed);
                        }
                    }
                } else {
                    lastReportTime = System.currentTimeMillis();
                    reportedPosition = position;
                    progressCallback.onProgress(position, getDuration(), getBufferPercent());
                    if (stateListener != null) {
                        stateListener.onPositionChanged(position);
                    }
                }
                scheduleProgressReport();
            }
        });
    }

    private void hideControls() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (hostView != null) {
                    hostView.hide();
                }
            }
        });
    }

    /**
     * Synchronized so that freeAsync and finalize cannot both quit the thread. It does nothing in
     * main-looper mode, where handlerThread is null.
     */
    private void quitHandlerThread() {
        synchronized (this) {
            if (handlerThread == null) {
                return;
            }
            handlerThread.quit();
            handlerThread = null;
        }
    }

    /**
     * Does nothing when already unmuted, in error, or without a player. Unmuting restores volume
     * 0.8 and asks for audio focus again.
     */
    private void unmuteAsync() {
        try {
            if (mediaPlayer.hasPlayer() && playState != PlayState.ERROR && muted.get()) {
                Logger.debug(TAG, "Set volume on.");
                this.mediaPlayer.setVolume(0.8f, 0.8f);
                muted.set(false);
                requestAudioFocus();
            }
        } catch (final Exception e) {
            Logger.error("MediaPlayer set volume on error", e);
        }
    }

    /**
     * The reverse of unmuteAsync: volume 0, muted flag set, and audio focus given up.
     */
    private void muteAsync() {
        try {
            if (mediaPlayer.hasPlayer() && playState != PlayState.ERROR && !muted.get()) {
                Logger.debug(TAG, "Set volume off.");
                mediaPlayer.setVolume(0, 0);
                muted.set(true);
                abandonAudioFocus();
            }
        } catch (Exception e) {
            Logger.error("MediaPlayer set volume off error", e);
        }
    }

    @Override
    public void onSurfaceTextureAvailable() {
        Logger.debug(TAG, "onSurfaceTextureAvailable");
    }

    private void notifyBufferingEnd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (videoCallback != null) {
                    videoCallback.onVideoBufferingEnd();
                }
            }
        });
    }

    @Override
    public void finalize() {
        try {
            super.finalize();
            quitHandlerThread();
        } catch (Throwable ignored) {
        }
    }

    private void openDataSource(String path) {
        // Local proxy URLs carry a placeholder that is replaced by this view's id
        if (!TextUtils.isEmpty(path) && path.contains("127.0.0.1")) {
            // The placeholder is replaced only in paths that name the loopback address; other
            // paths pass through unchanged.
            path = path.replace("12345567", String.valueOf(hashCode()));
        }
        // Reset before the new source is set, so a stale duration, pending seek or state from the
        // previous source is not carried over.
        resetState();
        mediaPlayer.setDataSource(path);
        this.dataSourcePath = path;
        this.scheduleProgressReport();
    }

    /**
     * A duration of 0 makes getDuration fetch the value again from the player.
     */
    private void resetState() {
        seekTo.set(false);
        duration = 0;
        pendingSeek = 0;
        playState = PlayState.UNINITIALIZED;
    }

    /**
     * onVideoRelease is called directly on the handler's thread, not posted. Tracking is completed
     * only if playback moved past 0 and tracking is not already complete. Quitting the handler
     * thread ends message processing for this view in threaded mode, so this must be the last
     * message handled.
     */
    private void freeAsync() {
        Logger.debug(TAG, "freeAsync");
        if (videoCallback != null) {
            videoCallback.onVideoRelease();
        }
        ViewAttachTracker.getInstance().remove(this);
        int position = getCurrentPosition();
        if (needScreen.get() && position > 0 && !PlayerTracker.getInstance().isCompleted()) {
            PlayerTracker.getInstance().complete();
        }
        mediaPlayer.stop();
        mediaPlayer.destroy();
        playState = PlayState.UNINITIALIZED;
        quitHandlerThread();
    }

    public void requestStop(boolean interrupted, boolean seekTo) {
        Message msg = Message.obtain();
        msg.what = 3;
        // Booleans travel as 1 or 0 in arg1 and arg2; stopPlayback decodes them back.
        msg.arg1 = interrupted ? 1 : 0;
        msg.arg2 = seekTo ? 1 : 0;
        this.workerHandler.sendMessage(msg);
    }

    @Override
    public void pause() {
        this.workerHandler.sendEmptyMessage(2);
    }

    public void requestStopFast() {
        // Sends message 3 with both args 0, which means a stop that is not interrupted and seeks
        // to the end if still playing.
        this.workerHandler.sendEmptyMessage(3);
    }

    public void lockAndPause() {
        this.workerHandler.sendEmptyMessage(15);
    }

    @Deprecated
    public void setOriginalSize(int width, int height) {
        this.originalWidth = width;
        this.originalHeight = height;
    }

    public int getViewWidth() {
        return getWidth();
    }

    public int getViewHeight() {
        return getHeight();
    }

    public void unlock() {
        workerHandler.sendEmptyMessage(16);

    }

    /**
     * Runs on detach. It keeps the position so reinitPlayer can seek back to it after a reattach.
     */
    private void saveLastPosition() {
        mLastPosition = getCurrentPosition();
        Logger.debug(TAG, "detachedWindowAsync, mLastPosition = " + mLastPosition);
        if (needScreen.get() && mLastPosition > 0) {
            if (!PlayerTracker.getInstance().isCompleted()) {
                PlayerTracker.getInstance().complete();
            }
        }

    }

    /**
     * Runs on reattach after releasePlayerAsync. The player is rebuilt, state is reset, and a seek
     * to the saved position is queued. The volume is restored: 0 if muted, else 1.0. The saved
     * path is then set again. The seek is processed after this method while the state is
     * UNINITIALIZED, so it is stored as pending and applied in onVideoPrepared.
     */
    private void reinitPlayer() {
        Logger.debug(TAG, "reInit, mLastPosition = " + mLastPosition);
        mediaPlayer.recreate();
        resetState();
        if (mLastPosition > 0) {
            seekTo(mLastPosition);
        }
        final float volume = this.muted.get() ? 0 : 1.0f;
        mediaPlayer.setVolume(volume, volume);
        if (dataSourcePath != null) {
            mediaPlayer.setDataSource(dataSourcePath);
            this.scheduleProgressReport();
        } else {
            Logger.logError(hashCode() + " reInit failed, path is null");
        }
    }

    private int mLastPosition = 0;

    private void releasePlayerAsync() {
        Logger.debug(TAG, "releasePlayerAsync");
        mediaPlayer.stop();
        mediaPlayer.release();
        playState = PlayState.UNINITIALIZED;
        // Marks the view so the next onAttachedToWindow rebuilds the player through message 5.
        needResume.set(true);
    }

    /**
     * Used by seek, position, duration and isPlaying queries, so these return defaults (0 or
     * false) before prepare or after an error.
     */
    private boolean isPlayerReady() {
        return mediaPlayer.hasPlayer() && playState != PlayState.ERROR && playState != PlayState.UNINITIALIZED;
    }

    @Override
    public VideoCallback getVideoCallback() {
        return this.videoCallback;
    }

    @Override
    public void setStateListener(PlayerCallbacks.PlayerStateListener statsListener) {
        this.stateListener = statsListener;
    }

    public void setControlsLocked(boolean controlsLocked) {
        this.lockOpt.set(controlsLocked);
    }

    @Override
    public PlayerType getType() {
        return playerType;
    }

    /**
     * Only PLAY, or a state not listed here, reaches the pause. pausedWhilePlaying is set only if
     * the player really was playing, which lets startPlayback tell a true resume from a pause
     * issued before start.
     */
    private void pausePlayback() {
        Logger.debug(TAG, "pause() was called");
        if (this.playState == PlayState.UNINITIALIZED) {
            Logger.debug(TAG, "pause() was called but video is not initialized.");
            return;
        }
        if (this.playState == PlayState.PREPARED) {
            Logger.debug(TAG, "pause() was called but video is just prepared, not playing.");
            return;
        }
        if (this.playState == PlayState.PAUSE) {
            Logger.debug(TAG, "pause() was called but video already paused.");
            return;
        }
        if (this.playState == PlayState.STOP) {
            Logger.debug(TAG, "pause() was called but video already stopped.");
            return;
        }
        if (this.playState == PlayState.END) {
            Logger.debug(TAG, "pause() was called but video already ended.");
            return;
        }
        if (this.playState == PlayState.ERROR) {
            Logger.debug(TAG, "pause() was called but video already encountered error.");
            return;
        }
        if (!this.mediaPlayer.hasPlayer()) {
            Logger.debug(TAG, "pause() was called but MediaPlayer is null.");
            return;
        }
        this.playState = PlayState.PAUSE;
        if (mediaPlayer.isPlaying()) {
            pausedWhilePlaying = true;
            mediaPlayer.pause();
        }
        lastPlayPosition = getCurrentPosition();
        abandonAudioFocus();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (videoCallback != null) {
                    videoCallback.onVideoPause();
                }
            }
        });
    }

    public void initAudio() {
        mediaPlayer.init();
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void toggleControls() {
        // Debounce: a second toggle within 100 ms of the last accepted one is ignored. Locked
        // controls (lockOpt) are never toggled.
        if (System.currentTimeMillis() - time < 100) {
            return;
        }
        time = System.currentTimeMillis();
        if (hostView == null) return;
        if (lockOpt.get()) return;
        if (hostView.isShown()) {
            hideControls();
        } else {
            showControls();
        }
    }

    @Override
    public int getLastPlayPosition() {
        if (this.lastPlayPosition < 0)
            lastPlayPosition = getCurrentPosition();
        return this.lastPlayPosition;
    }

    /**
     * Seeks at once when ready. If not ready, or if the seek throws, it stores the target as
     * pending for onVideoPrepared to replay.
     */
    private void seekToAsync(int msec) {
        Logger.debug(TAG, "seekToAsync() is called.");
        try {
            if (isPlayerReady()) {
                mediaPlayer.seekTo(msec);
                seekTo.set(false);
                pendingSeek = 0;
                return;
            }
        } catch (final Exception e) {
            Logger.error("MediaPlayer can not seek", e);
        }
        // Applied later, once the player is prepared
        seekTo.set(true);
        pendingSeek = msec;
    }

    @Override
    public void seekTo(int msec) {
        Message msg = Message.obtain();
        msg.what = 10;
        msg.arg1 = msec;
        workerHandler.sendMessage(msg);
    }

    @Override
    public int getCurrentPosition() {
        try {
            if (this.isPlayerReady()) {
                // After completion the player's own position may not equal the end, so the cached
                // duration is returned instead.
                if (playState == PlayState.END) {
                    return getDuration();
                }
                return this.mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            Logger.error("MediaPlayer get current position error", e);
        }
        return 0;
    }

    @Override
    public int getDuration() {
        // Cached after the first non-zero read; resetState clears it when a new source opens.
        if (duration == 0) {
            try {
                if (isPlayerReady()) {
                    duration = mediaPlayer.getDuration();
                }
            } catch (Exception e) {
                Logger.error("MediaPlayer can not get Duration", e);
            }
        }
        return duration;
    }

    @Override
    public boolean isPlaying() {
        try {
            if (isPlayerReady() && mediaPlayer.hasPlayer()) {
                return mediaPlayer.isPlaying();
            }
        } catch (final Throwable e) {
            Logger.error("isPlaying error", e);
        }
        return false;
    }

    @Override
    public int getBufferPercent() {
        return this.mediaPlayer.getBufferPercent();
    }

    @Override
    public void setDataSource(String path) {
        Message msg = Message.obtain();
        msg.what = 7;
        msg.obj = path;
        workerHandler.sendMessage(msg);
        // Only the first path sets localSource; later sources do not change what release reports.
        if (localSource == null) localSource = !path.startsWith("http");
    }

    @Override
    public void setSpeed(float speed) {
        // Speeds outside 0..MAX_SPEED, or equal to the applied speed, are dropped. Otherwise the
        // speed is stored in targetSpeed. It is sent to the worker only while the player exists
        // and is not inactive (not paused, ended, failed or uninitialized).
        if (speed > MAX_SPEED) {
            return;
        }
        if (speed < 0) {
            return;
        }
        if (speed == this.playbackSpeed) {
            return;
        }
        targetSpeed = speed;
        if (!this.mediaPlayer.hasPlayer() || isInactive()) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 17;
        msg.obj = speed;
        this.workerHandler.sendMessage(msg);

    }

    /**
     * Checked again on the worker, because the state may have changed since setSpeed posted the
     * message.
     */
    private void setSpeedAsync(float speed) {
        if (!this.mediaPlayer.hasPlayer() || isInactive()) {
            return;
        }
        if (this.playbackSpeed == speed) {
            return;
        }
        Logger.debug(TAG, "Set speed on.");
        this.mediaPlayer.setSpeed(speed);
        playbackSpeed = speed;

    }

    @Override
    public PlayState getPlayState() {
        return playState;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void mute() {
        workerHandler.sendEmptyMessage(8);
    }

    @Override
    public void unmute() {
        workerHandler.sendEmptyMessage(9);
    }

    @Override
    public void releasePlayer() {
        workerHandler.sendEmptyMessage(4);
    }

    public void setPlayerEventListener(PlayerEventListener progressCallback) {
        // A null listener is ignored, so once set, the progress listener cannot be cleared through
        // this method.
        if (progressCallback == null) {
            return;
        }
        this.progressCallback = progressCallback;
    }

    /**
     * A host attached after the size is known gets the size pushed to it at once. Controls start
     * hidden.
     */
    public void setHostView(VideoHostView videoHostView) {
        hostView = videoHostView;
        if (videoWidth > 0 && videoHeight > 0) {
            if (hostView instanceof SizeAwareView) {
                ((SizeAwareView) hostView).setVideoSize(videoWidth, videoHeight);
            }
        }
        hideControls();
        this.attachToHost();
    }

    @Override
    public void onVideoPrepared(int width, int height) {
        // Pending speed and pending seek are applied here, because neither could reach the player
        // before prepare.
        playState = PlayState.PREPARED;
        Logger.debug(TAG, "onPrepared width =  " + width + ",height = " + height);
        setVideoSize(width, height);
        setSpeed(targetSpeed);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (videoCallback != null) {
                    videoCallback.onVideoReady();
                }
            }
        });
        if (seekTo.get()) {
            Logger.debug(TAG, "Player is prepared and seekTo() was called.");
            seekTo(this.pendingSeek);
        }
    }

    @Override
    public void onVideoError(final int i, final Exception e) {
        Logger.warn(TAG, "onPrepared onError =  " + i + ",e = " + e);

        // After completion the error is either dropped, when the config flag is 1, or reported and
        // then handled normally. The flag is read once for all instances.
        if (playState == PlayState.END && mediaSource != null) {
            if (flag == null) {
                flag = SdkConfig.getInt("vieac", "", 0, mediaSource.getPlacementId()) == 1;
            }
            if (flag) {
                return;
            } else {
                VideoErrorReporter.report(mediaSource);
            }
        }

        if (needScreen.get()) PlayerTracker.getInstance().onError(i);
        // The move to ERROR happens once; repeated errors do not fire the callback again.
        if (playState != PlayState.ERROR) {
            playState = PlayState.ERROR;
            abandonAudioFocus();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoCallback != null) {
                        videoCallback.onVideoError(i, e);
                    }
                }
            });
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        Logger.debug(TAG, "onVideoSizeChanged width =  " + width + ",height = " + height);
        // A size of 0 is not stored. requestLayout is posted because layout must be requested on
        // the main thread.
        this.setVideoSize(width, height);
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    public void onBufferingStart() {
        Logger.debug(TAG, "onBufferingStart");
        this.buffer = true;
        this.notifyBufferingStart();

    }

    @Override
    public void onBufferingEnd() {
        Logger.debug(TAG, "onBufferingEnd");
        this.buffer = false;
        this.notifyBufferingEnd();
    }

    @Override
    public void onPlay() {
        Logger.debug(TAG, "onPlay is called.");
        // The state is set before requestAudioFocus, which requires PLAY.
        playState = PlayState.PLAY;
        requestAudioFocus();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (videoCallback != null) {
                    // playMode set by startPlayback picks the callback. The volume is set only on
                    // a fresh start: 0 if muted, else 0.8.
                    if (playMode == 2) {
                        videoCallback.onVideoResume();
                    } else {
                        videoCallback.onVideoStart();
                        final float volume = muted.get() ? 0f : 0.8f;
                        if (mediaPlayer.hasPlayer() && playState != PlayState.ERROR) {
                            mediaPlayer.setVolume(volume, volume);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onCompletion() {
        Logger.debug(TAG, "onCompletion");
        // Guarded so that a repeated completion event does not complete tracking or notify twice.
        if (playState != PlayState.END) {
            playState = PlayState.END;
            Logger.debug(TAG, "Video is ended.");
            if (needScreen.get())
                PlayerTracker.getInstance().complete();

            abandonAudioFocus();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoCallback != null) {
                        videoCallback.onVideoComplete();
                    }
                }
            });
        }
    }

    /**
     * PAUSE counts as inactive here, so setSpeed while paused only records targetSpeed.
     */
    public boolean isInactive() {
        return this.playState == PlayState.UNINITIALIZED || this.playState == PlayState.END
                || this.playState == PlayState.ERROR || this.playState == PlayState.PAUSE;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.debug(TAG, "attached");
        // Attaching again removes the view from the detached-view tracker.
        ViewAttachTracker.getInstance().remove(this);
        if (needResume.get()) {
            workerHandler.sendEmptyMessage(5);
            needResume.set(false);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug(TAG, "detach");
        // The position save runs on the worker. A view that still holds a player is tracked while
        // detached.
        workerHandler.sendEmptyMessage(13);
        if (mediaPlayer.hasPlayer()) {
            ViewAttachTracker.getInstance().add(this);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            // CROP fits the video by width when its aspect is at least as tall as the spec.
            // Example: video 1920x1080 in a 1080x600 spec gives 1080*1080=1166400 >
            // 1920*600=1152000, so height = 1080*1080/1920 = 607. Otherwise the width is scaled
            // from height, and the result is capped by the screen size.
            if (scaleMode == ScaleMode.CROP && (widthSpecSize != 0 || heightSpecSize != 0)) {
                if (videoHeight * widthSpecSize >= videoWidth * heightSpecSize && widthSpecSize != 0) {
                    if (videoHeight * widthSpecSize > videoWidth * heightSpecSize || heightSpecSize == 0) {
                        height = videoHeight * widthSpecSize / videoWidth;
                    } else {
                        height = heightSpecSize;
                    }
                } else {
                    widthSpecSize = videoWidth * heightSpecSize / videoHeight;
                    height = heightSpecSize;
                }
                width = DensityUtil2.getScreenWidth(getContext());
                int screenHeight = DensityUtil2.getScreenHeight(getContext());
                if (widthSpecSize <= screenHeight) {
                    width = widthSpecSize;
                }
                if (height != heightSpecSize && height > screenHeight) {
                    height = screenHeight;
                }
            } else if (scaleMode == ScaleMode.CENTER_CROP) {
                float scaleX = 1.0f * width / videoWidth;
                float scaleY = 1.0f * height / videoHeight;
                float rate = Math.max(scaleX, scaleY);
                float pivotX = width / 2;
                float pivotY = height / 2;
                Matrix matrix = new Matrix(getMatrix());
                matrix.setScale(rate / scaleX, rate / scaleY, pivotX, pivotY);
                setTransform(matrix);
            } else {
                Pair<Integer, Integer> dimens = this.measureHelper.measure(widthSpecMode, heightSpecMode,
                        widthSpecSize, heightSpecSize);
                width = dimens.first;
                height = dimens.second;
            }
        } else if (originalWidth > 0 && originalHeight > 0) {
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            if (originalHeight * width >= originalWidth * height && height != 0) {
                if (originalHeight * width > originalWidth * height || width == 0) {
                    width = originalWidth * height / originalHeight;
                }
            } else {
                height = originalHeight * width / originalWidth;
            }
        }
        this.setMeasuredDimension(width, height);
        int count = this.getChildCount();
        // Children, including the player view, are forced to exactly the size measured here.
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void setVideoSize(final int w, final int h) {
        // Non-positive sizes are ignored, so earlier valid dimensions stay in effect.
        if (w > 0 && h > 0) {
            measureHelper.setVideoSize(w, h);
            videoWidth = w;
            videoHeight = h;
            if (hostView != null) {
                if (hostView instanceof SizeAwareView) {
                    if (w != bufferedWidth || h != bufferedHeight) {
                        bufferedWidth = w;
                        bufferedHeight = h;
                        ((SizeAwareView) hostView).setVideoSize(w, h);
                    }
                }
            }

        }
    }

    @Override
    public void setVideoCallback(VideoCallback videoCallback) {
        // With a media source already set, the callback is wrapped in a CallbackProxy.
        // setMediaSource does the same for a callback set earlier.
        if (this.mediaSource == null){
            this.videoCallback = videoCallback;
        }else {
            this.videoCallback = new CallbackProxy(this,videoCallback,mediaSource);
        }

        // Replays the last buffering state so a callback set in the middle of buffering still sees
        // it.
        if (videoCallback != null && buffer != null) {
            if (buffer) {
                notifyBufferingStart();
            } else {
                notifyBufferingEnd();
            }
        }
    }

    @Override
    public void setMediaSource(final AdData2 mediaSource) {
        if (mediaSource == null) return;
        this.mediaSource = mediaSource;
        // The trace id is appended to the instance tag; calling this again appends again.
        TAG += mediaSource.getTraceId();
        needScreen.set(mediaSource.isTrackingEnabled());
        if (!(videoCallback instanceof CallbackProxy)){
            videoCallback = new CallbackProxy(this,videoCallback,mediaSource);
        }

    }

    @Override
    public void onSurfaceTextureDestroyed() {
        Logger.debug(TAG, "onSurfaceTextureDestroyed");
    }

    public String getDataSourcePath() {
        return dataSourcePath;
    }

    @Override
    public void setScaleMode(ScaleMode mode) {
        scaleMode = mode;
    }

    @Override
    public void setTransform(Matrix transform) {
        mediaPlayer.setTransform(transform);
    }

    @Override
    public void release() {
        // The local-source code is reported on the caller's thread before the free message is
        // queued.
        if (progressCallback != null) {
            progressCallback.onRelease(localSource == null ? -1 : (localSource ? 1 : 0),
                    PlayerFactory.getTypeCode(playerType));
        }
        Logger.debug(TAG, hashCode() + " free");
        workerHandler.sendEmptyMessage(12);
    }

    private AtomicBoolean needResume = new AtomicBoolean(false);

    private void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    private void requestAudioFocus() {
        // Focus is requested only while playing with sound; muted or other states leave focus
        // alone.
        if (muted.get() || playState != PlayState.PLAY) return;
        if (audioManager != null) {
            // A transient gain on the music stream, with no focus-change listener.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    private void createPlayer() {
        // The player object is also a View; it is added to fill this layout.
        this.mediaPlayer = PlayerFactory2.create(getContext(), this, playerType);
        this.addView((View) mediaPlayer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private boolean isPlayingOrReady() {
        // UNINITIALIZED with a data source counts as ready, so the progress loop keeps running
        // while a freshly opened source prepares.
        return mediaPlayer.hasPlayer() && (playState == PlayState.PLAY || playState == PlayState.PREPARED
                || playState == PlayState.UNINITIALIZED && mediaPlayer.hasDataSource());
    }
}
