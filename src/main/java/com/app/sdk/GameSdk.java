package com.app.sdk;

import android.app.Activity;

import ad.splash.host.SplashSdkManager;
import app.config.assets.Logger;
import app.config.loader.ConfigManager;
import app.net.signed.RemoteConfig;

/**
 * The game SDK that UnityBridgeActivity hands its bridge calls to.
 */
public class GameSdk {

    private static final String TAG = "GameSdk";

    private static final GameSdk INSTANCE = new GameSdk();

    public static GameSdk getInstance() {
        return INSTANCE;
    }

    /** A value of the game's config, "" when it sets none. */
    public String getConfigVigameValue(String key) {
        return ConfigManager.getInstance().getValue(key);
    }

    /** The user agreement of the first company (as the consent screen by default), over the Activity in front. */
    public void openUserAgreement() {
        RemoteConfig.getInstance().openUserAgreement(currentActivity(), 0);
    }

    public void openPrivacyPolicy() {
        RemoteConfig.getInstance().openPrivacyPolicy(currentActivity(), 0);
    }

    /** This channel has no more-games page: nothing is opened. */
    public void openMoreGame() {
        Logger.info(TAG, "openMoreGame: no more-games page on this channel");
    }

    private Activity currentActivity() {
        return SplashSdkManager.getInstance().getCurrentActivity();
    }
}
