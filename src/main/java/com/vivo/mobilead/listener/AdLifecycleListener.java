package com.vivo.mobilead.listener;

import org.json.JSONArray;

/** A rendered ad view with more close buttons than the one its component info names. */
public interface AdLifecycleListener {
    JSONArray getCloseCompntInfos();
}
