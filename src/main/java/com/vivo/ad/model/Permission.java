package com.vivo.ad.model;

import org.json.JSONObject;

/** A permission the advertised app asks for: its name and description. */
public class Permission extends AdNameValue {
    public Permission(JSONObject json) {
        super(json);
    }
}
