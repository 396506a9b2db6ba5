package com.vivo.unionsdk.account.state;

/**
 * Hears the SDK's state as the game's activities move: 1 init, 2 ready, 3 connected, 4 in the
 * foreground, 5 paused, 6 stopped, 7 back from an account page.
 */
public interface ActivityEventListener {

    void onEvent(int state);
}
