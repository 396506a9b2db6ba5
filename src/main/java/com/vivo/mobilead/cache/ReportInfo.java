/*
 * Collects an app's package name, version name, channel and extra data through setters, and
 * converts them into a JSONObject with toJson.
 */
package com.vivo.mobilead.cache;

import app.crypto.StringDecryptor;
import crypto.StringCipher;

import com.vivo.mobilead.util.NativeLog;

import org.json.JSONObject;

public class ReportInfo {
    private String pkgName;
    private String versionName;
    /**
     * Channel and extra data start as "", so they appear in the JSON even when never set. Package
     * and version name start as null.
     */
    private String channel = "";
    private String extraData = "";

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            // org.json's put removes the key when the value is null, so an unset package or
            // version name is left out of the output.
            jsonObject.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 91), this.pkgName);
            jsonObject.put(StringCipher.decodeAndDecrypt(new byte[]{}, 196), this.versionName);
            jsonObject.put(StringCipher.decodeAndDecrypt(new byte[]{}, 49), this.channel);
            jsonObject.put(StringCipher.decodeAndDecrypt(new byte[]{}, 178), this.extraData);
            return jsonObject;
        } catch (Exception e) {
            String content = StringDecryptor.decodeAndDecrypt(new byte[]{}, 27) + e;
            NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 226), content);
            // Any exception yields null instead of a partial object, so callers must check the
            // result.
            return null;
        }
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
