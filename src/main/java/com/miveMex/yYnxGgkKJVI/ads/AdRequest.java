package com.miveMex.yYnxGgkKJVI.ads;

import java.util.Map;

import ad.bridge.AdItem;

/**
 * The ad position under the name that the packer-native miveMex classes use: the app's AdItem.
 */
public class AdRequest extends AdItem {

    public AdRequest(Map<String, String> params) {
        super(params);
    }
}
