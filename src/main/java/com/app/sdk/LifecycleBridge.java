package com.app.sdk;

import androidx.lifecycle.LifecycleOwner;

/**
 * Ties the game to the lifecycle of the owner it is given.
 */
public class LifecycleBridge {

    private final LifecycleOwner owner;

    public LifecycleBridge(LifecycleOwner owner) {
        this.owner = owner;
    }
}
