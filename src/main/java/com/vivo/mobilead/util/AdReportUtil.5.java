package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTag;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.ad.model.TrackingInfo;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cache.CacheDatabase;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.request.HttpUtils;

public class AdReportUtil {

    public static void reportAdClick(AdModel ad, int clickType, int clickArea, int clickResult, String showType, String activityType) {
        if (ad == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder2.decode(new byte[]{}, 236),
                StringDecoder.decode(new byte[]{}, 2));
        params.put(StringDecoder2.decode(new byte[]{}, 161), activityType);
        String content = ad.getContent();
        params.put(StringDecoder.decode(new byte[]{}, 55), content);
        String iconUrl = ad.getIconUrl();
        params.put(StringDecoder2.decode(new byte[]{}, 99), iconUrl);
        String subTitle = AdDisplayUtils.getSubtitle(ad);
        params.put(StringDecoder2.decode(new byte[]{}, 10), subTitle);
        String skipTime = String.valueOf(ad.getSkipTime());
        params.put(StringDecoder.decode(new byte[]{}, 158), skipTime);
        String type = String.valueOf(clickType);
        params.put(StringDecoder2.decode(new byte[]{}, 36), type);
        if (clickArea > 0) {
            String area = String.valueOf(clickArea);
            params.put(StringDecoder.decode(new byte[]{}, 237), area);
        }
        String adSource = String.valueOf(ad.getAdInfo() == null ? -1 : ad.getAdInfo().getSource());
        params.put(StringDecoder.decode(new byte[]{}, 71),
                adSource);
        String result = String.valueOf(clickResult);
        params.put(StringDecoder2.decode(new byte[]{}, 162), result);
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decode(new byte[]{},
                248), params), StringDecoder.decode(new byte[]{}, 101));
        record.setPosition(ad.getPositionId());
        record.setRequestId(ad.getRequestId());
        record.setDeepLink(showType);
        record.setExtra(activityType);
        dispatchReport(record);
    }

    public static void reportStatus(String activityType, AdModel adModel, int status, int code, String pkgSource) {
        if (adModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode(new byte[]{}, 97),
                StringDecoder.decode(new byte[]{}, 57));
        params.put(StringDecoder.decode(new byte[]{}, 214), activityType);
        params.put(StringDecoder2.decode(new byte[]{}, 47), adModel.getIconUrl());
        params.put(StringDecoder2.decode(new byte[]{}, 217), adModel.getContent());
        params.put(StringDecoder.decode(new byte[]{}, 162), String.valueOf(status));
        if (status == 0) {
            params.put(StringDecoder2.decode(new byte[]{}, 63), pkgSource);
            params.put(StringDecoder.decode(new byte[]{}, 12), String.valueOf(code));
        }

        AppInfo appInfo = adModel.getInteractInfo();
        if (appInfo != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 114), appInfo.getAppName());
            params.put(StringDecoder.decode(new byte[]{}, 190), appInfo.getDeveloper());
            params.put(StringDecoder.decode(new byte[]{}, 105), String.valueOf(appInfo.getTemplateType()));
        }
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 115), params),
                StringDecoder2.decode(new byte[]{}, 188));
        record.setPosition(adModel.getPositionId());
        record.setRequestId(adModel.getRequestId());
        record.setExtra(activityType);

        dispatchReport(record);
    }

    public static void reportTrackingUrl(AdModel ad, boolean isInternal, int plan, int errorCode, String showType) {

        if (ad == null) {
            return;
        }
        String url = ad.getButtonText();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isInternal) {
            if (url.contains(StringDecoder2.decode(new byte[]{}, 79))) {
                // codes outside 1..3 are reported as 10001
                String code = HttpUtils.urlEncode(String.valueOf(errorCode < 1 || errorCode > 3 ? 10001 : errorCode));
                url = url.replace(StringDecoder2.decode(new byte[]{}, 153), code);
            }
        } else if (ad.getBidPrice() == 2 && (plan <= 0 || plan > ad.getPriority())
                && url.contains(StringDecoder2.decode(new byte[]{}, 93))) {
            String innerCode = HttpUtils.urlEncode(String.valueOf(10001));
            url = url.replace(StringDecoder2.decode(new byte[]{}, 80), innerCode);
        }
        if (url.contains(StringDecoder.decode(new byte[]{}, 201))) {
            String planStr = HttpUtils.urlEncode(String.valueOf(plan));
            url = url.replace(StringDecoder2.decode(new byte[]{}, 227), planStr);
        }
        AdRecord adRecord = new AdRecord(url,
                StringDecoder2.decode(new byte[]{}, 195));
        adRecord.setType(1);
        adRecord.setStatus(1);
        adRecord.setDeepLink(showType);
        adRecord.setMaterial(ApiUrls.AdEvent.TRACKING);
        adRecord.setExtra(ad.getTemplateName());

        dispatchReport(adRecord);
    }

    public static void reportAdDuration(AdModel adModel, String desc, String pkgSource, int reqStart, int reqEnd, int reqTime, int adShow, long everReqTime) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder2.decode(new byte[]{}, 191),
                StringDecoder.decode(new byte[]{}, 179));
        params.put(StringDecoder.decode(new byte[]{}, 38), pkgSource);
        params.put(StringDecoder.decode(new byte[]{}, 131), String.valueOf(reqStart));
        params.put(StringDecoder.decode(new byte[]{}, 238), String.valueOf(reqEnd));
        params.put(StringDecoder.decode(new byte[]{},
                92), String.valueOf(reqTime));
        params.put(StringDecoder2.decode(new byte[]{}, 74), String.valueOf(adShow));
        params.put(StringDecoder.decode(new byte[]{}, 39), desc);
        params.put(StringDecoder.decode(new byte[]{}, 191), String.valueOf(everReqTime));
        AdConfig adConfig = adModel.getClickConfig();
        if (adConfig != null) {
            params.put(StringDecoder.decode(new byte[]{}, 74),
                    String.valueOf(adModel.isReady() ? System.currentTimeMillis() - adModel.getSendTime() : adConfig.getDspType()));
        }
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 82), params),
                StringDecoder.decode(new byte[]{}, 182));
        record.setExtra(pkgSource);
        dispatchReport(record);
    }

    public static void reportAdInfo(AdModel ad, String pkgSource, int requestTime) {
        if (ad == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder2.decode(new byte[]{}, 153),
                StringDecoder.decode(new byte[]{}, 55));
        params.put(StringDecoder2.decode(new byte[]{}, 69), ad.getTemplateName());
        params.put(StringDecoder.decode(new byte[]{}, 45), String.valueOf(requestTime));
        params.put(StringDecoder2.decode(new byte[]{}, 6), ad.getIconUrl());
        params.put(StringDecoder2.decode(new byte[]{}, 205), ad.getContent());
        AppInfo appInfo = ad.getInteractInfo();
        if (ad.getMaterialType() != 5 && ad.getMaterialType() != 12) {
            if (appInfo != null) {
                params.put(StringDecoder2.decode(new byte[]{}, 148), appInfo.getDeeplink());
            }
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 113), ad.getAppName());
        }
        params.put(StringDecoder2.decode(new byte[]{}, 245), String.valueOf(ad.getSkipTime()));
        String value = String.valueOf(ad.getAdInfo() == null ? -1 : ad.getAdInfo().getSource());
        params.put(StringDecoder.decode(new byte[]{},
                232), value);
        if (ad.getRewardInfo() != null) {
            params.put(StringDecoder.decode(new byte[]{},
                    134), ad.getRewardInfo().getTitle());
        } else if (ad.getFallbackInfo() != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 17), ad.getFallbackInfo().getName());
        }
        reportEvent(ad.getRequestId(), ad.getPositionId(), pkgSource, null, params);
    }

    public static void reportAdEvent(AdModel ad, String activityType, String adType,
                                     String elementSize, String adEcpm) {
        if (ad == null) {
            return;
        }
        AdTag adTag = ad.getAppInfo();
        int isP1Group = 0;
        if (adTag != null && 1 == adTag.getLevel()) {
            isP1Group = 1;
        }
        ButtonStyle buttonStyle = ad.getFallbackInfo();
        TrackingInfo buyButton = ad.getRewardInfo();
        // the tracking info's title wins over the button style's name
        String adButtonStyle = "";
        if (buttonStyle != null) {
            adButtonStyle = buttonStyle.getName();
        }
        if (buyButton != null) {
            adButtonStyle = buyButton.getTitle();
        }
        Map<String, String> tempParams = new HashMap<String, String>();
        tempParams.put(StringDecoder2.decode(new byte[]{}, 82),
                StringDecoder.decode(new byte[]{}, 120));
        tempParams.put(StringDecoder.decode(new byte[]{}, 119), ad.getTemplateName());
        tempParams.put(StringDecoder2.decode(new byte[]{}, 7), adType);
        tempParams.put(StringDecoder2.decode(new byte[]{}, 89), ad.getIconUrl());
        tempParams.put(StringDecoder2.decode(new byte[]{}, 12), ad.getContent());
        tempParams.put(StringDecoder.decode(new byte[]{}, 1),
                adButtonStyle);
        tempParams.put(StringDecoder.decode(new byte[]{}, 174), String.valueOf(ad.getMaterialType()));
        String adImpressionType = String.valueOf(isP1Group);
        tempParams.put(StringDecoder2.decode(new byte[]{}, 76), adImpressionType);
        tempParams.put(StringDecoder2.decode(new byte[]{}, 239), elementSize);
        tempParams.put(StringDecoder.decode(new byte[]{}, 9), adEcpm);
        reportEvent(ad.getRequestId(), ad.getPositionId(), activityType, null, tempParams);
    }

    public static void reportTimedEvent(final String positionId, final String reqId, final String extra, final int reqStart,
                                        final int cacheEnd, final int cacheStart, final int endTime, final int loadEnd,
                                        final int dspType, final boolean isLogoEnable) {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringDecoder2.decode(new byte[]{}, 227),
                        StringDecoder2.decode(new byte[]{}, 59));
                String value = extra;
                params.put(StringDecoder.decode(new byte[]{}, 73), value);
                params.put(StringDecoder.decode(new byte[]{}, 229), String.valueOf(reqStart));
                params.put(StringDecoder.decode(new byte[]{}, 35), String.valueOf(cacheStart));
                params.put(StringDecoder2.decode(new byte[]{}, 110), String.valueOf(cacheEnd));
                if (isLogoEnable) {
                    params.put(StringDecoder.decode(new byte[]{}, 251), String.valueOf(endTime));
                } else {
                    params.put(StringDecoder.decode(new byte[]{}, 137), String.valueOf(endTime));
                }
                params.put(StringDecoder.decode(new byte[]{}, 40), String.valueOf(loadEnd));
                int type = dspType;
                if (type != -1) {
                    params.put(StringDecoder.decode(new byte[]{}, 188), String.valueOf(type));
                }
                String loadTime = String.valueOf(System.currentTimeMillis() - parseTimestamp(reqId));
                params.put(StringDecoder.decode(new byte[]{}, 238), loadTime);

                AdRecord timedReport = new AdRecord(
                        AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 121), params),
                        StringDecoder.decode(new byte[]{}, 82));
                timedReport.setPosition(positionId);
                timedReport.setRequestId(reqId);
                timedReport.setExtra(extra);
                sendReport(timedReport);
            }
        });
    }

    private static void dispatchReport(AdRecord adRecord) {
        if (adRecord != null) {
            CacheDatabase.getInstance().insert(adRecord);
            ReportManager.getInstance().report(adRecord);
        }
    }
}
