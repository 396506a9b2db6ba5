package com.vivo.mobilead.nnative;

/**
 * The SDK's native part, which the reward video loads once its ad has shown. Its library is not in
 * this project, so there is nothing to load.
 */
public class NativeBridge {

    public static void load() {
    }
}
