package com.vivo.ad.model;

import org.json.JSONObject;

/** How the end card shows: its type and text. */
public class EndCardConfig extends TextItem {
    public EndCardConfig(JSONObject json) {
        super(json);
    }

    // the price the end card shows (AdUtils.hasValidPrice); not in the parsed JSON
    private int price;

    public int getPrice() {
        return price;
    }
}
