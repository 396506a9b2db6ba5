package app.common.log;

import app.log.LogHelper;

/** The app's logger under the name AdRecord imports. */
public class LogPrinter extends LogHelper {

    public static void print(String tag, String msg) {
        logDebug(tag, msg);
    }
}
