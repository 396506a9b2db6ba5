/*
 * A receiver for named JSON data events.
 */
package com.qq.e.dl.view;

import org.json.JSONObject;

public interface DataSink {
    void sendData(String event, JSONObject data);
}
