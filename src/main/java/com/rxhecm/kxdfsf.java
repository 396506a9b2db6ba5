package com.rxhecm;

/**
 * The channel that the Umeng adapter hands to Umeng's pre-init.
 */
public class kxdfsf {

    public static String nFEprCKTijmNGdBDmSU() {
        return DeviceInfo.getChannelId();
    }
}
