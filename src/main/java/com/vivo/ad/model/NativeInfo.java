package com.vivo.ad.model;

import org.json.JSONObject;

/** The native part of an ad; callers only test that it is there. */
public class NativeInfo {
    public NativeInfo(JSONObject json) {
    }
}
