package com.vivo.mobilead.util.lifecycle;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.LogUtil;

/** The end of an ad's showing: its dialog went. */
public class AdLifecycleHelper {

    private static final String TAG = "AdLifecycleHelper";

    public static void onDismiss(AdModel adModel) {
        LogUtil.debug(TAG, "ad dismissed: " + (adModel == null ? null : adModel.getPositionId()));
    }
}
