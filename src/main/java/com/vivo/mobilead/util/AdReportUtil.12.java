package com.vivo.mobilead.util;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.TrackingInfo;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.storage.CacheEntry;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdReportUtil {

    public static void reportAdEvent(final AdModel adModel, final String actionCode, String pid, final int reportType, final int fallbackIndex, final int pos, final String fallbackGroup) {
        if (adModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 118), StringDecoder2.decode(new byte[]{}, 212));
        params.put(StringDecoder.decodeString(new byte[]{}, 198), pid);
        params.put(StringDecoder2.decode(new byte[]{}, 84), adModel.getContent());
        params.put(StringDecoder2.decode(new byte[]{}, 9), adModel.getIconUrl());
        String adStyle = String.valueOf(adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().getStyle());
        params.put(StringDecoder2.decode(new byte[]{}, 173), adStyle);
        params.put(StringDecoder.decodeString(new byte[]{}, 139), String.valueOf(adModel.getOrientation()));
        if (adModel.getFallbackInfo() != null) {
            if (TextUtils.isEmpty(fallbackGroup)) {
                if (reportType == 1) {
                    params.put(StringDecoder.decodeString(new byte[]{}, 174), String.valueOf(fallbackIndex));
                    params.put(StringDecoder2.decode(new byte[]{}, 251), StringDecoder.decodeString(new byte[]{}, 50));
                } else {
                    params.put(StringDecoder.decodeString(new byte[]{}, 184), StringDecoder2.decode(new byte[]{}, 194));
                }
            } else if (StringDecoder2.decode(new byte[]{}, 214).equals(fallbackGroup)) {
                params.put(StringDecoder2.decode(new byte[]{}, 88), String.valueOf(fallbackIndex));
                params.put(StringDecoder.decodeString(new byte[]{}, 130), StringDecoder.decodeString(new byte[]{}, 57));
            } else {
                params.put(StringDecoder.decodeString(new byte[]{}, 199), StringDecoder.decodeString(new byte[]{}, 179));
            }
            params.put(StringDecoder2.decode(new byte[]{}, 108), String.valueOf(reportType));
            params.put(StringDecoder.decodeString(new byte[]{}, 195), adModel.getFallbackInfo().getId());
        } else if (adModel.getRewardInfo() != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 175), adModel.getRewardInfo().getId());
        }
        params.put(StringDecoder2.decode(new byte[]{}, 146), String.valueOf(adModel.getInteractionType()));
        params.put(StringDecoder.decodeString(new byte[]{}, 105), String.valueOf(adModel.getSkipTime()));
        params.put(StringDecoder.decodeString(new byte[]{}, 156), String.valueOf(pos));
        params.put(StringDecoder.decodeString(new byte[]{}, 5), String.valueOf(System.currentTimeMillis() - adModel.getReportInterval()));
        params.put(StringDecoder.decodeString(new byte[]{}, 203), String.valueOf(System.currentTimeMillis() - parseTimestamp(adModel.getRequestId())));
        ReportHelper.appendCommonParams(adModel, params);
        dispatchReport(adModel.getRequestId(), adModel.getPositionId(), actionCode, null, params);
    }

    public static void reportAdRequest(AdModel adModel, final String pid, String errorCode, final String errorMessage, long duration, final String fallbackGroup) {
        if (adModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(fallbackGroup)) {
            CacheEntry entry = AdCacheManager.getInstance().getEntry(fallbackGroup);
            if (entry != null) {
                params.put(StringDecoder2.decode(new byte[]{}, 140), String.valueOf(AdManager.getInstance().isCacheEnabled() && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachedContent(fallbackGroup)) ? 1 : 0));
                params.put(StringDecoder.decodeString(new byte[]{}, 110), String.valueOf(entry.hitCount));
                params.put(StringDecoder2.decode(new byte[]{}, 101), String.valueOf(entry.lastUsedTime));
            }
        }
        params.put(StringDecoder2.decode(new byte[]{}, 32), StringDecoder.decodeString(new byte[]{}, 1));
        params.put(StringDecoder.decodeString(new byte[]{}, 72), errorCode);
        params.put(StringDecoder2.decode(new byte[]{}, 255), adModel.getContent());
        params.put(StringDecoder2.decode(new byte[]{}, 134), String.valueOf(duration));
        params.put(StringDecoder.decodeString(new byte[]{}, 150), adModel.getIconUrl());
        params.put(StringDecoder.decodeString(new byte[]{}, 212), adModel.getFallbackInfo() != null ? adModel.getFallbackInfo().getId() : "");
        params.put(StringDecoder.decodeString(new byte[]{}, 225), String.valueOf(adModel.getSkipTime()));
        params.put(StringDecoder2.decode(new byte[]{}, 97), errorMessage);
        params.put(StringDecoder.decodeString(new byte[]{}, 113), String.valueOf(adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().getStyle()));
        AdRecord record = new AdRecord(AdRecord.buildContent(StringDecoder.decodeString(new byte[]{}, 180), params), StringDecoder.decodeString(new byte[]{}, 115));
        record.setPositionId(adModel.getPositionId());
        record.setRequestId(adModel.getRequestId());
        record.setPid(pid);
        record.setErrorCode(errorCode);
        dispatchRecord(record);
    }

    public static void reportAdEventWithDurations(AdModel adModel, String actionCode, String pid, int reportType, int fallbackIndex, int pos, String fallbackGroup, int index, List<Long> durations) {

        if (adModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (durations != null && durations.size() > 0) {
            // sum and count of the given durations
            long totalDuration = 0;
            for (Long duration : durations) {
                totalDuration += duration;
            }
            params.put(StringDecoder.decodeString(new byte[]{}, 85), String.valueOf(totalDuration));
            params.put(StringDecoder.decodeString(new byte[]{}, 60), String.valueOf(durations.size()));
        }
        params.put(StringDecoder2.decode(new byte[]{}, 87), StringDecoder.decodeString(new byte[]{}, 168));
        if (adModel.getTemplateType() == 9 && adModel.getFallbackInfo() != null && !TextUtils.isEmpty(adModel.getFallbackInfo().getUrl())) {
            String hostUrl = adModel.getFallbackInfo().getUrl();
            CacheEntry entry = AdCacheManager.getInstance().getEntry(hostUrl);
            if (entry != null) {
                int cachedWebContent = (AdManager.getInstance().isCacheEnabled() && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachedContent(hostUrl))) ? 1 : 0;
                params.put(StringDecoder2.decode(new byte[]{}, 37), String.valueOf(cachedWebContent));
                params.put(StringDecoder.decodeString(new byte[]{}, 218), String.valueOf(entry.hitCount));
                params.put(StringDecoder.decodeString(new byte[]{}, 228), String.valueOf(entry.lastUsedTime));
                params.put(StringDecoder2.decode(new byte[]{}, 240), entry.cacheKey);
            }
        }
        params.put(StringDecoder.decodeString(new byte[]{}, 90), pid);
        params.put(StringDecoder.decodeString(new byte[]{}, 166), adModel.getContent());
        params.put(StringDecoder2.decode(new byte[]{}, 25), adModel.getIconUrl());
        params.put(StringDecoder.decodeString(new byte[]{}, 35), String.valueOf((adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().getStyle())));
        params.put(StringDecoder.decodeString(new byte[]{}, 164), String.valueOf(index));
        params.put(StringDecoder2.decode(new byte[]{}, 167), String.valueOf(adModel.getInteractionType()));
        params.put(StringDecoder.decodeString(new byte[]{}, 243), String.valueOf(adModel.getOrientation()));
        if (adModel.getFallbackInfo() != null) {
            if (TextUtils.isEmpty(fallbackGroup)) {
                if (reportType == 1) {
                    params.put(StringDecoder.decodeString(new byte[]{}, 83), String.valueOf(fallbackIndex));
                    params.put(StringDecoder2.decode(new byte[]{}, 159), StringDecoder.decodeString(new byte[]{}, 252));
                } else {
                    params.put(StringDecoder.decodeString(new byte[]{}, 193), StringDecoder2.decode(new byte[]{}, 35));
                }
            } else if (StringDecoder.decodeString(new byte[]{}, 217).equals(fallbackGroup)) {
                params.put(StringDecoder.decodeString(new byte[]{}, 106), String.valueOf(fallbackIndex));
                params.put(StringDecoder.decodeString(new byte[]{}, 210), StringDecoder2.decode(new byte[]{}, 216));
            } else {
                params.put(StringDecoder2.decode(new byte[]{}, 107), StringDecoder.decodeString(new byte[]{}, 165));
            }
            params.put(StringDecoder.decodeString(new byte[]{}, 62), String.valueOf(reportType));
            params.put(StringDecoder.decodeString(new byte[]{}, 142), adModel.getFallbackInfo().getId());
        } else if (adModel.getRewardInfo() != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 57), adModel.getRewardInfo().getId());
        }
        params.put(StringDecoder2.decode(new byte[]{}, 8), String.valueOf(adModel.getSkipTime()));
        params.put(StringDecoder.decodeString(new byte[]{}, 33), String.valueOf(pos));
        params.put(StringDecoder.decodeString(new byte[]{}, 33), String.valueOf(System.currentTimeMillis() - adModel.getReportInterval()));
        params.put(StringDecoder.decodeString(new byte[]{}, 94), String.valueOf(System.currentTimeMillis() - parseTimestamp(adModel.getRequestId())));
        ReportHelper.appendCommonParams(adModel, params);
        dispatchReport(adModel.getRequestId(), adModel.getPositionId(), actionCode, null, params);
    }

    public static void reportAdBatch(List<AdModel> list, final String ext, final int realCount, final int loadCount, final int status) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        JSONArray adArray = new JSONArray();
        for (AdModel model : list) {
            if (model == null) {
                continue;
            }
            JSONObject object = new JSONObject();
            if (!TextUtils.isEmpty(model.getIconUrl())) {
                JsonUtil.putJsonValue(object, StringDecoder2.decode(new byte[]{}, 129), model.getIconUrl());
            }
            if (!TextUtils.isEmpty(model.getContent())) {
                JsonUtil.putJsonValue(object, StringDecoder2.decode(new byte[]{}, 69), model.getContent());
            }
            if (model.getSkipTime() != 0) {
                JsonUtil.putJsonValue(object, StringDecoder2.decode(new byte[]{}, 45), String.valueOf(model.getSkipTime()));
            }
            TrackingInfo rewardInfo = model.getRewardInfo();
            String rewardCount = "";
            if (rewardInfo != null) {
                rewardCount = rewardInfo.getId();
            }
            if (!TextUtils.isEmpty(rewardCount)) {
                JsonUtil.putJsonValue(object, StringDecoder2.decode(new byte[]{}, 190), rewardCount);
            }
            if (object.length() > 0) {
                adArray.put(object);
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 180));
        params.put(StringDecoder.decodeString(new byte[]{}, 53), ext);
        params.put(StringDecoder.decodeString(new byte[]{}, 65), String.valueOf(loadCount));
        params.put(StringDecoder.decodeString(new byte[]{}, 34), String.valueOf(status));
        params.put(StringDecoder.decodeString(new byte[]{}, 107), String.valueOf(realCount));
        params.put(StringDecoder.decodeString(new byte[]{}, 68), adArray.toString());
        dispatchReport("", "", "", null, params);
    }
}
