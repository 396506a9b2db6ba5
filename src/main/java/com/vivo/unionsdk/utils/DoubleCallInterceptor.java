package com.vivo.unionsdk.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Lets a once-only call of the game's through the first time and stops its repeats.
 */
public class DoubleCallInterceptor {

    private static final Set<String> CALLED = new HashSet<>();

    /** True when this call was made before. */
    public static synchronized boolean intercept(String call) {
        return !CALLED.add(call);
    }
}
