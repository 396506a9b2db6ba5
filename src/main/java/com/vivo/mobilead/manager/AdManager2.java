package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdData;

import org.json.JSONObject;

/**
 * Holds the SDK's ad config that the last config request brought.
 */
public class AdManager2 {

    private static final AdManager2 INSTANCE = new AdManager2();

    private volatile AdData adData;
    private volatile String sdkConfig;

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the config from the response's data object. The names of its fields are not in this
     * project's code, so the config keeps its defaults: ads off (status 0), no sources.
     */
    public AdData parseModel(JSONObject object) {
        AdData data = new AdData();
        sdkConfig = object == null ? null : object.toString();
        adData = data;
        return data;
    }

    public AdData getAdData() {
        return adData;
    }

    public AdData getAdModel() {
        return adData;
    }

    public String getSdkConfig() {
        return sdkConfig;
    }

    public String getId() {
        return AdConfigManager.getInstance().getAppId();
    }
}
