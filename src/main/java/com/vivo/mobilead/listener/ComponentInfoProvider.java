package com.vivo.mobilead.listener;

import org.json.JSONArray;
import org.json.JSONObject;

/** A rendered ad view that describes its components (the ad, its close button, its buttons) for the click report. */
public interface ComponentInfoProvider {
    JSONObject getAdCompntInfo();

    JSONObject getCloseCompntInfo();

    JSONArray getBtnCompntInfos();
}
