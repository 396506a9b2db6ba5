package com.vivo.ad.model;

import org.json.JSONObject;

/** The card part of an ad: the launch data (an intent URI) that PackageLauncher starts; its key is not known. */
public class CardInfo {
    public String launchData;

    public CardInfo(JSONObject json) {
    }
}
