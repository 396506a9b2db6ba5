package com.vivo.mobilead.manager;

/**
 * Whether the media's app is in front, as ActivityTracker sees its activities resume and pause.
 */
public class ForegroundManager {

    private static final ForegroundManager INSTANCE = new ForegroundManager();

    private volatile boolean foreground;

    public static ForegroundManager getInstance() {
        return INSTANCE;
    }

    public void onResume() {
        foreground = true;
    }

    public void onPause() {
        foreground = false;
    }

    public void resumeSwitch() {
        onResume();
    }

    public void pauseSwitch() {
        onPause();
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
