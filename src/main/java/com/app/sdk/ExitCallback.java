package com.app.sdk;

/**
 * Called when the player confirms leaving the game.
 */
public interface ExitCallback {

    void exit();
}
