/*
 * Runs a device-id lookup as a Runnable: each public constructor wraps its manager's getDeviceId
 * in a Callable, and run() calls it and passes the id to the callback. Any exception from the
 * lookup becomes an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

import java.util.concurrent.Callable;

/**
 * Gets a device-id manager's id off the caller's thread and hands it to the callback.
 */
public final class DeviceIdRequestTask implements Runnable {
    private final Callable<String> source;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    public DeviceIdRequestTask(DeviceIdManager manager, boolean silent, VivoAntiFraud.IDeviceIdCallback callback) {
        this(manager::getDeviceId, callback);
    }

    public DeviceIdRequestTask(com.vivo.mobilead.antifraud.device.DeviceIdManager manager, boolean force,
                               VivoAntiFraud.IDeviceIdCallback callback) {
        this(manager::getDeviceId, callback);
    }

    private DeviceIdRequestTask(Callable<String> source, VivoAntiFraud.IDeviceIdCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void run() {
        String deviceId;
        try {
            deviceId = source.call();
        } catch (Exception e) {
            // A failed lookup still reaches the callback, with "" rather than no call at all.
            deviceId = "";
        }
        // A null callback is allowed; the lookup then runs and its result is dropped.
        if (callback != null) {
            callback.onResult(deviceId);
        }
    }
}
