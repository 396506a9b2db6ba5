package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** Kind checks on an ad that the views and utils share, over the model's interaction types. */
public class AdTypeChecker {

    /** An app ad (native app types or a draw ad) that carries its app item. */
    public static boolean isAdTypeValid(AdData adData) {
        return adData != null && (adData.isNativeType() || adData.isDrawAd()) && adData.getAppItem() != null;
    }

    /** An app ad: the native app types or a draw ad. */
    public static boolean isAppAd(AdData adData) {
        return adData != null && (adData.isNativeType() || adData.isDrawAd());
    }
}
