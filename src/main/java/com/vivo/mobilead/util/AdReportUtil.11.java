package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ExtraInfo;
import com.vivo.ad.model.InteractInfo;
import com.vivo.mobilead.cache.AppStateCache;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.report.ReportTask;

public class AdReportUtil {

    public static void reportClickWithExtras(AdModel adModel, int clickPosition, AdClickArea clickArea, String sceneId,
            boolean autoClick, String extraInfo, int index, Map<String, String> extraParams, int clickFrom) {
        if (adModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        params.put(StringDecoder.decodeString(new byte[]{}, 2),
                StringDecoder2.decode(new byte[]{}, 19));
        String adId = adModel.getAdId();
        params.put(StringDecoder2.decode(new byte[]{}, 223), adId);
        if (clickFrom >= 0 && clickFrom != Integer.MAX_VALUE) {
            params.put(StringDecoder.decodeString(new byte[]{}, 79),
                    StringDecoder.decodeString(new byte[]{}, 99));
        }
        int noDownloadType = -1;
        if (index != -1) {
            String indexValue = String.valueOf(index);
            params.put(StringDecoder2.decode(new byte[]{},
                    211), indexValue);
        }
        if (adModel.getAppInfo() != null) {
            String packageName = adModel.getAppInfo().getPackageName();
            params.put(StringDecoder2.decode(new byte[]{}, 168), packageName);
        }
        String token = adModel.getToken();
        params.put(StringDecoder.decodeString(new byte[]{}, 238), token);
        String adStyle = String.valueOf(adModel.getAdStyle());
        params.put(StringDecoder2.decode(new byte[]{}, 108), adStyle);
        int clickMode = 1;
        if (clickArea != null) {
            String areaName = clickArea.areaName;
            params.put(StringDecoder2.decode(new byte[]{}, 147), areaName);
            String areaId = String.valueOf(clickArea.areaId);
            params.put(StringDecoder.decodeString(new byte[]{}, 134), areaId);
            String downX = String.valueOf(clickArea.downX);
            params.put(StringDecoder.decodeString(new byte[]{}, 224), downX);
            String downY = String.valueOf(clickArea.downY);
            params.put(StringDecoder2.decode(new byte[]{}, 225), downY);
            String upX = String.valueOf(clickArea.upX);
            params.put(StringDecoder.decodeString(new byte[]{}, 118), upX);
            String upY = String.valueOf(clickArea.upY);
            params.put(StringDecoder.decodeString(new byte[]{}, 120), upY);
            String triggerType = String.valueOf(clickArea.triggerType);
            params.put(StringDecoder.decodeString(new byte[]{}, 138), triggerType);
            String sceneType = String.valueOf(clickArea.sceneType);
            params.put(StringDecoder2.decode(new byte[]{}, 202), sceneType);
            String clickSource = String.valueOf(clickArea.clickSource);
            params.put(StringDecoder.decodeString(new byte[]{}, 198), clickSource);
            String extraFlag = String.valueOf(clickArea.extraFlag);
            params.put(StringDecoder.decodeString(new byte[]{}, 154), extraFlag);
            int trigger = clickArea.triggerType;
            // The click position is only reported for these trigger types
            if (trigger == 1 || trigger == 4) {
                String position = String.valueOf(clickPosition);
                params.put(StringDecoder2.decode(new byte[]{}, 96), position);
            }
        }
        if (adModel.getVideo() != null) {
            String videoId = adModel.getVideo().getVideoId();
            params.put(StringDecoder.decodeString(new byte[]{}, 59), videoId);
        }
        params.put(StringDecoder2.decode(new byte[]{}, 212), sceneId);
        if (adModel.getAdType() == 9) {
            InteractInfo interactInfo = adModel.getInteractInfo();
            if (interactInfo != null && interactInfo.isAvailable()) {
                params.put(StringDecoder.decodeString(new byte[]{}, 86),
                        interactInfo.isEnabled() ? String.valueOf(1) : String.valueOf(0));
            }
        }
        if (adModel.getVideo() != null) {
            String videoUrl = adModel.getVideo().getVideoUrl();
            if (!TextUtils.isEmpty(videoUrl)) {
                String state = String.valueOf(AppStateCache.getInstance().getState(videoUrl));
                params.put(StringDecoder2.decode(new byte[]{}, 182), state);
            }
        }
        String downloadType = String.valueOf(adModel.getDownloadInfo() != null
                ? adModel.getDownloadInfo().getType() : noDownloadType);
        params.put(StringDecoder2.decode(new byte[]{}, 198), downloadType);
        if (AdCheckUtil.isSupported(adModel)) {
            params.put(StringDecoder.decodeString(new byte[]{}, 127),
                    autoClick ? String.valueOf(1) : String.valueOf(0));
        }
        if (adModel.getAdType() == 9) {
            String materialType = String.valueOf(adModel.getMaterialType());
            params.put(StringDecoder.decodeString(new byte[]{}, 245), materialType);
        }
        if (!TextUtils.isEmpty(extraInfo)) {
            params.put(StringDecoder2.decode(new byte[]{}, 28), extraInfo);
        }
        if (adModel.isRpkAd()) {
            ExtraInfo adExtra = adModel.getExtraInfo();
            if (adExtra != null && adExtra.isValid()) {
                String encoded = Base64.encodeToString(adExtra.getContent().getBytes(), 2);
                params.put(StringDecoder2.decode(new byte[]{}, 127), encoded);
            }
        }
        if (adModel.getConfig() != null && adModel.getConfig().getClickConfig() != null) {
            int mode = adModel.getConfig().getClickConfig().getMode();
            if (mode == 1 || mode == 2) {
                clickMode = 1 + mode;
            }
        }
        String clickModeValue = String.valueOf(clickMode);
        params.put(StringDecoder.decodeString(new byte[]{},
                99), clickModeValue);
        String elapsed = String.valueOf(System.currentTimeMillis() - getRequestTime(adModel.getRequestId()));
        params.put(StringDecoder2.decode(new byte[]{}, 50), elapsed);
        MaterialParamHelper.appendMaterialParams(adModel, params);
        CommonParamHelper.appendCommonParams(adModel, params);
        sendReport(adModel.getRequestId(), adModel.getPositionId(), "", null, params);
    }

    public static void reportClick(AdModel adModel, int clickPosition, AdClickArea clickArea, String sceneId,
            boolean autoClick, String extraInfo) {
        if (adModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{}, 91),
                StringDecoder.decodeString(new byte[]{}, 51));
        String adId = adModel.getAdId();
        params.put(StringDecoder.decodeString(new byte[]{}, 44), adId);
        if (adModel.getAppInfo() != null) {
            String packageName = adModel.getAppInfo().getPackageName();
            params.put(StringDecoder2.decode(new byte[]{}, 4), packageName);
        }
        String token = adModel.getToken();
        params.put(StringDecoder2.decode(new byte[]{}, 228), token);
        String adStyle = String.valueOf(adModel.getAdStyle());
        params.put(StringDecoder.decodeString(new byte[]{}, 37), adStyle);
        params.put(StringDecoder2.decode(new byte[]{}, 154), sceneId);
        String clickExtra;
        if (clickArea != null) {
            String downYFirst = String.valueOf(clickArea.downY);
            params.put(StringDecoder.decodeString(new byte[]{}, 153), downYFirst);
            String downY = String.valueOf(clickArea.downY);
            params.put(StringDecoder2.decode(new byte[]{}, 72), downY);
            String upX = String.valueOf(clickArea.upX);
            params.put(StringDecoder2.decode(new byte[]{}, 10), upX);
            String upY = String.valueOf(clickArea.upY);
            params.put(StringDecoder2.decode(new byte[]{}, 166), upY);
            String triggerType = String.valueOf(clickArea.triggerType);
            params.put(StringDecoder.decodeString(new byte[]{}, 176), triggerType);
            String sceneType = String.valueOf(clickArea.sceneType);
            params.put(StringDecoder.decodeString(new byte[]{}, 131), sceneType);
            String extraFlag = String.valueOf(clickArea.extraFlag);
            params.put(StringDecoder2.decode(new byte[]{}, 232), extraFlag);
            int trigger = clickArea.triggerType;
            // The click position is only reported for these trigger types
            if (trigger == 1 || trigger == 4) {
                String position = String.valueOf(clickPosition);
                params.put(StringDecoder.decodeString(new byte[]{}, 100), position);
            }
            String clickSource = String.valueOf(clickArea.clickSource);
            params.put(StringDecoder2.decode(new byte[]{}, 202), clickSource);
            String areaName = clickArea.areaName;
            params.put(StringDecoder.decodeString(new byte[]{}, 53), areaName);
            String areaId = String.valueOf(clickArea.areaId);
            params.put(StringDecoder2.decode(new byte[]{}, 40), areaId);
            clickExtra = clickArea.extraData;
        } else {
            clickExtra = "";
        }
        if (adModel.getVideo() != null) {
            String videoId = adModel.getVideo().getVideoId();
            params.put(StringDecoder2.decode(new byte[]{}, 255), videoId);
        }
        String downloadType = String.valueOf(adModel.getDownloadInfo() == null
                ? -1 : adModel.getDownloadInfo().getType());
        params.put(StringDecoder.decodeString(new byte[]{}, 68),
                downloadType);
        if (AdCheckUtil.isSupported(adModel)) {
            params.put(StringDecoder.decodeString(new byte[]{}, 47),
                    autoClick ? String.valueOf(1) : String.valueOf(0));
        }
        if (adModel.getAdType() == 9) {
            String materialType = String.valueOf(adModel.getMaterialType());
            params.put(StringDecoder2.decode(new byte[]{}, 61), materialType);
        }
        if (!TextUtils.isEmpty(extraInfo)) {
            params.put(StringDecoder.decodeString(new byte[]{},
                    48), extraInfo);
        }
        if (adModel.getVideo() != null) {
            String videoUrl = adModel.getVideo().getVideoUrl();
            if (!TextUtils.isEmpty(videoUrl)) {
                String state = String.valueOf(AppStateCache.getInstance().getState(videoUrl));
                params.put(StringDecoder.decodeString(new byte[]{}, 67), state);
            }
        }
        String elapsed = String.valueOf(System.currentTimeMillis() - getRequestTime(adModel.getRequestId()));
        params.put(StringDecoder.decodeString(new byte[]{}, 44),
                elapsed);
        MaterialParamHelper.appendMaterialParams(adModel, params);
        CommonParamHelper.appendCommonParams(adModel, params);
        sendReport(adModel.getRequestId(), adModel.getPositionId(), clickExtra, null, params);
    }

    public static void reportJumpResult(AdModel adModel, int result, int detail, int source, String sceneId,
            String reportExtra) {
        if (adModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{}, 46),
                StringDecoder.decodeString(new byte[]{}, 253));
        params.put(StringDecoder2.decode(new byte[]{}, 193), sceneId);
        String adId = adModel.getAdId();
        params.put(StringDecoder2.decode(new byte[]{}, 151), adId);
        String token = adModel.getToken();
        params.put(StringDecoder2.decode(new byte[]{}, 118), token);
        String downloadType = String.valueOf(adModel.getDownloadInfo() == null
                ? -1 : adModel.getDownloadInfo().getType());
        params.put(StringDecoder.decodeString(new byte[]{}, 125),
                downloadType);
        if (adModel.getAppInfo() != null) {
            if (result == 1) {
                String detailValue = String.valueOf(detail);
                params.put(StringDecoder2.decode(new byte[]{}, 8), detailValue);
                params.put(StringDecoder2.decode(new byte[]{}, 83),
                        StringDecoder2.decode(new byte[]{}, 78));
            } else {
                params.put(StringDecoder2.decode(new byte[]{}, 68),
                        StringDecoder2.decode(new byte[]{}, 47));
            }
            String resultValue = String.valueOf(result);
            params.put(StringDecoder.decodeString(new byte[]{}, 141), resultValue);
            String packageName = adModel.getAppInfo().getPackageName();
            params.put(StringDecoder.decodeString(new byte[]{}, 171), packageName);
        } else if (adModel.getRpkInfo() != null) {
            String rpkPackage = adModel.getRpkInfo().getPackageName();
            params.put(StringDecoder.decodeString(new byte[]{},
                    53), rpkPackage);
        }
        CommonParamHelper.appendCommonParams(adModel, params);
        String adStyle = String.valueOf(adModel.getAdStyle());
        params.put(StringDecoder2.decode(new byte[]{}, 52), adStyle);
        String sourceValue = String.valueOf(source);
        params.put(StringDecoder2.decode(new byte[]{}, 220), sourceValue);
        String sinceLoad = String.valueOf(System.currentTimeMillis() - adModel.getLoadTime());
        params.put(StringDecoder.decodeString(new byte[]{}, 53), sinceLoad);
        String sinceRequest = String.valueOf(System.currentTimeMillis() - getRequestTime(adModel.getRequestId()));
        params.put(StringDecoder2.decode(new byte[]{}, 251), sinceRequest);
        new ReportTask(ReportTask.buildUrl(StringDecoder.decodeString(new byte[]{}, 64), params),
                StringDecoder2.decode(new byte[]{}, 138));
        sendReport(adModel.getRequestId(), adModel.getPositionId(), reportExtra, null, params);
    }

    public static void reportCustom(AdModel adModel, String key, String value, int type, int index, int source) {
        reportCustom(adModel, key, value, type, index, source, "");
    }
}
