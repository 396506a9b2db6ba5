/*
 * Stand-in for vivo's APK channel reader library (com.vivounion.ic, not in this project).
 */
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

import java.io.File;

/**
 * Reads the installed app's channel off the main thread and hands it to the callback ("" when none).
 */
public class NetChannelReader {

    public static void getChannelInfo(final Context context, final String packageName, final ChannelInfoCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String channel = "";
                try {
                    File apk = new File(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
                    channel = String.valueOf(ChannelReaderUtil.readChannel(apk, packageName).getChannel());
                } catch (Exception ignored) {
                    // not installed from an APK file: no channel
                }
                callback.onReadResult("null".equals(channel) ? "" : channel);
            }
        }).start();
    }
}
