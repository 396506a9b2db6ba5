package com.vivo.mobilead.util;

import android.text.TextUtils;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.ad.model.TrackingInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cache.CacheDatabase;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.parser.ResponseParserBase;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.task.TaskExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import org.json.JSONObject;

public class AdReportUtil {
    public static void reportWithExtras(String placementId, String adId, String token, JSONObject jsonExtra, Map params) {
        dispatchReport(placementId, adId, token, jsonExtra, params);
    }

    public static void reportEvent(String extra, String URL, String placementId, String positionId) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{}, 122), StringDecoder2.decode(new byte[]{}, 32));
        params.put(StringDecoder2.decode(new byte[]{}, 183), extra);
        params.put(StringDecoder.decodeString(new byte[]{}, 32), URL);

        String adPurl = AdRecord.replaceParams(StringDecoder.decodeString(new byte[]{}, 48), params);
        AdRecord record = new AdRecord(adPurl, StringDecoder.decodeString(new byte[]{}, 126));
        record.setPlacementId(placementId);
        record.setPositionId(positionId);
        record.setValid(false);
        record.setExtra(extra);

        dispatchReport(record);
    }

    public static void reportAdEvent(AdModel model) {
        if (model == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{}, 125), StringDecoder.decodeString(new byte[]{}, 13));
        params.put(StringDecoder.decodeString(new byte[]{}, 196),
                model.getTemplateName());
        params.put(StringDecoder2.decode(new byte[]{}, 158), model.getIconUrl());
        params.put(StringDecoder.decodeString(new byte[]{}, 173), model.getContent());

        String skipTime = String.valueOf(model.getSkipTime());
        params.put(StringDecoder2.decode(new byte[]{}, 166), skipTime);

        TrackingInfo trackingInfo = model.getRewardInfo();
        ButtonStyle buttonStyle = model.getButtonStyle();
        String buttonName = "";
        if (buttonStyle != null) {
            buttonName = buttonStyle.getName();
        } else if (trackingInfo != null) {
            buttonName = trackingInfo.getTitle();
        }
        params.put(StringDecoder.decodeString(new byte[]{}, 240), buttonName);

        AdDetail adDetail = model.getEndCardInfo();
        if (adDetail != null) {
            if (!TextUtils.isEmpty(adDetail.getUrl())) {
                params.put(StringDecoder2.decode(new byte[]{}, 207), adDetail.getUrl());
            }
            params.put(StringDecoder.decodeString(new byte[]{}, 243), String.valueOf(adDetail.getId()));
        }
        dispatchReport(model.getPlacementId(), model.getPositionId(), null, null, params);
    }

    public static void reportAdEventWithExtras(AdModel model, String moveType, String downPos, String upPos) {
        if (model == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{}, 199), StringDecoder.decodeString(new byte[]{}, 14));
        params.put(StringDecoder2.decode(new byte[]{}, 178),
                model.getTemplateName());
        params.put(StringDecoder.decodeString(new byte[]{}, 115), model.getIconUrl());
        params.put(StringDecoder.decodeString(new byte[]{}, 251), model.getContent());

        String skipTime = String.valueOf(model.getSkipTime());
        params.put(StringDecoder.decodeString(new byte[]{}, 203), skipTime);

        TrackingInfo trackingInfo = model.getRewardInfo();
        ButtonStyle buttonStyle = model.getButtonStyle();
        String buttonName = "";
        if (buttonStyle != null) {
            buttonName = buttonStyle.getName();
        } else if (trackingInfo != null) {
            buttonName = trackingInfo.getTitle();
        }
        params.put(StringDecoder.decodeString(new byte[]{}, 146), buttonName);

        String adStyle = String.valueOf(ResponseParserBase.SdkConstants.AD_STYLE);
        params.put(StringDecoder2.decode(new byte[]{}, 154), adStyle);

        params.put(StringDecoder.decodeString(new byte[]{}, 30), moveType);
        params.put(StringDecoder.decodeString(new byte[]{}, 27), downPos);
        params.put(StringDecoder2.decode(new byte[]{}, 251), upPos);

        dispatchReport(model.getPlacementId(), model.getPositionId(), null, null, params);
    }

    public static void reportVideoEvent(AdModel videoModel, String extraData) {
        if (videoModel == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{}, 207), StringDecoder.decodeString(new byte[]{}, 177));
        if (videoModel == null || videoModel.getMaterialInfo() == null
                || videoModel.getMaterialInfo().getMode() != 1) {
        } else {
            List<AdItem> items = videoModel.getMaterialInfo().getItems();
            if (items != null && items.size() > 0) {
                params.put(StringDecoder2.decode(new byte[]{}, 4), String.valueOf(items.get(0).getId()));
            }
        }

        dispatchReport(videoModel.getPlacementId(), videoModel.getPositionId(), extraData, null, params);
    }

    public static void sendReport(AdRecord record) {
        dispatchReport(record);
    }

    public static void reportDeviceInfo() {
        if (SystemUtils.isVivoPhone()) {
            return;
        }

        if (PackageUtils.isTimestampExpired() && PackageUtils.isAdEnabled()) {
            PackageUtils.setTimestamp(System.currentTimeMillis());//记录上报时间

            ThreadUtils2.runAsync(new Runnable() {

                @Override
                public void run() {
                    if (AdConfigManager.getInstance().getContext() == null) {
                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put(StringDecoder2.decode(new byte[]{}, 234), StringDecoder2.decode(new byte[]{}, 171));
                    String packageNames = PackageUtils.getNonSystemPackageNames(AdConfigManager.getInstance().getContext());
                    params.put(StringDecoder.decodeString(new byte[]{}, 206), packageNames);
                    reportWithExtras(null, null, null, null, params);
                }
            });
        }
    }

    public static void reportAdStatus(AdModel model, int status, int loaded, String msg) {
        if (model == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 108), StringDecoder2.decode(new byte[]{}, 113));
        params.put(StringDecoder.decodeString(new byte[]{}, 33),
                model.getTemplateName());
        params.put(StringDecoder2.decode(new byte[]{}, 155), model.getIconUrl());
        params.put(StringDecoder2.decode(new byte[]{}, 28), model.getContent());

        String adStyle = String.valueOf(model.getSkipTime());
        params.put(StringDecoder.decodeString(new byte[]{}, 249), adStyle);

        TrackingInfo trackingInfo = model.getRewardInfo();
        ButtonStyle buttonStyle = model.getButtonStyle();
        String buttonName = "";
        if (buttonStyle != null) {
            buttonName = buttonStyle.getName();
        } else if (trackingInfo != null) {
            buttonName = trackingInfo.getTitle();
        }
        params.put(StringDecoder.decodeString(new byte[]{}, 166), buttonName);

        AdDetail adDetail = model.getEndCardInfo();
        if (adDetail != null) {
            if (!TextUtils.isEmpty(adDetail.getUrl())) {
                params.put(StringDecoder2.decode(new byte[]{}, 100), adDetail.getUrl());
            }
            params.put(StringDecoder2.decode(new byte[]{}, 129), String.valueOf(adDetail.getId()));
        }


        String flag = String.valueOf(status);
        params.put(StringDecoder.decodeString(new byte[]{}, 200), flag);

        if (status == 0) {
            String ordinal = String.valueOf(loaded);
            params.put(StringDecoder2.decode(new byte[]{}, 56), ordinal);
        }
        params.put(StringDecoder2.decode(new byte[]{}, 194), msg);

        dispatchReport(model.getPlacementId(), model.getPositionId(), null, null, params);
    }

    public static void reportAdResult(AdModel model, int status, int loaded, String msg) {
        if (model == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 186), StringDecoder2.decode(new byte[]{}, 146));
        params.put(StringDecoder.decodeString(new byte[]{}, 184),
                model.getTemplateName());
        params.put(StringDecoder2.decode(new byte[]{}, 207), model.getIconUrl());
        params.put(StringDecoder2.decode(new byte[]{}, 200), model.getContent());

        String adStyle = String.valueOf(model.getSkipTime());
        params.put(StringDecoder.decodeString(new byte[]{}, 104), adStyle);

        TrackingInfo trackingInfo = model.getRewardInfo();
        ButtonStyle buttonStyle = model.getButtonStyle();
        String buttonName = "";
        if (buttonStyle != null) {
            buttonName = buttonStyle.getName();
        } else if (trackingInfo != null) {
            buttonName = trackingInfo.getTitle();
        }
        params.put(StringDecoder2.decode(new byte[]{}, 96), buttonName);

        AdDetail adDetail = model.getEndCardInfo();
        if (adDetail != null) {
            if (!TextUtils.isEmpty(adDetail.getUrl())) {
                params.put(StringDecoder.decodeString(new byte[]{}, 106), adDetail.getUrl());
            }
            params.put(StringDecoder.decodeString(new byte[]{}, 214), String.valueOf(adDetail.getId()));
        }


        String flag = String.valueOf(status);
        params.put(StringDecoder2.decode(new byte[]{}, 167), flag);

        String ordinal = String.valueOf(loaded);
        params.put(StringDecoder2.decode(new byte[]{}, 138), ordinal);

        params.put(StringDecoder2.decode(new byte[]{}, 252), msg);

        dispatchReport(model.getPlacementId(), model.getPositionId(), null, null, params);
    }

    public static void reportAdEventWithParams(AdModel model, String moveType, String downPos, String upPos) {
        dispatchAdEvent(model, moveType, downPos, upPos, null);
    }

    public static void reportAdDetail(AdModel model, String vTrigger) {
        if (model == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{}, 63), StringDecoder.decodeString(new byte[]{}, 16));
        params.put(StringDecoder.decodeString(new byte[]{}, 214),
                model.getTemplateName());
        params.put(StringDecoder2.decode(new byte[]{}, 252), model.getIconUrl());
        params.put(StringDecoder2.decode(new byte[]{}, 163), model.getContent());

        String adStyle = String.valueOf(model.getSkipTime());
        params.put(StringDecoder2.decode(new byte[]{}, 77), adStyle);

        if (model.getButtonStyle() != null) {
            String buttonName = model.getButtonStyle().getName();
            params.put(StringDecoder.decodeString(new byte[]{}, 192), buttonName);
        } else if (model.getRewardInfo() != null) {
            String buttonName = model.getRewardInfo().getTitle();
            params.put(StringDecoder.decodeString(new byte[]{}, 54), buttonName);
        }

        adStyle = String.valueOf(model.getAdConfig().getTemplateId());
        params.put(StringDecoder.decodeString(new byte[]{}, 235), adStyle);

        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 170), params), StringDecoder.decodeString(new byte[]{}, 46));
        record.setPlacementId(model.getPlacementId());
        record.setDeepLink(vTrigger);
        record.setPositionId(model.getPositionId());

        CacheDatabase.getInstance().save(record);
        ReportManager.getInstance().report(record);
    }

    public static void reportAdAsync(final AdModel adModel, final String extra, final String token) {
        if (adModel == null || TextUtils.isEmpty(extra)) {
            return;
        }
        TaskExecutor.executeSerial(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decodeString(new byte[]{}, 249), StringDecoder2.decode(new byte[]{}, 41));
                params.put(StringDecoder.decodeString(new byte[]{}, 233),
                        adModel.getTemplateName());
                params.put(StringDecoder2.decode(new byte[]{}, 176), adModel.getIconUrl());
                params.put(StringDecoder.decodeString(new byte[]{}, 239), adModel.getContent());

                String adStyle = String.valueOf(adModel.getSkipTime());
                params.put(StringDecoder2.decode(new byte[]{}, 128), adStyle);

                params.put(StringDecoder.decodeString(new byte[]{}, 57), extra);
                String templateId = String.valueOf(adModel.getAdConfig() == null ? -1 : adModel.getAdConfig().getTemplateId());
                params.put(StringDecoder.decodeString(new byte[]{}, 179), templateId);

                String buttonName = "";
                if (adModel.getButtonStyle() != null) {
                    if (adModel.getButtonStyle() != null) {
                        buttonName = adModel.getButtonStyle().getName();
                    }
                    params.put(StringDecoder2.decode(new byte[]{}, 18), buttonName);
                } else {
                    if (adModel.getRewardInfo() != null) {
                        buttonName = adModel.getRewardInfo().getTitle();
                    }
                    params.put(StringDecoder2.decode(new byte[]{}, 89), buttonName);
                }

                reportWithExtras(adModel.getPlacementId(), adModel.getPositionId(), token, null, params);
            }

        });
    }

    public static void reportAdDetailRecord(AdModel model, String vTrigger) {
        if (model == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{}, 238), StringDecoder2.decode(new byte[]{}, 190));
        params.put(StringDecoder2.decode(new byte[]{}, 218),
                model.getTemplateName());
        params.put(StringDecoder.decodeString(new byte[]{}, 224), model.getIconUrl());
        params.put(StringDecoder2.decode(new byte[]{}, 213), model.getContent());

        String adStyle = String.valueOf(model.getSkipTime());
        params.put(StringDecoder2.decode(new byte[]{}, 223), adStyle);

        if (model.getButtonStyle() != null) {
            String buttonName = model.getButtonStyle().getName();
            params.put(StringDecoder2.decode(new byte[]{}, 220), buttonName);
        } else if (model.getRewardInfo() != null) {
            String buttonName = model.getRewardInfo().getTitle();
            params.put(StringDecoder2.decode(new byte[]{}, 229), buttonName);
        }
        adStyle = String.valueOf(model.getAdConfig().getTemplateId());
        params.put(StringDecoder.decodeString(new byte[]{}, 69), adStyle);

        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decodeString(new byte[]{}, 40), params), StringDecoder2.decode(new byte[]{}, 195));
        record.setPlacementId(model.getPlacementId());
        record.setDeepLink(vTrigger);
        record.setPositionId(model.getPositionId());

        CacheDatabase.getInstance().save(record);
        ReportManager.getInstance().report(record);
    }

}
