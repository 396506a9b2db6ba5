package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTag;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.ad.model.TrackingInfo;
import com.vivo.mobilead.cache.ReportPayload;
import com.vivo.mobilead.storage.AdCacheManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.entity.CacheEntry;
import com.vivo.ic.SystemUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdReportUtil {

    public static void reportAdBatch(final List<AdModel> adModels, final int adCount, final int source, final int targetId, final String requestId, final String sessionId, final String traceId, final String scene, final int bgCount, final int sourceIndex, final boolean isDeepLink) {
        JSONArray array = new JSONArray();
        Map<String, String> extra = new HashMap<>();
        int orientation = 0;
        String[] sceneInfo = null;
        for (AdModel item : adModels) {
            if (item == null) { continue; }

            orientation = item.getOrientation();
            JSONObject child = new JSONObject();
            if (!TextUtils.isEmpty(item.getContent())) { JsonUtils.putJsonValue(child, StringDecoder2.decode(new byte[]{}, 127), item.getContent()); }
            if (item.getSkipTime() != 0) { JsonUtils.putJsonValue(child, StringDecoder.decode(new byte[]{}, 140), String.valueOf(item.getSkipTime())); }
            TrackingInfo trackingInfo = item.getRewardInfo();
            ButtonStyle buttonStyle = item.getFallbackInfo();
            String buttonContent = "";
            if (trackingInfo != null) { buttonContent = trackingInfo.getTitle(); }
            if (buttonStyle != null) { buttonContent = buttonStyle.getName(); }
            if (!TextUtils.isEmpty(buttonContent)) { JsonUtils.putJsonValue(child, StringDecoder2.decode(new byte[]{}, 213), buttonContent); }
            if (!TextUtils.isEmpty(item.getIconUrl())) { JsonUtils.putJsonValue(child, StringDecoder2.decode(new byte[]{}, 177), item.getIconUrl()); }
            JsonUtils.putJsonValue(child, StringDecoder2.decode(new byte[]{}, 206), String.valueOf(ReportIdHelper.getReportId(item)));
            AdInfo recommendInfo = item.getRecommendInfo();
            if (recommendInfo != null && recommendInfo.isValid()) {
                // 转换base64进行上传
                String base64Title = Base64.encodeToString(recommendInfo.getTitle().getBytes(), Base64.NO_WRAP);
                JsonUtils.putJsonValue(child, StringDecoder2.decode(new byte[]{}, 15), base64Title);
            }
            if (child.length() > 0) {
                array.put(child);
            }

            // 保留最后一条广告的信息
            sceneInfo = collectMaterialInfo(item);
        }
        extra.put(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 161));
        extra.put(StringDecoder2.decode(new byte[]{}, 107), String.valueOf(source));
        extra.put(StringDecoder2.decode(new byte[]{}, 25), scene);
        extra.put(StringDecoder2.decode(new byte[]{}, 23), String.valueOf(1));
        extra.put(StringDecoder2.decode(new byte[]{}, 213), String.valueOf(adCount));
        extra.put(StringDecoder2.decode(new byte[]{}, 57), String.valueOf(orientation));
        if (isDeepLink) {
            extra.put(StringDecoder.decode(new byte[]{}, 239), String.valueOf(targetId));
        } else {
            extra.put(StringDecoder.decode(new byte[]{}, 161), String.valueOf(targetId));
        }
        extra.put(StringDecoder.decode(new byte[]{}, 211), String.valueOf(bgCount));
        extra.put(StringDecoder.decode(new byte[]{}, 126), String.valueOf(sourceIndex));
        extra.put(StringDecoder.decode(new byte[]{}, 230), array.toString());
        long reqTime = parseTimestamp(requestId);
        extra.put(StringDecoder.decode(new byte[]{}, 5), String.valueOf(System.currentTimeMillis() - reqTime));
        extra.put(StringDecoder.decode(new byte[]{}, 250), String.valueOf(getDurationMillis(scene)));
        int redirectCount = 0;
        if (adModels != null && !adModels.isEmpty()) {
            AdModel adModel = adModels.get(0);
            if (adModel.getClickConfig() != null) {
                redirectCount = adModel.getClickConfig().getRetryCount();
            }
        }
        extra.put(StringDecoder.decode(new byte[]{}, 35), String.valueOf(redirectCount));
        if (sceneInfo != null) {
            extra.put(StringDecoder.decode(new byte[]{}, 131), sceneInfo[0]);
            extra.put(StringDecoder.decode(new byte[]{}, 112), sceneInfo[1]);
        }

        ReportPayload payload = new ReportPayload();
        payload.setId(StringDecoder2.decode(new byte[]{}, 1));
        payload.setContent(String.valueOf(-99));
        payload.setTitle(String.valueOf(1));
        payload.setSource("");
        dispatchReport(requestId, sessionId, traceId, payload.toJson(), extra);
    }

    public static int getReportAdType(AdModel adModel) {
        if (adModel == null) {
            return 1;
        } else {
            int adType = 1;
            AdConfig config = adModel.getClickConfig();
            if (config != null) {
                // 优先级 1、2 分别对应类型 2、3，其余为 1
                switch (config.getPriority()) {
                    case 1:
                        adType = 2;
                        break;
                    case 2:
                        adType = 3;
                        break;
                }
            }
            return adType;
        }
    }

    public static void reportAdError(final AdError adError, final String requestId, final String traceId, final String scene, final int source, final int targetId, final int bgCount, final int sourceIndex, final int errorCount, final int total, final boolean isDeepLink) {
        Map<String, String> extra = new HashMap<>();

        extra.put(StringDecoder.decode(new byte[]{}, 211), StringDecoder2.decode(new byte[]{}, 250));
        extra.put(StringDecoder2.decode(new byte[]{}, 25), scene);
        extra.put(StringDecoder.decode(new byte[]{}, 16), String.valueOf(bgCount));
        extra.put(StringDecoder.decode(new byte[]{}, 251), String.valueOf(2));
        extra.put(StringDecoder.decode(new byte[]{}, 106), adError.getADID());
        extra.put(StringDecoder.decode(new byte[]{}, 34), adError.getToken());
        extra.put(StringDecoder2.decode(new byte[]{}, 14), adError.getMaterialsIDs());
        extra.put(StringDecoder2.decode(new byte[]{}, 191), String.valueOf(targetId));
        extra.put(StringDecoder2.decode(new byte[]{}, 236), String.valueOf(adError.getErrorCode()));
        extra.put(StringDecoder.decode(new byte[]{}, 132), String.valueOf(sourceIndex));
        if (isDeepLink) {
            extra.put(StringDecoder2.decode(new byte[]{}, 94), String.valueOf(errorCount));
        } else {
            extra.put(StringDecoder2.decode(new byte[]{}, 92), String.valueOf(errorCount));
        }
        extra.put(StringDecoder.decode(new byte[]{}, 229), String.valueOf(total));

        String firstScene = StringDecoder2.decode(new byte[]{}, 127);
        String secondScene = StringDecoder.decode(new byte[]{}, 219);
        if (firstScene.equals(scene) || secondScene.equals(scene)) {
            extra.put(StringDecoder.decode(new byte[]{}, 66), String.valueOf(source));
        }
        long reqTime = parseTimestamp(adError.getRequestId());
        extra.put(StringDecoder.decode(new byte[]{}, 82), String.valueOf(System.currentTimeMillis() - reqTime));
        extra.put(StringDecoder.decode(new byte[]{}, 180), String.valueOf(getDurationMillis(scene)));
        extra.put(StringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 37));

        ReportPayload payload = new ReportPayload();
        payload.setId(StringDecoder2.decode(new byte[]{}, 5));
        payload.setContent(String.valueOf(-99));
        payload.setTitle(StringDecoder2.decode(new byte[]{}, 162));
        payload.setSource(adError.getErrorMsg());
        dispatchReport(adError.getRequestId(), requestId, traceId, payload.toJson(), extra);
    }

    public static void reportSdkStatus(int switchStatus) {
        Map<String, String> extra = new HashMap<>();
        extra.put(StringDecoder.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 70));
        extra.put(StringDecoder2.decode(new byte[]{}, 147), String.valueOf(switchStatus));
        extra.put(StringDecoder.decode(new byte[]{}, 241), AppInfoUtils.getPackageName());
        dispatchReport(null, null, null, null, extra);
    }

    public static void reportAdInteractionAsync(final AdModel adModel, final int adType, final int viewSize, final String viewName, final String scene, final int isClk, final int clkIndex, final String apkStatus) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (adModel == null) { return; }
                Map<String, String> extra = new HashMap<>();
                extra.put(StringDecoder2.decode(new byte[]{}, 17), StringDecoder2.decode(new byte[]{}, 229));
                extra.put(StringDecoder.decode(new byte[]{}, 129), apkStatus);
                extra.put(StringDecoder.decode(new byte[]{}, 169), adModel.getContent());
                extra.put(StringDecoder.decode(new byte[]{}, 231), adModel.getIconUrl());
                extra.put(StringDecoder2.decode(new byte[]{}, 17), String.valueOf(adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().isNative()));

                if (adModel.getFallbackInfo() != null) {
                    extra.put(StringDecoder2.decode(new byte[]{}, 235), adModel.getFallbackInfo().getName());
                    extra.put(StringDecoder.decode(new byte[]{}, 99), String.valueOf(isClk));
                    extra.put(StringDecoder.decode(new byte[]{}, 158), String.valueOf(clkIndex));

                } else if (adModel.getRewardInfo() != null) {
                    extra.put(StringDecoder.decode(new byte[]{}, 232), adModel.getRewardInfo().getTitle());
                }

                // 非vivo手机时检查应用安装状态
                if (!SystemUtils.isVivoPhone()) {
                    if (adModel.getEndCardInfo() != null && !TextUtils.isEmpty(adModel.getEndCardInfo().getAppPackage())) {
                        extra.put(StringDecoder.decode(new byte[]{}, 224), String.valueOf(PackageUtils.isPackageInstalled(AdConfigManager.getInstance().getContext(), adModel.getEndCardInfo().getAppPackage())));
                    }
                }

                extra.put(StringDecoder2.decode(new byte[]{}, 232), String.valueOf(adType));
                extra.put(StringDecoder2.decode(new byte[]{}, 242), String.valueOf(adModel.getSkipTime()));

                AdTag tag = adModel.getAppInfo();
                if (1 == adType) {
                    extra.put(StringDecoder.decode(new byte[]{}, 197), tag != null ? tag.getLabel() : "");
                    extra.put(StringDecoder.decode(new byte[]{}, 88), viewName);
                    extra.put(StringDecoder.decode(new byte[]{}, 176), String.valueOf(viewSize));
                }

                reportWithExtras(adModel.getRequestId(), adModel.getPositionId(), scene, null, extra);
            }
        });
    }

    public static void reportAdClickDetail(AdModel adModel, int isClk, final String scene, int x, int y, String type) {
        if (adModel == null) {
            return;
        }

        Map<String, String> extra = new HashMap<>();
        extra.put(StringDecoder2.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 38));
        extra.put(StringDecoder.decode(new byte[]{}, 149), type);
        extra.put(StringDecoder2.decode(new byte[]{}, 171), adModel.getContent());
        extra.put(StringDecoder2.decode(new byte[]{}, 62), adModel.getIconUrl());
        extra.put(StringDecoder.decode(new byte[]{}, 239), String.valueOf(adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().isNative()));

        if (adModel.getFallbackInfo() != null) {
            extra.put(StringDecoder2.decode(new byte[]{}, 166), adModel.getFallbackInfo().getName());
            extra.put(StringDecoder2.decode(new byte[]{}, 43), String.valueOf(x));
            extra.put(StringDecoder.decode(new byte[]{}, 44), String.valueOf(y));

        } else if (adModel.getRewardInfo() != null) {
            extra.put(StringDecoder.decode(new byte[]{}, 139), adModel.getRewardInfo().getTitle());
        }
        extra.put(StringDecoder.decode(new byte[]{}, 255), String.valueOf(isClk));
        extra.put(StringDecoder.decode(new byte[]{}, 58), String.valueOf(adModel.getSkipTime()));
        dispatchReport(adModel.getRequestId(), adModel.getPositionId(), scene, null, extra);
    }

    public static void reportDurations(String requestId, final String rsp, final String traceId, final String placementID, final int adType, final String name, final String token, final String event, List<Long> durations) {
        Map<String, String> payload = new HashMap<>();
        if (durations != null && durations.size() > 0) {
            long total = 0;
            for (Long duration : durations) {
                total += duration;
            }
            payload.put(StringDecoder2.decode(new byte[]{}, 174), String.valueOf(total));
            payload.put(StringDecoder.decode(new byte[]{}, 224), String.valueOf(durations.size()));
        }

        if (!TextUtils.isEmpty(requestId)) {
            CacheEntry entry = AdCacheManager.getInstance().getEntry(requestId);
            if (entry != null) {
                boolean isHit = AdManager.getInstance().isEnabled() && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachePath(requestId));
                payload.put(StringDecoder2.decode(new byte[]{}, 230), String.valueOf(isHit ? 1 : 0));
                payload.put(StringDecoder.decode(new byte[]{}, 175), String.valueOf(entry.hitCount));
                payload.put(StringDecoder.decode(new byte[]{}, 144), String.valueOf(entry.totalCount));
                payload.put(StringDecoder2.decode(new byte[]{}, 188), entry.cacheKey);
            }
        }

        payload.put(StringDecoder2.decode(new byte[]{}, 51), StringDecoder2.decode(new byte[]{}, 186));
        payload.put(StringDecoder2.decode(new byte[]{}, 146), requestId);
        payload.put(StringDecoder.decode(new byte[]{}, 9), rsp);
        payload.put(StringDecoder.decode(new byte[]{}, 180), traceId);
        payload.put(StringDecoder2.decode(new byte[]{}, 140), placementID);
        payload.put(StringDecoder.decode(new byte[]{}, 6), String.valueOf(adType));
        payload.put(StringDecoder.decode(new byte[]{}, 251), name);
        dispatchReport(event, token, null, null, payload);
    }

}
