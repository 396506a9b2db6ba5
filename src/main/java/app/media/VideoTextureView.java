/*
 * Plays one video into this TextureView through an Android MediaPlayer and reports preparation,
 * buffering, size, surface, completion and error events to a VideoStateListener. Playback needs
 * three things: play() has been requested, onPrepared has fired, and a Surface is attached.
 * Whichever of play, onPrepared or openVideo completes that set starts playback, the last two by
 * posting play() to the handler. Callers set the handler and create a player (initPlayer or
 * restorePlayer) before setDataSource, which begins prepareAsync. The flags are AtomicBooleans and
 * the player and surface fields are volatile, so callbacks and posted runnables see the latest
 * writes.
 */
package app.media;

import app.util.Logger;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import java.util.concurrent.atomic.AtomicBoolean;

import app.player.MediaPlayerWrapper;
import app.player.VideoStateListener;

public class VideoTextureView extends TextureView implements MediaPlayerWrapper,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnInfoListener,
        TextureView.SurfaceTextureListener {

    private String mTAG = VideoTextureView.class.getSimpleName();
    private final VideoStateListener listener;
    private volatile MediaPlayer mediaPlayer;
    private Handler handler;
    private volatile Surface surface;
    private volatile SurfaceTexture surfaceTexture;
    /**
     * Set once openVideo has attached a Surface to the player, and cleared when the texture is
     * destroyed.
     */
    private final AtomicBoolean surfaceReady = new AtomicBoolean(false);
    /**
     * Records that play() was asked for, so that onPrepared or openVideo can start playback later.
     * It is cleared by resetFlags and when the surface is destroyed.
     */
    private final AtomicBoolean playCalled = new AtomicBoolean(false);
    /**
     * Set after setDataSource hands a source to the player. Here only releaseKeepingFrame clears
     * it; resetFlags does not.
     */
    private final AtomicBoolean sourceSet = new AtomicBoolean(false);
    /**
     * Set by onPrepared. Until then getDuration reports 0.
     */
    private final AtomicBoolean videoPrepared = new AtomicBoolean(false);

    public VideoTextureView(Context context, VideoStateListener listener) {
        super(context);
        Logger.debug(mTAG, "construct " + getThreadInfo());
        this.listener = listener;
        // Surface texture events come back to this object, and onSurfaceTextureAvailable is what
        // leads to openVideo.
        setSurfaceTextureListener(this);
    }

    public static void postOpenVideo(VideoTextureView videoTextureView) {
        videoTextureView.openVideo();
    }

    private String getThreadInfo() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            return "# " + looper.getThread().getId();
        } else {
            return "# null id";
        }
    }

    /**
     * Posts play() to the handler rather than calling it directly. Without a handler nothing runs,
     * but playCalled stays set.
     */
    private void playWhenReady() {
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                play();
            }
        });
    }

    private void resetFlags() {
        videoPrepared.set(false);
        playCalled.set(false);
    }

    /**
     * If reset throws, initPlayer builds a new MediaPlayer with every listener and assigns it in
     * place of the old one.
     */
    private void resetPlayer() {
        Logger.debug(mTAG, "resetBeforeSetDataSourceAsync");
        try {
            if (mediaPlayer == null) {
                Logger.debug(mTAG, "mMediaPlayer is null");
                return;
            }
            mediaPlayer.reset();
        } catch (Throwable t) {
            initPlayer();
        }
    }

    /**
     * Builds a Surface from the saved texture, or reuses the existing one, attaches it to the
     * player and marks the surface ready. When the texture or the player is missing it returns
     * early and leaves surfaceReady as it was.
     */
    private void openVideo() {
        if (surfaceTexture == null) {
            Logger.debug(mTAG, "SurfaceTexture is not available, can't open video.");
            return;
        }
        if (mediaPlayer == null) {
            Logger.debug(mTAG, "MediaPlayer is null, can't open video.");
            return;
        }
        if (surface == null) {
            surface = new Surface(surfaceTexture);
        }
        mediaPlayer.setSurface(surface);
        surfaceReady.set(true);
        if (sourceSet.get() && playCalled.get() && videoPrepared.get()) {
            Logger.debug(mTAG, "SurfaceTexture is available and play() was called.");
            playWhenReady();
        }
    }

    /**
     * When a player exists, it is released and the field nulled, and surfaceTexture is kept. The
     * texture is dropped only when there is no player and freeTexture is true.
     */
    private void releaseMediaPlayer(boolean freeTexture) {
        Logger.debug(mTAG, "releaseMediaPlayer: " + freeTexture);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        } else {
            Logger.debug(mTAG, "mMediaPlayer is null");
            if (freeTexture) {
                surfaceTexture = null;
            }
        }
    }

    /**
     * Ends with a player either way: a new one if there was none, otherwise the current one reset.
     * Because the prepared and play flags are cleared, a source must be set again. The surface is
     * re-attached when it was ready, which a newly created player needs.
     */
    @Override
    public void restorePlayer() {
        Logger.debug(mTAG, "restorePlayer");
        if (mediaPlayer == null) {
            initPlayer();
        } else {
            resetPlayer();
        }
        resetFlags();
        if (surfaceReady.get()) {
            openVideo();
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        Logger.debug(mTAG, "setVolume: leftVolume = " + leftVolume + ", rightVolume = " + rightVolume);
        try {
            if (mediaPlayer == null) {
                Logger.debug(mTAG, "mMediaPlayer is null");
                return;
            }
            mediaPlayer.setVolume(leftVolume, rightVolume);
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
    }

    @Override
    public void release() {
        Logger.debug(mTAG, "free");
        releaseMediaPlayer(true);
    }

    @Override
    public boolean isSourceSet() {
        return sourceSet.get();
    }

    @Override
    public int getPlayerState() {
        return 1;
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer == null) {
            Logger.debug(mTAG, "mMediaPlayer is null");
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (mediaPlayer == null) {
            Logger.debug(mTAG, "mMediaPlayer is null");
            return 0;
        }
        // Before preparation, the duration is reported as 0 without asking MediaPlayer.
        if (!videoPrepared.get()) {
            Logger.debug(mTAG, "mIsVideoPrepared is false");
            return 0;
        }
        return mediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer == null) {
            Logger.debug(mTAG, "isPlaying false, mMediaPlayer is null");
            return false;
        }
        boolean isPlaying = mediaPlayer.isPlaying();
        Logger.debug(mTAG, "isPlaying " + isPlaying);
        return isPlaying;
    }

    @Override
    public void initPlayer() {
        Logger.debug(mTAG, "initPlayer " + getThreadInfo());
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnInfoListener(this);
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void reset() {
        Logger.debug(mTAG, "reset");
        try {
            if (mediaPlayer == null) {
                Logger.debug(mTAG, "mMediaPlayer is null");
                return;
            }
            mediaPlayer.reset();
        } catch (Throwable throwable) {
            Logger.error(throwable.getMessage(), throwable);
        }
    }

    @Override
    public int getSessionId() {
        return 0;
    }

    @Override
    public void setSpeed(float speed) {
        Logger.debug(mTAG, "setSpeed: speed = " + speed);
        try {
            // PlaybackParams needs API 23, so on older versions the call does nothing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            if (mediaPlayer == null) {
                Logger.debug(mTAG, "mMediaPlayer is null");
                return;
            }
            PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
            playbackParams.setSpeed(speed);
            mediaPlayer.setPlaybackParams(playbackParams);
        } catch (Exception e) {
            Logger.error("MediaPlayer set speed on error", e);
        }
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Logger.debug(mTAG, "onCompletion");
        listener.onPlaybackCompleted();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Logger.debug(mTAG, "onError: what = " + what + ", extra = " + extra);
        listener.onPlayError(what, new Exception("" + extra));
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        Logger.debug(mTAG, "onInfo: what = " + what);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                listener.onBufferingStart();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                listener.onBufferingEnd();
                break;
        }
        // Only buffering start and end are forwarded; other info codes are logged and ignored.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Logger.debug(mTAG, "onPrepared");
        // The listener hears about preparation before videoPrepared is set, so getDuration called
        // inside onVideoPrepared still returns 0.
        listener.onVideoPrepared(
                mediaPlayer.getVideoWidth(),
                mediaPlayer.getVideoHeight()
        );
        videoPrepared.set(true);
        if (playCalled.get() && surfaceReady.get()) {
            Logger.debug(mTAG, "Player is prepared and play() was called.");
            playWhenReady();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        Logger.debug(mTAG, "onSeekComplete: " + mediaPlayer.getCurrentPosition());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Logger.debug(mTAG, "onSurfaceTextureAvailable: width = " + width + ", height = " + height + getThreadInfo());
        // The first texture is kept. On later availability the saved texture is put back into the
        // view, so the Surface built from it stays valid.
        if (this.surfaceTexture == null) {
            this.surfaceTexture = surfaceTexture;
        } else {
            setSurfaceTexture(this.surfaceTexture);
        }
        listener.onSurfaceAvailable();
        if (handler == null) return;
        // openVideo is posted to the handler. Without a handler this path never attaches the
        // surface.
        handler.post(new Runnable() {
            @Override
            public void run() {
                postOpenVideo(VideoTextureView.this);
            }
        });
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Logger.debug(mTAG, "onSurfaceTextureDestroyed");
        listener.onSurfaceDestroyed();
        playCalled.set(false);
        surfaceReady.set(false);
        // Returning true lets TextureView release the texture. That happens only when no texture
        // is saved, so a saved texture survives for reuse.
        return this.surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // do nothing
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Keeps the saved reference pointing at the texture that delivered the latest frame.
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        Logger.debug(mTAG, "onVideoSizeChanged: width = " + width + ", height = " + height);
        listener.onSizeChanged(
                mediaPlayer.getVideoWidth(),
                mediaPlayer.getVideoHeight()
        );
    }

    /**
     * Releases the player but keeps surfaceTexture. Clearing sourceSet makes isSourceSet report
     * that a new source is needed.
     */
    @Override
    public void releaseKeepingFrame() {
        Logger.debug(mTAG, "releaseAndRemainLastFrame");
        releaseMediaPlayer(false);
        sourceSet.set(false);
    }

    @Override
    public boolean hasPlayer() {
        return mediaPlayer != null;
    }

    @Override
    public void pause() {
        Logger.debug(mTAG, "pause");
        if (mediaPlayer == null) {
            Logger.debug(mTAG, "mMediaPlayer is null");
            return;
        }
        mediaPlayer.pause();
    }

    /**
     * The request is recorded before any checks, so a later onPrepared or openVideo can finish it.
     * onPlayStart fires just before start.
     */
    @Override
    public void play() {
        Logger.debug(mTAG, "play");
        playCalled.set(true);
        if (!videoPrepared.get()) {
            Logger.debug(mTAG, "play() was called but video is not prepared yet, waiting.");
            return;
        }
        if (!surfaceReady.get()) {
            Logger.debug(mTAG, "play() was called but SurfaceTexture is not available yet, waiting.");
            return;
        }
        if (mediaPlayer == null) {
            Logger.debug(mTAG, "mMediaPlayer is null");
            return;
        }
        listener.onPlayStart();
        mediaPlayer.start();
    }

    @Override
    public void seekTo(int msec) {
        Logger.debug(mTAG, "seekTo = " + msec);
        if (mediaPlayer == null) {
            Logger.debug(mTAG, "mMediaPlayer is null");
            return;
        }
        mediaPlayer.seekTo(msec);
    }

    /**
     * Clears the prepared and play flags first, even when there is no player. resetPlayer returns
     * the player to idle, where setDataSource is accepted. Any exception, such as from an
     * unreadable path, is reported with code 5003. If setDataSource throws, sourceSet keeps its
     * previous value; if prepareAsync throws, sourceSet is already true.
     */
    @Override
    public void setDataSource(String source) {
        Logger.debug(mTAG, "setDataSource: path = " + source);
        resetFlags();
        try {
            if (mediaPlayer == null) {
                Logger.debug(mTAG, "mMediaPlayer is null");
                return;
            }
            resetPlayer();
            mediaPlayer.setDataSource(source);
            sourceSet.set(true);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
            listener.onPlayError(5003, e);
        }
    }
}
