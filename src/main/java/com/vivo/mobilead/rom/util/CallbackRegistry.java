package com.vivo.mobilead.rom.util;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The callbacks waiting for the vendor ID services' OAID.
 */
public class CallbackRegistry {

    private static final List<DeviceIdCallback> CALLBACKS = new CopyOnWriteArrayList<>();

    public static void register(Context context, DeviceIdCallback callback) {
        if (callback != null && !CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }
}
