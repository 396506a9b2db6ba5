/*
 * Static helpers that load a native library by name and read the shared context, config values and
 * a process id from other singletons.
 */
package com.sdk.core;

import android.content.Context;

import com.rxhecm.DeviceInfo;

import app.config.loader.ConfigManager;
import app.sdk.core.config.host.DownloadStatus;

public class SdkHelper {

    public static void init(String key) {
        // The key is a library name without the lib prefix or .so suffix; a missing library throws
        // UnsatisfiedLinkError.
        System.loadLibrary(key);
    }

    public static Context getContext() {
        return DownloadStatus.getInstance().getContext();
    }

    public static String getData(String key) {
        return ConfigManager.getConfigValue(DownloadStatus.getInstance().getContext(), key);
    }

    public static String getPid() {
        return DeviceInfo.getPid();
    }
}
