/*
 * Extends PluginInfo with an enabled flag and a description, and converts between this object and
 * a string map. fromMap reads this class's own keys into a new instance, then passes the same map
 * to PluginInfo.readFromMap for the inherited fields. toMap writes the flag and description and
 * then lets fillMap add the rest. In both directions the flag is stored as the string "1" or "0".
 * getTargetPackage prefers a non-empty parent package over the package name.
 */
package com.vivo.sdkplugin.model;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginConfig extends PluginInfo {

    private String description;
    protected boolean enabled;

    public PluginConfig() {
        enabled = false;
    }

    public static PluginConfig fromMap(Map<String, String> data) {
        // A null or empty map logs an error and yields null rather than a default instance.
        if (data == null || data.size() <= 0) {
            LOG.e(StringDecryptor.decodeAndDecrypt(new byte[0], 11), StringDecryptor.decodeAndDecrypt(new byte[0], 48));
            return null;
        }

        PluginConfig plugin = new PluginConfig();

        String enabled = data.get(StringDecoderB.decode(new byte[0], 107));
        if (!TextUtils.isEmpty(enabled)) {
            // Only the exact string "1" enables the plugin, and any other non-empty value disables
            // it. A missing or empty value leaves the constructor's false in place.
            plugin.setEnabled(String.valueOf(1).equals(enabled));
        }

        String description = data.get(StringDecoderB.decode(new byte[0], 45));
        if (!TextUtils.isEmpty(description)) {
            plugin.setDescription(description);
        }

        // Inherited fields are filled last, on the same new instance.
        PluginInfo.readFromMap(data, plugin);
        return plugin;
    }

    public Map<String, String> toMap() {
        Map<String, String> data = new HashMap<>();

        // The flag is always written, as 1 or 0, while the description below is written only when
        // non-empty.
        String enabledVal = String.valueOf(enabled ? 1 : 0);
        data.put(StringDecryptor.decodeAndDecrypt(new byte[0], 23), enabledVal);

        if (!TextUtils.isEmpty(description)) {
            data.put(StringDecryptor.decodeAndDecrypt(new byte[0], 3), description);
        }

        fillMap(data);
        return data;
    }

    public String getTargetPackage() {
        if (!TextUtils.isEmpty(parentPackage)) {
            return parentPackage;
        }
        return packageName;
    }

    @Override
    public String toString() {
        // Field details are printed only when LOG.DEBUG is set; otherwise the superclass text is
        // returned.
        if (LOG.DEBUG) {
            return StringDecryptor.decodeAndDecrypt(new byte[0], 14)
                    + packageName
                    + StringDecoderB.decode(new byte[0], 119)
                    + parentPackage
                    + StringDecryptor.decodeAndDecrypt(new byte[0], 44)
                    + appKey
                    + StringDecryptor.decodeAndDecrypt(new byte[0], 50)
                    + enabled
                    + StringDecryptor.decodeAndDecrypt(new byte[0], 55)
                    + channel
                    + StringDecryptor.decodeAndDecrypt(new byte[0], 135);
        } else {
            return super.toString();
        }
    }

    public boolean hasParentPackage() {
        return !TextUtils.isEmpty(parentPackage);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
