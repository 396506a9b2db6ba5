/*
 * Stand-in for vivo's APK channel reader library (com.vivounion.ic, not in this project).
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.util.zip.ZipFile;

/**
 * Reads an APK's channel: the v1 scheme keeps it as the APK's zip comment.
 */
public class ChannelReaderUtil {

    /** 1: the APK carries a v1 (zip comment) channel; 0: none found. */
    public static int getMode(File apk, String packageName) {
        return readChannel(apk, packageName).isRight() ? 1 : 0;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            return new ChannalInfo(zip.getComment(), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
