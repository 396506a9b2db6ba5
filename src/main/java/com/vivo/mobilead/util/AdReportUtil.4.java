package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdSourceInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.sdk.config.SdkConstants;
import com.vivo.mobilead.storage.CacheEntry;

public class AdReportUtil {

    public static void reportAdEvent(AdModel adModel, int actionType, int actionResult, String scene, String token, int reason, long duration, String url, int status) {
        if (adModel == null) {
            return;
        }
        adModel.setReportInterval(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decodeString(new byte[]{}, 115), StringDecoder.decodeString(new byte[]{}, 42));
        map.put(StringDecoder.decodeString(new byte[]{}, 123), token);
        map.put(StringDecoder.decodeString(new byte[]{}, 57), adModel.getAdId());
        map.put(StringDecoder.decodeString(new byte[]{}, 195), adModel.getPositionId());
        map.put(StringDecoder2.decode(new byte[]{}, 120), String.valueOf(duration));
        map.put(StringDecoder2.decode(new byte[]{}, 144), String.valueOf(status));
        map.put(StringDecoder.decodeString(new byte[]{}, 78), url);
        map.put(StringDecoder2.decode(new byte[]{}, 48), String.valueOf(reason));
        map.put(StringDecoder2.decode(new byte[]{}, 153), String.valueOf(adModel.getAdSource().getType()));
        if (adModel.getSourceInfo() != null) {
            map.put(StringDecoder.decodeString(new byte[]{}, 52), String.valueOf(1));
            map.put(StringDecoder2.decode(new byte[]{}, 13), adModel.getSourceInfo().getId());
        } else if (adModel.getMaterial() != null) {
            map.put(StringDecoder.decodeString(new byte[]{}, 39), adModel.getMaterial().getMaterialId());
        }
        if (adModel.getAdMode() == 2) {
            map.put(StringDecoder2.decode(new byte[]{}, 248), String.valueOf(actionType));
            if (actionType == 2) {
                map.put(StringDecoder.decodeString(new byte[]{}, 252), String.valueOf(actionResult));
            }
            map.put(StringDecoder2.decode(new byte[]{}, 218), adModel.isVideoAd() ? String.valueOf(2) : String.valueOf(1));
        }
        if (adModel.isVideoAd()) {
            AdInfo adInfo = adModel.getAdInfo();
            if (adInfo != null && adInfo.isValid()) {
                byte[] bytes = adInfo.getContent().getBytes();
                map.put(StringDecoder.decodeString(new byte[]{}, 16), Base64.encodeToString(bytes, 2));
            }
        }
        map.put(StringDecoder2.decode(new byte[]{}, 177), String.valueOf(adModel.getLoadType()));
        map.put(StringDecoder2.decode(new byte[]{}, 183), String.valueOf(getReportAdType(adModel)));
        long currentTimeMillis = System.currentTimeMillis();
        map.put(StringDecoder2.decode(new byte[]{}, 73), String.valueOf(currentTimeMillis - parseTimestamp(adModel.getRequestId())));
        map.put(StringDecoder.decodeString(new byte[]{}, 14), String.valueOf(currentTimeMillis - adModel.getLoadTime()));
        AdParamsHelper.fillBadgeParams(adModel, map);
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 112), map), StringDecoder2.decode(new byte[]{}, 10));
        adRecord.setReportSource(adModel.getReportSource());
        adRecord.setRequestId(adModel.getRequestId());
        adRecord.setScene(scene);
        dispatchReport(adRecord);
    }

    public static void reportAdStatus(AdModel adModel, String scene, String token, String extra, String materialUrl) {
        if (adModel == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(materialUrl)) {
            CacheEntry cacheEntry = AdCacheManager.getInstance().getCacheEntry(materialUrl);
            if (cacheEntry != null) {
                String cached = String.valueOf(AdManager.getInstance().isCacheEnabled()
                        && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachePath(materialUrl)) ? 1 : 0);
                map.put(StringDecoder.decodeString(new byte[]{}, 202), cached);
                map.put(StringDecoder.decodeString(new byte[]{}, 11), String.valueOf(cacheEntry.loadCount));
                map.put(StringDecoder.decodeString(new byte[]{}, 33), String.valueOf(cacheEntry.fileSize));
            }
        }
        map.put(StringDecoder2.decode(new byte[]{}, 205), StringDecoder.decodeString(new byte[]{}, 70));
        map.put(StringDecoder2.decode(new byte[]{}, 68), token);
        map.put(StringDecoder.decodeString(new byte[]{}, 124), adModel.getAdId());
        map.put(StringDecoder.decodeString(new byte[]{}, 36), adModel.getPositionId());
        map.put(StringDecoder2.decode(new byte[]{}, 62), adModel.getSourceInfo() != null ? adModel.getSourceInfo().getId() : "");
        map.put(StringDecoder2.decode(new byte[]{}, 243), String.valueOf(adModel.getLoadType()));
        map.put(StringDecoder.decodeString(new byte[]{}, 51), extra);
        map.put(StringDecoder2.decode(new byte[]{}, 34), String.valueOf(adModel.getAdSource() == null ? -1 : adModel.getAdSource().getType()));
        AdDisplayUtils.fillExtraParams(adModel, map);
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 215), map), StringDecoder.decodeString(new byte[]{}, 39));
        adRecord.setReportSource(adModel.getReportSource());
        adRecord.setRequestId(adModel.getRequestId());
        adRecord.setScene(scene);
        adRecord.setToken(token);
        dispatchReport(adRecord);
    }

    public static void reportAdDisplay(AdModel adModel, long duration, int reason, String token, String scene) {
        if (adModel == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder2.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 116));
        map.put(StringDecoder.decodeString(new byte[]{}, 156), token);
        map.put(StringDecoder.decodeString(new byte[]{}, 177), adModel.getAdId());
        if (adModel.getMaterial() != null) {
            map.put(StringDecoder2.decode(new byte[]{}, 171), adModel.getMaterial().getMaterialId());
        }
        map.put(StringDecoder2.decode(new byte[]{}, 111), String.valueOf(adModel.getDisplayMode()));
        map.put(StringDecoder2.decode(new byte[]{}, 118), String.valueOf(duration));
        map.put(StringDecoder.decodeString(new byte[]{}, 214), String.valueOf(adModel.getLoadType()));
        map.put(StringDecoder2.decode(new byte[]{}, 166), adModel.getPositionId());
        map.put(StringDecoder2.decode(new byte[]{}, 19), String.valueOf(reason));
        map.put(StringDecoder2.decode(new byte[]{}, 217), String.valueOf(System.currentTimeMillis() - adModel.getDisplayTime()));
        map.put(StringDecoder2.decode(new byte[]{}, 230), String.valueOf(System.currentTimeMillis() - parseTimestamp(adModel.getRequestId())));
        AdDisplayUtils.fillExtraParams(adModel, map);
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 165), map), StringDecoder.decodeString(new byte[]{}, 221));
        adRecord.setRequestId(adModel.getRequestId());
        adRecord.setScene(scene);
        adRecord.setToken(token);
        dispatchReport(adRecord);
    }

    public static void reportAdClickEvent(AdModel adModel, String token, String url, String scene) {
        if (adModel == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decodeString(new byte[]{}, 18), StringDecoder.decodeString(new byte[]{}, 117));
        map.put(StringDecoder.decodeString(new byte[]{}, 102), token);
        map.put(StringDecoder.decodeString(new byte[]{}, 104), url);
        if (adModel.getSourceInfo() != null) {
            map.put(StringDecoder.decodeString(new byte[]{}, 255), adModel.getSourceInfo().getId());
        }
        map.put(StringDecoder2.decode(new byte[]{}, 9), adModel.getPositionId());
        map.put(StringDecoder.decodeString(new byte[]{}, 209), adModel.getAdId());
        map.put(StringDecoder2.decode(new byte[]{}, 44), String.valueOf(adModel.getLoadType()));
        map.put(StringDecoder.decodeString(new byte[]{}, 250), String.valueOf(adModel.getAdSource() == null ? -1 : adModel.getAdSource().getType()));
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 226), map), StringDecoder2.decode(new byte[]{}, 69));
        adRecord.setReportSource(adModel.getReportSource());
        adRecord.setRequestId(adModel.getRequestId());
        adRecord.setScene(scene);
        adRecord.setToken(token);
        dispatchReport(adRecord);
    }

    public static void reportAdEventWithCodes(AdModel adModel, int downX, int downY, int upX, int upY, String token, String scene, int clickMode) {
        reportAdEventWithExtras(adModel, downX, downY, upX, upY, token, scene, clickMode, null);
    }

    public static void reportAdEventWithExtras(AdModel adModel, int downX, int downY, int upX, int upY, String token, String scene, int clickMode, Map<String, String> extras) {
        if (adModel == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (extras != null) {
            map.putAll(extras);
        }
        map.put(StringDecoder2.decode(new byte[]{}, 225), StringDecoder2.decode(new byte[]{}, 225));
        map.put(StringDecoder2.decode(new byte[]{}, 163), token);
        map.put(StringDecoder.decodeString(new byte[]{}, 72), adModel.getAdId());
        map.put(StringDecoder2.decode(new byte[]{}, 8), adModel.getPositionId());
        AdSourceInfo sourceInfo = adModel.getSourceInfo();
        int interactionLevel = 1;
        if (sourceInfo != null) {
            map.put(StringDecoder.decodeString(new byte[]{}, 200), adModel.getSourceInfo().getId());
            map.put(StringDecoder.decodeString(new byte[]{}, 193), String.valueOf(1));
        } else if (adModel.getMaterial() != null) {
            map.put(StringDecoder.decodeString(new byte[]{}, 53), adModel.getMaterial().getMaterialId());
        }
        map.put(StringDecoder.decodeString(new byte[]{}, 1), String.valueOf(adModel.getLoadType()));
        map.put(StringDecoder2.decode(new byte[]{}, 194), String.valueOf(downX));
        map.put(StringDecoder2.decode(new byte[]{}, 26), String.valueOf(downY));
        map.put(StringDecoder2.decode(new byte[]{}, 97), String.valueOf(upX));
        map.put(StringDecoder2.decode(new byte[]{}, 47), String.valueOf(upY));
        map.put(StringDecoder.decodeString(new byte[]{}, 80), String.valueOf(clickMode));
        map.put(StringDecoder.decodeString(new byte[]{}, 70), String.valueOf(SdkConstants.value));
        if (adModel.isVideoAd()) {
            AdInfo adInfo = adModel.getAdInfo();
            if (adInfo != null && adInfo.isValid()) {
                map.put(StringDecoder2.decode(new byte[]{}, 130), Base64.encodeToString(adInfo.getContent().getBytes(), 2));
            }
        }
        // interaction types 1 and 2 are reported as 2 and 3; anything else as 1
        if (adModel.getAdConfig() != null && adModel.getAdConfig().getInteraction() != null) {
            int interactionType = adModel.getAdConfig().getInteraction().getType();
            if (interactionType == 1 || interactionType == 2) {
                interactionLevel = 1 + interactionType;
            }
        }
        map.put(StringDecoder.decodeString(new byte[]{}, 95), String.valueOf(interactionLevel));
        map.put(StringDecoder.decodeString(new byte[]{}, 175), String.valueOf(adModel.getRenderMode()));
        map.put(StringDecoder2.decode(new byte[]{}, 36), String.valueOf(adModel.getAdSource() == null ? -1 : adModel.getAdSource().getType()));
        AppInfo appInfo = adModel.getAppInfo();
        if (appInfo != null && appInfo.isEnabled() && appInfo.isInstallable()) {
            map.put(StringDecoder.decodeString(new byte[]{}, 125), appInfo.getPackageName());
            map.put(StringDecoder.decodeString(new byte[]{}, 146), appInfo.getVersionName());
            map.put(StringDecoder2.decode(new byte[]{}, 120), String.valueOf(appInfo.getVersionCode()));
        }
        long currentTimeMillis = System.currentTimeMillis();
        map.put(StringDecoder2.decode(new byte[]{}, 158), String.valueOf(currentTimeMillis - parseTimestamp(adModel.getRequestId())));
        map.put(StringDecoder2.decode(new byte[]{}, 121), String.valueOf(currentTimeMillis - adModel.getLoadTime()));
        AdConfig adConfig = adModel.getAdConfig();
        if (adConfig != null) {
            map.put(StringDecoder.decodeString(new byte[]{}, 13), String.valueOf(adModel.isPreloaded() ? System.currentTimeMillis() - adModel.getPreloadTime() : adConfig.getDuration()));
        }
        AdParamsHelper.fillBadgeParams(adModel, map);
        AdDisplayUtils.fillExtraParams(adModel, map);
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecoder.decodeString(new byte[]{}, 198), map), StringDecoder2.decode(new byte[]{}, 168));
        adRecord.setReportSource(adModel.getReportSource());
        adRecord.setRequestId(adModel.getRequestId());
        adRecord.setScene(scene);
        adRecord.setReportExtra(adModel.getReportExtra());
        dispatchReport(adRecord);
    }
}
