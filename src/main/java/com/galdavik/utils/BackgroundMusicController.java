/*
 * Plays, pauses and resumes background music from the app's assets, gated by a remote config value
 * and a boolean kept in KvStore. initMusic checks the config, waits 2.5 s, confirms the music
 * asset exists, starts playback through BackgroundMusicPlayer and stores a flag. onPause and
 * onResume read a stored flag before pausing or resuming, and the static isfirst field makes only
 * the first resume wait 10 s. openMusicSw flips the player on the UI thread based on whether it is
 * paused, reports the new state to a callback and stores it.
 */
package com.galdavik.utils;

import app.config.assets.MainHandler;
import app.config.assets.KvStore;

import ad.splash.host.SplashSdkManager;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;

import config.ConfigManager;

public class BackgroundMusicController {

    private static final String KEY_PLAY_MUSIC = StringDecryptor.decrypt(new byte[]{}, 234);
    private static final String KEY_OPEN_MUSIC = StringDecoderB.decrypt(new byte[]{}, 238);
    private static final String MUSIC_FILE_NAME = StringDecryptor.decrypt(new byte[]{}, 71);

    /**
     * Looks only at the top level of the assets folder and returns true at the first name equal to
     * the decrypted file name; an IOException is printed and treated as the file being absent.
     */
    private static boolean checkIfBgmExists(Context context) {
        AssetManager assetManager = context.getAssets();
        String[] files = null;
        try {
            files = assetManager.list("");
            for (String filename : files) {

                if (filename.equals(StringDecoderB.decrypt(new byte[]{}, 123))) {
                    return true;
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns at once when openBgMusic is false. Otherwise the check and playback run 2500 ms
     * later on the main handler, and the stored flag is set to true only when the asset was found.
     */
    public static void initMusic() {
        boolean bOpenMusic = openBgMusic();
        if (!bOpenMusic) {
            return;
        }
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context mContext = SplashSdkManager.getInstance().getContext();
                boolean isIsfirst = checkIfBgmExists(mContext);

                if (isIsfirst) {
                    BackgroundMusicPlayer.getInstance(mContext).playBackgroundMusic(StringDecoderB.decrypt(new byte[]{}, 112), true);
                    KvStore.putBoolean(StringDecryptor.decrypt(new byte[]{}, 249), true);
                }

            }
        }, 2500L);
    }

    public static void onPause() {
        // The flag defaults to false, so nothing is paused until some key has been stored as true.
        boolean isOpen = KvStore.getBoolean(StringDecryptor.decrypt(new byte[]{}, 114), false);
        if (isOpen) {
            BackgroundMusicPlayer.getInstance(SplashSdkManager.getInstance().getCurrentActivity()).pauseBackgroundMusic();
        }
    }

    // The first resume restores the music only after a delay.
    private static boolean isfirst = true;

    /**
     * isfirst is cleared as soon as the delayed task is posted, not when it runs, so any resume
     * within those 10 s takes the immediate branch.
     */
    public static void onResume() {
        if (isfirst) {
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isOpen = KvStore.getBoolean(StringDecryptor.decrypt(new byte[]{}, 17), false);
                    if (isOpen) {
                        BackgroundMusicPlayer.getInstance(SplashSdkManager.getInstance().getCurrentActivity()).resumeBackgroundMusic();
                    }
                }
            }, 10000L);
            isfirst = false;
        } else {
            boolean isOpen = KvStore.getBoolean(StringDecoderB.decrypt(new byte[]{}, 35), false);
            if (isOpen) {
                BackgroundMusicPlayer.getInstance(SplashSdkManager.getInstance().getCurrentActivity()).resumeBackgroundMusic();
            }
        }
    }


    /**
     * A null or empty config value means off; any other value must match the decrypted string,
     * ignoring case.
     */
    public static boolean openBgMusic() {
        String openMusic = ConfigManager.getInstance().getValue(StringDecoderB.decrypt(new byte[]{}, 182));
        if (TextUtils.isEmpty(openMusic)) {
            return false;
        }
        return openMusic.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 36));
    }

    public static void openMusicSw(MusicToggleCallback callback) {
        Activity activity = SplashSdkManager.getInstance().getCurrentActivity();
        // The callback is told the new state before the player is changed, and the stored flag
        // always follows the direction taken.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BackgroundMusicPlayer.getInstance(activity).ismIsPaused()) {
                    callback.onMusic(true);
                    BackgroundMusicPlayer.getInstance(activity).resumeBackgroundMusic();
                    KvStore.putBoolean(StringDecryptor.decrypt(new byte[]{}, 69), true);
                } else {
                    callback.onMusic(false);
                    BackgroundMusicPlayer.getInstance(activity).pauseBackgroundMusic();
                    KvStore.putBoolean(StringDecoderB.decrypt(new byte[]{}, 179), false);
                }
            }
        });
    }

    /**
     * Receives true when music was just resumed and false when it was just paused.
     */
    public interface MusicToggleCallback {
        void onMusic(boolean isOpen);
    }
}
