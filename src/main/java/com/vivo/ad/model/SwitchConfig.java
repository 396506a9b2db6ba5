/*
 * Reads three integer switches from a JSON object and exposes two of them as booleans. The
 * defaults passed to the parser are 0 for the two flags and 1 for the play count.
 */
package com.vivo.ad.model;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class SwitchConfig implements Serializable {

    private int skipEnabled;
    private int autoClose;
    private int playCount;

    public SwitchConfig(JSONObject json) {
        autoClose = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[] {}, 209), json, 0);
        playCount = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[] {}, 144), json, 1);
        skipEnabled = JsonParserUtil.getInt(StringDecoderB.decode(new byte[] {}, 198), json, 0);
    }

    public int getPlayCount() {
        return playCount;
    }

    /**
     * Only the exact value 1 counts as enabled; 0, 2 or any negative value reads as false.
     */
    public boolean isSkipEnabled() {
        return skipEnabled == 1;
    }

    public boolean isAutoClose() {
        return autoClose == 1;
    }

    // Read by AdJumpUtils (the install report mode): not in this version's data, default
    private int reportMode;

    /**
     * reportMode is never assigned, so this always returns 0.
     */
    public int getReportMode() {
        return reportMode;
    }
}
