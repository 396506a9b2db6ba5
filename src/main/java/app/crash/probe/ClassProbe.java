/*
 * Checks whether any class named in the static classNames list can be loaded, logging the message
 * of each lookup that fails; isAvailable simply delegates to that check.
 */
package app.crash.probe;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import app.config.assets.Logger;
import app.security.decode.text.core.AltStringDecoder;
import app.security.decode.StringDecoder;

public final class ClassProbe {
    public static final ClassProbe instance = new ClassProbe();
    public static final ArrayList<String> classNames = CollectionsKt.arrayListOf(new String[]{});

    public final void log(String message) {
        Logger.info(StringDecoder.decodeString(new byte[]{}, 77), message);
    }

    public final boolean isAvailable() {
        return anyClassLoadable();
    }

    /**
     * Stops at the first name Class.forName resolves; with an empty list, or when every name
     * fails, it returns false.
     */
    public final boolean anyClassLoadable() {
        for (String cls : classNames) {
            try {
                Class.forName(cls);
                return true;
            } catch (ClassNotFoundException e) {
                String message = e.getMessage();
                if (message != null) {
                    instance.log(AltStringDecoder.decode(new byte[]{}, 67) + message);
                }
            }
        }
        return false;
    }
}
