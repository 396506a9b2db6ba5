/*
 * Stand-in for the packer's runtime library check (com.android.boot, not in this project): its native
 * library is not here, so it is never ready.
 */
package com.android.boot;

public class LibUtil {

    public static class a {
        public static boolean azvc() {
            return false;
        }
    }
}
