package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** Whether an ad's card shows its tip line under the app: only an ad with an app to get. */
public class AdTipChecker {

    public static boolean shouldShowTip(AdData adData) {
        return adData != null && adData.getAppItem() != null;
    }
}
