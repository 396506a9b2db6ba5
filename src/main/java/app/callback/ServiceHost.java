package app.callback;

import ads.AdType;

import android.content.Context;

/**
 * The environment of one dynamic-layout view: its context, the loader of files it names, the
 * players and listeners its actions reach, and the host's settings. Unset parts are null or 0.
 */
public class ServiceHost {

    private final Context context;
    public FileLoader loader;
    public ViewListener view;
    public MediaController controller;
    public MediaController secondaryController;
    public Player player;
    public Player pressPlayer;
    public Player releasePlayer;
    public AdType settings;
    public String title;
    public int position;
    public int volume;
    public int mode;
    public int clickMode;
    public int delayMs;
    public boolean lockParent;
    public boolean active = true;

    public ServiceHost(Context context) {
        this.context = context;
    }

    public boolean isActive() {
        return active;
    }

    public MediaController getController() {
        return controller;
    }

    public MediaController getSecondaryController() {
        return secondaryController;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int pos) {
        position = pos;
    }

    public int getVolume() {
        return volume;
    }

    /** The colour of the mask laid over the root view; empty for none. */
    public String getTitle() {
        return title;
    }

    public AdType getSettings() {
        return settings;
    }

    public Context getContext() {
        return context;
    }

    public FileLoader getLoader() {
        return loader;
    }

    public ViewListener getView() {
        return view;
    }

    public Player getPlayer() {
        return player;
    }

    public Player getPressPlayer() {
        return pressPlayer;
    }

    public Player getReleasePlayer() {
        return releasePlayer;
    }

    public int getMode() {
        return mode;
    }

    public int getClickMode() {
        return clickMode;
    }

    public int getDelayMs() {
        return delayMs;
    }

    public boolean shouldLockParent() {
        return lockParent;
    }
}
