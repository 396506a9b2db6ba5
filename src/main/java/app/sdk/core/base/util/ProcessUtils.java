package app.sdk.core.base.util;

import android.content.Context;

/**
 * Tells the app's main process from its other processes.
 */
public class ProcessUtils {

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String name = android.os.Build.VERSION.SDK_INT >= 28 ? android.app.Application.getProcessName() : null;
        return name == null || name.equals(context.getPackageName());
    }
}
