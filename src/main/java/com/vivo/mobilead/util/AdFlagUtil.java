package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/** Reads the reward video's click flags from its ad's click config. */
public class AdFlagUtil {

    /** Whether a click on the ad starts its app's download at once: its click config says direct. */
    public static boolean shouldAutoDownload(AdModel adModel) {
        return adModel != null && adModel.getClickConfig() != null && adModel.getClickConfig().isDirectFlag();
    }

    /** The same for a click on the ad's button, which only a download ad has. */
    public static boolean shouldAutoDownloadOnClick(AdModel adModel) {
        return adModel != null && adModel.isDownloadType() && shouldAutoDownload(adModel);
    }
}
