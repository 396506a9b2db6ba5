/*
 * Stand-in for vivo's APK channel reader library (com.vivounion.ic, not in this project).
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.util.zip.ZipFile;

/**
 * Reads an APK's channel: the v2 scheme keeps it in the APK signing block, the v1 scheme as the APK's zip comment.
 */
public class ChannelReaderUtil {

    /** 2: the APK carries a v2 (signing block) channel; 1: a v1 (zip comment) channel; 0: none found. */
    public static int getMode(File apk, String packageName) {
        return V2ChannelReader.readChannl(apk, packageName).isRight() ? 2 : readChannel(apk, packageName).isRight() ? 1 : 0;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            return new ChannalInfo(zip.getComment(), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
