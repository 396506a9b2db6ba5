package com.vivo.unionsdk.utils;

/**
 * Whether this build is the outward (release) one: the debug-only checks are skipped there.
 */
public class MiitHelper {

    public static boolean isOutward() {
        return !LOG.DEBUG;
    }
}
