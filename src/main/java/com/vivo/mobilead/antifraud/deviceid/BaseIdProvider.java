package com.vivo.mobilead.antifraud.deviceid;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A vendor's way to get the device id. A provider gives the id under one of the step's two names (getDeviceId or
 * queryId); DeviceInfoCollector asks it on a worker thread and waits at most the given time.
 */
public abstract class BaseIdProvider {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    public String getDeviceId() {
        return queryId();
    }

    public String queryId() {
        return getDeviceId();
    }

    /** The id, or "" when none came within the time. */
    public String getDeviceId(long timeoutMs) {
        Future<String> id = WORKER.submit(() -> getDeviceId());
        try {
            String value = id.get(timeoutMs, TimeUnit.MILLISECONDS);
            return value == null ? "" : value;
        } catch (Exception e) {
            id.cancel(true);
            return "";
        }
    }
}
