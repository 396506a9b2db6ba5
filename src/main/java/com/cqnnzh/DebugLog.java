package com.cqnnzh;

import java.util.Map;

import app.config.assets.Logger;

/**
 * Logs an event with its parameters to the app's debug log.
 */
public class DebugLog {

    public static void logEvent(String event, Map<String, ?> params) {
        Logger.debug(event, String.valueOf(params));
    }
}
