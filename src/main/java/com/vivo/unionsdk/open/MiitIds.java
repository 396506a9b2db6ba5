package com.vivo.unionsdk.open;

import android.content.Context;

/**
 * The device ids that the phone's id service (MSA) gives. That service is not part of this app: until
 * one has answered, there are no ids and callers take their empty branch.
 */
public class MiitIds {

    private static IdInfo ids;

    public static IdInfo getDeviceAvalidIds(Context context) {
        return ids;
    }

    /** Called with the ids once the id service answers. */
    public static void onIdsAvalid(IdInfo idInfo) {
        ids = idInfo;
    }
}
