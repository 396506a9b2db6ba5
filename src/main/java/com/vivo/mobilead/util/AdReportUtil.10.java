package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.download.CacheManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.mediacache.AdCacheManager;
import com.vivo.mobilead.mediameta.CacheEntry;
import com.vivo.mobilead.model.AdClickArea;

public class AdReportUtil {

    public static void reportAdDetail(AdModel adModel, int clickTag, int clickType, String gdt_conv_id, String extra, int playSuccess, long skipTime, String score, int endTime) {
        if (adModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{}, 81), StringDecoder2.decode(new byte[]{}, 228));
        params.put(StringDecoder.decodeString(new byte[]{}, 133), extra);
        String content = adModel.getContent();
        params.put(StringDecoder.decodeString(new byte[]{}, 37), content);
        String cosUrl = adModel.getIconUrl();
        params.put(StringDecoder2.decode(new byte[]{}, 190), cosUrl);

        String videoDuration = String.valueOf(skipTime);
        params.put(StringDecoder2.decode(new byte[]{}, 201), videoDuration);
        String realVideoDuration = String.valueOf(endTime);
        params.put(StringDecoder.decodeString(new byte[]{}, 212), realVideoDuration);

        String thirdConv = score;
        params.put(StringDecoder2.decode(new byte[]{}, 248), thirdConv);

        String percent = String.valueOf(playSuccess);
        params.put(StringDecoder.decodeString(new byte[]{}, 59), percent);

        String type = String.valueOf(adModel.getAdInfo().isNative());
        params.put(StringDecoder.decodeString(new byte[]{}, 236), type);

        if (adModel.getFallbackInfo() != null) {
            String posId = String.valueOf(1);
            params.put(StringDecoder.decodeString(new byte[]{}, 56), posId);
            String imgUrl = adModel.getFallbackInfo().getImageUrl();
            params.put(StringDecoder.decodeString(new byte[]{}, 241), imgUrl);
        } else if (adModel.getRewardInfo() != null) {
            String rewardScore = adModel.getRewardInfo().getScore();
            params.put(StringDecoder.decodeString(new byte[]{}, 134), rewardScore);
        }

        if (adModel.getTemplateType() == 2) {
            String click_type = String.valueOf(clickTag);
            params.put(StringDecoder.decodeString(new byte[]{}, 88), click_type);
            if (clickTag == 2) {
                String clickAreaTypeStr = String.valueOf(clickType);
                params.put(StringDecoder.decodeString(new byte[]{}, 155), clickAreaTypeStr);
            }

            String skipModeStr = adModel.isSkipped() ? String.valueOf(2) : String.valueOf(1);
            params.put(StringDecoder2.decode(new byte[]{}, 35), skipModeStr);
        }

        if (adModel.isSkipped()) {
            AdInfo recommendInfo = adModel.getRecommendInfo();
            if (recommendInfo != null && recommendInfo.isValid()) {
                String title = recommendInfo.getTitle();
                byte[] textByte = title.getBytes();
                String encodeTitle = Base64.encodeToString(textByte, Base64.NO_WRAP);
                params.put(StringDecoder2.decode(new byte[]{}, 105), encodeTitle);
            }
        }

        String skipType = String.valueOf(adModel.getSkipTime());
        params.put(StringDecoder2.decode(new byte[]{}, 7), skipType);

        String reportAdType = String.valueOf(getReportAdType(adModel));
        params.put(StringDecoder.decodeString(new byte[]{}, 170), reportAdType);

        long currentTimeMillis = System.currentTimeMillis();
        long createTimeStamp = parseTimestamp(adModel.getRequestId());
        String timeToExposureCreate = String.valueOf(currentTimeMillis - createTimeStamp);
        params.put(StringDecoder.decodeString(new byte[]{}, 154), timeToExposureCreate);

        String timeToExposureLoad = String.valueOf(currentTimeMillis - adModel.getLoadTime());
        params.put(StringDecoder2.decode(new byte[]{}, 77), timeToExposureLoad);

        String timeToExposure = String.valueOf(adModel.isReady() ? System.currentTimeMillis() - adModel.getSendTime() : adModel.getClickConfig().getExposureTime());
        params.put(StringDecoder.decodeString(new byte[]{}, 92), timeToExposure);

        BadgeUtil.fillBadgeParams(adModel, params);
        AdDisplayUtils.fillExtraParams(adModel, params);
        String reportUrl = StringDecoder.decodeString(new byte[]{}, 89);
        AdRecord record = new AdRecord(AdRecord.replaceParams(reportUrl, params), StringDecoder.decodeString(new byte[]{}, 50));
        record.setTitle(adModel.getPositionId());
        record.setPlacementId(adModel.getRequestId());
        record.setDeepLink(gdt_conv_id);
        record.setExtra(extra);
        dispatchReport(record);
    }

    public static void reportAdSimple(AdModel adModel, int clickTag, String gdt_conv_id, String extra) {
        reportAdPlayDuration(adModel, clickTag, gdt_conv_id, extra, null);
    }

    public static void reportAdPlayDuration(AdModel adModel, int clickTag, String gdt_conv_id, String extra, List<Long> onceVideoTime) {
        if (adModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (onceVideoTime != null && onceVideoTime.size() > 0) {
            long videoTime = 0;
            for (long onceTime : onceVideoTime) {
                videoTime += onceTime;
            }
            String videoTimeStr = String.valueOf(videoTime);
            params.put(StringDecoder.decodeString(new byte[]{}, 35), videoTimeStr);

            String validPlayCount = String.valueOf(onceVideoTime.size());
            params.put(StringDecoder2.decode(new byte[]{}, 101), validPlayCount);
        }

        if (adModel.getTemplateType() == 9 && adModel.getFallbackInfo() != null && !TextUtils.isEmpty(adModel.getFallbackInfo().getMediaUrl())) {
            String cacheKey = adModel.getFallbackInfo().getMediaUrl();
            CacheEntry entry = AdCacheManager.getInstance().getCacheEntry(cacheKey);
            if (entry != null) {
                String localCache = String.valueOf(AdManager.getInstance().isMediaCacheEnabled() && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachedPath(cacheKey)) ? 1 : 0);
                params.put(StringDecoder.decodeString(new byte[]{}, 29), localCache);

                String mimeType = String.valueOf(entry.mimeType);
                params.put(StringDecoder2.decode(new byte[]{}, 148), mimeType);

                String contentLength = String.valueOf(entry.length);
                params.put(StringDecoder2.decode(new byte[]{}, 237), contentLength);

                String contentMd5 = entry.md5;
                params.put(StringDecoder2.decode(new byte[]{}, 14), contentMd5);
            }
        }

        String dp = StringDecoder2.decode(new byte[]{}, 84);
        params.put(dp, StringDecoder.decodeString(new byte[]{}, 113));

        String icon_url = adModel.getIconUrl();
        params.put(StringDecoder.decodeString(new byte[]{}, 165), icon_url);

        params.put(StringDecoder.decodeString(new byte[]{}, 9), extra);
        String content = adModel.getContent();
        params.put(StringDecoder.decodeString(new byte[]{}, 118), content);

        if (adModel.getFallbackInfo() != null) {
            String imgUrl = adModel.getFallbackInfo().getImageUrl();
            params.put(StringDecoder.decodeString(new byte[]{}, 188), imgUrl);
        } else if (adModel.getRewardInfo() != null) {
            String rewardScore = adModel.getRewardInfo().getScore();
            params.put(StringDecoder.decodeString(new byte[]{}, 254), rewardScore);
        }

        String type = String.valueOf(adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().isNative());
        params.put(StringDecoder.decodeString(new byte[]{}, 236), type);

        String skipType = String.valueOf(adModel.getSkipTime());
        params.put(StringDecoder2.decode(new byte[]{}, 35), skipType);

        String click_type = String.valueOf(clickTag);
        params.put(StringDecoder.decodeString(new byte[]{}, 62), click_type);

        dispatchReportParams(adModel.getRequestId(), adModel.getPositionId(), gdt_conv_id, null, params);
    }

    public static void reportAdMaterial(AdModel model, int clickTag, AdClickArea clickArea, String deeplinkUrl) {
        reportAdMaterialWithExt(model, clickTag, clickArea, deeplinkUrl, false, "");
    }

    public static void reportAdMaterialDetail(AdModel adModel, AdClickArea clickArea, String deeplinkUrl, String extra, String thirdExtra, int clickTimes, String cta) {
        if (adModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String materialType = StringDecoder.decodeString(new byte[]{}, 191);
        params.put(materialType, StringDecoder2.decode(new byte[]{}, 27));

        String content = adModel.getContent();
        params.put(StringDecoder.decodeString(new byte[]{}, 163), content);

        if (adModel.getFallbackInfo() != null) {
            String imgUrl = adModel.getFallbackInfo().getImageUrl();
            params.put(StringDecoder.decodeString(new byte[]{}, 245), imgUrl);
        }

        String icon_url = adModel.getIconUrl();
        params.put(StringDecoder.decodeString(new byte[]{}, 96), icon_url);

        String skipTime = String.valueOf(adModel.getSkipTime());
        params.put(StringDecoder.decodeString(new byte[]{}, 152), skipTime);


        if (clickArea != null) {
            String clickPos = clickArea.position;
            params.put(StringDecoder2.decode(new byte[]{}, 0), clickPos);

            String clickSkipTime = String.valueOf(clickArea.skipTime);
            params.put(StringDecoder.decodeString(new byte[]{}, 84), clickSkipTime);

            String clickWidth = String.valueOf(clickArea.width);
            params.put(StringDecoder2.decode(new byte[]{}, 7), clickWidth);

            String clickHeight = String.valueOf(clickArea.height);
            params.put(StringDecoder2.decode(new byte[]{}, 138), clickHeight);

            String clickX = String.valueOf(clickArea.x);
            params.put(StringDecoder2.decode(new byte[]{}, 60), clickX);

            String clickY = String.valueOf(clickArea.y);
            params.put(StringDecoder.decodeString(new byte[]{}, 178), clickY);

            String clickArea1 = String.valueOf(clickArea.area);
            params.put(StringDecoder2.decode(new byte[]{}, 211), clickArea1);

            String clickArea2 = String.valueOf(clickArea.subArea);
            params.put(StringDecoder.decodeString(new byte[]{}, 239), clickArea2);
        }

        if (adModel.getEndCardInfo() != null) {
            String endCardType = adModel.getEndCardInfo().getType();
            params.put(StringDecoder2.decode(new byte[]{}, 101), endCardType);
        }

        AppInfo resAppInfo = adModel.getInteractInfo();
        if (resAppInfo != null) {
            if (resAppInfo.isInstalled() && resAppInfo.isVisible()) {
                if (!TextUtils.isEmpty(deeplinkUrl)) {
                    params.put(StringDecoder2.decode(new byte[]{}, 4), deeplinkUrl);
                }
                if (clickTimes != -1) {
                    String clickTimesStr = String.valueOf(clickTimes);
                    params.put(StringDecoder.decodeString(new byte[]{}, 208), clickTimesStr);
                }
                String appName = resAppInfo.getAppName();
                params.put(StringDecoder.decodeString(new byte[]{}, 154), appName);

                String developer = resAppInfo.getDeveloper();
                params.put(StringDecoder.decodeString(new byte[]{}, 9), developer);

                String interactType = String.valueOf(resAppInfo.getTemplateType());
                params.put(StringDecoder2.decode(new byte[]{}, 46),interactType);
            }

            if (adModel.getTemplateType() == 9) {
                String appInstalled = resAppInfo.isVisible() ? String.valueOf(1) : String.valueOf(0);
                params.put(StringDecoder.decodeString(new byte[]{}, 198), appInstalled);
            }
        }

        params.put(StringDecoder.decodeString(new byte[]{}, 30), extra);


        //判断缓存状态
        if (adModel.getEndCardInfo() != null) {
            String url = adModel.getEndCardInfo().getUrl();
            if (!TextUtils.isEmpty(url)) {
                String isCache = String.valueOf(CacheManager.getInstance().isCached(url));
                params.put(StringDecoder.decodeString(new byte[]{}, 164), isCache);
            }
        }

        String type = String.valueOf(adModel.getAdInfo() != null ? adModel.getAdInfo().isNative() : -1);
        params.put(StringDecoder.decodeString(new byte[]{}, 213), type);

        if (adModel.getTemplateType() == 9) {
            String extInteractionType = String.valueOf(adModel.getInteractionType());
            params.put(StringDecoder2.decode(new byte[]{}, 37), extInteractionType);
        }

        if (!TextUtils.isEmpty(thirdExtra)) {
            params.put(StringDecoder.decodeString(new byte[]{}, 158), thirdExtra);
        }

        if (!TextUtils.isEmpty(cta)) {
            String base64Cta = Base64.encodeToString(cta.getBytes(), Base64.NO_WRAP);
            params.put(StringDecoder2.decode(new byte[]{}, 207), base64Cta);
        }

        String timeToExposureCreate = String.valueOf(System.currentTimeMillis() - parseTimestamp(adModel.getRequestId()));
        params.put(StringDecoder2.decode(new byte[]{}, 99), timeToExposureCreate);

        // set ext params
        BadgeUtil.fillBadgeParams(adModel, params);
        dispatchReportParams(adModel.getRequestId(), adModel.getPositionId(), "", null, params);
    }

    public static void reportAdMaterialFlagged(AdModel model, int clickTag, AdClickArea clickArea, String deeplinkUrl, boolean replacePlacementId, String extParams, int fromType) {
        reportAdMaterialWithExtras(model, clickTag, clickArea, deeplinkUrl, replacePlacementId, extParams, fromType, null);
    }

    public static void reportAdMaterialWithExtras(AdModel model, int clickTag, AdClickArea clickArea, String deeplinkUrl, boolean replacePlacementId, String extraValue, int overrideType, Map<String, String> extraParams) {
        reportAdWithExtras(model, clickTag, clickArea, deeplinkUrl, replacePlacementId, extraValue, overrideType, extraParams, Integer.MAX_VALUE);
    }
}
