package com.vivo.ad.model;

import org.json.JSONObject;

/** How the end card shows: its type and text. */
public class EndCardConfig extends TextItem {
    public EndCardConfig(JSONObject json) {
        super(json);
    }
}
