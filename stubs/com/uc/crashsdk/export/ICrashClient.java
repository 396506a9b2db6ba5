/*
 * Stand-in for UC's crash SDK callback interface (com.uc.crashsdk, not served), with the calls the app's client answers.
 */
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onAddCrashStats(String key, int value, int stage);

    void onCrashRestarting(boolean sync);

    String onGetCallbackInfo(String type, boolean crash);

    void onLogGenerated(File file, String type);

    File onBeforeUploadLog(File destFile);

    void onClientProcessLogGenerated(String packageName, File dir, String type);
}
