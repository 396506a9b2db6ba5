/*
 * Stand-in for vivo's APK channel reader library (com.vivounion.ic, not in this project).
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/**
 * The v1 (zip comment) channel of an APK.
 */
public class V1ChannelReader {

    public static ChannalInfo readChannel(File apk, String packageName) {
        return ChannelReaderUtil.readChannel(apk, packageName);
    }
}
