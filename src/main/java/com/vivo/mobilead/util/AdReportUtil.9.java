package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.unified.base.AdParams;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

// Builds report parameter maps and hands them on for dispatch.
public class AdReportUtil {

    public static void reportWithDuration(String slotId, String resultMessage,
                                           String adPosition, String requestId,
                                           String eventType, long duration,
                                           int dspId, boolean isSuccess) {
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 23), StringDecoder.decodeString(new byte[]{}, 183));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 98), slotId);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 10), adPosition);
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 63), String.valueOf(duration));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 252), String.valueOf(dspId));
        if (isSuccess) {
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 25), resultMessage);
        } else {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 55), resultMessage);
        }
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 181), String.valueOf(duration));
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 47), String.valueOf(System.currentTimeMillis() - parseTimestamp(requestId)));
        dispatchReport(requestId, eventType, null, null, reportParams);
    }

    public static void reportWithStatus(String slotId, String resultMessage,
                                         String adPosition, String requestId,
                                         String eventType, int dspId,
                                         boolean isSuccess, boolean isMaterial) {
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 140), StringDecoder2.decode(new byte[]{}, 73));
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 29), slotId);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 1), adPosition);
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 98), String.valueOf(dspId));
        if (isMaterial) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 254), resultMessage);
        } else {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 158), resultMessage);
        }
        reportParams.put(StringDecoder2.decode(new byte[]{}, 225), isSuccess ? String.valueOf(2) : String.valueOf(1));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 1), String.valueOf(System.currentTimeMillis() - parseTimestamp(requestId)));
        dispatchReport(requestId, eventType, null, null, reportParams);
    }


    public static void reportSimple(String slotId, String reason, String adPosition,
                                     String requestId, String eventType, boolean isSuccess) {
        reportEvent(slotId, reason, adPosition, requestId, eventType, -1, isSuccess);
    }

    public static void reportEvent(String slotId, String resultMessage,
                                    String adPosition, String requestId,
                                    String eventType, int dspId, boolean isSuccess) {
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecoder2.decode(new byte[]{}, 73), StringDecoder.decodeString(new byte[]{}, 2));
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 131), slotId);
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 26), adPosition);
        if (isSuccess) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 74), resultMessage);
        } else {
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 151), resultMessage);
        }
        if (dspId != -1) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 90), String.valueOf(dspId));
        }
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decodeString(new byte[]{}, 181), reportParams), StringDecoder.decodeString(new byte[]{}, 253));
        record.setPlacementId(requestId);
        record.setTitle(eventType);
        record.setExtra(slotId);
        dispatchRecord(record);
    }

    public static void reportAdEvent(AdModel adModel, String slotId, String eventType, String source, int dspId, String extra) {
        reportBasic(adModel, slotId, eventType, source, dspId, extra, -1);
    }

    public static void reportAdInteraction(AdModel adModel, String slotId, String eventType,
                                            String adPosition, int dspId, String extra,
                                            int width, int height, int buttonX, int buttonY,
                                            int frequency) {
        if (adModel == null) {
            return;
        }

        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecoder2.decode(new byte[]{}, 182), StringDecoder2.decode(new byte[]{}, 50));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 20), eventType);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 165), adModel.getContent());
        reportParams.put(StringDecoder2.decode(new byte[]{}, 40), adModel.getIconUrl());
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 68), String.valueOf(dspId));

        if (adModel.getFallbackInfo() != null) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 216), adModel.getFallbackInfo() != null ? adModel.getFallbackInfo().getName() : "");
            reportParams.put(StringDecoder2.decode(new byte[]{}, 209), String.valueOf(1));
        } else if (adModel.getRewardInfo() != null) {
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 243), adModel.getRewardInfo() != null ? adModel.getRewardInfo().getRawJson() : "");
        }

        reportParams.put(StringDecoder2.decode(new byte[]{}, 105), String.valueOf(adModel.getSkipTime()));
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 232), String.valueOf(height));
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 165), String.valueOf(buttonX));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 85), String.valueOf(buttonY));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 141), String.valueOf(frequency));

        int adType = adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().getType();
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 109), String.valueOf(adType));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 254), String.valueOf(adModel.getSkipTime()));

        if (adModel.getTemplateType() == 9) {
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 251), String.valueOf(adModel.getInteractionType()));
        }

        if (!TextUtils.isEmpty(extra)) {
            String encoded = Base64.encodeToString(extra.getBytes(), Base64.NO_WRAP);
            reportParams.put(StringDecoder2.decode(new byte[]{}, 39), encoded);
        }

        if (adModel.getTemplateType() == 9) {
            AppInfo interactInfo = adModel.getInteractInfo();
            if (interactInfo != null) {
                reportParams.put(StringDecoder2.decode(new byte[]{}, 152), interactInfo.isVisible() ? String.valueOf(1) : String.valueOf(0));
            }
        }
        reportParams.put(StringDecoder2.decode(new byte[]{}, 202), String.valueOf(System.currentTimeMillis() - adModel.getLoadTime()));
        String remain = String.valueOf(System.currentTimeMillis() - parseTimestamp(adModel.getRequestTime()));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 139), remain);
        AdParamsHelper.fillBadgeParams(adModel, reportParams);
        dispatchReport(adModel.getRequestTime(), adModel.getPositionId(), slotId, null, reportParams);
    }

    public static void reportAdEventWithExtra(AdModel adModel, String slotId, String eventType,
                                               String source, int dspId, String extra, int distance) {
        if (adModel == null) {
            return;
        }
        adModel.setReportInterval(System.currentTimeMillis());

        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecoder2.decode(new byte[]{}, 185), StringDecoder.decodeString(new byte[]{}, 32));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 20), eventType);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 43), adModel.getContent());
        reportParams.put(StringDecoder2.decode(new byte[]{}, 141), adModel.getIconUrl());
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 222), String.valueOf(dspId));

        if (adModel.getFallbackInfo() != null) {
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 231), adModel.getFallbackInfo().getName());
            reportParams.put(StringDecoder2.decode(new byte[]{}, 233), String.valueOf(1));
        } else if (adModel.getRewardInfo() != null) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 199), adModel.getRewardInfo().getRawJson());
        }

        reportParams.put(StringDecoder2.decode(new byte[]{}, 105), source);
        int adType = adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().getType();
        reportParams.put(StringDecoder2.decode(new byte[]{}, 44), String.valueOf(adType));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 41), String.valueOf(adModel.getSkipTime()));

        AdConfig clickConfig = adModel.getClickConfig();
        if (clickConfig != null) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 58), String.valueOf(adModel.isReady() ? System.currentTimeMillis() - adModel.getSendTime() : clickConfig.getDspType()));
        }

        if (adModel.getTemplateType() == 9) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 184), String.valueOf(adModel.getInteractionType()));
        }

        if (!TextUtils.isEmpty(extra)) {
            String encoded = Base64.encodeToString(extra.getBytes(), Base64.NO_WRAP);
            reportParams.put(StringDecoder2.decode(new byte[]{}, 61), encoded);
        }

        if (adModel.getTemplateType() == 9) {
            AppInfo interactInfo = adModel.getInteractInfo();
            if (interactInfo != null) {
                reportParams.put(StringDecoder2.decode(new byte[]{}, 202), interactInfo.isVisible() ? String.valueOf(1) : String.valueOf(0));
            }
        }

        reportParams.put(StringDecoder2.decode(new byte[]{}, 76), String.valueOf(System.currentTimeMillis() - adModel.getLoadTime()));
        String remain = String.valueOf(System.currentTimeMillis() - parseTimestamp(adModel.getRequestTime()));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 196), remain);
        AdParamsHelper.fillBadgeParams(adModel, reportParams);

        if (distance != -1) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 19), String.valueOf(distance));
        }
        dispatchReport(adModel.getRequestTime(), adModel.getPositionId(), slotId, null, reportParams);
    }

    public static void reportAdExposure(AdModel adModel, int adType, String slotId, String eventType,
                                         String source, int dspId, int frequency) {
        reportExposureEvent(adModel, adType, slotId, eventType, source, dspId, frequency, Integer.MAX_VALUE, -1);
    }

    public static void reportAdFull(AdModel adModel, int adType, String slotId, String eventType,
                                     String source, int dspId, int enabledInst, int instCount, int frequency) {
        if (adModel == null) {
            return;
        }

        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecoder2.decode(new byte[]{}, 61), StringDecoder.decodeString(new byte[]{}, 135));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 45), eventType);
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 129), adModel.getContent());
        reportParams.put(StringDecoder2.decode(new byte[]{}, 9), adModel.getIconUrl());

        if (instCount >= 0 && instCount != Integer.MAX_VALUE) {
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 133), StringDecoder.decodeString(new byte[]{}, 19));
        }

        reportParams.put(StringDecoder.decodeString(new byte[]{}, 188), String.valueOf(dspId));

        if (enabledInst != -999) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 98), String.valueOf(enabledInst));
        }

        if (adModel.getFallbackInfo() != null) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 71), adModel.getFallbackInfo().getName());
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 102), String.valueOf(1));
        } else if (adModel.getRewardInfo() != null) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 204), adModel.getRewardInfo().getRawJson());
        }

        reportParams.put(StringDecoder2.decode(new byte[]{}, 162), source);
        int type = adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().getType();
        reportParams.put(StringDecoder2.decode(new byte[]{}, 171), String.valueOf(type));
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 215), String.valueOf(adModel.getSkipTime()));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 50), String.valueOf(adType));

        if (adModel.getTemplateType() == 9) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 125), String.valueOf(adModel.getInteractionType()));
        }

        if (adModel.isSkipped()) {
            AdInfo recommendInfo = adModel.getRecommendInfo();
            if (recommendInfo != null && recommendInfo.isValid()) {
                String encoded = Base64.encodeToString(recommendInfo.getTitle().getBytes(), Base64.NO_WRAP);
                reportParams.put(StringDecoder.decodeString(new byte[]{}, 55), encoded);
            }
        }

        // Modes 1 and 2 are reported shifted by one; anything else is reported as 1.
        int freqType = 1;
        if (adModel.getClickConfig() != null && adModel.getClickConfig().getFrequency() != null) {
            int freq = adModel.getClickConfig().getFrequency().getMode();
            if (freq == 1 || freq == 2) {
                freqType = freq + 1;
            }
        }
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 228), String.valueOf(freqType));

        if (adModel.getTemplateType() == 9) {
            AppInfo interactInfo = adModel.getInteractInfo();
            if (interactInfo != null && interactInfo.isInstalled()) {
                reportParams.put(StringDecoder2.decode(new byte[]{}, 101), interactInfo.isVisible() ? String.valueOf(1) : String.valueOf(0));
            }
        }

        reportParams.put(StringDecoder2.decode(new byte[]{}, 193), String.valueOf(System.currentTimeMillis() - adModel.getLoadTime()));
        String remain = String.valueOf(System.currentTimeMillis() - parseTimestamp(adModel.getRequestTime()));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 79), remain);

        AdConfig clickConfig = adModel.getClickConfig();
        if (clickConfig != null) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 164), String.valueOf(adModel.isReady() ? System.currentTimeMillis() - adModel.getSendTime() : clickConfig.getDspType()));
        }

        AdParamsHelper.fillBadgeParams(adModel, reportParams);
        ReportExtraHelper.fillExtraParams(adModel, reportParams);

        if (frequency != -1) {
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 122), String.valueOf(frequency));
        }
        dispatchReport(adModel.getRequestTime(), adModel.getPositionId(), slotId, null, reportParams);
    }

    public static void reportSplashAd(AdModel adModel, AdParams adParams, int adType, int dspId,
                                       String slotId, long duration, String extra, int frequency) {
        if (adParams == null) {
            return;
        }
        reportSplashEvent(adModel, adType, dspId, adParams.getSourceAppend(), slotId,
                adParams.getSplashOrientation(), duration, extra, frequency);
    }

}
