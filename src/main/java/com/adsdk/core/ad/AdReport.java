/*
 * Mutable record of one ad's identifiers, plus app and device fields. The constructor sets only
 * adId, posId, token and extras. appName, packageName and deviceId stay null, and versionCode
 * stays 0, until code assigns them directly.
 */
package com.adsdk.core.ad;

import android.support.util.UqsE;

public class AdReport {
    public String adId;
    public String posId;
    public String token;
    public String extras;
    public String appName;
    public String packageName;
    public String deviceId;
    public int versionCode;


    public AdReport(String adId, String posId, String token, String extras) {
        this.adId = adId;
        this.posId = posId;
        this.token = token;
        this.extras = extras;
    }

    static {
        UqsE.classes2Init0(288);
    }

    /**
     * Native. Takes an event, extra text, a token and an int slot index.
     */
    public native void O0O0O0(String event, String extra, String token, int slotIndex);

    public native String Oo0OOOO();

    public native String o0OOOOO();
}
