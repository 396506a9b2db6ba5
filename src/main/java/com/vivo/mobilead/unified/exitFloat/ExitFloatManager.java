package com.vivo.mobilead.unified.exitFloat;

/** The exit float ad's switch, which the ad list turns off when the server serves none. */
public class ExitFloatManager {

    private static final ExitFloatManager INSTANCE = new ExitFloatManager();
    private volatile boolean enabled = true;

    public static ExitFloatManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
