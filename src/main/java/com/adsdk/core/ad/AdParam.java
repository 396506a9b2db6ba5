package com.adsdk.core.ad;

import java.util.Map;

import ad.bridge.AdItem;

/**
 * The ad position under the name that the packer-native adsdk classes use: the app's AdItem.
 */
public class AdParam extends AdItem {

    public AdParam(Map<String, String> params) {
        super(params);
    }
}
