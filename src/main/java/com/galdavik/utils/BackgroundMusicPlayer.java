package com.galdavik.utils;

import app.config.assets.Logger;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Background music: plays one music file from the app's assets, pauses and resumes it.
 */
public class BackgroundMusicPlayer {

    private static final String TAG = "BackgroundMusicPlayer";

    private static BackgroundMusicPlayer sInstance;

    private final Context mContext;
    private MediaPlayer mMediaPlayer;
    private boolean mIsPaused;

    private BackgroundMusicPlayer(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized BackgroundMusicPlayer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BackgroundMusicPlayer(context);
        }
        return sInstance;
    }

    /** Plays the asset from its start (looping when asked); a file that can't be opened plays nothing. */
    public void playBackgroundMusic(String fileName, boolean isLoop) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor fd = mContext.getAssets().openFd(fileName)) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setLooping(isLoop);
            player.prepare();
            player.start();
            mMediaPlayer = player;
            mIsPaused = false;
        } catch (IOException e) {
            Logger.warn(TAG, "can't play " + fileName + ": " + e);
            player.release();
        }
    }

    /** The switch is off from now on; the music stops where it is. */
    public void pauseBackgroundMusic() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        mIsPaused = true;
    }

    /** The switch is on from now on; the music goes on from where it stopped. */
    public void resumeBackgroundMusic() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
        mIsPaused = false;
    }

    public boolean ismIsPaused() {
        return mIsPaused;
    }
}
