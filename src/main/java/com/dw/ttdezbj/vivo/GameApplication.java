package com.dw.ttdezbj.vivo;

import android.app.Application;

/**
 * The program's Application, named in the manifest.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
