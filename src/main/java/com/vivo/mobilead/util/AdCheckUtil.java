package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * Checks on an ad that decide what its views show and what its reports carry.
 */
public class AdCheckUtil {

    /** An ad that carries the app it promotes (its end card), so its app info is shown. */
    public static boolean isValidAd(AdModel adModel) {
        return adModel != null && adModel.getEndCardInfo() != null;
    }

    public static boolean isShowAppInfo(AdModel adModel) {
        return isValidAd(adModel);
    }

    public static boolean shouldShowAppInfo(AdModel adModel) {
        return isValidAd(adModel);
    }

    /** An ad whose click config the server sent: its click reports carry the auto-click flag. */
    public static boolean isSupported(AdModel adModel) {
        return adModel != null && adModel.getClickConfig() != null;
    }

    public static boolean isEnabled(AdModel adModel) {
        return isSupported(adModel);
    }

    public static boolean isCheckPassed(AdModel adModel) {
        return isSupported(adModel);
    }
}
