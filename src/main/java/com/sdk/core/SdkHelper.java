package com.sdk.core;

import android.content.Context;

import com.rxhecm.DeviceInfo;

import app.sdk.core.util.common.ConfigParser;
import app.sdk.core.config.host.DownloadStatus;

public class SdkHelper {

    public static void init(String key) {
        System.loadLibrary(key);
    }

    public static Context getContext() {
        return DownloadStatus.getInstance().getContext();
    }

    public static String getData(String key) {
        return ConfigParser.getValue(DownloadStatus.getInstance().getContext(), key);
    }

    public static String getPid() {
        return DeviceInfo.getPid();
    }
}
