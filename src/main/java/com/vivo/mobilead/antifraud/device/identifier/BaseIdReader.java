package com.vivo.mobilead.antifraud.device.identifier;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A vendor's way to read the device id. A reader gives the id under one of the step's two names (fetchId in this
 * package, readId in deviceinfo.identifier); DeviceIdManager reads it on a worker thread and waits at most the
 * given time.
 */
public abstract class BaseIdReader {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    public String fetchId() {
        return readId();
    }

    public String readId() {
        return fetchId();
    }

    /** The id, or "" when none came within the time. */
    public String readId(long timeoutMs) {
        Future<String> id = WORKER.submit(this::fetchId);
        try {
            String value = id.get(timeoutMs, TimeUnit.MILLISECONDS);
            return value == null ? "" : value;
        } catch (Exception e) {
            id.cancel(true);
            return "";
        }
    }
}
