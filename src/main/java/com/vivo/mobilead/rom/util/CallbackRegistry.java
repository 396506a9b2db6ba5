package com.vivo.mobilead.rom.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.DeviceIdHelper;

/**
 * Answers the callbacks that wait for the phone vendor's OAID: the vendor's ID service
 * (DeviceIdHelper) gives it, or the callback hears a failure.
 */
public class CallbackRegistry {

    public static void register(Context context, DeviceIdCallback callback) {
        if (callback == null) {
            return;
        }
        String oaid = DeviceIdHelper.getOaid(context);
        if (TextUtils.isEmpty(oaid)) {
            callback.onFailure(new IllegalStateException("no OAID from the vendor's ID service"));
        } else {
            callback.onSuccess(oaid);
        }
    }
}
