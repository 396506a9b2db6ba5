package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.download.CacheManager;
import com.vivo.mobilead.core.config.SdkConstants;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.cache.AdRecord;

public class AdReportUtil {

    public static void reportEvent(AdModel adModel,
                                   int eventType, int actionType, int clickType, int shakeTimes,
                                   String dspName, String reportUrl,
                                   int minDurationThreshold, Map<String, String> extraParams) {
        if (adModel == null) {
            return;
        }

        adModel.setReportInterval(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();

        if (extraParams != null) {
            params.putAll(extraParams);
        }
        params.put(StringDecoder2.decode(new byte[]{}, 59), StringDecoder.decodeString(new byte[]{}, 175));
        params.put(StringDecoder2.decode(new byte[]{}, 95), dspName);
        String title = adModel.getContent();
        params.put(StringDecoder.decodeString(new byte[]{}, 202), title);
        String iconUrl = adModel.getIconUrl();
        params.put(StringDecoder.decodeString(new byte[]{}, 158), iconUrl);

        if (adModel.getFallbackInfo() != null) {
            String url = adModel.getFallbackInfo().getUrl();
            params.put(StringDecoder.decodeString(new byte[]{}, 197), url);
            String monitorUrl = String.valueOf(1);
            params.put(StringDecoder.decodeString(new byte[]{}, 119), monitorUrl);
        } else if (adModel.getRewardInfo() != null) {
            String packageName = adModel.getRewardInfo().getPackageName();
            params.put(StringDecoder2.decode(new byte[]{}, 9), packageName);
        }
        String skipTime = String.valueOf(adModel.getSkipTime());
        params.put(StringDecoder2.decode(new byte[]{}, 146), skipTime);
        String eventTypeStr = String.valueOf(eventType);
        params.put(StringDecoder2.decode(new byte[]{}, 245), eventTypeStr);
        String actionTypeStr = String.valueOf(actionType);
        params.put(StringDecoder.decodeString(new byte[]{}, 121), actionTypeStr);
        String clickTypeStr = String.valueOf(clickType);
        params.put(StringDecoder.decodeString(new byte[]{}, 135), clickTypeStr);
        String shakeTimesStr = String.valueOf(shakeTimes);
        params.put(StringDecoder2.decode(new byte[]{}, 206), shakeTimesStr);
        String minDuration = String.valueOf(minDurationThreshold);
        params.put(StringDecoder.decodeString(new byte[]{}, 38), minDuration);
        String sdkCode = String.valueOf(SdkConstants.code);
        params.put(StringDecoder.decodeString(new byte[]{}, 80), sdkCode);

        if (adModel.isSkipped()) {
            AdInfo recommendInfo = adModel.getRecommendInfo();
            if (recommendInfo != null && recommendInfo.isValid()) {
                String base64Title = Base64.encodeToString(
                        recommendInfo.getTitle().getBytes(), Base64.NO_WRAP);
                params.put(StringDecoder2.decode(new byte[]{}, 125), base64Title);
            }
        }

        String type = "1";
        if ((adModel.getClickConfig() != null)
                && (adModel.getClickConfig().getClickArea() != null)) {
            int clickAreaType = adModel.getClickConfig().getClickArea().getType();
            type = (clickAreaType == 1) || (clickAreaType == 2) ?
                    String.valueOf(clickAreaType + 1) : "1";
        }
        params.put(StringDecoder.decodeString(new byte[]{}, 244), type);

        String orientation_ = String.valueOf(adModel.getOrientation());
        params.put(StringDecoder2.decode(new byte[]{}, 101), orientation_);
        String type_ = String.valueOf(
                adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().getType());
        params.put(StringDecoder.decodeString(new byte[]{}, 115), type_);

        AppInfo appInfo = adModel.getInteractInfo();
        if (appInfo != null && appInfo.isInstalled() && appInfo.isVisible()) {
            String appName = appInfo.getAppName();
            params.put(StringDecoder2.decode(new byte[]{}, 94), appName);
            String developer = appInfo.getDeveloper();
            params.put(StringDecoder2.decode(new byte[]{}, 186), developer);
            String size = String.valueOf(appInfo.getSize());
            params.put(StringDecoder2.decode(new byte[]{}, 7), size);
        }

        long currentTimeMillis = System.currentTimeMillis();
        String timestampEnd = String.valueOf(currentTimeMillis
                - AdReportUtil.parseTimestamp(adModel.getRequestId()));
        params.put(StringDecoder.decodeString(new byte[]{}, 173), timestampEnd);
        String timestampStart = String.valueOf(currentTimeMillis - adModel.getLoadTime());
        params.put(StringDecoder2.decode(new byte[]{}, 151), timestampStart);
        AdParamsHelper.fillBadgeParams(adModel, params);

        String template = StringDecoder2.decode(new byte[]{}, 69);
        AdRecord record = new AdRecord(
                AdRecord.replaceParams(template, params),
                StringDecoder2.decode(new byte[]{}, 1));
        record.setTitle(adModel.getPositionId());
        record.setPlacementId(adModel.getRequestId());
        record.setDeepLink(reportUrl);
        record.setPosition(adModel.getStatus());
        record.setExtra(dspName);
        dispatchReport(record);
    }

    public static void reportSimple(String requestId, String eventType, String reportUrl,
                                    int minDurationThreshold, String message, String error,
                                    String duration, String dspName, String dimensions,
                                    boolean isSucc) {
        reportDetailed(requestId, eventType, reportUrl, String.valueOf(minDurationThreshold),
                message, error, duration, dspName, dimensions, -999, 1, isSucc);
    }

    public static void reportDetailed(String requestId, String eventType, String reportUrl,
                                      String minDuration, String message, String error,
                                      String duration, String dspName, String dimensions,
                                      int sdkCode, int clickType, boolean isSucc) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{}, 30), StringDecoder.decodeString(new byte[]{}, 135));
        params.put(StringDecoder2.decode(new byte[]{}, 52), requestId);

        if (isSucc) {
            String resultContent = minDuration;
            if (TextUtils.isEmpty(resultContent)) {
                resultContent = StringDecoder2.decode(new byte[]{}, 214);
            }
            params.put(StringDecoder2.decode(new byte[]{}, 166), resultContent);
        } else {
            params.put(StringDecoder.decodeString(new byte[]{}, 214), minDuration);
            params.put(StringDecoder.decodeString(new byte[]{}, 75), reportUrl);
        }
        params.put(StringDecoder.decodeString(new byte[]{}, 89), eventType);
        params.put(StringDecoder2.decode(new byte[]{}, 252), error);
        params.put(StringDecoder2.decode(new byte[]{}, 21), message);
        params.put(StringDecoder.decodeString(new byte[]{}, 101), dimensions);
        if (-999 != sdkCode) {
            String sdkVersion = String.valueOf(sdkCode);
            params.put(StringDecoder.decodeString(new byte[]{}, 122), sdkVersion);
        }

        long timeDiff = System.currentTimeMillis() - AdReportUtil.parseTimestamp(dspName);
        String durationMs = String.valueOf(timeDiff);
        params.put(StringDecoder.decodeString(new byte[]{}, 60), durationMs);
        String retryCount = String.valueOf(getDurationMillis(requestId));
        params.put(StringDecoder2.decode(new byte[]{}, 164), retryCount);
        String dataSize = String.valueOf(clickType);
        params.put(StringDecoder.decodeString(new byte[]{}, 196), dataSize);

        dispatchReport(dspName, duration, null, null, params);
    }

    public static long parseTimestamp(String timestampStr) {
        if (!TextUtils.isEmpty(timestampStr)) {
            String regex = StringDecoder2.decode(new byte[]{}, 147);
            String[] parts = timestampStr.split(regex);
            if ((parts != null) && (parts.length > 0)
                    && (!TextUtils.isEmpty(parts[0]))) {
                try {
                    return Long.parseLong(parts[0]);
                } catch (NumberFormatException e) {
                    return -1L;
                }
            }
        }
        return -1L;
    }

    public static void reportStatus(AdModel adModel, int errorCode) {
        if (adModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String action = StringDecoder2.decode(new byte[]{}, 179);
        params.put(action, StringDecoder.decodeString(new byte[]{}, 216));
        String category = adModel.getTemplateName();
        params.put(StringDecoder.decodeString(new byte[]{}, 153), category);
        String title = adModel.getContent();
        params.put(StringDecoder.decodeString(new byte[]{}, 96), title);
        String iconUrl = adModel.getIconUrl();
        params.put(StringDecoder2.decode(new byte[]{}, 76), iconUrl);

        if (adModel.getFallbackInfo() != null) {
            String url = adModel.getFallbackInfo().getUrl();
            params.put(StringDecoder.decodeString(new byte[]{}, 227), url);
        } else if (adModel.getRewardInfo() != null) {
            String packageName = adModel.getRewardInfo().getPackageName();
            params.put(StringDecoder.decodeString(new byte[]{}, 6), packageName);
        }

        String templateId = String.valueOf(adModel.getAdInfo().getType());
        params.put(StringDecoder.decodeString(new byte[]{}, 213), templateId);
        String orientation = String.valueOf(adModel.getOrientation());
        params.put(StringDecoder2.decode(new byte[]{}, 165), orientation);
        String skipTime = String.valueOf(adModel.getSkipTime());
        params.put(StringDecoder.decodeString(new byte[]{}, 79), skipTime);
        String health = String.valueOf(errorCode);
        params.put(StringDecoder2.decode(new byte[]{}, 119), health);

        String template = StringDecoder2.decode(new byte[]{}, 73);
        AdRecord record = new AdRecord(
                AdRecord.replaceParams(template, params),
                StringDecoder.decodeString(new byte[]{}, 190));
        record.setPlacementId(adModel.getRequestId());
        dispatchReport(record);
    }

    public static void reportDuration(AdModel adModel,
                                      String actionType, String detail, String eventType,
                                      String adId, long duration, long requestTs, long responseTs) {
        Map<String, String> params = new HashMap<>();
        String sdkName = StringDecoder.decodeString(new byte[]{}, 177);
        params.put(sdkName, StringDecoder2.decode(new byte[]{}, 75));
        String skipTime = String.valueOf(adModel.getSkipTime());
        params.put(StringDecoder.decodeString(new byte[]{}, 190), skipTime);
        params.put(StringDecoder2.decode(new byte[]{}, 172), detail);
        params.put(StringDecoder2.decode(new byte[]{}, 89), actionType);
        String title = adModel.getContent();
        params.put(StringDecoder2.decode(new byte[]{}, 61), title);
        String durationMs = String.valueOf(duration);
        params.put(StringDecoder.decodeString(new byte[]{}, 9), durationMs);
        String requestTime = String.valueOf(requestTs);
        params.put(StringDecoder.decodeString(new byte[]{}, 31), requestTime);
        String responseTime = String.valueOf(responseTs);
        params.put(StringDecoder2.decode(new byte[]{}, 48), responseTime);

        if (adModel.getFallbackInfo() != null) {
            String url = adModel.getFallbackInfo().getUrl();
            params.put(StringDecoder2.decode(new byte[]{}, 133), url);
        }

        dispatchReport(adId, eventType, null, null, params);
    }

    public static void reportAdInfo(AdModel adModel, AdClickArea clickArea) {
        if (adModel == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        String first = StringDecoder2.decode(new byte[]{}, 141);
        params.put(first, StringDecoder.decodeString(new byte[]{}, 207));
        String title = adModel.getContent();
        params.put(StringDecoder2.decode(new byte[]{}, 145), title);

        if (adModel.getFallbackInfo() != null) {
            String url = adModel.getFallbackInfo().getUrl();
            params.put(StringDecoder2.decode(new byte[]{}, 186), url);
        } else if (adModel.getRewardInfo() != null) {
            String packageName = adModel.getRewardInfo().getPackageName();
            params.put(StringDecoder2.decode(new byte[]{}, 206), packageName);
        }

        String iconUrl = adModel.getIconUrl();
        params.put(StringDecoder.decodeString(new byte[]{}, 85), iconUrl);
        String type_ = String.valueOf(
                adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().getType());
        params.put(StringDecoder2.decode(new byte[]{}, 59), type_);
        String skipTime = String.valueOf(adModel.getSkipTime());
        params.put(StringDecoder2.decode(new byte[]{}, 114), skipTime);

        String second = "";
        if (clickArea != null) {
            String left = String.valueOf(clickArea.left);
            params.put(StringDecoder.decodeString(new byte[]{}, 162), left);
            String top = String.valueOf(clickArea.top);
            params.put(StringDecoder2.decode(new byte[]{}, 213), top);
            String right = String.valueOf(clickArea.right);
            params.put(StringDecoder2.decode(new byte[]{}, 134), right);
            String bottom = String.valueOf(clickArea.bottom);
            params.put(StringDecoder2.decode(new byte[]{}, 251), bottom);
            String areaType = String.valueOf(clickArea.areaType);
            params.put(StringDecoder2.decode(new byte[]{}, 223), areaType);
            String clickType = clickArea.clicked ? String.valueOf(2) : String.valueOf(1);
            params.put(StringDecoder2.decode(new byte[]{}, 48), clickType);
            String internalUrl = String.valueOf(clickArea.internalUrl);
            params.put(StringDecoder2.decode(new byte[]{}, 145), internalUrl);
            String externalUrl = String.valueOf(clickArea.externalUrl);
            params.put(StringDecoder.decodeString(new byte[]{}, 162), externalUrl);
            String clickTag = clickArea.clickTag;
            params.put(StringDecoder.decodeString(new byte[]{}, 168), clickTag);
            second = clickArea.source;
        }

        if (adModel.getEndCardInfo() != null) {
            String endCardName = adModel.getEndCardInfo().getName();
            params.put(StringDecoder2.decode(new byte[]{}, 46), endCardName);
        }

        String sdkCode = String.valueOf(SdkConstants.code);
        params.put(StringDecoder2.decode(new byte[]{}, 147), sdkCode);
        String orientation = String.valueOf(adModel.getOrientation());
        params.put(StringDecoder2.decode(new byte[]{}, 134), orientation);

        if (adModel.getTemplateType() == 2) {
            String interactionType = adModel.isSkipped() ? String.valueOf(2) : String.valueOf(1);
            params.put(StringDecoder2.decode(new byte[]{}, 160), interactionType);

            if (adModel.isSkipped()) {
                AdInfo recommendInfo = adModel.getRecommendInfo();
                if (recommendInfo != null && recommendInfo.isValid()) {
                    String encryptedTitle = Base64.encodeToString(
                            recommendInfo.getTitle().getBytes(), Base64.NO_WRAP);
                    String tag = StringDecoder.decodeString(new byte[]{}, 46);
                    params.put(tag, encryptedTitle);
                }
            }
        }

        if (adModel.getEndCardInfo() != null) {
            String k = adModel.getEndCardInfo().getKey();
            if (!TextUtils.isEmpty(k)) {
                String statusStr = String.valueOf(CacheManager.getInstance().getCacheStatus(k));
                String statusKey = StringDecoder.decodeString(new byte[]{}, 158);
                params.put(statusKey, statusStr);
            }
        }

        String type = "1";
        if ((adModel.getClickConfig() != null)
                && (adModel.getClickConfig().getClickArea() != null)) {
            int clickTypeNum = adModel.getClickConfig().getClickArea().getType();
            type = (clickTypeNum == 1) || (clickTypeNum == 2) ? String.valueOf(clickTypeNum + 1) : "1";
        }
        String clickAreaType = String.valueOf(type);
        params.put(StringDecoder2.decode(new byte[]{}, 177), clickAreaType);

        String timestampEnd = String.valueOf(System.currentTimeMillis()
                - AdReportUtil.parseTimestamp(adModel.getRequestId()));
        params.put(StringDecoder2.decode(new byte[]{}, 33), timestampEnd);
        AdParamsHelper.fillBadgeParams(adModel, params);
        AdDisplayUtils.fillExtraParams(adModel, params);
        dispatchReport(adModel.getRequestId(), adModel.getPositionId(), second, null, params);
    }
}
