package com.vivo.mobilead.util.broadcast;

/**
 * Hears an app's install state change that StateReceiverManager passes on.
 */
public interface StateListener {

    void onStateChanged(StateEvent stateEvent);
}
