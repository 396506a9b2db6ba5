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
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cache.CacheDatabase;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.parser.ResponseParserBase;

public class AdReportUtil {

    // 广告状态上报
    public static void reportAdStatus(AdModel adModel, boolean reason, int nbr, int sub_nbr, String p) {
        if (adModel == null || TextUtils.isEmpty(adModel.getButtonText())) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();

        String type_value = StringDecoder2.decode(new byte[]{}, 233);
        params.put(StringDecoder.decodeString(new byte[]{}, 145), type_value);

        String templeteName = adModel.getTemplateName();
        params.put(StringDecoder.decodeString(new byte[]{}, 118), templeteName);

        String iconUrl = adModel.getIconUrl();
        params.put(StringDecoder.decodeString(new byte[]{}, 48), iconUrl);

        String content = adModel.getContent();
        params.put(StringDecoder.decodeString(new byte[]{}, 245), content);

        int skipTime = adModel.getSkipTime();
        params.put(StringDecoder.decodeString(new byte[]{}, 157), String.valueOf(skipTime));

        if (!TextUtils.isEmpty(adModel.getDescription())) {
            params.put(StringDecoder.decodeString(new byte[]{}, 212), String.valueOf(adModel.getDescription()));
        }

        if (adModel.getAdInfo() != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 18), String.valueOf(adModel.getAdInfo().isNative()));
        } else {
            params.put(StringDecoder2.decode(new byte[]{}, 18), String.valueOf(-1));
        }

        if (adModel.getFallbackInfo() != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 122), adModel.getFallbackInfo().getName());
        } else if (adModel.getRewardInfo() != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 22), adModel.getRewardInfo().getRawJson());
        }

        if (reason) {
            String op_value = StringDecoder2.decode(new byte[]{}, 144);
            params.put(StringDecoder2.decode(new byte[]{}, 229), op_value);
            if (adModel.getBidPrice() == 2) {
                params.put(StringDecoder2.decode(new byte[]{}, 225), String.valueOf(nbr));
            } else {
                params.put(StringDecoder2.decode(new byte[]{}, 113), String.valueOf(adModel.getPriority()));
            }
            if (adModel.getBidPrice() == 2 && (nbr <= 0 || nbr > adModel.getPriority())) {
                params.put(StringDecoder2.decode(new byte[]{}, 229), String.valueOf(10001));
            }

        } else {
            String op_value = StringDecoder2.decode(new byte[]{}, 255);
            params.put(StringDecoder.decodeString(new byte[]{}, 45), op_value);
            if (sub_nbr < 1 || sub_nbr > 3) {
                sub_nbr = 10001;
            }

            params.put(StringDecoder2.decode(new byte[]{}, 111), String.valueOf(sub_nbr));
            params.put(StringDecoder2.decode(new byte[]{}, 176), String.valueOf(nbr));

        }
        params.put(StringDecoder2.decode(new byte[]{}, 143), String.valueOf(adModel.getPriority()));

        reportAdCommon(adModel.getPlacementId(), adModel.getPositionId(), p, null, params);
    }

    public static void reportAdExtra(AdModel adModel,String cpo,String p) {
        if (adModel == null || TextUtils.isEmpty(cpo)) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();

        String type_value = StringDecoder2.decode(new byte[]{}, 147);
        params.put(StringDecoder.decodeString(new byte[]{}, 240), type_value);

        String templeteName = adModel.getTemplateName();
        params.put(StringDecoder.decodeString(new byte[]{}, 135), templeteName);

        String iconUrl = adModel.getIconUrl();
        params.put(StringDecoder.decodeString(new byte[]{}, 51), iconUrl);

        String content = adModel.getContent();
        params.put(StringDecoder.decodeString(new byte[]{}, 59), content);

        int skipTime = adModel.getSkipTime();
        params.put(StringDecoder.decodeString(new byte[]{}, 52), String.valueOf(skipTime));

        params.put(StringDecoder2.decode(new byte[]{}, 170), cpo);

        if (adModel.getAdInfo() != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 156), String.valueOf(adModel.getAdInfo().isNative()));
        } else {
            params.put(StringDecoder2.decode(new byte[]{}, 156), String.valueOf(-1));
        }

        if (adModel.getFallbackInfo() != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 229), adModel.getFallbackInfo().getName());
        } else if (adModel.getRewardInfo() != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 32), adModel.getRewardInfo().getRawJson());
        }

        reportAdCommon(adModel.getPlacementId(), adModel.getPositionId(), p, null, params);
    }

    // 广告事件上报
    public static void reportAdEvent(AdModel adModel, String entry, int duration) {
        if (adModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();

        String type_value = StringDecoder2.decode(new byte[]{}, 50);
        params.put(StringDecoder.decodeString(new byte[]{}, 93), type_value);

        String templeteName = adModel.getTemplateName();
        params.put(StringDecoder.decodeString(new byte[]{}, 138), templeteName);

        String iconUrl = adModel.getIconUrl();
        params.put(StringDecoder2.decode(new byte[]{}, 87), iconUrl);

        String content = adModel.getContent();
        params.put(StringDecoder.decodeString(new byte[]{}, 97), content);

        params.put(StringDecoder.decodeString(new byte[]{}, 156), String.valueOf(duration));

        AppInfo appInfo = adModel.getInteractInfo();
        if (appInfo != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 145), appInfo.getDeeplink());
        }
        int skipTime = adModel.getSkipTime();
        params.put(StringDecoder.decodeString(new byte[]{}, 241), String.valueOf(skipTime));

        if (adModel.getAdInfo() != null) {
            params.put(StringDecoder.decodeString(new byte[]{}, 192), String.valueOf(adModel.getAdInfo().isNative()));
        } else {
            params.put(StringDecoder.decodeString(new byte[]{}, 192), String.valueOf(-1));
        }

        if (adModel.getFallbackInfo() != null) {
            params.put(StringDecoder.decodeString(new byte[]{}, 218), adModel.getFallbackInfo().getName());
        } else if (adModel.getRewardInfo() != null) {
            params.put(StringDecoder.decodeString(new byte[]{}, 222), adModel.getRewardInfo().getRawJson());
        }

        reportAdCommon(adModel.getPlacementId(), adModel.getPositionId(), entry, null, params);
    }

    // 广告结果上报
    public static void reportAdResult(AdModel adModel, int result, int reason, String errorMessage, String enterId) {
        if (adModel == null) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();

        String type_value = StringDecoder.decodeString(new byte[]{}, 157);
        params.put(StringDecoder2.decode(new byte[]{}, 150), type_value);

        String templeteName = adModel.getTemplateName();
        params.put(StringDecoder.decodeString(new byte[]{}, 29), templeteName);

        String content = adModel.getContent();
        params.put(StringDecoder.decodeString(new byte[]{}, 146), content);

        String iconUrl = adModel.getIconUrl();
        params.put(StringDecoder2.decode(new byte[]{}, 235), iconUrl);

        params.put(StringDecoder2.decode(new byte[]{}, 53), String.valueOf(result));

        params.put(StringDecoder2.decode(new byte[]{}, 116), String.valueOf(adModel.getAdInfo().isNative()));

        if (adModel.getFallbackInfo() != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 150), adModel.getFallbackInfo().getName());
        } else if (adModel.getRewardInfo() != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 197), adModel.getRewardInfo().getRawJson());
        }

        params.put(StringDecoder.decodeString(new byte[]{}, 60), String.valueOf(reason));
        params.put(StringDecoder2.decode(new byte[]{}, 190), errorMessage);


        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecoder.decodeString(new byte[]{}, 156), params), StringDecoder2.decode(new byte[]{}, 227));
        adRecord.setPlacementId(adModel.getPlacementId());
        adRecord.setDeepLink(enterId);
        adRecord.setTitle(adModel.getPositionId());

        CacheDatabase.getInstance().insert(adRecord);
        ReportManager.getInstance().report(adRecord);
    }

    public static void reportAdClickPosition(AdModel adModel, String enterId, double x, double y, double z) {
        reportAdClickPositionWithExtras(adModel, enterId, x, y, z, null);
    }

    public static void reportAdClickPositionWithExtras(AdModel adModel, String enterId, double x, double y, double z, Map<String, String> extras) {
        if (adModel == null) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        if (extras != null) {
            params.putAll(extras);
        }

        String type_value = StringDecoder.decodeString(new byte[]{}, 65);
        params.put(StringDecoder2.decode(new byte[]{}, 50), type_value);

        String templeteName = adModel.getTemplateName();
        params.put(StringDecoder2.decode(new byte[]{}, 109), templeteName);

        String iconUrl = adModel.getIconUrl();
        params.put(StringDecoder2.decode(new byte[]{}, 66), iconUrl);

        String content = adModel.getContent();
        params.put(StringDecoder.decodeString(new byte[]{}, 66), content);

        params.put(StringDecoder2.decode(new byte[]{}, 45), String.valueOf(adModel.getSkipTime()));

        if (adModel.getFallbackInfo() != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 148), adModel.getFallbackInfo().getName());
        } else if (adModel.getRewardInfo() != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 192), adModel.getRewardInfo().getRawJson());
        }

        params.put(StringDecoder2.decode(new byte[]{}, 90), String.valueOf(adModel.getAdInfo().isNative()));

        params.put(StringDecoder.decodeString(new byte[]{}, 181), String.valueOf(ResponseParserBase.SdkConstants.sdkVersion));

        params.put(StringDecoder2.decode(new byte[]{}, 37), adModel.isSkipped() ? String.valueOf(2) : String.valueOf(1));

        if (adModel.isSkipped()) {
            AdInfo recommendInfo = adModel.getRecommendInfo();
            if (recommendInfo != null && recommendInfo.isValid()) {
                String termTitle = Base64.encodeToString(recommendInfo.getTitle().getBytes(), 2);
                params.put(StringDecoder.decodeString(new byte[]{}, 26), termTitle);
            }
            params.put(StringDecoder.decodeString(new byte[]{}, 161), String.valueOf(z));
            params.put(StringDecoder2.decode(new byte[]{}, 196), String.valueOf(x));
            params.put(StringDecoder.decodeString(new byte[]{}, 132), String.valueOf(y));
        }

        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 254), params), StringDecoder2.decode(new byte[]{}, 20));
        adRecord.setPlacementId(adModel.getPlacementId());
        adRecord.setDeepLink(enterId);
        adRecord.setTitle(adModel.getPositionId());

        CacheDatabase.getInstance().insert(adRecord);
        ReportManager.getInstance().report(adRecord);
    }

    public static void reportAdDetail(AdModel mAd, String cpo, String deeplink, String landingPageUrl) {
        if (mAd == null) {
            return;
        }
        try {
            Map<String, String> params = new HashMap<String, String>();
            String type_value = StringDecoder2.decode(new byte[]{}, 7);
            params.put(StringDecoder2.decode(new byte[]{}, 43), type_value);
            params.put(StringDecoder.decodeString(new byte[]{}, 234), cpo);
            params.put(StringDecoder.decodeString(new byte[]{}, 100), mAd.getTemplateName());
            params.put(StringDecoder2.decode(new byte[]{}, 77), mAd.getContent());
            params.put(StringDecoder2.decode(new byte[]{}, 241), mAd.getIconUrl());
            params.put(StringDecoder2.decode(new byte[]{}, 97), String.valueOf(mAd.getAdInfo().isNative()));
            if (mAd.getFallbackInfo() != null) {
                params.put(StringDecoder.decodeString(new byte[]{}, 203), mAd.getFallbackInfo().getName());
            } else {
                params.put(StringDecoder2.decode(new byte[]{}, 98), mAd.getRewardInfo().getRawJson());
            }
            params.put(StringDecoder.decodeString(new byte[]{}, 90), String.valueOf(mAd.getSkipTime()));
            AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 103), params), StringDecoder.decodeString(new byte[]{}, 228));
            adRecord.setPlacementId(mAd.getPlacementId());
            adRecord.setDeepLink(deeplink);
            adRecord.setLandingUrl(landingPageUrl);
            adRecord.setExtra(mAd.getTemplateName());
            dispatchReport(adRecord);
        } catch (Exception ignored) {
            // reporting failures are ignored
        }

    }

    // App全局级别事件上报
    public static void reportAppEvent(int id, String entry, String extra, String from, String to) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            String type_value = StringDecoder2.decode(new byte[]{}, 229);
            params.put(StringDecoder2.decode(new byte[]{}, 43), type_value);
            params.put(StringDecoder.decodeString(new byte[]{}, 163), extra);
            params.put(StringDecoder2.decode(new byte[]{}, 175), from);
            params.put(StringDecoder.decodeString(new byte[]{}, 63), to);
            params.put(StringDecoder.decodeString(new byte[]{}, 212), String.valueOf(id));
            params.put(StringDecoder2.decode(new byte[]{}, 250), entry);
            AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 207), params), StringDecoder.decodeString(new byte[]{}, 228));
            dispatchReport(adRecord);
        } catch (Exception ignored) {
            // reporting failures are ignored
        }
    }

    public static void reportAppEventDuration(String extra, int dur) {
        reportAppEventDurationWithFlag(extra, dur, 1);
    }

}
