/*
 * Holds an AdType target and a string value, both set once in the constructor and final.
 */
package app.ad2;

import ads.AdType;

public class ConfigEntry {
    public final AdType target;
    public final String value;

    public ConfigEntry(AdType target, String value) {
        this.target = target;
        this.value = value;
    }
}
