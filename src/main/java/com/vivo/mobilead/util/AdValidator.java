package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/** Whether an ad's card still takes clicks: a closed ad takes none. */
public class AdValidator {

    public static boolean isValid(AdData adData) {
        return adData != null && !adData.isClosed();
    }
}
