package com.vivo.ad.model;

import org.json.JSONObject;

import java.util.ArrayList;

/** A monitor entry of an ad: a text link (title, summary, icon, url) with the monitors that follow it. */
public class SubAdItem extends AdTextInfo {
    private ArrayList<SubAdItem> subItems;

    public SubAdItem() {
        super(null);
    }

    public SubAdItem(JSONObject json) {
        super(json);
    }

    public ArrayList<SubAdItem> getSubItems() {
        return subItems;
    }

    public void setSubItems(ArrayList<SubAdItem> subItems) {
        this.subItems = subItems;
    }
}
