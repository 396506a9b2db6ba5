/*
 * Reports library readiness by returning the result of LibUtil.a.azvc().
 */
package app.crash.probe;

import com.android.boot.LibUtil;

public final class LibStatus {
    public static final LibStatus INSTANCE = new LibStatus();

    public final boolean isLibReady() {
        return LibUtil.a.azvc();
    }
}
