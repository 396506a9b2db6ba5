package com.vivo.mobilead.cache;

/**
 * Argument checks of the ad cache store.
 */
public class Preconditions {
    public static void checkNotNull(Object... values) {
        for (Object value : values) {
            if (value == null) {
                throw new NullPointerException();
            }
        }
    }
}
