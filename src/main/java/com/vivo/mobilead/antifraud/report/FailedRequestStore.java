package com.vivo.mobilead.antifraud.report;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device-id queries whose requests were given up, by the URL they were meant for (the last one each).
 */
public class FailedRequestStore {
    private final Map<String, String> failed = new LinkedHashMap<>();

    public synchronized void saveDeviceId(String body, String url) {
        failed.put(url, body);
    }

    public static final class Holder {
        private static final FailedRequestStore INSTANCE = new FailedRequestStore();

        public static FailedRequestStore getInstance() {
            return INSTANCE;
        }
    }
}
