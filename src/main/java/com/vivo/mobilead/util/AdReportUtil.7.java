package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.sdk.config.AppConfigManager;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONObject;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTypeConfig;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.ad.model.TrackingInfo;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cache.ReportPayload;

public class AdReportUtil {

    public static void reportAdShow(List<AdModel> list, String position, String positionId, int type, int requestCount, int adsCount, int priority, int bidType, boolean multiple) {
        if (list == null || list.isEmpty()) {
            return;
        }
        AdModel adModel = list.get(0);
        if (adModel == null) {
            return;
        }

        int slideTime = 0;
        String reqId = "";
        String newType = "";
        String title = "";
        String iCon = "";
        if (adModel != null) {
            reqId = adModel.getPlacementId();
            title = adModel.getContent();
            TrackingInfo reward = adModel.getRewardInfo();
            // falls back to the content when there is no reward info
            newType = reward != null ? reward.getTitle() : title;
            ButtonStyle buttonStyle = adModel.getFallbackInfo();
            if (buttonStyle != null) {
                newType = buttonStyle.getName();
            }
            slideTime = adModel.getSkipTime();
            iCon = adModel.getIconUrl();
        }

        Logger.verbose(StringDecoder.decode(new byte[]{}, 242), StringDecoder2.decode(new byte[]{}, 107) + title);

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 232));
        params.put(StringDecoder2.decode(new byte[]{}, 76), String.valueOf(adsCount));

        params.put(StringDecoder2.decode(new byte[]{}, 252), position);
        params.put(StringDecoder2.decode(new byte[]{}, 106), String.valueOf(1));

        params.put(StringDecoder2.decode(new byte[]{}, 239), title);
        params.put(StringDecoder2.decode(new byte[]{}, 229), newType);
        params.put(StringDecoder.decode(new byte[]{}, 157), iCon);

        params.put(StringDecoder2.decode(new byte[]{}, 81), String.valueOf(requestCount));
        params.put(StringDecoder2.decode(new byte[]{}, 105), String.valueOf(adModel.getOrientation()));
        if (multiple) {
            params.put(StringDecoder.decode(new byte[]{}, 253), String.valueOf(priority));
        } else {
            params.put(StringDecoder2.decode(new byte[]{}, 125), String.valueOf(priority));
        }
        params.put(StringDecoder2.decode(new byte[]{}, 207), String.valueOf(bidType));
        if (adModel.getTemplateType() == 4) {
            params.put(StringDecoder2.decode(new byte[]{}, 247), String.valueOf(adModel.getFallbackInfo() != null ? 2 : 1));
        }

        params.put(StringDecoder2.decode(new byte[]{}, 173), String.valueOf(adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().getType()));

        if (StringDecoder2.decode(new byte[]{}, 62).equals(position) || StringDecoder2.decode(new byte[]{}, 52).equals(position)) {
            params.put(StringDecoder.decode(new byte[]{}, 173), String.valueOf(type));
            params.put(StringDecoder2.decode(new byte[]{}, 187), String.valueOf(getReportAdType(adModel)));
        }
        if (adModel != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 191), String.valueOf(slideTime));
        }

        if (9 == adModel.getTemplateType()) {
            params.put(StringDecoder.decode(new byte[]{}, 55), String.valueOf(adModel.getInteractionType()));
        }

        AdInfo recommend = adModel.getRecommendInfo();
        if (recommend != null && recommend.isEnabled()) {
            String infoJson = Base64.encodeToString(recommend.getTitle().getBytes(), Base64.NO_WRAP);
            params.put(StringDecoder2.decode(new byte[]{}, 11), infoJson);
        }

        // styles 1 and 2 are reported shifted by one, anything else as 1
        int clickStyle = 1;
        if (adModel.getClickConfig() != null) {
            if (adModel.getClickConfig().getButtonConfig() != null) {
                int style = adModel.getClickConfig().getButtonConfig().getStyle();
                if (1 == style || 2 == style) {
                    clickStyle = style + 1;
                }
            }
        }
        params.put(StringDecoder.decode(new byte[]{}, 227), String.valueOf(clickStyle));

        long respTime = System.currentTimeMillis() - parseTimestamp(reqId);
        params.put(StringDecoder2.decode(new byte[]{}, 235), String.valueOf(respTime));

        long showDelay = getDurationMillis(position);
        params.put(StringDecoder.decode(new byte[]{}, 111), String.valueOf(showDelay));

        params.put(StringDecoder2.decode(new byte[]{}, 184), String.valueOf(adModel.getClickConfig() != null ? adModel.getClickConfig().getClickDelay() : 0));
        AdParamsHelper.fillBadgeParams(adModel, params);

        ReportPayload data = new ReportPayload();
        data.setEventType(StringDecoder.decode(new byte[]{}, 33));
        data.setCode(String.valueOf(-99));
        data.setMaterialType(String.valueOf(1));
        data.setMessage("");

        dispatchReport(reqId, adModel.getPositionId(), positionId, data.toJson(), params);
    }

    /**
     * 上报服务器的打点事件
     */
    public static void reportEvent2(String eventType, int id) {
        reportAppEvent(eventType, id, 1);
    }

    public static void reportAppEvent(String eventType, int id, int appType) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 54));
            params.put(StringDecoder.decode(new byte[]{}, 176), eventType);
            params.put(StringDecoder2.decode(new byte[]{}, 175), AppConfigManager.getInstance().getAppConfig(appType).getAppId());
            params.put(StringDecoder2.decode(new byte[]{}, 21), String.valueOf(id));
            params.put(StringDecoder2.decode(new byte[]{}, 59), AppConfigManager.getInstance().getAppConfig(appType).getPackageName());
            params.put(StringDecoder2.decode(new byte[]{}, 12), AppConfigManager.getInstance().getAppConfig(appType).getVersionName());
            params.put(StringDecoder2.decode(new byte[]{}, 153), AppConfigManager.getInstance().getAppConfig(appType).getVersionCode());
            params.put(StringDecoder.decode(new byte[]{}, 32), String.valueOf(appType));

            String url = AdRecord.buildUrl(StringDecoder.decode(new byte[]{}, 214), params);
            AdRecord cache = new AdRecord(url, StringDecoder2.decode(new byte[]{}, 127));
            dispatchReport(cache);
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }

    public static void reportAdEvent(AdModel ad, int eventType) {
        if (ad == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 14));
        String icoUrl = ad.getIconUrl();
        params.put(StringDecoder2.decode(new byte[]{}, 236), icoUrl);

        String interactType = ad.getInteractType();
        params.put(StringDecoder2.decode(new byte[]{}, 45), interactType);

        String desc = ad.getContent();
        params.put(StringDecoder2.decode(new byte[]{}, 208), desc);

        String countdownNum = String.valueOf(ad.getSkipTime());
        params.put(StringDecoder.decode(new byte[]{}, 108), countdownNum);

        if (ad.getFallbackInfo() != null) {
            String buttonType = ad.getFallbackInfo().getName();
            params.put(StringDecoder2.decode(new byte[]{}, 70), buttonType);
        } else if (ad.getRewardInfo() != null) {
            String buttonType = ad.getRewardInfo().getTitle();
            params.put(StringDecoder2.decode(new byte[]{}, 225), buttonType);
        }

        AdDetail endCardDetail = ad.getEndCardInfo();
        if (endCardDetail != null) {
            String content = String.valueOf(endCardDetail.getId());
            params.put(StringDecoder2.decode(new byte[]{}, 60), content);

            String url = endCardDetail.getUrl();
            params.put(StringDecoder.decode(new byte[]{}, 8), url);
        }

        String eventTimeType = String.valueOf(eventType);
        params.put(StringDecoder.decode(new byte[]{}, 37), eventTimeType);

        String deeplinkUrl = AdRecord.buildUrl(StringDecoder.decode(new byte[]{}, 218), params);
        AdRecord cache = new AdRecord(deeplinkUrl, StringDecoder.decode(new byte[]{}, 150));

        cache.setPosition(ad.getPositionId());
        cache.setPlacementId(ad.getPlacementId());
        cache.setExtra(ad.getInteractType());
        dispatchReport(cache);
    }

    private static String[] collectMaterialInfo(AdModel ad) {
        StringBuilder typeBuilder = new StringBuilder();
        StringBuilder labelBuilder = new StringBuilder();
        if (ad != null && ad.getClickConfig() != null && ad.getClickConfig().getMaterials() != null) {
            for (AdTypeConfig config : ad.getClickConfig().getMaterials().values()) {
                if (config == null) {
                    continue;
                }
                typeBuilder.append(config.getType()).append(StringDecoder2.decode(new byte[]{}, 94));
                if (labelBuilder.length() == 0) {
                    labelBuilder.append(config.getLabel());
                }
            }
            // drop the trailing separator
            if (typeBuilder.length() != 0) {
                typeBuilder.deleteCharAt(typeBuilder.length() - 1);
            }
        }
        if (typeBuilder.length() != 0) {
            return new String[]{typeBuilder.toString(), labelBuilder.toString()};
        }
        return null;
    }

    public static void reportAdBatch(List<AdModel> models, int requestCount, int type, int adsCount,
                                     String reqId, String respTimeId, String clickTimeId, String positionId,
                                     int autoLoadCount, int showCount, int materialType) {
        JSONArray array = new JSONArray();
        String[] material = null;
        Map<String, String> params = new HashMap<>();
        int orientation = 0;
        for (AdModel model : models) {
            if (model == null) {
                continue;
            }
            orientation = model.getOrientation();
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(model.getIconUrl())) {
                JsonUtils.putJsonValue(json, StringDecoder2.decode(new byte[]{}, 42), model.getIconUrl());
            }
            if (!TextUtils.isEmpty(model.getContent())) {
                JsonUtils.putJsonValue(json, StringDecoder2.decode(new byte[]{}, 160), model.getContent());
            }
            if (model.getSkipTime() != 0) {
                JsonUtils.putJsonValue(json, StringDecoder2.decode(new byte[]{}, 87), String.valueOf(model.getSkipTime()));
            }
            String newType = "";
            TrackingInfo rewardInfo = model.getRewardInfo();
            ButtonStyle buttonStyle = model.getFallbackInfo();
            if (rewardInfo != null) {
                newType = rewardInfo.getTitle();
            }
            if (buttonStyle != null) {
                newType = buttonStyle.getName();
            }
            if (!TextUtils.isEmpty(newType)) {
                JsonUtils.putJsonValue(json, StringDecoder2.decode(new byte[]{}, 137), newType);
            }
            JsonUtils.putJsonValue(json, StringDecoder.decode(new byte[]{}, 77), String.valueOf(materialType));
            if (json.length() > 0) {
                array.put(json);
            }
            material = collectMaterialInfo(model);
        }

        params.put(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 197));
        params.put(StringDecoder.decode(new byte[]{}, 137), String.valueOf(type));
        params.put(StringDecoder2.decode(new byte[]{}, 9), positionId);
        params.put(StringDecoder.decode(new byte[]{}, 3), String.valueOf(1));
        params.put(StringDecoder2.decode(new byte[]{}, 79), String.valueOf(requestCount));
        params.put(StringDecoder2.decode(new byte[]{}, 235), String.valueOf(orientation));
        params.put(StringDecoder.decode(new byte[]{}, 244), String.valueOf(adsCount));
        params.put(StringDecoder2.decode(new byte[]{}, 185), String.valueOf(autoLoadCount));
        params.put(StringDecoder2.decode(new byte[]{}, 140), String.valueOf(showCount));
        params.put(StringDecoder.decode(new byte[]{}, 7), array.toString());

        long respTime = System.currentTimeMillis() - parseTimestamp(reqId);
        params.put(StringDecoder2.decode(new byte[]{}, 189), String.valueOf(respTime));

        long showDelay = getDurationMillis(positionId);
        params.put(StringDecoder2.decode(new byte[]{}, 58), String.valueOf(showDelay));

        if (material != null) {
            params.put(StringDecoder.decode(new byte[]{}, 4), material[0]);
            params.put(StringDecoder2.decode(new byte[]{}, 186), material[1]);
        }
        params.put(StringDecoder2.decode(new byte[]{}, 13), String.valueOf(models != null && !models.isEmpty() && models.get(0).getClickConfig() != null ? models.get(0).getClickConfig().getClickDelay() : 0));

        ReportPayload data = new ReportPayload();
        data.setEventType(StringDecoder2.decode(new byte[]{}, 214));
        data.setCode(String.valueOf(-99));
        data.setMaterialType(String.valueOf(materialType));
        data.setMessage("");

        dispatchReport(reqId, respTimeId, clickTimeId, data.toJson(), params);
    }
}
