/*
 * Stand-in for vivo's APK channel reader library (com.vivounion.ic, not in this project).
 */
package com.vivounion.ic.channelreader;

import com.leon.channel.reader.ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/**
 * The v2 (signing block) channel of an APK, read as the ChannelReader stand-in (com.leon.channel) reads it.
 */
public class V2ChannelReader {

    public static ChannalInfo readChannl(File apk, String packageName) {
        return new ChannalInfo(ChannelReader.getChannelByV2(apk), null);
    }
}
