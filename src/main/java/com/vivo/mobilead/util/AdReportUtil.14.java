package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import encodedstrings.runtime.codec.decode.impl.PrimaryStringDecoder;
import encodedstrings.runtime.codec.decode.impl.SecondaryStringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

import adsdk.core.config.manifest.ServerRequestUtil;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

public class AdReportUtil {

    public static void reportAppInfo(String token, int what, int position) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 110), PrimaryStringDecoder.decode(new byte[]{}, 53));
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 149), token);
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 208), ServerRequestUtil.getInstance().getManifest(position).getAppId());
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 169), ServerRequestUtil.getInstance().getManifest(position).getPackageName());
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 177), ServerRequestUtil.getInstance().getManifest(position).getVersionName());
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 149), ServerRequestUtil.getInstance().getManifest(position).getVersionCode());
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 180), String.valueOf(position));
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 142), String.valueOf(what));
            AdRecord adRecord = new AdRecord(AdRecord.replaceParams(SecondaryStringDecoder.decode(new byte[]{}, 14), params),
                    PrimaryStringDecoder.decode(new byte[]{}, 121));
            dispatchReport(adRecord);
        } catch (Exception e) {
        }
    }

    /**
     * Reports the given ids together with device info; nothing is sent when no id is given.
     */
    public static void reportBatchIds(String token, int... batchIds) {
        try {
            if (batchIds == null || batchIds.length == 0) {
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 147), SecondaryStringDecoder.decode(new byte[]{}, 186));
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 188), token);
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 167), DeviceInfo.getInstance(AdConfigManager.getInstance().getContext()).getPackageName());
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 67), DeviceInfo.getInstance(AdConfigManager.getInstance().getContext()).getBuildName());
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 227), String.valueOf(DeviceInfo.getInstance(AdConfigManager.getInstance().getContext()).getBuildCode()));
            JSONArray jsonArray = new JSONArray();
            for (int id : batchIds) {
                JSONObject adId = new JSONObject();
                adId.put(SecondaryStringDecoder.decode(new byte[]{}, 181), String.valueOf(id));
                adId.put(PrimaryStringDecoder.decode(new byte[]{}, 186), PrimaryStringDecoder.decode(new byte[]{}, 189));
                jsonArray.put(adId);
            }
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 230), jsonArray.toString());
            AdRecord adRecord = new AdRecord(AdRecord.replaceParams(SecondaryStringDecoder.decode(new byte[]{}, 99), params),
                    PrimaryStringDecoder.decode(new byte[]{}, 129));
            dispatchReport(adRecord);
        } catch (Exception e) {
        }
    }

    public static void reportAdEvent(int type, int errorCode, AdModel adModel, String channel,
                                     String requestId, String actionExtra, int showType) {
        if (null == adModel) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();

        if (type == 0) {
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 139), SecondaryStringDecoder.decode(new byte[]{}, 34));
        } else if (type == 1) {
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 208), PrimaryStringDecoder.decode(new byte[]{}, 88));
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 199), String.valueOf(errorCode));
        }
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 0), requestId);
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 95), adModel.getIconUrl());
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 197), adModel.getContent());
        params.put(PrimaryStringDecoder.decode(new byte[]{}, 158), String.valueOf(showType));
        if (adModel.getFallbackInfo() != null) {
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 88), adModel.getFallbackInfo().getUrl());
        } else if (adModel.getRewardInfo() != null) {
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 184), adModel.getRewardInfo().getPackageName());
        }
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 119), actionExtra);
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 9), String.valueOf(adModel.getSkipTime()));
        if (adModel != null && adModel.getClickConfig() != null && adModel.getClickConfig().getItems() != null) {
            List<AdItem> items = adModel.getClickConfig().getItems();
            if (items != null && items.size() > 0) {
                AdItem item = items.get(0);
                if (item != null) {
                    int price = item.getPrice();
                    if (price > 0 && adModel != null && adModel.getClickConfig() != null && adModel.getClickConfig().getShowType() == 1) {
                        switch (type) {
                            case 0:
                                params.put(PrimaryStringDecoder.decode(new byte[]{}, 144), String.valueOf(price));
                                break;
                            case 1:
                                params.put(PrimaryStringDecoder.decode(new byte[]{}, 127), String.valueOf(10));
                                break;
                        }
                    }
                }
            }
        }

        reportEventWithParams(adModel.getPlacementId(), adModel.getPositionId(), channel, null, params);
    }

    public static void reportAdResult(AdModel adModel, String channel, String ecpm, String requestId, int index, int downloadStatus) {
        if (null == adModel) {
            return;
        }
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 51), PrimaryStringDecoder.decode(new byte[]{}, 166));
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 146), channel);
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 129), requestId);
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 63), ecpm);
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 90), String.valueOf(index));
            // the second value is only sent when the first one is 0
            if (index == 0) {
                params.put(SecondaryStringDecoder.decode(new byte[]{}, 206), String.valueOf(downloadStatus));
            }
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 118), String.valueOf(adModel.getInteractionType()));
            AdRecord adRecord = new AdRecord(AdRecord.replaceParams(PrimaryStringDecoder.decode(new byte[]{}, 51), params),
                    PrimaryStringDecoder.decode(new byte[]{}, 79));
            adRecord.setStatus(adModel.getPositionId());
            adRecord.setPlacementId(adModel.getPlacementId());
            adRecord.setExtra(channel);
            dispatchReport(adRecord);
        } catch (Exception e) {
        }
    }

    public static void reportAdDisplay(AdModel adModel, int failedType, int errorCode) {
        if (null == adModel) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put(PrimaryStringDecoder.decode(new byte[]{}, 179), PrimaryStringDecoder.decode(new byte[]{}, 93));
        params.put(PrimaryStringDecoder.decode(new byte[]{}, 188), adModel.getTemplateName());
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 192), adModel.getIconUrl());
        params.put(PrimaryStringDecoder.decode(new byte[]{}, 173), adModel.getContent());
        params.put(PrimaryStringDecoder.decode(new byte[]{}, 132), String.valueOf(adModel.getSkipTime()));
        if (adModel.getFallbackInfo() != null) {
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 150), adModel.getFallbackInfo().getUrl());
        } else if (adModel.getRewardInfo() != null) {
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 235), adModel.getRewardInfo().getPackageName());
        }
        AdDetail endCardInfo = adModel.getEndCardInfo();
        if (endCardInfo != null) {
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 104), String.valueOf(endCardInfo.getId()));
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 42), endCardInfo.getUrl());
        }
        params.put(PrimaryStringDecoder.decode(new byte[]{}, 227), String.valueOf(failedType));
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 83), String.valueOf(errorCode));

        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(PrimaryStringDecoder.decode(new byte[]{}, 205), params),
                PrimaryStringDecoder.decode(new byte[]{}, 89));
        adRecord.setStatus(adModel.getPositionId());
        adRecord.setPlacementId(adModel.getPlacementId());
        adRecord.setExtra(adModel.getTemplateName());
        dispatchReport(adRecord);
    }

    public static void reportAdAction(AdModel adModel, String channel) {

        Map<String, String> params = new HashMap<String, String>();
        params.put(PrimaryStringDecoder.decode(new byte[]{}, 69), SecondaryStringDecoder.decode(new byte[]{}, 115));
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 168), adModel.getTemplateName());
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 158), adModel.getIconUrl());
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 45), adModel.getContent());
        params.put(PrimaryStringDecoder.decode(new byte[]{}, 140), String.valueOf(adModel.getSkipTime()));
        if (adModel.getFallbackInfo() != null) {
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 255), adModel.getFallbackInfo().getUrl());
        } else if (adModel.getRewardInfo() != null) {
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 143), adModel.getRewardInfo().getPackageName());
        }
        AdDetail endCardInfo = adModel.getEndCardInfo();
        if (endCardInfo != null) {
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 7), String.valueOf(endCardInfo.getId()));
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 79), endCardInfo.getUrl());
        }
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 11), channel);
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(SecondaryStringDecoder.decode(new byte[]{}, 139), params),
                PrimaryStringDecoder.decode(new byte[]{}, 81));
        adRecord.setStatus(adModel.getPositionId());
        adRecord.setPlacementId(adModel.getPlacementId());
        adRecord.setExtra(adModel.getTemplateName());
        dispatchReport(adRecord);
    }


    public static long getDurationMillis(String type) {
        if (type == null) {
            return -1L;
        }
        if (type.equals(SecondaryStringDecoder.decode(new byte[]{}, 164))) {
            return TaskUtils.getTimeoutForType(4);
        } else if (type.equals(PrimaryStringDecoder.decode(new byte[]{}, 115))) {
            return TaskUtils.getTimeoutForType(3);
        } else if (type.equals(PrimaryStringDecoder.decode(new byte[]{}, 118))) {
            return TaskUtils.getTimeoutForType(2);
        } else if (type.equals(PrimaryStringDecoder.decode(new byte[]{}, 194))) {
            return TaskUtils.getTimeoutForType(5);
        } else if (type.equals(PrimaryStringDecoder.decode(new byte[]{}, 80))) {
            return TaskUtils.getTimeoutForType(9);
        }
        return -1L;
    }

    /**
     * Reports the ad with the given extra parameters on a background thread.
     */
    public static void reportAdAsync(final AdModel adModel, final String channel, final Map<String, String> extras) {
        if (adModel == null) {
            return;
        }
        ThreadUtils2.executeSerial(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map params = new HashMap<>(8);
                params.put(SecondaryStringDecoder.decode(new byte[]{}, 26), PrimaryStringDecoder.decode(new byte[]{}, 139));
                params.putAll(extras);
                AdReportUtil.reportWithExtras(adModel.getPlacementId(), adModel.getPositionId(), channel, null, params);
            }
        });
    }
}
