/*
 * dispatchEvent is the short form of dispatchEventFull, passing no display size and empty extras.
 * dispatchEventFull builds the parameter map and the extra string, then hands them, with the
 * request id and the ad's position id, to AdReportUtil.reportWithExtras.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.DisplaySize;
import com.vivo.mobilead.model.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an ad model's event through AdReportUtil: the click config's extra for the event and the
 * one extra value the caller names.
 */
public class ReportDispatcher {

    public static void dispatchEvent(AdModel adModel, ApiUrls.AdEvent adEvent, int pressOffsetX, int pressOffsetY,
            int releaseOffsetX, int releaseOffsetY, int templateType, int templateIndex, int actionType,
            int actionResult, String requestId, ApiUrls.AdClickConfig clickConfig) {
        dispatchEventFull(adModel, adEvent, pressOffsetX, pressOffsetY, releaseOffsetX, releaseOffsetY, null,
                templateType, templateIndex, actionType, actionResult, requestId, 0, "", "", "", "", clickConfig);
    }

    public static void dispatchEventFull(AdModel adModel, ApiUrls.AdEvent adEvent, int pressOffsetX, int pressOffsetY,
            int releaseOffsetX, int releaseOffsetY, DisplaySize displaySize, int templateType, int templateIndex,
            int actionType, int actionResult, String requestId, int extraType, String extraKey, String extraValue,
            String extraInfo, String extraData, ApiUrls.AdClickConfig clickConfig) {
        // A null ad reports nothing.
        if (adModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Only a non-empty key is added: dispatchEvent's empty key gives an empty map, while key
        // "k" with value "v" gives {k=v}.
        if (!TextUtils.isEmpty(extraKey)) {
            params.put(extraKey, extraValue);
        }
        // The event and the click config reach the report only through this string.
        String extra = AdDisplayUtils.getExtraString(adModel, adEvent, clickConfig);
        AdReportUtil.reportWithExtras(requestId, adModel.getPositionId(), extra, null, params);
    }
}
