package com.vivo.unionsdk.open;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * The device ids that the phone's id service (MSA) gives. The first call asks the service; until it
 * has answered (or where the device has none) there are no ids and callers take their empty branch.
 */
public class MiitIds {

    private static volatile IdInfo ids;
    private static boolean asked;

    public static IdInfo getDeviceAvalidIds(Context context) {
        synchronized (MiitIds.class) {
            if (asked || context == null) {
                return ids;
            }
            asked = true;
        }
        MdidSdkHelper.InitSdk(context, false, (isSupport, supplier) -> {
            if (isSupport && supplier != null) {
                ids = new IdInfo(supplier.getVAID());
            }
        });
        return ids;
    }
}
