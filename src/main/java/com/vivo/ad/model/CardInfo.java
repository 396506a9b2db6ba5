package com.vivo.ad.model;

import org.json.JSONObject;

/** The card part of an ad; no caller reads its fields. */
public class CardInfo {
    public CardInfo(JSONObject json) {
    }
}
