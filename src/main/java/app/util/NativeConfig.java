/*
 * Reads native values from gdtadv by fixed index, casting the object result for the string
 * accessor.
 */
package app.util;

import yaq.gdtadv;

public class NativeConfig {
    public static final int getNativeFlag() {
        return gdtadv.getIresult(379, 1);
    }

    public static final String getNativeString() {
        return (String) gdtadv.getobjresult(374, 1);
    }

    public static int getNativeInt() {
        return gdtadv.getIresult(378, 1);
    }
}
