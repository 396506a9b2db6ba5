package com.vivo.ad.model;

import org.json.JSONObject;

/** The native part of an ad: a tag whose level 1 marks a deep link in its label (the click code reads both). */
public class NativeInfo extends AdTag {
    public NativeInfo(JSONObject json) {
        super(json);
    }
}
