package com.dw.ttdezbj.vivo;

import android.app.Application;

import ad.splash.host.SplashSdkManager;
import app.config.assets.PrefsHelper;

/**
 * The program's Application, named in the manifest: hands itself to the host context, which then
 * tracks the Activity in front, and opens the app's preferences.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SplashSdkManager.getInstance().init(this);
        PrefsHelper.init(this);
    }
}
