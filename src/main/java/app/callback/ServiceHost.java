package app.callback;

import ad.model.AdType;

import android.content.Context;

/**
 * Every method here runs throw null, which raises NullPointerException, so no call on this class
 * returns normally.
 */
public class ServiceHost {
    public boolean isActive() {
        throw null;
    }

    public MediaController getController() {
        throw null;
    }

    public int getPosition() {
        throw null;
    }

    public void setPosition(int pos) {
        throw null;
    }

    public int getVolume() {
        throw null;
    }

    public String getTitle() {
        throw null;
    }

    public AdType getSettings() {
        throw null;
    }

    public Context getContext() {
        throw null;
    }

    public FileLoader getLoader() {
        throw null;
    }

    public ViewListener getView() {
        throw null;
    }

    public Player getPlayer() {
        throw null;
    }
}
