/*
 * Builds report records for ad events, app events and SDK status, then stores and sends each one.
 * Each public method gathers values from an AdModel, an AdData, an AdError or plain arguments into
 * a string map. It then either fills its own decoded URL template with AdRecord.replaceParams and
 * passes the record to dispatchReport(AdRecord), or hands the map to the five-argument
 * dispatchReport, which fills one shared template and sets the record's request id, position id,
 * source, token and extra. Records end in CacheDatabase.insert followed by ReportManager.report.
 * Shared helpers turn the leading number of an id into elapsed milliseconds (parseTimestamp), map
 * a type name to a slot timeout (getDurationMillis) and map click priority to a report type
 * (getReportAdType). Some methods queue their work on ThreadUtils2 or ThreadUtils, and four of
 * them stamp AdModel.setReportInterval, which the fallback-group reports later subtract from the
 * current time.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdSourceInfo;
import com.vivo.ad.model.AdTag;
import com.vivo.ad.model.AdTypeConfig;
import com.vivo.ad.model.AppDetail;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.ad.model.DisplaySize;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.RewardInfo;
import com.vivo.ad.model.TrackingInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cache.AppStateCache;
import com.vivo.mobilead.cache.CacheDatabase;
import com.vivo.mobilead.cache.ReportPayload;
import com.vivo.mobilead.config.SdkConstants;
import com.vivo.mobilead.download.CacheManager;
import com.vivo.mobilead.manager.AdCacheManager.CacheEntry;
import com.vivo.mobilead.manager.AdCacheManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.parser.ResponseParserBase;
import com.vivo.mobilead.request.HttpUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;
import com.vivo.mobilead.util.thread.ThreadUtils2;
import adsdk.core.config.manifest.ServerRequestUtil;
import app.sdk.config.AppConfigManager;
import app.security.decode.StringDecoder2;
import app.security.decode.StringDecoder;
import encodedstrings.runtime.codec.decode.impl.PrimaryStringDecoder;
import encodedstrings.runtime.codec.decode.impl.SecondaryStringDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A holder of static methods with no instance state; its only fields are the two int sentinels
 * declared below, so no object of this class is ever needed or built here.
 */
public class AdReportUtil {
    /**
     * Public entry into the map-based dispatch. The arguments land on the record shifted from
     * their names: placementId becomes the record's request id, adId its position id and token its
     * source. A non-null jsonExtra is stored as the record's extra text, and a token found in
     * params under the shared token key becomes the record's token.
     */
    public static void reportWithExtras(String placementId, String adId, String token, JSONObject jsonExtra, Map params) {
        dispatchReport(placementId, adId, token, jsonExtra, params);
    }

    /**
     * Builds its record from a decoded template of its own rather than the shared one: a fixed
     * event value, extra and URL fill the template, the record gets the placement and position ids
     * and the extra, and it is marked not valid before being stored and sent.
     */
    public static void reportEvent(String extra, String URL, String placementId, String positionId) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{}, 122), StringDecoder2.decode(new byte[]{}, 32));
        params.put(StringDecoder2.decode(new byte[]{}, 183), extra);
        params.put(StringDecoder.decodeString(new byte[]{}, 32), URL);

        // The filled template becomes the record's URL; the second constructor argument is a
        // decoded constant chosen for this report.
        String adPurl = AdRecord.replaceParams(StringDecoder.decodeString(new byte[]{}, 48), params);
        AdRecord record = new AdRecord(adPurl, StringDecoder.decodeString(new byte[]{}, 126));
        record.setPlacementId(placementId);
        record.setPositionId(positionId);
        // This is the only place in the class that calls setValid, and it sets false.
        record.setValid(false);
        record.setExtra(extra);

        dispatchReport(record);
    }

    /**
     * Sends the ad's template name, icon URL, content, skip time, button label and end-card
     * details through the shared dispatch, with the placement id as request id and the position id
     * as position id. A null model returns before any map is built.
     */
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
        // The label comes from the ButtonStyle name when a style exists, else from the tracking
        // info title, else stays empty text, so the label key is present in every report this
        // method sends.
        String buttonName = "";
        if (buttonStyle != null) {
            buttonName = buttonStyle.getName();
        } else if (trackingInfo != null) {
            buttonName = trackingInfo.getTitle();
        }
        params.put(StringDecoder.decodeString(new byte[]{}, 240), buttonName);

        AdDetail adDetail = model.getEndCardInfo();
        // With an end card, its id is sent as a decimal string whether or not it has a URL, while
        // the URL itself is added only when it is non-empty.
        if (adDetail != null) {
            if (!TextUtils.isEmpty(adDetail.getUrl())) {
                params.put(StringDecoder2.decode(new byte[]{}, 207), adDetail.getUrl());
            }
            params.put(StringDecoder.decodeString(new byte[]{}, 243), String.valueOf(adDetail.getId()));
        }
        dispatchReport(model.getPlacementId(), model.getPositionId(), null, null, params);
    }

    /**
     * Same base fields as reportAdEvent(model) without the end card, plus the AD_STYLE constant
     * and the three gesture strings given by the caller; reportAdEventWithParams forwards here
     * unchanged.
     */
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

        // AD_STYLE is read from ResponseParserBase.SdkConstants when the report is built, not from
        // the model, so every ad reported by this method carries the same style value at that
        // moment.
        String adStyle = String.valueOf(ResponseParserBase.SdkConstants.AD_STYLE);
        params.put(StringDecoder2.decode(new byte[]{}, 154), adStyle);

        params.put(StringDecoder.decodeString(new byte[]{}, 30), moveType);
        params.put(StringDecoder.decodeString(new byte[]{}, 27), downPos);
        params.put(StringDecoder2.decode(new byte[]{}, 251), upPos);

        dispatchReport(model.getPlacementId(), model.getPositionId(), null, null, params);
    }

    /**
     * Video event report; extraData is passed on as the record's source, and the placement and
     * position ids come from the model.
     */
    public static void reportVideoEvent(AdModel videoModel, String extraData) {
        if (videoModel == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{}, 207), StringDecoder.decodeString(new byte[]{}, 177));
        // Only a material info in mode 1 with a non-empty item list adds a field, the id of its
        // first item as decimal text; any other mode, or no material info, sends just the fixed
        // event value.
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

    /**
     * Public wrapper over the record dispatch; a null record is ignored there, so callers need no
     * check of their own.
     */
    public static void sendReport(AdRecord record) {
        dispatchReport(record);
    }

    /**
     * Sends the package-name text that ReportThrottle builds from the app context, at most once
     * per throttle window and only while ads are enabled. Nothing happens when SystemUtils' phone
     * check returns true, and the report itself is built on a ThreadUtils2 background task.
     */
    public static void reportDeviceInfo() {
        if (SystemUtils.isVivoPhone()) {
            return;
        }

        // Both throttle conditions must hold; when either fails the method returns without
        // stamping a time or queuing work.
        if (ReportThrottle.isTimestampExpired() && ReportThrottle.isAdEnabled()) {
            // The stamp is written on the calling thread before the task is queued, so it is
            // already in place when the next call runs its throttle check, even if the queued
            // report has not run yet.
            ReportThrottle.setTimestamp(System.currentTimeMillis());//记录上报时间

            ThreadUtils2.runAsync(new Runnable() {

                @Override
                public void run() {
                    // Without a context no package list can be read, so the task ends without a
                    // report; the stamp written above is not rolled back.
                    if (AdConfigManager.getInstance().getContext() == null) {
                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put(StringDecoder2.decode(new byte[]{}, 234), StringDecoder2.decode(new byte[]{}, 171));
                    // The list is produced inside the task, so reading it does not block the
                    // thread that called reportDeviceInfo.
                    String packageNames = ReportThrottle.getNonSystemPackageNames(AdConfigManager.getInstance().getContext());
                    params.put(StringDecoder.decodeString(new byte[]{}, 206), packageNames);
                    // Every id argument is null, so the record carries no request, position or
                    // source id and no extra; only the two map values reach the template.
                    reportWithExtras(null, null, null, null, params);
                }
            });
        }
    }

    /**
     * Status report with the base ad fields and the status as a decimal flag. The loaded count is
     * added only when status is 0, and msg is added for every status. Example: status 0 and loaded
     * 3 send '0' and '3'; status 1 with any loaded sends '1' and no count.
     */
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

        // The value stored under this key is the model's skip time.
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

        // Any non-zero status leaves the loaded key out of the map entirely rather than sending a
        // placeholder.
        if (status == 0) {
            String ordinal = String.valueOf(loaded);
            params.put(StringDecoder2.decode(new byte[]{}, 56), ordinal);
        }
        params.put(StringDecoder2.decode(new byte[]{}, 194), msg);

        dispatchReport(model.getPlacementId(), model.getPositionId(), null, null, params);
    }

    /**
     * Same fields and keys pattern as reportAdStatus(model, status, loaded, msg), except that
     * loaded is sent for every status, not only for status 0.
     */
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

        // Example: status 2 and loaded 5 send both '2' and '5' here.
        String ordinal = String.valueOf(loaded);
        params.put(StringDecoder2.decode(new byte[]{}, 138), ordinal);

        params.put(StringDecoder2.decode(new byte[]{}, 252), msg);

        dispatchReport(model.getPlacementId(), model.getPositionId(), null, null, params);
    }

    /**
     * Alias that forwards to reportAdEventWithExtras with the same model and gesture strings.
     */
    public static void reportAdEventWithParams(AdModel model, String moveType, String downPos, String upPos) {
        reportAdEventWithExtras(model, moveType, downPos, upPos);
    }

    /**
     * Detail report built from a decoded template of its own and stored and sent inline, with
     * vTrigger as the record's deep link. The button name uses one key when it comes from the
     * style and another when it comes from the reward info; with neither, no button key is sent.
     */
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

        // The variable is reused for the ad config's template id, written as decimal text under
        // its own key.
        adStyle = String.valueOf(model.getAdConfig().getTemplateId());
        params.put(StringDecoder.decodeString(new byte[]{}, 235), adStyle);

        // The record URL is the filled template; the placement id, deep link and position id are
        // then set on it.
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 170), params), StringDecoder.decodeString(new byte[]{}, 46));
        record.setPlacementId(model.getPlacementId());
        record.setDeepLink(vTrigger);
        record.setPositionId(model.getPositionId());

        // Insert then report, the same two steps dispatchReport(AdRecord) takes, done inline on a
        // record just built and so never null.
        CacheDatabase.getInstance().insert(record);
        ReportManager.getInstance().report(record);
    }

    /**
     * Queues the report on ThreadUtils2's serial executor. A null model or an empty extra returns
     * at once and queues nothing.
     */
    public static void reportAdAsync(final AdModel adModel, final String extra, final String token) {
        if (adModel == null || TextUtils.isEmpty(extra)) {
            return;
        }
        // The map is built inside the task, so the model's getters are read when the task runs,
        // not when reportAdAsync is called.
        ThreadUtils2.executeSerial(new SafeRunnable() {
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
                // A missing ad config is sent as template id -1.
                String templateId = String.valueOf(adModel.getAdConfig() == null ? -1 : adModel.getAdConfig().getTemplateId());
                params.put(StringDecoder.decodeString(new byte[]{}, 179), templateId);

                String buttonName = "";
                // A button style takes precedence; the reward title is used only when there is no
                // style. The two cases write under two different keys, and the value may be empty
                // text when the reward info is also missing.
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

                // placementId goes in as the record's request id, positionId as its position id
                // and token as its source.
                reportWithExtras(adModel.getPlacementId(), adModel.getPositionId(), token, null, params);
            }

        });
    }

    /**
     * Same fields and steps as reportAdDetail(model, vTrigger), with its own keys and template;
     * vTrigger is the record's deep link.
     */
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
        // The template id is sent as decimal text under its own key after the button fields.
        adStyle = String.valueOf(model.getAdConfig().getTemplateId());
        params.put(StringDecoder.decodeString(new byte[]{}, 69), adStyle);

        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decodeString(new byte[]{}, 40), params), StringDecoder2.decode(new byte[]{}, 195));
        record.setPlacementId(model.getPlacementId());
        record.setDeepLink(vTrigger);
        record.setPositionId(model.getPositionId());

        CacheDatabase.getInstance().insert(record);
        ReportManager.getInstance().report(record);
    }

    /**
     * Detailed event report with its own template. It first stamps the model's report interval
     * with the current time; reportAdEvent with a fallback group and reportAdEventWithDurations
     * later send the time elapsed since that stamp.
     */
    public static void reportEvent(AdModel adModel,
                                   int eventType, int actionType, int clickType, int shakeTimes,
                                   String dspName, String reportUrl,
                                   int minDurationThreshold, Map<String, String> extraParams) {
        if (adModel == null) {
            return;
        }

        adModel.setReportInterval(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();

        // Caller entries go in first, so any fixed key written below replaces a caller value under
        // the same name.
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        params.put(StringDecoder2.decode(new byte[]{}, 59), StringDecoder.decodeString(new byte[]{}, 175));
        params.put(StringDecoder2.decode(new byte[]{}, 95), dspName);
        String title = adModel.getContent();
        params.put(StringDecoder.decodeString(new byte[]{}, 202), title);
        String iconUrl = adModel.getIconUrl();
        params.put(StringDecoder.decodeString(new byte[]{}, 158), iconUrl);

        // A fallback info wins: its URL and a marker of '1' are sent. The reward package name is
        // sent only when there is no fallback info.
        if (adModel.getFallbackInfo() != null) {
            String url = adModel.getFallbackInfo().getUrl();
            params.put(StringDecoder.decodeString(new byte[]{}, 197), url);
            String monitorUrl = String.valueOf(1);
            params.put(StringDecoder.decodeString(new byte[]{}, 119), monitorUrl);
        } else if (adModel.getRewardInfo() != null) {
            String packageName = adModel.getRewardInfo().getPackageName();
            params.put(StringDecoder2.decode(new byte[]{}, 9), packageName);
        }
        String skipTime = String.valueOf(adModel.getSkipTime());
        params.put(StringDecoder2.decode(new byte[]{}, 146), skipTime);
        String eventTypeStr = String.valueOf(eventType);
        params.put(StringDecoder2.decode(new byte[]{}, 245), eventTypeStr);
        String actionTypeStr = String.valueOf(actionType);
        params.put(StringDecoder.decodeString(new byte[]{}, 121), actionTypeStr);
        String clickTypeStr = String.valueOf(clickType);
        params.put(StringDecoder.decodeString(new byte[]{}, 135), clickTypeStr);
        String shakeTimesStr = String.valueOf(shakeTimes);
        params.put(StringDecoder2.decode(new byte[]{}, 206), shakeTimesStr);
        String minDuration = String.valueOf(minDurationThreshold);
        params.put(StringDecoder.decodeString(new byte[]{}, 38), minDuration);
        String sdkCode = String.valueOf(SdkConstants.code);
        params.put(StringDecoder.decodeString(new byte[]{}, 80), sdkCode);

        // The recommendation title goes out only for skipped ads whose recommendation is valid;
        // NO_WRAP keeps the Base64 text on one line inside the URL parameter, and getBytes uses
        // the platform's default charset.
        if (adModel.isSkipped()) {
            AdInfo recommendInfo = adModel.getRecommendInfo();
            if (recommendInfo != null && recommendInfo.isValid()) {
                String base64Title = Base64.encodeToString(
                        recommendInfo.getTitle().getBytes(), Base64.NO_WRAP);
                params.put(StringDecoder2.decode(new byte[]{}, 125), base64Title);
            }
        }

        // Click areas 1 and 2 are sent as 2 and 3; any other area, or no click config, is sent as
        // 1. Example: area 2 gives '3', area 5 gives '1'.
        String type = "1";
        if (adModel.getClickConfig() != null) {
            int clickAreaType = adModel.getClickConfig().getClickArea();
            type = (clickAreaType == 1) || (clickAreaType == 2) ?
                    String.valueOf(clickAreaType + 1) : "1";
        }
        params.put(StringDecoder.decodeString(new byte[]{}, 244), type);

        String orientation_ = String.valueOf(adModel.getOrientation());
        params.put(StringDecoder2.decode(new byte[]{}, 101), orientation_);
        // A missing AdInfo is sent as type -1.
        String type_ = String.valueOf(
                adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().getType());
        params.put(StringDecoder.decodeString(new byte[]{}, 115), type_);

        AppInfo appInfo = adModel.getInteractInfo();
        // App name, developer and size are added only when the interact info is both installed and
        // visible.
        if (appInfo != null && appInfo.isInstalled() && appInfo.isVisible()) {
            String appName = appInfo.getAppName();
            params.put(StringDecoder2.decode(new byte[]{}, 94), appName);
            String developer = appInfo.getDeveloper();
            params.put(StringDecoder2.decode(new byte[]{}, 186), developer);
            String size = String.valueOf(appInfo.getSize());
            params.put(StringDecoder2.decode(new byte[]{}, 7), size);
        }

        // One clock reading serves both elapsed values so they share an end point. The first
        // counts from the timestamp at the start of the request id; when that cannot be parsed,
        // parseTimestamp returns -1 and the value becomes the current time plus one.
        long currentTimeMillis = System.currentTimeMillis();
        String timestampEnd = String.valueOf(currentTimeMillis
                - AdReportUtil.parseTimestamp(adModel.getRequestId()));
        params.put(StringDecoder.decodeString(new byte[]{}, 173), timestampEnd);
        String timestampStart = String.valueOf(currentTimeMillis - adModel.getLoadTime());
        params.put(StringDecoder2.decode(new byte[]{}, 151), timestampStart);
        // Badge fields are added to the same map after every fixed key, just before the template
        // is filled.
        AdParamsHelper.fillBadgeParams(adModel, params);

        String template = StringDecoder2.decode(new byte[]{}, 69);
        AdRecord record = new AdRecord(
                AdRecord.replaceParams(template, params),
                StringDecoder2.decode(new byte[]{}, 1));
        // Record fields here: the position id goes into the title, the request id into the
        // placement id, reportUrl into the deep link, the model status into the position and
        // dspName into the extra.
        record.setTitle(adModel.getPositionId());
        record.setPlacementId(adModel.getRequestId());
        record.setDeepLink(reportUrl);
        record.setPosition(adModel.getStatus());
        record.setExtra(dspName);
        dispatchReport(record);
    }

    /**
     * Converts the threshold to text and forwards with sdkCode -999, which reportDetailed treats
     * as no SDK code, and a click type of 1.
     */
    public static void reportSimple(String requestId, String eventType, String reportUrl,
                                    int minDurationThreshold, String message, String error,
                                    String duration, String dspName, String dimensions,
                                    boolean isSucc) {
        reportDetailed(requestId, eventType, reportUrl, String.valueOf(minDurationThreshold),
                message, error, duration, dspName, dimensions, -999, 1, isSucc);
    }

    /**
     * Success and failure store minDuration under different keys, and only failures also send
     * reportUrl. On success an empty minDuration is replaced by a decoded default before it is
     * sent.
     */
    public static void reportDetailed(String requestId, String eventType, String reportUrl,
                                      String minDuration, String message, String error,
                                      String duration, String dspName, String dimensions,
                                      int sdkCode, int clickType, boolean isSucc) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{}, 30), StringDecoder.decodeString(new byte[]{}, 135));
        params.put(StringDecoder2.decode(new byte[]{}, 52), requestId);

        if (isSucc) {
            String resultContent = minDuration;
            if (TextUtils.isEmpty(resultContent)) {
                resultContent = StringDecoder2.decode(new byte[]{}, 214);
            }
            params.put(StringDecoder2.decode(new byte[]{}, 166), resultContent);
        } else {
            params.put(StringDecoder.decodeString(new byte[]{}, 214), minDuration);
            params.put(StringDecoder.decodeString(new byte[]{}, 75), reportUrl);
        }
        params.put(StringDecoder.decodeString(new byte[]{}, 89), eventType);
        params.put(StringDecoder2.decode(new byte[]{}, 252), error);
        params.put(StringDecoder2.decode(new byte[]{}, 21), message);
        params.put(StringDecoder.decodeString(new byte[]{}, 101), dimensions);
        // -999 is the 'not given' value for sdkCode; any other value, negatives included, is sent
        // as decimal text.
        if (-999 != sdkCode) {
            String sdkVersion = String.valueOf(sdkCode);
            params.put(StringDecoder.decodeString(new byte[]{}, 122), sdkVersion);
        }

        // The elapsed value counts from the timestamp parsed out of dspName; with an unparseable
        // dspName it is the current time plus one.
        long timeDiff = System.currentTimeMillis() - AdReportUtil.parseTimestamp(dspName);
        String durationMs = String.valueOf(timeDiff);
        params.put(StringDecoder.decodeString(new byte[]{}, 60), durationMs);
        // The slot timeout is looked up by requestId's text through getDurationMillis, which gives
        // -1 for null or unknown text.
        String retryCount = String.valueOf(getDurationMillis(requestId));
        params.put(StringDecoder2.decode(new byte[]{}, 164), retryCount);
        String dataSize = String.valueOf(clickType);
        params.put(StringDecoder.decodeString(new byte[]{}, 196), dataSize);

        // dspName becomes the record's request id and duration its position id, with no source and
        // no extra.
        dispatchReport(dspName, duration, null, null, params);
    }

    /**
     * Returns the number before the first match of a decoded separator pattern, or -1 for a null
     * or empty string, an empty first part, or a first part that does not parse as a long.
     * Example: a first part of '12345' gives 12345; a first part of 'x1' gives -1. Callers
     * subtract this from the current time, so -1 yields an elapsed value of the current time plus
     * one.
     */
    public static long parseTimestamp(String timestampStr) {
        if (!TextUtils.isEmpty(timestampStr)) {
            String regex = StringDecoder2.decode(new byte[]{}, 147);
            // String.split treats its argument as a regular expression; an input made only of
            // separators yields an empty array, which the length test turns into -1.
            String[] parts = timestampStr.split(regex);
            if ((parts != null) && (parts.length > 0)
                    && (!TextUtils.isEmpty(parts[0]))) {
                try {
                    // Long.parseLong accepts a leading sign, so a first part like '-5' returns -5
                    // rather than falling through to the catch.
                    return Long.parseLong(parts[0]);
                } catch (NumberFormatException e) {
                    return -1L;
                }
            }
        }
        return -1L;
    }

    /**
     * Status report with its own template; the error code is sent as decimal text and the model's
     * request id becomes the record's placement id.
     */
    public static void reportStatus(AdModel adModel, int errorCode) {
        if (adModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String action = StringDecoder2.decode(new byte[]{}, 179);
        params.put(action, StringDecoder.decodeString(new byte[]{}, 216));
        String category = adModel.getTemplateName();
        params.put(StringDecoder.decodeString(new byte[]{}, 153), category);
        String title = adModel.getContent();
        params.put(StringDecoder.decodeString(new byte[]{}, 96), title);
        String iconUrl = adModel.getIconUrl();
        params.put(StringDecoder2.decode(new byte[]{}, 76), iconUrl);

        // A fallback info sends its URL; otherwise a reward info sends its package name; with
        // neither, no such key is sent.
        if (adModel.getFallbackInfo() != null) {
            String url = adModel.getFallbackInfo().getUrl();
            params.put(StringDecoder.decodeString(new byte[]{}, 227), url);
        } else if (adModel.getRewardInfo() != null) {
            String packageName = adModel.getRewardInfo().getPackageName();
            params.put(StringDecoder.decodeString(new byte[]{}, 6), packageName);
        }

        String templateId = String.valueOf(adModel.getAdInfo().getType());
        params.put(StringDecoder.decodeString(new byte[]{}, 213), templateId);
        String orientation = String.valueOf(adModel.getOrientation());
        params.put(StringDecoder2.decode(new byte[]{}, 165), orientation);
        String skipTime = String.valueOf(adModel.getSkipTime());
        params.put(StringDecoder.decodeString(new byte[]{}, 79), skipTime);
        String health = String.valueOf(errorCode);
        params.put(StringDecoder2.decode(new byte[]{}, 119), health);

        // The filled template is the record's URL; only the placement id is set on it before
        // dispatch.
        String template = StringDecoder2.decode(new byte[]{}, 73);
        AdRecord record = new AdRecord(
                AdRecord.replaceParams(template, params),
                StringDecoder.decodeString(new byte[]{}, 190));
        record.setPlacementId(adModel.getRequestId());
        dispatchReport(record);
    }

    /**
     * Duration report with detail, action type, content, the three long times as decimal text and
     * the fallback URL when a fallback exists. adId becomes the record's request id and eventType
     * its position id.
     */
    public static void reportDuration(AdModel adModel,
                                      String actionType, String detail, String eventType,
                                      String adId, long duration, long requestTs, long responseTs) {
        Map<String, String> params = new HashMap<>();
        String sdkName = StringDecoder.decodeString(new byte[]{}, 177);
        params.put(sdkName, StringDecoder2.decode(new byte[]{}, 75));
        String skipTime = String.valueOf(adModel.getSkipTime());
        params.put(StringDecoder.decodeString(new byte[]{}, 190), skipTime);
        params.put(StringDecoder2.decode(new byte[]{}, 172), detail);
        params.put(StringDecoder2.decode(new byte[]{}, 89), actionType);
        String title = adModel.getContent();
        params.put(StringDecoder2.decode(new byte[]{}, 61), title);
        String durationMs = String.valueOf(duration);
        params.put(StringDecoder.decodeString(new byte[]{}, 9), durationMs);
        String requestTime = String.valueOf(requestTs);
        params.put(StringDecoder.decodeString(new byte[]{}, 31), requestTime);
        String responseTime = String.valueOf(responseTs);
        params.put(StringDecoder2.decode(new byte[]{}, 48), responseTime);

        // Unlike most reports here, no reward package is sent when the fallback info is missing.
        if (adModel.getFallbackInfo() != null) {
            String url = adModel.getFallbackInfo().getUrl();
            params.put(StringDecoder2.decode(new byte[]{}, 133), url);
        }

        // No source and no extra are passed, so the record carries only the two ids and the map
        // values.
        dispatchReport(adId, eventType, null, null, params);
    }

    /**
     * Click-area report. A null model sends nothing; a null click area still sends a report, but
     * without any area fields and with an empty source.
     */
    public static void reportAdInfo(AdModel adModel, AdClickArea clickArea) {
        if (adModel == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        String first = StringDecoder2.decode(new byte[]{}, 141);
        params.put(first, StringDecoder.decodeString(new byte[]{}, 207));
        String title = adModel.getContent();
        params.put(StringDecoder2.decode(new byte[]{}, 145), title);

        if (adModel.getFallbackInfo() != null) {
            String url = adModel.getFallbackInfo().getUrl();
            params.put(StringDecoder2.decode(new byte[]{}, 186), url);
        } else if (adModel.getRewardInfo() != null) {
            String packageName = adModel.getRewardInfo().getPackageName();
            params.put(StringDecoder2.decode(new byte[]{}, 206), packageName);
        }

        String iconUrl = adModel.getIconUrl();
        params.put(StringDecoder.decodeString(new byte[]{}, 85), iconUrl);
        String type_ = String.valueOf(
                adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().getType());
        params.put(StringDecoder2.decode(new byte[]{}, 59), type_);
        String skipTime = String.valueOf(adModel.getSkipTime());
        params.put(StringDecoder2.decode(new byte[]{}, 114), skipTime);

        // The click area's source, when present, becomes the record's source through the dispatch
        // below.
        String second = "";
        if (clickArea != null) {
            String left = String.valueOf(clickArea.left);
            params.put(StringDecoder.decodeString(new byte[]{}, 162), left);
            String top = String.valueOf(clickArea.top);
            params.put(StringDecoder2.decode(new byte[]{}, 213), top);
            String right = String.valueOf(clickArea.right);
            params.put(StringDecoder2.decode(new byte[]{}, 134), right);
            String bottom = String.valueOf(clickArea.bottom);
            params.put(StringDecoder2.decode(new byte[]{}, 251), bottom);
            String areaType = String.valueOf(clickArea.areaType);
            params.put(StringDecoder2.decode(new byte[]{}, 223), areaType);
            // clicked is sent as 2 when true and 1 when false.
            String clickType = clickArea.clicked ? String.valueOf(2) : String.valueOf(1);
            params.put(StringDecoder2.decode(new byte[]{}, 48), clickType);
            String internalUrl = String.valueOf(clickArea.internalUrl);
            params.put(StringDecoder2.decode(new byte[]{}, 145), internalUrl);
            String externalUrl = String.valueOf(clickArea.externalUrl);
            params.put(StringDecoder.decodeString(new byte[]{}, 162), externalUrl);
            String clickTag = clickArea.clickTag;
            params.put(StringDecoder.decodeString(new byte[]{}, 168), clickTag);
            second = clickArea.source;
        }

        // The end-card name is sent whenever an end card exists.
        if (adModel.getEndCardInfo() != null) {
            String endCardName = adModel.getEndCardInfo().getName();
            params.put(StringDecoder2.decode(new byte[]{}, 46), endCardName);
        }

        String sdkCode = String.valueOf(SdkConstants.code);
        params.put(StringDecoder2.decode(new byte[]{}, 147), sdkCode);
        String orientation = String.valueOf(adModel.getOrientation());
        params.put(StringDecoder2.decode(new byte[]{}, 134), orientation);

        // Only template type 2 sends the skip state, 2 when skipped and 1 otherwise, and, for
        // skipped ads with a valid recommendation, the Base64 title.
        if (adModel.getTemplateType() == 2) {
            String interactionType = adModel.isSkipped() ? String.valueOf(2) : String.valueOf(1);
            params.put(StringDecoder2.decode(new byte[]{}, 160), interactionType);

            if (adModel.isSkipped()) {
                AdInfo recommendInfo = adModel.getRecommendInfo();
                if (recommendInfo != null && recommendInfo.isValid()) {
                    String encryptedTitle = Base64.encodeToString(
                            recommendInfo.getTitle().getBytes(), Base64.NO_WRAP);
                    String tag = StringDecoder.decodeString(new byte[]{}, 46);
                    params.put(tag, encryptedTitle);
                }
            }
        }

        // The cache status looked up by the end card's key is sent as decimal text; an empty key
        // sends nothing.
        if (adModel.getEndCardInfo() != null) {
            String k = adModel.getEndCardInfo().getKey();
            if (!TextUtils.isEmpty(k)) {
                String statusStr = String.valueOf(CacheManager.getInstance().getCacheStatus(k));
                String statusKey = StringDecoder.decodeString(new byte[]{}, 158);
                params.put(statusKey, statusStr);
            }
        }

        // The same mapping of click area 1 to 2 and 2 to 3, anything else to 1, as in the detailed
        // reportEvent.
        String type = "1";
        if (adModel.getClickConfig() != null) {
            int clickTypeNum = adModel.getClickConfig().getClickArea();
            type = (clickTypeNum == 1) || (clickTypeNum == 2) ? String.valueOf(clickTypeNum + 1) : "1";
        }
        String clickAreaType = String.valueOf(type);
        params.put(StringDecoder2.decode(new byte[]{}, 177), clickAreaType);

        // Time since the request id's timestamp, current time plus one when the id cannot be
        // parsed.
        String timestampEnd = String.valueOf(System.currentTimeMillis()
                - AdReportUtil.parseTimestamp(adModel.getRequestId()));
        params.put(StringDecoder2.decode(new byte[]{}, 33), timestampEnd);
        AdParamsHelper.fillBadgeParams(adModel, params);
        AdDisplayUtils.fillExtraParams(adModel, params);
        // The request id goes in as the record's request id, the position id as its position id
        // and the click area's source as its source.
        dispatchReport(adModel.getRequestId(), adModel.getPositionId(), second, null, params);
    }

    /**
     * 'Not given' value for int parameters: a field is left out when its argument equals -1, and
     * the short exposure forms pass it for the index.
     */
    private static final int DEF_VALUE_NEGATIVE_1 = -1;
    /**
     * Second 'not given' value: reportBasic fills four counts with it, and reportDetail,
     * reportDetailed and reportAdFull leave a field out when an argument equals it.
     */
    private static final int DEF_VALUE_NEGATIVE_999 = -999;

    /**
     * Fills its own template from the two strings and the five numbers, each number as decimal
     * text, and sends the record without setting any id, source or extra on it.
     */
    public static void reportEvent(AdModel adModel, String str, String str2, int i, int i2, int i3, int i4, long j) {
        Map hashMap = new HashMap();
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 143), StringDecoder2.decode(new byte[]{}, 153));
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 207), str2);
        String valueOf = String.valueOf(i);
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 225), valueOf);
        valueOf = String.valueOf(i2);
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 91), valueOf);
        valueOf = String.valueOf(i3);
        hashMap.put(StringDecoder2.decode(new byte[]{}, 28), valueOf);
        valueOf = String.valueOf(i4);
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 193), valueOf);
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 83), str);
        valueOf = String.valueOf(j);
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 8), valueOf);
        // The record goes through dispatchReport(AdRecord), so it is stored before it is sent.
        dispatchReport(new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 136), hashMap), StringDecoder2.decode(new byte[]{}, 19)));
    }

    /**
     * Runs on ThreadUtils2.execute, and the null check on the model happens inside the task, so a
     * null model still queues a task that then does nothing.
     */
    public static void reportJumpResult(AdModel adModel, int result, int code, String message, String positionId, int eventType, int sourceId, String page) {
        ThreadUtils2.execute(new Runnable() {
            public void run() {
                if (adModel != null) {
                    Map hashMap = new HashMap();
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 155));
                    hashMap.put(StringDecoder.decodeString(new byte[]{}, 31), page);
                    hashMap.put(StringDecoder.decodeString(new byte[]{}, 255), adModel.getContent());
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 137), adModel.getIconUrl());
                    // A missing AdInfo is sent as -1; otherwise its native flag is sent as text.
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 109), String.valueOf(adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().isNative()));
                    // With a fallback info the fallback id, eventType and sourceId are sent; with
                    // only a reward info, the reward id; with neither, none of these.
                    if (adModel.getFallbackInfo() != null) {
                        hashMap.put(StringDecoder.decodeString(new byte[]{}, 193), adModel.getFallbackInfo().getFallbackId());
                        hashMap.put(StringDecoder.decodeString(new byte[]{}, 202), String.valueOf(eventType));
                        hashMap.put(StringDecoder2.decode(new byte[]{}, 115), String.valueOf(sourceId));
                    } else if (adModel.getRewardInfo() != null) {
                        hashMap.put(StringDecoder2.decode(new byte[]{}, 47), adModel.getRewardInfo().getRewardId());
                    }
                    // The end card's package install state is sent only when SystemUtils' phone
                    // check is false and the end card names a package; ReportThrottle checks it
                    // against the shared app context.
                    if (!(SystemUtils.isVivoPhone() || adModel.getEndCardInfo() == null || TextUtils.isEmpty(adModel.getEndCardInfo().getPackageName()))) {
                        hashMap.put(StringDecoder.decodeString(new byte[]{}, 64), String.valueOf(ReportThrottle.isPackageInstalled(AdConfigManager.getInstance().getContext(), adModel.getEndCardInfo().getPackageName())));
                    }
                    hashMap.put(StringDecoder.decodeString(new byte[]{}, 105), String.valueOf(result));
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 84), String.valueOf(adModel.getSkipTime()));
                    AdTag appInfo = adModel.getAppInfo();
                    // Label, message and code are added only when result is 1; a missing app tag
                    // sends an empty label.
                    if (1 == result) {
                        hashMap.put(StringDecoder2.decode(new byte[]{}, 183), appInfo != null ? appInfo.getLabel() : "");
                        hashMap.put(StringDecoder2.decode(new byte[]{}, 58), message);
                        hashMap.put(StringDecoder2.decode(new byte[]{}, 133), String.valueOf(code));
                    }
                    // The request id goes in as request id, the position id as position id and the
                    // positionId argument as the record's source.
                    AdReportUtil.reportWithExtras(adModel.getRequestId(), adModel.getPositionId(), positionId, null, hashMap);
                }
            }
        });
    }

    // reportBasic's detail report: the ad's detail report with its three strings (the counts are not sent)
    public static void reportAdDetail(AdModel adModel, String str, String str2, String str3, int i, String str4, int i2, int i3, int i4, int i5, int i6) {
        reportAdDetail(adModel, str, str2, str3);
    }

    /**
     * The four -999 values fill the counts of the long reportAdDetail form, which in turn forwards
     * only the model and the first three strings.
     */
    public static void reportBasic(AdModel adModel, String str, String str2, String str3, int i, String str4, int i2) {
        reportAdDetail(adModel, str, str2, str3, i, str4, i2, DEF_VALUE_NEGATIVE_999, DEF_VALUE_NEGATIVE_999, DEF_VALUE_NEGATIVE_999, DEF_VALUE_NEGATIVE_999);
    }

    /**
     * Detail report that also restarts the model's report interval. Several fields hang on
     * sentinels: i4 from 0 up to Integer.MAX_VALUE - 1 adds a fixed flag, i3 is left out at -999
     * and i5 at -1.
     */
    public static void reportDetail(AdModel adModel, int i, String str, String str2, String str3, int i2, int i3, int i4, int i5) {
        if (adModel != null) {
            int reportedPolicy;
            // The stamp is taken before any field is read, so a later fallback-group report
            // measures from this call.
            adModel.setReportInterval(System.currentTimeMillis());
            Map hashMap = new HashMap();
            hashMap.put(StringDecoder2.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 232));
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 106), str2);
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 79), adModel.getContent());
            hashMap.put(StringDecoder2.decode(new byte[]{}, 64), adModel.getIconUrl());
            // Example: i4 = 0 adds the flag, while i4 = -1 or Integer.MAX_VALUE does not; the
            // value of i4 itself is never sent.
            if (!(i4 < 0 || i4 == Integer.MAX_VALUE)) {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 150), StringDecoder2.decode(new byte[]{}, 1));
            }
            // i2 is sent as decimal text with no sentinel check.
            hashMap.put(StringDecoder2.decode(new byte[]{}, 228), String.valueOf(i2));
            if (i3 != DEF_VALUE_NEGATIVE_999) {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 181), String.valueOf(i3));
            }
            // A fallback info sends its id and a '1' marker; otherwise a reward info sends its
            // reward id.
            if (adModel.getFallbackInfo() != null) {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 231), adModel.getFallbackInfo().getFallbackId());
                hashMap.put(StringDecoder.decodeString(new byte[]{}, 48), String.valueOf(1));
            } else if (adModel.getRewardInfo() != null) {
                hashMap.put(StringDecoder.decodeString(new byte[]{}, 31), adModel.getRewardInfo().getRewardId());
            }
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 189), str3);
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 30), String.valueOf(adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().isNative()));
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 145), String.valueOf(adModel.getSkipTime()));
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 3), String.valueOf(i));
            // Template type 9 adds the model's interaction type; other templates leave it out.
            if (adModel.getTemplateType() == 9) {
                hashMap.put(StringDecoder.decodeString(new byte[]{}, 188), String.valueOf(adModel.getInteractionType()));
            }
            if (adModel.isSkipped()) {
                AdInfo recommendInfo = adModel.getRecommendInfo();
                if (recommendInfo != null && recommendInfo.isValid()) {
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 30), Base64.encodeToString(recommendInfo.getTitle().getBytes(), Base64.NO_WRAP));
                }
            }
            // Policy types 1 and 2 are reported as 2 and 3; anything else as 1.
            int mappedPolicy = 1;
            if (adModel.getClickConfig() == null || adModel.getClickConfig().getPolicyItem() == null) {
                reportedPolicy = 1;
            } else {
                int policyType = adModel.getClickConfig().getPolicyItem().getPolicyType();
                if (policyType == 1 || policyType == 2) {
                    mappedPolicy = policyType + 1;
                }
                reportedPolicy = mappedPolicy;
            }
            hashMap.put(StringDecoder2.decode(new byte[]{}, 23), String.valueOf(reportedPolicy));
            AppInfo appInfo;
            // For template type 9, an installed interact info adds 1 when visible and 0 when not;
            // a missing or uninstalled one adds nothing.
            if (adModel.getTemplateType() == 9) {
                appInfo = adModel.getInteractInfo();
                if (appInfo != null && appInfo.isInstalled()) {
                    hashMap.put(StringDecoder.decodeString(new byte[]{}, 137), appInfo.isVisible() ? String.valueOf(1) : String.valueOf(0));
                }
            }
            // Time since the model was loaded and time since the request id's timestamp, each read
            // from its own clock call.
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 170), String.valueOf(System.currentTimeMillis() - adModel.getLoadTime()));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 64), String.valueOf(System.currentTimeMillis() - AdReportUtil.parseTimestamp(adModel.getRequestId())));
            AdParamsHelper.fillBadgeParams(adModel, hashMap);
            // -1 is the 'not given' value for i5.
            if (i5 != -1) {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 34), String.valueOf(i5));
            }
            // str becomes the record's source.
            dispatchReport(adModel.getRequestId(), adModel.getPositionId(), str, null, hashMap);
        }
    }

    /**
     * Short form: no size, the second flag false, empty extra text, index -1 and no extra map.
     */
    public static void reportExposure(AdModel adModel, AdClickArea adClickArea, boolean z) {
        reportExposureWithFlags(adModel, adClickArea, z, false);
    }

    /**
     * Passes -1 for the index, so reportExposureFull leaves that field out, and empty text, so the
     * extra string is also left out.
     */
    public static void reportExposureWithFlags(AdModel adModel, AdClickArea adClickArea, boolean z, boolean z2) {
        reportExposureFull(adModel, adClickArea, null, z, z2, "", DEF_VALUE_NEGATIVE_1, null);
    }

    /**
     * Forwards with the second flag false and the same empty defaults as reportExposureWithFlags.
     */
    public static void reportExposureWithSlot(AdModel adModel, AdClickArea adClickArea, DisplaySize displaySize, boolean z) {
        reportExposureFull(adModel, adClickArea, null, z, false, "", DEF_VALUE_NEGATIVE_1, null);
    }

    /**
     * Exposure report; nothing is sent unless both the model and the click area are non-null.
     */
    public static void reportExposureFull(AdModel adModel, AdClickArea adClickArea, DisplaySize displaySize, boolean z, boolean z2, String str, int i, Map<String, String> map) {
        if (adModel != null && adClickArea != null) {
            Map hashMap = new HashMap();
            // Caller entries go in first, so fixed keys written below replace caller values under
            // the same name.
            if (map != null) {
                hashMap.putAll(map);
            }
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 2), StringDecoder.decodeString(new byte[]{}, 94));
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 70), adModel.getContent());
            if (adModel.getFallbackInfo() != null) {
                hashMap.put(StringDecoder.decodeString(new byte[]{}, 135), adModel.getFallbackInfo().getFallbackId());
            } else if (adModel.getRewardInfo() != null) {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 201), adModel.getRewardInfo().getRewardId());
            }
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 142), adClickArea.areaTag);
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 186), String.valueOf(adClickArea.clickType));
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 177), String.valueOf(adClickArea.downX));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 138), String.valueOf(adClickArea.downY));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 178), String.valueOf(adClickArea.upX));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 177), String.valueOf(adClickArea.upY));
            // isReverse is sent as 2 when true and 1 when false.
            hashMap.put(StringDecoder2.decode(new byte[]{}, 196), adClickArea.isReverse ? String.valueOf(2) : String.valueOf(1));
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 149), String.valueOf(adClickArea.areaSource));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 43), String.valueOf(adClickArea.areaVersion));
            if (adModel.getEndCardInfo() != null) {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 46), adModel.getEndCardInfo().getAppName());
            }
            hashMap.put(StringDecoder2.decode(new byte[]{}, 62), adModel.getIconUrl());
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 139), String.valueOf(adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().isNative()));
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 69), String.valueOf(adModel.getSkipTime()));
            // Only template type 5 sends z2, as 2 when true and 1 when false.
            if (adModel.getTemplateType() == 5) {
                hashMap.put(StringDecoder.decodeString(new byte[]{}, 143), z2 ? String.valueOf(2) : String.valueOf(1));
            }
            if (adModel.getEndCardInfo() != null) {
                String packageName = adModel.getEndCardInfo().getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    hashMap.put(StringDecoder.decodeString(new byte[]{}, 123), String.valueOf(CacheManager.getInstance().getCacheStatus(packageName)));
                }
            }
            // policyType starts at 0 and stays there when the click config or its policy item is
            // missing.
            int policyType = 0;
            AppInfo interactInfo = adModel.getInteractInfo();
            // When the interact info is missing, not installed or not visible, only the reverse
            // flag is sent under a second key. Otherwise the non-empty str, i unless it is -1, and
            // the app's name, developer and template type are sent.
            if (interactInfo == null || !interactInfo.isInstalled() || !interactInfo.isVisible()) {
                hashMap.put(StringDecoder.decodeString(new byte[]{}, 16), adClickArea.isReverse ? String.valueOf(2) : String.valueOf(1));
            } else {
                if (!TextUtils.isEmpty(str)) {
                    hashMap.put(StringDecoder.decodeString(new byte[]{}, 107), str);
                }
                if (i != DEF_VALUE_NEGATIVE_1) {
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 218), String.valueOf(i));
                }
                hashMap.put(StringDecoder2.decode(new byte[]{}, 192), interactInfo.getAppName());
                hashMap.put(StringDecoder.decodeString(new byte[]{}, 41), interactInfo.getDeveloper());
                hashMap.put(StringDecoder2.decode(new byte[]{}, 9), String.valueOf(interactInfo.getTemplateType()));
            }
            hashMap.put(StringDecoder2.decode(new byte[]{}, 226), String.valueOf(ResponseParserBase.SdkConstants.sdkVersion));
            // The report ad type is added only for click type 0 on template type 2.
            if (adClickArea.clickType == 0) {
                if (adModel.getTemplateType() == 2) {
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 136), String.valueOf(AdReportUtil.getReportAdType(adModel)));
                }
            }
            if (adModel.isSkipped()) {
                AdInfo recommendInfo = adModel.getRecommendInfo();
                if (recommendInfo != null && recommendInfo.isValid()) {
                    hashMap.put(StringDecoder.decodeString(new byte[]{}, 198), Base64.encodeToString(recommendInfo.getTitle().getBytes(), Base64.NO_WRAP));
                }
            }
            // z is sent as 1 or 0 only when AdCheckUtil.isCheckPassed accepts the model.
            if (AdCheckUtil.isCheckPassed(adModel)) {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 254), z ? String.valueOf(1) : String.valueOf(0));
            }
            // Template type 2 also sends the skip state and, for skipped ads, the recommendation
            // title under a second key.
            if (adModel.getTemplateType() == 2) {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 60), adModel.isSkipped() ? String.valueOf(2) : String.valueOf(1));
                if (adModel.isSkipped()) {
                    AdInfo recommendInfo = adModel.getRecommendInfo();
                    if (recommendInfo != null && recommendInfo.isValid()) {
                        hashMap.put(StringDecoder.decodeString(new byte[]{}, 42), Base64.encodeToString(recommendInfo.getTitle().getBytes(), Base64.NO_WRAP));
                    }
                }
            }
            // Policy types 1 and 2 are reported as 2 and 3; anything else as 1.
            int reportedPolicy = 1;
            if (!(adModel.getClickConfig() == null || adModel.getClickConfig().getPolicyItem() == null)) {
                policyType = adModel.getClickConfig().getPolicyItem().getPolicyType();
                if (policyType == 1 || policyType == 2) {
                    reportedPolicy = policyType + 1;
                }
            }
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 46), String.valueOf(reportedPolicy));
            // Time since the request id's timestamp, current time plus one when the id cannot be
            // parsed.
            hashMap.put(StringDecoder2.decode(new byte[]{}, 233), String.valueOf(System.currentTimeMillis() - AdReportUtil.parseTimestamp(adModel.getRequestId())));
            AdParamsHelper.fillBadgeParams(adModel, hashMap);
            AdDisplayUtils.fillExtraParams(adModel, hashMap);
            // The click area's slot id becomes the record's source.
            dispatchReport(adModel.getRequestId(), adModel.getPositionId(), adClickArea.slotId, null, hashMap);
        }
    }

    /**
     * Unpacks AdParams into reportAdEvent: the source append becomes the scene and the splash
     * orientation the reason. A null AdParams sends nothing; a null model is caught by the callee.
     */
    public static void reportWithParams(AdModel adModel, AdParams adParams, int actionType, int actionResult, String token, long duration, String url, int status) {
        if (adParams != null) {
            reportAdEvent(adModel, actionType, actionResult, adParams.getSourceAppend(), token, adParams.getSplashOrientation(), duration, url, status);
        }
    }

    /**
     * Event report keyed on token, ad id and position id. It also restarts the model's report
     * interval, and the record carries the model's report source, request id and the given scene.
     */
    public static void reportAdEvent(AdModel adModel, int actionType, int actionResult, String scene, String token, int reason, long duration, String url, int status) {
        if (adModel == null) {
            return;
        }
        // The stamp precedes every field read, so later fallback-group reports measure from this
        // call.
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
        // A source info adds a '1' marker and its id; without one, the material id is sent when a
        // material exists.
        if (adModel.getSourceInfo() != null) {
            map.put(StringDecoder.decodeString(new byte[]{}, 52), String.valueOf(1));
            map.put(StringDecoder2.decode(new byte[]{}, 13), adModel.getSourceInfo().getId());
        } else if (adModel.getMaterial() != null) {
            map.put(StringDecoder.decodeString(new byte[]{}, 39), adModel.getMaterial().getMaterialId());
        }
        // Only ad mode 2 sends the action type and the video flag, 2 for video and 1 otherwise;
        // the action result is added only when the action type is 2.
        if (adModel.getAdMode() == 2) {
            map.put(StringDecoder2.decode(new byte[]{}, 248), String.valueOf(actionType));
            if (actionType == 2) {
                map.put(StringDecoder.decodeString(new byte[]{}, 252), String.valueOf(actionResult));
            }
            map.put(StringDecoder2.decode(new byte[]{}, 218), adModel.isVideoAd() ? String.valueOf(2) : String.valueOf(1));
        }
        // Video ads with a valid AdInfo add its content as one-line Base64 text.
        if (adModel.isVideoAd()) {
            AdInfo adInfo = adModel.getAdInfo();
            if (adInfo != null && adInfo.isValid()) {
                byte[] bytes = adInfo.getContent().getBytes();
                map.put(StringDecoder.decodeString(new byte[]{}, 16), Base64.encodeToString(bytes, Base64.NO_WRAP));
            }
        }
        map.put(StringDecoder2.decode(new byte[]{}, 177), String.valueOf(adModel.getLoadType()));
        map.put(StringDecoder2.decode(new byte[]{}, 183), String.valueOf(getReportAdType(adModel)));
        // One clock reading for both elapsed values, one from the request id's timestamp and one
        // from the load time.
        long currentTimeMillis = System.currentTimeMillis();
        map.put(StringDecoder2.decode(new byte[]{}, 73), String.valueOf(currentTimeMillis - parseTimestamp(adModel.getRequestId())));
        map.put(StringDecoder.decodeString(new byte[]{}, 14), String.valueOf(currentTimeMillis - adModel.getLoadTime()));
        AdParamsHelper.fillBadgeParams(adModel, map);
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 112), map), StringDecoder2.decode(new byte[]{}, 10));
        // These setters put the routing data on the record itself rather than in the URL
        // parameters.
        adRecord.setReportSource(adModel.getReportSource());
        adRecord.setRequestId(adModel.getRequestId());
        adRecord.setScene(scene);
        dispatchReport(adRecord);
    }

    /**
     * Status report with optional cache statistics for materialUrl. An empty URL, or a URL with no
     * cache entry, leaves all three cache fields out.
     */
    public static void reportAdStatus(AdModel adModel, String scene, String token, String extra, String materialUrl) {
        if (adModel == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // TextUtils.isEmpty also covers null, so a null URL skips the cache lookup.
        if (!TextUtils.isEmpty(materialUrl)) {
            CacheEntry cacheEntry = AdCacheManager.getInstance().getCacheEntry(materialUrl);
            if (cacheEntry != null) {
                // The cached flag is 1 only when AdManager has caching on and AdCacheManager holds
                // a non-empty path for the URL, else 0; the load count and file size come from the
                // entry.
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
        // A missing source info is sent as an empty id, and below, a missing ad source as type -1.
        map.put(StringDecoder2.decode(new byte[]{}, 62), adModel.getSourceInfo() != null ? adModel.getSourceInfo().getId() : "");
        map.put(StringDecoder2.decode(new byte[]{}, 243), String.valueOf(adModel.getLoadType()));
        map.put(StringDecoder.decodeString(new byte[]{}, 51), extra);
        map.put(StringDecoder2.decode(new byte[]{}, 34), String.valueOf(adModel.getAdSource() == null ? -1 : adModel.getAdSource().getType()));
        AdDisplayUtils.fillExtraParams(adModel, map);
        // The record also carries the report source, request id, scene and token.
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 215), map), StringDecoder.decodeString(new byte[]{}, 39));
        adRecord.setReportSource(adModel.getReportSource());
        adRecord.setRequestId(adModel.getRequestId());
        adRecord.setScene(scene);
        adRecord.setToken(token);
        dispatchReport(adRecord);
    }

    /**
     * Display report with display mode, duration, load type, reason and two elapsed values. The
     * record gets the request id, scene and token, but no report source.
     */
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
        // Display mode and load type are sent as decimal text.
        map.put(StringDecoder2.decode(new byte[]{}, 111), String.valueOf(adModel.getDisplayMode()));
        map.put(StringDecoder2.decode(new byte[]{}, 118), String.valueOf(duration));
        map.put(StringDecoder.decodeString(new byte[]{}, 214), String.valueOf(adModel.getLoadType()));
        map.put(StringDecoder2.decode(new byte[]{}, 166), adModel.getPositionId());
        map.put(StringDecoder2.decode(new byte[]{}, 19), String.valueOf(reason));
        // Time since the model's display time, read from its own clock call.
        map.put(StringDecoder2.decode(new byte[]{}, 217), String.valueOf(System.currentTimeMillis() - adModel.getDisplayTime()));
        map.put(StringDecoder2.decode(new byte[]{}, 230), String.valueOf(System.currentTimeMillis() - parseTimestamp(adModel.getRequestId())));
        AdDisplayUtils.fillExtraParams(adModel, map);
        // The filled template is the record's URL, with a decoded constant as its second field.
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 165), map), StringDecoder.decodeString(new byte[]{}, 221));
        adRecord.setRequestId(adModel.getRequestId());
        adRecord.setScene(scene);
        adRecord.setToken(token);
        dispatchReport(adRecord);
    }

    /**
     * Click report with token, URL, the source id when a source info exists, position and ad ids,
     * load type and ad source type, which is -1 when the ad source is missing.
     */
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
        // The record carries the report source, request id, scene and token.
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 226), map), StringDecoder2.decode(new byte[]{}, 69));
        adRecord.setReportSource(adModel.getReportSource());
        adRecord.setRequestId(adModel.getRequestId());
        adRecord.setScene(scene);
        adRecord.setToken(token);
        dispatchReport(adRecord);
    }

    /**
     * Forwards with no extra map.
     */
    public static void reportAdEventWithCodes(AdModel adModel, int downX, int downY, int upX, int upY, String token, String scene, int clickMode) {
        reportAdEventWithExtras(adModel, downX, downY, upX, upY, token, scene, clickMode, null);
    }

    /**
     * Click report with coordinates and timings. A null model sends nothing.
     */
    public static void reportAdEventWithExtras(AdModel adModel, int downX, int downY, int upX, int upY, String token, String scene, int clickMode, Map<String, String> extras) {
        if (adModel == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Caller extras go in first, so fixed keys written below replace matching names.
        if (extras != null) {
            map.putAll(extras);
        }
        map.put(StringDecoder2.decode(new byte[]{}, 225), StringDecoder2.decode(new byte[]{}, 225));
        map.put(StringDecoder2.decode(new byte[]{}, 163), token);
        map.put(StringDecoder.decodeString(new byte[]{}, 72), adModel.getAdId());
        map.put(StringDecoder2.decode(new byte[]{}, 8), adModel.getPositionId());
        // A source info sends its id and a '1' marker; otherwise the material id is sent when a
        // material exists.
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
        // SdkConstants.value is sent as decimal text.
        map.put(StringDecoder.decodeString(new byte[]{}, 70), String.valueOf(SdkConstants.value));
        if (adModel.isVideoAd()) {
            AdInfo adInfo = adModel.getAdInfo();
            if (adInfo != null && adInfo.isValid()) {
                map.put(StringDecoder2.decode(new byte[]{}, 130), Base64.encodeToString(adInfo.getContent().getBytes(), Base64.NO_WRAP));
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
        AppDetail appInfo = adModel.getAppInfo();
        // Package name, version name and version code are sent only for an app info that is both
        // enabled and installable.
        if (appInfo != null && appInfo.isEnabled() && appInfo.isInstallable()) {
            map.put(StringDecoder.decodeString(new byte[]{}, 125), appInfo.getPackageName());
            map.put(StringDecoder.decodeString(new byte[]{}, 146), appInfo.getVersionName());
            map.put(StringDecoder2.decode(new byte[]{}, 120), String.valueOf(appInfo.getVersionCode()));
        }
        long currentTimeMillis = System.currentTimeMillis();
        map.put(StringDecoder2.decode(new byte[]{}, 158), String.valueOf(currentTimeMillis - parseTimestamp(adModel.getRequestId())));
        map.put(StringDecoder2.decode(new byte[]{}, 121), String.valueOf(currentTimeMillis - adModel.getLoadTime()));
        // With an ad config, preloaded models send the time since preload and others the config's
        // duration; without an ad config this key is absent.
        AdConfig adConfig = adModel.getAdConfig();
        if (adConfig != null) {
            map.put(StringDecoder.decodeString(new byte[]{}, 13), String.valueOf(adModel.isPreloaded() ? System.currentTimeMillis() - adModel.getPreloadTime() : adConfig.getDuration()));
        }
        AdParamsHelper.fillBadgeParams(adModel, map);
        AdDisplayUtils.fillExtraParams(adModel, map);
        // The record also carries report source, request id, scene and the model's report extra.
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecoder.decodeString(new byte[]{}, 198), map), StringDecoder2.decode(new byte[]{}, 168));
        adRecord.setReportSource(adModel.getReportSource());
        adRecord.setRequestId(adModel.getRequestId());
        adRecord.setScene(scene);
        adRecord.setReportExtra(adModel.getReportExtra());
        dispatchReport(adRecord);
    }

    /**
     * Click report with its own template. showType becomes the record's deep link and activityType
     * both a parameter and the record's extra.
     */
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
        // Zero or negative click areas are left out.
        if (clickArea > 0) {
            String area = String.valueOf(clickArea);
            params.put(StringDecoder.decode(new byte[]{}, 237), area);
        }
        // A missing AdInfo is sent as source -1.
        String adSource = String.valueOf(ad.getAdInfo() == null ? -1 : ad.getAdInfo().getSource());
        params.put(StringDecoder.decode(new byte[]{}, 71),
                adSource);
        String result = String.valueOf(clickResult);
        params.put(StringDecoder2.decode(new byte[]{}, 162), result);
        // Position and request ids go on the record after the URL is built.
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decode(new byte[]{},
                248), params), StringDecoder.decode(new byte[]{}, 101));
        record.setPositionId(ad.getPositionId());
        record.setRequestId(ad.getRequestId());
        record.setDeepLink(showType);
        record.setExtra(activityType);
        dispatchReport(record);
    }

    /**
     * Status report. pkgSource and code are sent only when status is 0, while the interact info's
     * name, developer and template type are sent whenever the info exists.
     */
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
        // Example: status 0 with code 7 sends both '0' and '7'; status 1 sends '1' only.
        if (status == 0) {
            params.put(StringDecoder2.decode(new byte[]{}, 63), pkgSource);
            params.put(StringDecoder.decode(new byte[]{}, 12), String.valueOf(code));
        }

        // activityType is also stored as the record's extra below.
        AppInfo appInfo = adModel.getInteractInfo();
        if (appInfo != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 114), appInfo.getAppName());
            params.put(StringDecoder.decode(new byte[]{}, 190), appInfo.getDeveloper());
            params.put(StringDecoder.decode(new byte[]{}, 105), String.valueOf(appInfo.getTemplateType()));
        }
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 115), params),
                StringDecoder2.decode(new byte[]{}, 188));
        record.setPositionId(adModel.getPositionId());
        record.setRequestId(adModel.getRequestId());
        record.setExtra(activityType);

        dispatchReport(record);
    }

    /**
     * Sends the model's button text as a tracking URL after filling placeholders. A null model or
     * empty button text sends nothing. The URL itself becomes the record's URL; no template is
     * filled.
     */
    public static void reportTrackingUrl(AdModel ad, boolean isInternal, int plan, int errorCode, String showType) {

        if (ad == null) {
            return;
        }
        // The text is used as a URL, and each placeholder below is replaced only when its marker
        // is present.
        String url = ad.getButtonText();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // External calls substitute the error code. Internal calls substitute only for bid price 2
        // when plan is outside 1 to the model's priority. Example: priority 3 with plan 0 or 4
        // substitutes 10001; plan 2 leaves the URL as it was.
        if (!isInternal) {
            if (url.contains(StringDecoder2.decode(new byte[]{}, 79))) {
                // codes outside 1..3 are reported as 10001
                String code = HttpUtils.urlEncode(String.valueOf(errorCode < 1 || errorCode > 3 ? 10001 : errorCode));
                url = url.replace(StringDecoder2.decode(new byte[]{}, 153), code);
            }
        } else if (ad.getBidPrice() == 2 && (plan <= 0 || plan > ad.getPriority())
                && url.contains(StringDecoder2.decode(new byte[]{}, 93))) {
            // Values are URL-encoded before they are spliced into the query text.
            String innerCode = HttpUtils.urlEncode(String.valueOf(10001));
            url = url.replace(StringDecoder2.decode(new byte[]{}, 80), innerCode);
        }
        // The plan number is substituted in both branches' output whenever its marker is present.
        if (url.contains(StringDecoder.decode(new byte[]{}, 201))) {
            String planStr = HttpUtils.urlEncode(String.valueOf(plan));
            url = url.replace(StringDecoder2.decode(new byte[]{}, 227), planStr);
        }
        // The second constructor argument is a decoded constant for tracking records.
        AdRecord adRecord = new AdRecord(url,
                StringDecoder2.decode(new byte[]{}, 195));
        // Type 1, status 1 and the TRACKING material mark this record; the template name goes into
        // the extra.
        adRecord.setType(1);
        adRecord.setStatus(1);
        adRecord.setDeepLink(showType);
        adRecord.setMaterial(ApiUrls.AdEvent.TRACKING);
        adRecord.setExtra(ad.getTemplateName());

        dispatchReport(adRecord);
    }

    /**
     * Request timing report with the four ints, the description, pkgSource and the ever-request
     * time; pkgSource is also the record's extra.
     */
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
        // With a click config, ready models send the time since send and others the config's DSP
        // type; without one the key is absent.
        AdConfig adConfig = adModel.getClickConfig();
        if (adConfig != null) {
            params.put(StringDecoder.decode(new byte[]{}, 74),
                    String.valueOf(adModel.isReady() ? System.currentTimeMillis() - adModel.getSendTime() : adConfig.getDspType()));
        }
        // Only the extra is set on this record, so it carries no ids.
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 82), params),
                StringDecoder.decode(new byte[]{}, 182));
        record.setExtra(pkgSource);
        dispatchReport(record);
    }

    /**
     * Info report. Material types 5 and 12 send the app name; other types send the interact info's
     * deeplink when the info exists.
     */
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
        // Example: material type 5 sends the app name even without interact info, while type 3
        // without interact info sends neither field.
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
        // A reward title takes precedence over the fallback name.
        if (ad.getRewardInfo() != null) {
            params.put(StringDecoder.decode(new byte[]{},
                    134), ad.getRewardInfo().getTitle());
        } else if (ad.getFallbackInfo() != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 17), ad.getFallbackInfo().getName());
        }
        dispatchReport(ad.getRequestId(), ad.getPositionId(), pkgSource, null, params);
    }

    /**
     * Event report with template name, ad type, icon, content, button text, material type, the
     * level flag, element size and ECPM; activityType becomes the record's source.
     */
    public static void reportAdEvent(AdModel ad, String activityType, String adType,
                                     String elementSize, String adEcpm) {
        if (ad == null) {
            return;
        }
        // An app tag at level 1 sets the flag to 1; any other level, or no tag, leaves 0.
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
        dispatchReport(ad.getRequestId(), ad.getPositionId(), activityType, null, tempParams);
    }

    /**
     * Queued on ThreadUtils2.execute; the final parameters are captured, so the task reads the
     * values given at call time.
     */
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
                // isLogoEnable chooses which key holds endTime; the value is the same either way.
                if (isLogoEnable) {
                    params.put(StringDecoder.decode(new byte[]{}, 251), String.valueOf(endTime));
                } else {
                    params.put(StringDecoder.decode(new byte[]{}, 137), String.valueOf(endTime));
                }
                params.put(StringDecoder.decode(new byte[]{}, 40), String.valueOf(loadEnd));
                int type = dspType;
                // dspType -1 is left out.
                if (type != -1) {
                    params.put(StringDecoder.decode(new byte[]{}, 188), String.valueOf(type));
                }
                // Time since reqId's timestamp, current time plus one when it cannot be parsed.
                String loadTime = String.valueOf(System.currentTimeMillis() - parseTimestamp(reqId));
                params.put(StringDecoder.decode(new byte[]{}, 238), loadTime);

                AdRecord timedReport = new AdRecord(
                        AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 121), params),
                        StringDecoder.decode(new byte[]{}, 82));
                timedReport.setPositionId(positionId);
                timedReport.setRequestId(reqId);
                timedReport.setExtra(extra);
                // sendReport stores and sends the record like the other record paths.
                sendReport(timedReport);
            }
        });
    }

    /**
     * Stores the record in CacheDatabase and then hands it to ReportManager; a null record is
     * ignored.
     */
    private static void dispatchReport(AdRecord adRecord) {
        if (adRecord != null) {
            // Insertion comes first, so the stored copy exists before sending starts.
            CacheDatabase.getInstance().insert(adRecord);
            ReportManager.getInstance().report(adRecord);
        }
    }

    /**
     * Background fill report. isSuccess chooses which key holds from, and the elapsed time counts
     * from token's timestamp.
     */
    public static void reportAdStatus(final String posId, final String token, final String reqId, final int showCount, final int adCount, final int code, final int from, final int fillFromMediation, final boolean isSuccess) {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder2.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 224));
                params.put(StringDecoder2.decode(new byte[]{}, 90), reqId);
                params.put(StringDecoder.decode(new byte[]{}, 145), String.valueOf(showCount));
                params.put(StringDecoder2.decode(new byte[]{}, 47), String.valueOf(code));
                params.put(StringDecoder.decode(new byte[]{}, 219), String.valueOf(adCount));
                // Example: isSuccess true writes from under the first key; false under the second.
                if (isSuccess) {
                    params.put(StringDecoder2.decode(new byte[]{}, 118), String.valueOf(from));
                } else {
                    params.put(StringDecoder2.decode(new byte[]{}, 190), String.valueOf(from));
                }
                params.put(StringDecoder.decode(new byte[]{}, 88), String.valueOf(fillFromMediation));

                // Elapsed time is counted from token, not reqId.
                String duration = String.valueOf((System.currentTimeMillis() - parseTimestamp(token)));
                params.put(StringDecoder2.decode(new byte[]{}, 226), duration);


                // On this record token is stored as the request id and reqId as the token, with
                // posId as the position id.
                AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 183), params), StringDecoder.decode(new byte[]{}, 107));
                record.setPositionId(posId);
                record.setRequestId(token);
                record.setToken(reqId);
                sendReport(record);
            }
        });
    }

    /**
     * Background report routed through the map-based dispatch: reqId becomes the request id, token
     * the position id and eventId the source.
     */
    public static void reportAdWithTiming(final String posId, final String reqId, final String token, final String eventId, final int showCount, final int from, final int adCount, final int code, final int fillFromMediation, final int netError, final int preloadType, final int preLoadState, final boolean isSuccess) {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 22));
                params.put(StringDecoder.decode(new byte[]{}, 144), posId);
                params.put(StringDecoder2.decode(new byte[]{}, 76), String.valueOf(code));
                params.put(StringDecoder2.decode(new byte[]{}, 64), String.valueOf(adCount));
                params.put(StringDecoder.decode(new byte[]{}, 155), String.valueOf(from));
                params.put(StringDecoder2.decode(new byte[]{}, 98), String.valueOf(fillFromMediation));
                if (isSuccess) {
                    params.put(StringDecoder.decode(new byte[]{}, 116), String.valueOf(preLoadState));
                } else {
                    params.put(StringDecoder.decode(new byte[]{}, 77), String.valueOf(preLoadState));
                }
                params.put(StringDecoder.decode(new byte[]{}, 142), String.valueOf(netError));
                // -1 for preloadType or showCount leaves that field out.
                if (-1 != preloadType) {
                    params.put(StringDecoder2.decode(new byte[]{}, 132), String.valueOf(preloadType));
                }
                if (-1 != showCount) {
                    params.put(StringDecoder.decode(new byte[]{}, 169), String.valueOf(showCount));
                }
                // Time since reqId's timestamp.
                String duration = String.valueOf((System.currentTimeMillis() - parseTimestamp(reqId)));
                params.put(StringDecoder.decode(new byte[]{}, 168), duration);

                // The fixed key holds no token entry, so the dispatch sets no token unless posId's
                // key matches the token key.
                reportWithExtras(reqId, token, eventId, null, params);
            }
        });
    }

    /**
     * Two fixed values only; the caller's token becomes the record's source, while the record's
     * token is a decoded constant.
     */
    public static void reportSimpleEvent(String token) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 203));
        params.put(StringDecoder2.decode(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 118));

        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 248), params), StringDecoder.decode(new byte[]{}, 53));

        // Source and token are set after construction and before dispatch.
        record.setSource(token);
        record.setToken(StringDecoder2.decode(new byte[]{}, 141));
        dispatchReport(record);
    }

    /**
     * Timing report; start and end times are sent only when eCode is 1, and the code itself
     * always.
     */
    public static void reportAdTiming(AdModel ad, String posId, String eventId, long startTime, long endTime, String token, int eCode) {
        if (null == ad) return;
        try {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 238));
            params.put(StringDecoder2.decode(new byte[]{}, 227), posId);
            params.put(StringDecoder2.decode(new byte[]{}, 182), String.valueOf(eCode));
            // Example: eCode 1 adds both times; eCode 0 or 2 adds neither.
            int resultCode = 1 == eCode ? 1 : 0;
            if (resultCode == 1) {
                params.put(StringDecoder2.decode(new byte[]{}, 238), String.valueOf(startTime));
                params.put(StringDecoder.decode(new byte[]{}, 118), String.valueOf(endTime));
            }
            params.put(StringDecoder.decode(new byte[]{}, 178), String.valueOf(ad.getAdStyle()));
            params.put(StringDecoder.decode(new byte[]{}, 250), token);
            params.put(StringDecoder2.decode(new byte[]{}, 149), eventId);
            AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 252), params), StringDecoder2.decode(new byte[]{}, 233));
            record.setPositionId(ad.getPositionId());
            record.setRequestId(ad.getRequestId());
            // posId is stored as the record's token as well as a parameter.
            record.setToken(posId);
            dispatchReport(record);
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }

    /**
     * Shared map-based path that fills one decoded template with params. The first argument
     * becomes the request id, the second the position id and the third the source; non-null json
     * becomes the extra text.
     */
    private static void dispatchReport(String posId, String token, String reqId, JSONObject json, Map<String, String> params) {
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 40), params), StringDecoder.decode(new byte[]{}, 196));
        record.setRequestId(posId);
        record.setSource(reqId);
        record.setPositionId(token);
        // Null params skip the token lookup; otherwise the value under the token key, which may be
        // null, becomes the record's token.
        if (params != null) {
            record.setToken(params.get(StringDecoder2.decode(new byte[]{}, 85)));
        }
        // The JSON is stored as its string form.
        if (json != null) {
            record.setExtra(json.toString());
        }
        // Insertion precedes sending, as in dispatchReport(AdRecord).
        CacheDatabase.getInstance().insert(record);
        ReportManager.getInstance().report(record);
    }

    /**
     * Stats report. isPreload chooses which key holds preloadType; eCode and eCodeInt are both
     * sent.
     */
    public static void reportAdDetailWithStats(String posId, String reqId, String token, String eCode, int from, int showCount, int adCount, int eCodeInt, String fromSSP, int preloadType, boolean isPreload) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 128), StringDecoder2.decode(new byte[]{}, 134));
        params.put(StringDecoder.decode(new byte[]{}, 105), token);
        params.put(StringDecoder2.decode(new byte[]{}, 51), eCode);
        params.put(StringDecoder2.decode(new byte[]{}, 141), String.valueOf(from));
        params.put(StringDecoder.decode(new byte[]{}, 86), String.valueOf(showCount));
        params.put(StringDecoder.decode(new byte[]{}, 197), String.valueOf(adCount));
        params.put(StringDecoder.decode(new byte[]{}, 176), String.valueOf(eCodeInt));
        params.put(StringDecoder.decode(new byte[]{}, 37), fromSSP);
        // Example: isPreload true puts preloadType under the first key, false under the second.
        if (isPreload) {
            params.put(StringDecoder2.decode(new byte[]{}, 55), String.valueOf(preloadType));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 66), String.valueOf(preloadType));
        }
        // Elapsed time from reqId's timestamp, and below the slot timeout for token's text via
        // getDurationMillis.
        String requestDuration = String.valueOf((System.currentTimeMillis() - parseTimestamp(reqId)));
        params.put(StringDecoder2.decode(new byte[]{}, 249), requestDuration);
        String useDuration = String.valueOf(getDurationMillis(token));
        params.put(StringDecoder2.decode(new byte[]{}, 15), useDuration);
        // The record carries position id, request id and token.
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 39), params), StringDecoder2.decode(new byte[]{}, 128));
        record.setPositionId(posId);
        record.setRequestId(reqId);
        record.setToken(token);
        dispatchReport(record);
    }

    /**
     * Sends one caller-chosen key and value with the ad id.
     */
    public static void reportAdInfo(AdModel ad, String key, String value) {
        if (null == ad) return;
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 135));
        params.put(StringDecoder.decode(new byte[]{}, 189), ad.getAdId());
        // The caller's pair goes in after the fixed ones, so a key equal to either fixed key
        // replaces it; HashMap also accepts a null key.
        params.put(key, value);
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 35), params), StringDecoder2.decode(new byte[]{}, 62));
        record.setPositionId(ad.getPositionId());
        record.setRequestId(ad.getRequestId());
        record.setToken(ad.getToken());
        dispatchReport(record);
    }

    /**
     * Full info report; key becomes the record's source.
     */
    public static void reportAdFullInfo(AdModel ad, String key) {
        if (null == ad) return;
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 244), StringDecoder2.decode(new byte[]{}, 220));
        params.put(StringDecoder2.decode(new byte[]{}, 225), ad.getToken());
        params.put(StringDecoder2.decode(new byte[]{}, 107), ad.getMaterialId());
        params.put(StringDecoder.decode(new byte[]{}, 116), ad.getAdId());
        params.put(StringDecoder2.decode(new byte[]{}, 91), String.valueOf(ad.getAdType()));
        // A video id takes precedence; the reward id is sent only without a video.
        if (ad.getVideo() != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 119), ad.getVideo().getVideoId());
        } else {
            if (ad.getRewardInfo() != null) {
                params.put(StringDecoder.decode(new byte[]{}, 14), ad.getRewardInfo().getRewardId());
            }
        }
        params.put(StringDecoder.decode(new byte[]{}, 78), String.valueOf(ad.getAdConfig().getStyle()));
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 199), params), StringDecoder2.decode(new byte[]{}, 39));
        record.setRequestId(ad.getRequestId());
        record.setSource(key);
        record.setPositionId(ad.getPositionId());
        // Stored and sent inline, the same two steps as dispatchReport(AdRecord).
        CacheDatabase.getInstance().insert(record);
        ReportManager.getInstance().report(record);
    }

    /**
     * Show report for a list, drawing all per-ad values from its first element. A null or empty
     * list, or a null first element, sends nothing.
     */
    public static void reportAdShow(List<AdModel> list, String position, String positionId, int type, int requestCount, int adsCount, int priority, int bidType, boolean multiple) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Only index 0 is read; the other list entries do not reach this report.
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
            // A fallback name overrides both the reward title and the content.
            if (buttonStyle != null) {
                newType = buttonStyle.getName();
            }
            slideTime = adModel.getSkipTime();
            iCon = adModel.getIconUrl();
        }

        // Logs the content at verbose level before building the report.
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
        // multiple chooses which key carries priority.
        if (multiple) {
            params.put(StringDecoder.decode(new byte[]{}, 253), String.valueOf(priority));
        } else {
            params.put(StringDecoder2.decode(new byte[]{}, 125), String.valueOf(priority));
        }
        params.put(StringDecoder2.decode(new byte[]{}, 207), String.valueOf(bidType));
        // Template type 4 sends 2 when a fallback info exists and 1 otherwise.
        if (adModel.getTemplateType() == 4) {
            params.put(StringDecoder2.decode(new byte[]{}, 247), String.valueOf(adModel.getFallbackInfo() != null ? 2 : 1));
        }

        params.put(StringDecoder2.decode(new byte[]{}, 173), String.valueOf(adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().getType()));

        // Type and report ad type are added only when position equals one of two decoded values.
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

        // Here the recommendation title is gated on isEnabled, not isValid.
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

        // Elapsed time from reqId, which holds the first model's placement id; the slot timeout
        // below is looked up by position.
        long respTime = System.currentTimeMillis() - parseTimestamp(reqId);
        params.put(StringDecoder2.decode(new byte[]{}, 235), String.valueOf(respTime));

        // getDurationMillis gives -1 for a null or unknown position.
        long showDelay = getDurationMillis(position);
        params.put(StringDecoder.decode(new byte[]{}, 111), String.valueOf(showDelay));

        // Click delay defaults to 0 without a click config.
        params.put(StringDecoder2.decode(new byte[]{}, 184), String.valueOf(adModel.getClickConfig() != null ? adModel.getClickConfig().getClickDelay() : 0));
        AdParamsHelper.fillBadgeParams(adModel, params);

        // The payload's JSON becomes the record's extra text through the dispatch; its id, content
        // -99, title 1 and empty source are fixed here.
        ReportPayload data = new ReportPayload();
        data.setId(StringDecoder.decode(new byte[]{}, 33));
        data.setContent(String.valueOf(-99));
        data.setTitle(String.valueOf(1));
        data.setSource("");

        // reqId becomes the request id, the model's position id the position id and positionId the
        // source.
        dispatchReport(reqId, adModel.getPositionId(), positionId, data.toJson(), params);
    }

    /**
     * 上报服务器的打点事件
     */
    public static void reportEvent2(String eventType, int id) {
        // Uses app config 1.
        reportAppEvent(eventType, id, 1);
    }

    /**
     * App event with app id, package name and version data from AppConfigManager's config for
     * appType. Any exception thrown while building ends the call without a report.
     */
    public static void reportAppEvent(String eventType, int id, int appType) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 54));
            params.put(StringDecoder.decode(new byte[]{}, 176), eventType);
            // getAppConfig is called again for each field.
            params.put(StringDecoder2.decode(new byte[]{}, 175), AppConfigManager.getInstance().getAppConfig(appType).getAppId());
            params.put(StringDecoder2.decode(new byte[]{}, 21), String.valueOf(id));
            params.put(StringDecoder2.decode(new byte[]{}, 59), AppConfigManager.getInstance().getAppConfig(appType).getPackageName());
            params.put(StringDecoder2.decode(new byte[]{}, 12), AppConfigManager.getInstance().getAppConfig(appType).getVersionName());
            params.put(StringDecoder2.decode(new byte[]{}, 153), AppConfigManager.getInstance().getAppConfig(appType).getVersionCode());
            params.put(StringDecoder.decode(new byte[]{}, 32), String.valueOf(appType));

            // The filled template is the record's URL; no ids are set.
            String url = AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 214), params);
            AdRecord cache = new AdRecord(url, StringDecoder2.decode(new byte[]{}, 127));
            dispatchReport(cache);
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }

    /**
     * Event report with icon, interact type, content, skip time, button name, end-card id and URL,
     * and eventType; the interact type is also the record's extra.
     */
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

        // A fallback name takes precedence over the reward title; with neither, no button key is
        // sent.
        if (ad.getFallbackInfo() != null) {
            String buttonType = ad.getFallbackInfo().getName();
            params.put(StringDecoder2.decode(new byte[]{}, 70), buttonType);
        } else if (ad.getRewardInfo() != null) {
            String buttonType = ad.getRewardInfo().getTitle();
            params.put(StringDecoder2.decode(new byte[]{}, 225), buttonType);
        }

        // With an end card, both its id and its URL are sent.
        AdDetail endCardDetail = ad.getEndCardInfo();
        if (endCardDetail != null) {
            String content = String.valueOf(endCardDetail.getId());
            params.put(StringDecoder2.decode(new byte[]{}, 60), content);

            String url = endCardDetail.getUrl();
            params.put(StringDecoder.decode(new byte[]{}, 8), url);
        }

        String eventTimeType = String.valueOf(eventType);
        params.put(StringDecoder.decode(new byte[]{}, 37), eventTimeType);

        String deeplinkUrl = AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 218), params);
        // The record carries position id, placement id and the interact type as extra.
        AdRecord cache = new AdRecord(deeplinkUrl, StringDecoder.decode(new byte[]{}, 150));

        cache.setPositionId(ad.getPositionId());
        cache.setPlacementId(ad.getPlacementId());
        cache.setExtra(ad.getInteractType());
        dispatchReport(cache);
    }

    /**
     * Joins the type of each non-null material config in the click config's map with a decoded
     * separator, then trims one character from the end. Returns [types, label], or null when no
     * config added a type: null ad, no click config, no map, or only null entries.
     */
    private static String[] collectMaterialInfo(AdModel ad) {
        StringBuilder typeBuilder = new StringBuilder();
        StringBuilder labelBuilder = new StringBuilder();
        if (ad != null && ad.getClickConfig() != null && ad.getClickConfig().getMaterials() != null) {
            // The order of types follows the map's value iteration order.
            for (AdTypeConfig config : ad.getClickConfig().getMaterials().values()) {
                if (config == null) {
                    continue;
                }
                typeBuilder.append(config.getType()).append(StringDecoder2.decode(new byte[]{}, 94));
                // The label is appended until the label builder is non-empty, so normally the
                // first config's label is kept.
                if (labelBuilder.length() == 0) {
                    labelBuilder.append(config.getLabel());
                }
            }
            // drop the trailing separator
            if (typeBuilder.length() != 0) {
                typeBuilder.deleteCharAt(typeBuilder.length() - 1);
            }
        }
        // Example: two configs typed 3 and 7 give '3', separator, '7' and the first config's
        // label.
        if (typeBuilder.length() != 0) {
            return new String[]{typeBuilder.toString(), labelBuilder.toString()};
        }
        return null;
    }

    /**
     * Batch report: one JSON object per non-null model, with non-empty icon and content, non-zero
     * skip time, non-empty button text and materialType, and only non-empty objects go into the
     * array. models must not be null.
     */
    public static void reportAdBatch(List<AdModel> models, int requestCount, int type, int adsCount,
                                     String reqId, String respTimeId, String clickTimeId, String positionId,
                                     int autoLoadCount, int showCount, int materialType) {
        JSONArray array = new JSONArray();
        String[] material = null;
        Map<String, String> params = new HashMap<>();
        int orientation = 0;
        // Orientation and material info are overwritten for each model, so the last non-null
        // model's values are sent.
        for (AdModel model : models) {
            if (model == null) {
                continue;
            }
            orientation = model.getOrientation();
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(model.getIconUrl())) {
                JsonUtils.putString(json, StringDecoder2.decode(new byte[]{}, 42), model.getIconUrl());
            }
            if (!TextUtils.isEmpty(model.getContent())) {
                JsonUtils.putString(json, StringDecoder2.decode(new byte[]{}, 160), model.getContent());
            }
            if (model.getSkipTime() != 0) {
                JsonUtils.putString(json, StringDecoder2.decode(new byte[]{}, 87), String.valueOf(model.getSkipTime()));
            }
            String newType = "";
            RewardInfo rewardInfo = model.getRewardInfo();
            ButtonStyle buttonStyle = model.getFallbackInfo();
            // The fallback ButtonStyle name wins over the reward title when both exist.
            if (rewardInfo != null) {
                newType = rewardInfo.getTitle();
            }
            if (buttonStyle != null) {
                newType = buttonStyle.getName();
            }
            if (!TextUtils.isEmpty(newType)) {
                JsonUtils.putString(json, StringDecoder2.decode(new byte[]{}, 137), newType);
            }
            // materialType is written for every model.
            JsonUtils.putString(json, StringDecoder.decode(new byte[]{}, 77), String.valueOf(materialType));
            if (json.length() > 0) {
                array.put(json);
            }
            // collectMaterialInfo may return null for the last model, which then drops the
            // material fields.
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

        // With material info, the joined types and the label are sent as two fields.
        if (material != null) {
            params.put(StringDecoder.decode(new byte[]{}, 4), material[0]);
            params.put(StringDecoder2.decode(new byte[]{}, 186), material[1]);
        }
        // Click delay is read from the first list entry's click config, 0 without one.
        params.put(StringDecoder2.decode(new byte[]{}, 13), String.valueOf(models != null && !models.isEmpty() && models.get(0).getClickConfig() != null ? models.get(0).getClickConfig().getClickDelay() : 0));

        // The payload's title is materialType as text.
        ReportPayload data = new ReportPayload();
        data.setId(StringDecoder2.decode(new byte[]{}, 214));
        data.setContent(String.valueOf(-99));
        data.setTitle(String.valueOf(materialType));
        data.setSource("");

        // reqId becomes the request id, respTimeId the position id and clickTimeId the source; the
        // payload's JSON is the extra.
        dispatchReport(reqId, respTimeId, clickTimeId, data.toJson(), params);
    }

    /**
     * Second batch form. isDeepLink chooses which key holds targetId, scene gives the slot
     * timeout, and the retry count comes from the first model's click config.
     */
    public static void reportAdBatch(final List<AdModel> adModels, final int adCount, final int source, final int targetId, final String requestId, final String sessionId, final String traceId, final String scene, final int bgCount, final int sourceIndex, final boolean isDeepLink) {
        JSONArray array = new JSONArray();
        Map<String, String> extra = new HashMap<>();
        int orientation = 0;
        String[] sceneInfo = null;
        for (AdModel item : adModels) {
            if (item == null) { continue; }

            orientation = item.getOrientation();
            JSONObject child = new JSONObject();
            if (!TextUtils.isEmpty(item.getContent())) { JsonUtils.putString(child, StringDecoder2.decode(new byte[]{}, 127), item.getContent()); }
            if (item.getSkipTime() != 0) { JsonUtils.putString(child, StringDecoder.decode(new byte[]{}, 140), String.valueOf(item.getSkipTime())); }
            TrackingInfo trackingInfo = item.getRewardInfo();
            ButtonStyle buttonStyle = item.getFallbackInfo();
            String buttonContent = "";
            if (trackingInfo != null) { buttonContent = trackingInfo.getTitle(); }
            if (buttonStyle != null) { buttonContent = buttonStyle.getName(); }
            if (!TextUtils.isEmpty(buttonContent)) { JsonUtils.putString(child, StringDecoder2.decode(new byte[]{}, 213), buttonContent); }
            if (!TextUtils.isEmpty(item.getIconUrl())) { JsonUtils.putString(child, StringDecoder2.decode(new byte[]{}, 177), item.getIconUrl()); }
            // Each child carries the item's request id.
            JsonUtils.putString(child, StringDecoder2.decode(new byte[]{}, 206), item.getRequestId());
            AdInfo recommendInfo = item.getRecommendInfo();
            if (recommendInfo != null && recommendInfo.isValid()) {
                // 转换base64进行上传
                String base64Title = Base64.encodeToString(recommendInfo.getTitle().getBytes(), Base64.NO_WRAP);
                JsonUtils.putString(child, StringDecoder2.decode(new byte[]{}, 15), base64Title);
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
        // Example: isDeepLink true writes targetId under the first key, false under the second.
        if (isDeepLink) {
            extra.put(StringDecoder.decode(new byte[]{}, 239), String.valueOf(targetId));
        } else {
            extra.put(StringDecoder.decode(new byte[]{}, 161), String.valueOf(targetId));
        }
        extra.put(StringDecoder.decode(new byte[]{}, 211), String.valueOf(bgCount));
        extra.put(StringDecoder.decode(new byte[]{}, 126), String.valueOf(sourceIndex));
        extra.put(StringDecoder.decode(new byte[]{}, 230), array.toString());
        // Elapsed time from requestId's timestamp.
        long reqTime = parseTimestamp(requestId);
        extra.put(StringDecoder.decode(new byte[]{}, 5), String.valueOf(System.currentTimeMillis() - reqTime));
        extra.put(StringDecoder.decode(new byte[]{}, 250), String.valueOf(getDurationMillis(scene)));
        // redirectCount stays 0 for an empty list or a first model without click config.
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
        // requestId becomes the request id, sessionId the position id and traceId the source.
        dispatchReport(requestId, sessionId, traceId, payload.toJson(), extra);
    }

    /**
     * A null model or a missing click config yields 1.
     */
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

    /**
     * Error report: the AdError's ad id, token, material ids and code, target and source index,
     * and errorCount under one of two keys by isDeepLink. The AdError's request id drives elapsed
     * time and becomes the record's request id; its message is the payload's source.
     */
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
        // Example: isDeepLink true writes errorCount under the first key.
        if (isDeepLink) {
            extra.put(StringDecoder2.decode(new byte[]{}, 94), String.valueOf(errorCount));
        } else {
            extra.put(StringDecoder2.decode(new byte[]{}, 92), String.valueOf(errorCount));
        }
        extra.put(StringDecoder.decode(new byte[]{}, 229), String.valueOf(total));

        // source is added only when scene equals one of these two decoded values.
        String firstScene = StringDecoder2.decode(new byte[]{}, 127);
        String secondScene = StringDecoder.decode(new byte[]{}, 219);
        if (firstScene.equals(scene) || secondScene.equals(scene)) {
            extra.put(StringDecoder.decode(new byte[]{}, 66), String.valueOf(source));
        }
        // The elapsed time uses the AdError's request id, not the requestId argument.
        long reqTime = parseTimestamp(adError.getRequestId());
        extra.put(StringDecoder.decode(new byte[]{}, 82), String.valueOf(System.currentTimeMillis() - reqTime));
        extra.put(StringDecoder.decode(new byte[]{}, 180), String.valueOf(getDurationMillis(scene)));
        extra.put(StringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 37));

        // The payload holds a decoded id, content -99, a decoded title and the error message.
        ReportPayload payload = new ReportPayload();
        payload.setId(StringDecoder2.decode(new byte[]{}, 5));
        payload.setContent(String.valueOf(-99));
        payload.setTitle(StringDecoder2.decode(new byte[]{}, 162));
        payload.setSource(adError.getErrorMsg());
        // requestId becomes the position id and traceId the source.
        dispatchReport(adError.getRequestId(), requestId, traceId, payload.toJson(), extra);
    }

    /**
     * Switch status and DeviceInfo2's package name, with no ids on the record.
     */
    public static void reportSdkStatus(int switchStatus) {
        Map<String, String> extra = new HashMap<>();
        extra.put(StringDecoder.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 70));
        extra.put(StringDecoder2.decode(new byte[]{}, 147), String.valueOf(switchStatus));
        extra.put(StringDecoder.decode(new byte[]{}, 241), DeviceInfo2.getPackageName());
        dispatchReport(null, null, null, null, extra);
    }

    /**
     * Runs on ThreadUtils.execute rather than ThreadUtils2; the model check happens inside the
     * task.
     */
    public static void reportAdInteractionAsync(final AdModel adModel, final int adType, final int viewSize, final String viewName, final String scene, final int isClk, final int clkIndex, final String apkStatus) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // A null model ends the task without a report.
                if (adModel == null) { return; }
                Map<String, String> extra = new HashMap<>();
                extra.put(StringDecoder2.decode(new byte[]{}, 17), StringDecoder2.decode(new byte[]{}, 229));
                extra.put(StringDecoder.decode(new byte[]{}, 129), apkStatus);
                extra.put(StringDecoder.decode(new byte[]{}, 169), adModel.getContent());
                extra.put(StringDecoder.decode(new byte[]{}, 231), adModel.getIconUrl());
                extra.put(StringDecoder2.decode(new byte[]{}, 17), String.valueOf(adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().isNative()));

                // A fallback info adds its name, isClk and clkIndex; a reward info alone adds its
                // title.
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
                        extra.put(StringDecoder.decode(new byte[]{}, 224), String.valueOf(ReportThrottle.isPackageInstalled(AdConfigManager.getInstance().getContext(), adModel.getEndCardInfo().getAppPackage())));
                    }
                }

                extra.put(StringDecoder2.decode(new byte[]{}, 232), String.valueOf(adType));
                extra.put(StringDecoder2.decode(new byte[]{}, 242), String.valueOf(adModel.getSkipTime()));

                AdTag tag = adModel.getAppInfo();
                // adType 1 adds label, view name and view size; a missing tag sends an empty
                // label.
                if (1 == adType) {
                    extra.put(StringDecoder.decode(new byte[]{}, 197), tag != null ? tag.getLabel() : "");
                    extra.put(StringDecoder.decode(new byte[]{}, 88), viewName);
                    extra.put(StringDecoder.decode(new byte[]{}, 176), String.valueOf(viewSize));
                }

                // scene becomes the record's source.
                reportWithExtras(adModel.getRequestId(), adModel.getPositionId(), scene, null, extra);
            }
        });
    }

    /**
     * Click detail report; x and y are sent only for models with a fallback info, while isClk and
     * skip time are sent always.
     */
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

        // A reward info alone adds its title.
        if (adModel.getFallbackInfo() != null) {
            extra.put(StringDecoder2.decode(new byte[]{}, 166), adModel.getFallbackInfo().getName());
            extra.put(StringDecoder2.decode(new byte[]{}, 43), String.valueOf(x));
            extra.put(StringDecoder.decode(new byte[]{}, 44), String.valueOf(y));

        } else if (adModel.getRewardInfo() != null) {
            extra.put(StringDecoder.decode(new byte[]{}, 139), adModel.getRewardInfo().getTitle());
        }
        extra.put(StringDecoder.decode(new byte[]{}, 255), String.valueOf(isClk));
        extra.put(StringDecoder.decode(new byte[]{}, 58), String.valueOf(adModel.getSkipTime()));
        // scene becomes the record's source.
        dispatchReport(adModel.getRequestId(), adModel.getPositionId(), scene, null, extra);
    }

    // the video views' form, with the click position they keep (the report names no field for it)
    public static void reportDurations(String requestId, String rsp, String traceId, String placementID, int adType, String name, String token, String event, List<Long> durations, String xy) {
        reportDurations(requestId, rsp, traceId, placementID, adType, name, token, event, durations);
    }

    /**
     * Duration report; the cache stats use requestId as the cache key.
     */
    public static void reportDurations(String requestId, final String rsp, final String traceId, final String placementID, final int adType, final String name, final String token, final String event, List<Long> durations) {
        Map<String, String> payload = new HashMap<>();
        // Sum and count are sent only for a non-empty list. Example: [100, 250, 50] gives total
        // 400 and count 3.
        if (durations != null && durations.size() > 0) {
            long total = 0;
            for (Long duration : durations) {
                total += duration;
            }
            payload.put(StringDecoder2.decode(new byte[]{}, 174), String.valueOf(total));
            payload.put(StringDecoder.decode(new byte[]{}, 224), String.valueOf(durations.size()));
        }

        // An empty requestId skips the cache lookup.
        if (!TextUtils.isEmpty(requestId)) {
            CacheEntry entry = AdCacheManager.getInstance().getEntry(requestId);
            if (entry != null) {
                // The hit flag is 1 only when AdManager is enabled and a non-empty cache path
                // exists.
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
        // event becomes the record's request id and token its position id.
        dispatchReport(event, token, null, null, payload);
    }

    /**
     * Report with duration; isSuccess chooses which key holds resultMessage.
     */
    public static void reportWithDuration(String slotId, String resultMessage,
                                           String adPosition, String requestId,
                                           String eventType, long duration,
                                           int dspId, boolean isSuccess) {
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 23), StringDecoder.decodeString(new byte[]{}, 183));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 98), slotId);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 10), adPosition);
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 63), String.valueOf(duration));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 252), String.valueOf(dspId));
        // Example: isSuccess false puts the message under the second key.
        if (isSuccess) {
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 25), resultMessage);
        } else {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 55), resultMessage);
        }
        // duration is written under a second key as well.
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 181), String.valueOf(duration));
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 47), String.valueOf(System.currentTimeMillis() - parseTimestamp(requestId)));
        // requestId becomes the request id and eventType the position id.
        dispatchReport(requestId, eventType, null, null, reportParams);
    }

    /**
     * isMaterial chooses which key holds resultMessage.
     */
    public static void reportWithStatus(String slotId, String resultMessage,
                                         String adPosition, String requestId,
                                         String eventType, int dspId,
                                         boolean isSuccess, boolean isMaterial) {
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 140), StringDecoder2.decode(new byte[]{}, 73));
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 29), slotId);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 1), adPosition);
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 98), String.valueOf(dspId));
        // Example: isMaterial true puts the message under the first key.
        if (isMaterial) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 254), resultMessage);
        } else {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 158), resultMessage);
        }
        // isSuccess is sent as 2 when true and 1 when false.
        reportParams.put(StringDecoder2.decode(new byte[]{}, 225), isSuccess ? String.valueOf(2) : String.valueOf(1));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 1), String.valueOf(System.currentTimeMillis() - parseTimestamp(requestId)));
        dispatchReport(requestId, eventType, null, null, reportParams);
    }


    /**
     * Forwards with dspId -1, which reportEvent leaves out.
     */
    public static void reportSimple(String slotId, String reason, String adPosition,
                                     String requestId, String eventType, boolean isSuccess) {
        reportEvent(slotId, reason, adPosition, requestId, eventType, -1, isSuccess);
    }

    /**
     * Record from its own template: requestId is stored as the placement id, eventType as the
     * title and slotId as the extra.
     */
    public static void reportEvent(String slotId, String resultMessage,
                                    String adPosition, String requestId,
                                    String eventType, int dspId, boolean isSuccess) {
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecoder2.decode(new byte[]{}, 73), StringDecoder.decodeString(new byte[]{}, 2));
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 131), slotId);
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 26), adPosition);
        if (isSuccess) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 74), resultMessage);
        } else {
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 151), resultMessage);
        }
        // -1 is the 'not given' value for dspId.
        if (dspId != -1) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 90), String.valueOf(dspId));
        }
        // The filled template is the record's URL.
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decodeString(new byte[]{}, 181), reportParams), StringDecoder.decodeString(new byte[]{}, 253));
        record.setPlacementId(requestId);
        record.setTitle(eventType);
        record.setExtra(slotId);
        dispatchReport(record);
    }

    /**
     * Forwards to reportBasic with -1 as its final int.
     */
    public static void reportAdEvent(AdModel adModel, String slotId, String eventType, String source, int dspId, String extra) {
        reportBasic(adModel, slotId, eventType, source, dspId, extra, -1);
    }

    /**
     * Interaction report. The model's request time text drives the elapsed value and becomes the
     * record's request id.
     */
    public static void reportAdInteraction(AdModel adModel, String slotId, String eventType,
                                            String adPosition, int dspId, String extra,
                                            int width, int height, int buttonX, int buttonY,
                                            int frequency) {
        if (adModel == null) {
            return;
        }

        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecoder2.decode(new byte[]{}, 182), StringDecoder2.decode(new byte[]{}, 50));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 20), eventType);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 165), adModel.getContent());
        reportParams.put(StringDecoder2.decode(new byte[]{}, 40), adModel.getIconUrl());
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 68), String.valueOf(dspId));

        // A fallback name and a '1' marker take precedence over the reward raw JSON.
        if (adModel.getFallbackInfo() != null) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 216), adModel.getFallbackInfo() != null ? adModel.getFallbackInfo().getName() : "");
            reportParams.put(StringDecoder2.decode(new byte[]{}, 209), String.valueOf(1));
        } else if (adModel.getRewardInfo() != null) {
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 243), adModel.getRewardInfo() != null ? adModel.getRewardInfo().getRawJson() : "");
        }

        reportParams.put(StringDecoder2.decode(new byte[]{}, 105), String.valueOf(adModel.getSkipTime()));
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 232), String.valueOf(height));
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 165), String.valueOf(buttonX));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 85), String.valueOf(buttonY));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 141), String.valueOf(frequency));

        // A missing AdInfo is sent as -1.
        int adType = adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().getType();
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 109), String.valueOf(adType));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 254), String.valueOf(adModel.getSkipTime()));

        if (adModel.getTemplateType() == 9) {
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 251), String.valueOf(adModel.getInteractionType()));
        }

        // A non-empty extra is sent as one-line Base64 text.
        if (!TextUtils.isEmpty(extra)) {
            String encoded = Base64.encodeToString(extra.getBytes(), Base64.NO_WRAP);
            reportParams.put(StringDecoder2.decode(new byte[]{}, 39), encoded);
        }

        if (adModel.getTemplateType() == 9) {
            AppInfo interactInfo = adModel.getInteractInfo();
            if (interactInfo != null) {
                reportParams.put(StringDecoder2.decode(new byte[]{}, 152), interactInfo.isVisible() ? String.valueOf(1) : String.valueOf(0));
            }
        }
        reportParams.put(StringDecoder2.decode(new byte[]{}, 202), String.valueOf(System.currentTimeMillis() - adModel.getLoadTime()));
        // Elapsed time from the request time's leading number.
        String remain = String.valueOf(System.currentTimeMillis() - parseTimestamp(adModel.getRequestTime()));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 139), remain);
        AdParamsHelper.fillBadgeParams(adModel, reportParams);
        // slotId becomes the record's source.
        dispatchReport(adModel.getRequestTime(), adModel.getPositionId(), slotId, null, reportParams);
    }

    /**
     * Also restarts the report interval; distance -1 is left out.
     */
    public static void reportAdEventWithExtra(AdModel adModel, String slotId, String eventType,
                                               String source, int dspId, String extra, int distance) {
        if (adModel == null) {
            return;
        }
        // The stamp precedes every field read.
        adModel.setReportInterval(System.currentTimeMillis());

        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecoder2.decode(new byte[]{}, 185), StringDecoder.decodeString(new byte[]{}, 32));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 20), eventType);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 43), adModel.getContent());
        reportParams.put(StringDecoder2.decode(new byte[]{}, 141), adModel.getIconUrl());
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 222), String.valueOf(dspId));

        if (adModel.getFallbackInfo() != null) {
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 231), adModel.getFallbackInfo().getName());
            reportParams.put(StringDecoder2.decode(new byte[]{}, 233), String.valueOf(1));
        } else if (adModel.getRewardInfo() != null) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 199), adModel.getRewardInfo().getRawJson());
        }

        reportParams.put(StringDecoder2.decode(new byte[]{}, 105), source);
        int adType = adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().getType();
        reportParams.put(StringDecoder2.decode(new byte[]{}, 44), String.valueOf(adType));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 41), String.valueOf(adModel.getSkipTime()));

        // With a click config, ready models send the time since send and others the DSP type.
        AdConfig clickConfig = adModel.getClickConfig();
        if (clickConfig != null) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 58), String.valueOf(adModel.isReady() ? System.currentTimeMillis() - adModel.getSendTime() : clickConfig.getDspType()));
        }

        if (adModel.getTemplateType() == 9) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 184), String.valueOf(adModel.getInteractionType()));
        }

        if (!TextUtils.isEmpty(extra)) {
            String encoded = Base64.encodeToString(extra.getBytes(), Base64.NO_WRAP);
            reportParams.put(StringDecoder2.decode(new byte[]{}, 61), encoded);
        }

        if (adModel.getTemplateType() == 9) {
            AppInfo interactInfo = adModel.getInteractInfo();
            if (interactInfo != null) {
                reportParams.put(StringDecoder2.decode(new byte[]{}, 202), interactInfo.isVisible() ? String.valueOf(1) : String.valueOf(0));
            }
        }

        reportParams.put(StringDecoder2.decode(new byte[]{}, 76), String.valueOf(System.currentTimeMillis() - adModel.getLoadTime()));
        String remain = String.valueOf(System.currentTimeMillis() - parseTimestamp(adModel.getRequestTime()));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 196), remain);
        AdParamsHelper.fillBadgeParams(adModel, reportParams);

        // Example: distance 0 is sent as '0'.
        if (distance != -1) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 19), String.valueOf(distance));
        }
        // slotId becomes the record's source.
        dispatchReport(adModel.getRequestTime(), adModel.getPositionId(), slotId, null, reportParams);
    }

    /**
     * Forwards with instCount Integer.MAX_VALUE and frequency -1, so both fields are left out;
     * this method's frequency argument fills reportAdFull's enabledInst.
     */
    public static void reportAdExposure(AdModel adModel, int adType, String slotId, String eventType,
                                         String source, int dspId, int frequency) {
        reportAdFull(adModel, adType, slotId, eventType, source, dspId, frequency, Integer.MAX_VALUE, -1);
    }

    /**
     * Full report. instCount from 0 up to Integer.MAX_VALUE - 1 adds a fixed flag, enabledInst is
     * left out at -999 and frequency at -1.
     */
    public static void reportAdFull(AdModel adModel, int adType, String slotId, String eventType,
                                     String source, int dspId, int enabledInst, int instCount, int frequency) {
        if (adModel == null) {
            return;
        }

        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecoder2.decode(new byte[]{}, 61), StringDecoder.decodeString(new byte[]{}, 135));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 45), eventType);
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 129), adModel.getContent());
        reportParams.put(StringDecoder2.decode(new byte[]{}, 9), adModel.getIconUrl());

        // Example: instCount 0 adds the flag, -1 does not; the count itself is not sent.
        if (instCount >= 0 && instCount != Integer.MAX_VALUE) {
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 133), StringDecoder.decodeString(new byte[]{}, 19));
        }

        reportParams.put(StringDecoder.decodeString(new byte[]{}, 188), String.valueOf(dspId));

        // -999 is the 'not given' value for enabledInst.
        if (enabledInst != -999) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 98), String.valueOf(enabledInst));
        }

        if (adModel.getFallbackInfo() != null) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 71), adModel.getFallbackInfo().getName());
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 102), String.valueOf(1));
        } else if (adModel.getRewardInfo() != null) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 204), adModel.getRewardInfo().getRawJson());
        }

        reportParams.put(StringDecoder2.decode(new byte[]{}, 162), source);
        int type = adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().getType();
        reportParams.put(StringDecoder2.decode(new byte[]{}, 171), String.valueOf(type));
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 215), String.valueOf(adModel.getSkipTime()));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 50), String.valueOf(adType));

        if (adModel.getTemplateType() == 9) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 125), String.valueOf(adModel.getInteractionType()));
        }

        // Skipped ads with a valid recommendation add its title as one-line Base64 text.
        if (adModel.isSkipped()) {
            AdInfo recommendInfo = adModel.getRecommendInfo();
            if (recommendInfo != null && recommendInfo.isValid()) {
                String encoded = Base64.encodeToString(recommendInfo.getTitle().getBytes(), Base64.NO_WRAP);
                reportParams.put(StringDecoder.decodeString(new byte[]{}, 55), encoded);
            }
        }

        // Modes 1 and 2 are reported shifted by one; anything else is reported as 1.
        int freqType = 1;
        if (adModel.getClickConfig() != null && adModel.getClickConfig().getFrequency() != null) {
            int freq = adModel.getClickConfig().getFrequency().getMode();
            if (freq == 1 || freq == 2) {
                freqType = freq + 1;
            }
        }
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 228), String.valueOf(freqType));

        if (adModel.getTemplateType() == 9) {
            AppInfo interactInfo = adModel.getInteractInfo();
            if (interactInfo != null && interactInfo.isInstalled()) {
                reportParams.put(StringDecoder2.decode(new byte[]{}, 101), interactInfo.isVisible() ? String.valueOf(1) : String.valueOf(0));
            }
        }

        reportParams.put(StringDecoder2.decode(new byte[]{}, 193), String.valueOf(System.currentTimeMillis() - adModel.getLoadTime()));
        String remain = String.valueOf(System.currentTimeMillis() - parseTimestamp(adModel.getRequestTime()));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 79), remain);

        // With a click config, ready models send the time since send and others the DSP type.
        AdConfig clickConfig = adModel.getClickConfig();
        if (clickConfig != null) {
            reportParams.put(StringDecoder2.decode(new byte[]{}, 164), String.valueOf(adModel.isReady() ? System.currentTimeMillis() - adModel.getSendTime() : clickConfig.getDspType()));
        }

        AdParamsHelper.fillBadgeParams(adModel, reportParams);
        AdDisplayUtils.fillExtraParams(adModel, reportParams);

        // -1 is the 'not given' value for frequency.
        if (frequency != -1) {
            reportParams.put(StringDecoder.decodeString(new byte[]{}, 122), String.valueOf(frequency));
        }
        // slotId becomes the record's source.
        dispatchReport(adModel.getRequestTime(), adModel.getPositionId(), slotId, null, reportParams);
    }

    /**
     * Maps into reportAdEvent: adType becomes actionType, dspId actionResult, the source append
     * the scene, slotId the token, the orientation the reason, extra the URL and frequency the
     * status.
     */
    public static void reportSplashAd(AdModel adModel, AdParams adParams, int adType, int dspId,
                                       String slotId, long duration, String extra, int frequency) {
        if (adParams == null) {
            return;
        }
        reportAdEvent(adModel, adType, dspId, adParams.getSourceAppend(), slotId,
                adParams.getSplashOrientation(), duration, extra, frequency);
    }

    /**
     * Video detail report; gdt_conv_id becomes the record's deep link and extra its extra.
     */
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

        // skipTime and endTime are sent as given, not derived from the model.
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

        // Template type 2 adds clickTag, clickType only when clickTag is 2, and the skip state as
        // 2 or 1.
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

        // Ready models send the time since send; others the click config's exposure time.
        String timeToExposure = String.valueOf(adModel.isReady() ? System.currentTimeMillis() - adModel.getSendTime() : adModel.getClickConfig().getExposureTime());
        params.put(StringDecoder.decodeString(new byte[]{}, 92), timeToExposure);

        AdParamsHelper.fillBadgeParams(adModel, params);
        AdDisplayUtils.fillExtraParams(adModel, params);
        String reportUrl = StringDecoder.decodeString(new byte[]{}, 89);
        // The record carries the position id as title and the request id as placement id.
        AdRecord record = new AdRecord(AdRecord.replaceParams(reportUrl, params), StringDecoder.decodeString(new byte[]{}, 50));
        record.setTitle(adModel.getPositionId());
        record.setPlacementId(adModel.getRequestId());
        record.setDeepLink(gdt_conv_id);
        record.setExtra(extra);
        dispatchReport(record);
    }

    /**
     * Forwards with no duration list.
     */
    public static void reportAdSimple(AdModel adModel, int clickTag, String gdt_conv_id, String extra) {
        reportAdPlayDuration(adModel, clickTag, gdt_conv_id, extra, null);
    }

    /**
     * Play duration report.
     */
    public static void reportAdPlayDuration(AdModel adModel, int clickTag, String gdt_conv_id, String extra, List<Long> onceVideoTime) {
        if (adModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Sum and count are sent only for a non-empty list.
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

        // Template 9 with a fallback media URL adds its cache entry's flag, MIME type, length and
        // MD5.
        if (adModel.getTemplateType() == 9 && adModel.getFallbackInfo() != null && !TextUtils.isEmpty(adModel.getFallbackInfo().getMediaUrl())) {
            String cacheKey = adModel.getFallbackInfo().getMediaUrl();
            CacheEntry entry = AdCacheManager.getInstance().getCacheEntry(cacheKey);
            if (entry != null) {
                // The flag is 1 only when the media cache is enabled and a cached path exists.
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

        // gdt_conv_id becomes the record's source.
        dispatchReport(adModel.getRequestId(), adModel.getPositionId(), gdt_conv_id, null, params);
    }

    /**
     * Forwards with autoClick false and empty extra text.
     */
    public static void reportAdMaterial(AdModel model, int clickTag, AdClickArea clickArea, String deeplinkUrl) {
        reportClick(model, clickTag, clickArea, deeplinkUrl, false, "");
    }

    /**
     * Click details with position, size, coordinates and areas when a click area is given. The
     * record's source is empty text.
     */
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


        // A null click area leaves out every area field.
        if (clickArea != null) {
            String clickPos = String.valueOf(clickArea.position);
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

            String subArea = String.valueOf(clickArea.subArea);
            params.put(StringDecoder.decodeString(new byte[]{}, 239), subArea);
        }

        if (adModel.getEndCardInfo() != null) {
            String endCardType = String.valueOf(adModel.getEndCardInfo().getType());
            params.put(StringDecoder2.decode(new byte[]{}, 101), endCardType);
        }

        // An installed and visible interact info adds a non-empty deep link, clickTimes unless -1
        // and app data.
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

            // Template type 9 adds the visibility flag whenever interact info exists.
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

        // A non-empty cta is sent as one-line Base64 text.
        if (!TextUtils.isEmpty(cta)) {
            String base64Cta = Base64.encodeToString(cta.getBytes(), Base64.NO_WRAP);
            params.put(StringDecoder2.decode(new byte[]{}, 207), base64Cta);
        }

        String timeToExposureCreate = String.valueOf(System.currentTimeMillis() - parseTimestamp(adModel.getRequestId()));
        params.put(StringDecoder2.decode(new byte[]{}, 99), timeToExposureCreate);

        // set ext params
        AdParamsHelper.fillBadgeParams(adModel, params);
        // The request and position ids come from the model.
        dispatchReport(adModel.getRequestId(), adModel.getPositionId(), "", null, params);
    }

    /**
     * Forwards with no extra map.
     */
    public static void reportAdMaterialFlagged(AdModel model, int clickTag, AdClickArea clickArea, String deeplinkUrl, boolean replacePlacementId, String extParams, int fromType) {
        reportAdMaterialWithExtras(model, clickTag, clickArea, deeplinkUrl, replacePlacementId, extParams, fromType, null);
    }

    /**
     * Forwards with clickFrom Integer.MAX_VALUE, so the flag that depends on it is left out.
     */
    public static void reportAdMaterialWithExtras(AdModel model, int clickTag, AdClickArea clickArea, String deeplinkUrl, boolean replacePlacementId, String extraValue, int overrideType, Map<String, String> extraParams) {
        reportClickWithExtras(model, clickTag, clickArea, deeplinkUrl, replacePlacementId, extraValue, overrideType, extraParams, Integer.MAX_VALUE);
    }

    /**
     * Main click report; caller extras are written first, so fixed keys replace matching names.
     */
    public static void reportClickWithExtras(AdModel adModel, int clickPosition, AdClickArea clickArea, String sceneId,
            boolean autoClick, String extraInfo, int index, Map<String, String> extraParams, int clickFrom) {
        if (adModel == null) {
            return;
        }
        // A null model returns before this map is built.
        Map<String, String> params = new HashMap<>();
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        params.put(StringDecoder.decodeString(new byte[]{}, 2),
                StringDecoder2.decode(new byte[]{}, 19));
        String adId = adModel.getAdId();
        params.put(StringDecoder2.decode(new byte[]{}, 223), adId);
        // clickFrom from 0 up to Integer.MAX_VALUE - 1 adds a fixed flag; the value itself is not
        // sent.
        if (clickFrom >= 0 && clickFrom != Integer.MAX_VALUE) {
            params.put(StringDecoder.decodeString(new byte[]{}, 79),
                    StringDecoder.decodeString(new byte[]{}, 99));
        }
        // -1 is sent as the download type when there is no download info.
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
        // clickMode stays 1 unless the click config's mode is 1 or 2.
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
        // A video sends its id.
        if (adModel.getVideo() != null) {
            String videoId = adModel.getVideo().getVideoId();
            params.put(StringDecoder.decodeString(new byte[]{}, 59), videoId);
        }
        params.put(StringDecoder2.decode(new byte[]{}, 212), sceneId);
        // Ad type 9 with an available interact info sends 1 when it is enabled and 0 otherwise.
        if (adModel.getAdType() == 9) {
            AppInfo interactInfo = adModel.getInteractInfo();
            if (interactInfo != null && interactInfo.isAvailable()) {
                params.put(StringDecoder.decodeString(new byte[]{}, 86),
                        interactInfo.isEnabled() ? String.valueOf(1) : String.valueOf(0));
            }
        }
        // A non-empty video URL adds its state from AppStateCache.
        if (adModel.getVideo() != null) {
            String videoUrl = adModel.getVideo().getVideoUrl();
            if (!TextUtils.isEmpty(videoUrl)) {
                String state = String.valueOf(AppStateCache.getInstance().getState(videoUrl));
                params.put(StringDecoder2.decode(new byte[]{}, 182), state);
            }
        }
        // Example: no download info gives '-1'.
        String downloadType = String.valueOf(adModel.getDownloadInfo() != null
                ? adModel.getDownloadInfo().getType() : noDownloadType);
        params.put(StringDecoder2.decode(new byte[]{}, 198), downloadType);
        // AdCheckUtil.isSupported gates the autoClick flag, sent as 1 or 0.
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
        // RPK ads with valid extra info add its content as one-line Base64 text.
        if (adModel.isRpkAd()) {
            AdExtraInfo adExtra = adModel.getExtraInfo();
            if (adExtra != null && adExtra.isValid()) {
                String encoded = Base64.encodeToString(adExtra.getContent().getBytes(), Base64.NO_WRAP);
                params.put(StringDecoder2.decode(new byte[]{}, 127), encoded);
            }
        }
        if (adModel.getClickConfig() != null) {
            int mode = adModel.getClickConfig().getMode();
            if (mode == 1 || mode == 2) {
                clickMode = 1 + mode;
            }
        }
        String clickModeValue = String.valueOf(clickMode);
        params.put(StringDecoder.decodeString(new byte[]{},
                99), clickModeValue);
        // Elapsed time from the request time's leading number.
        String elapsed = String.valueOf(System.currentTimeMillis() - parseTimestamp(adModel.getRequestTime()));
        params.put(StringDecoder2.decode(new byte[]{}, 50), elapsed);
        AdParamsHelper.fillBadgeParams(adModel, params);
        AdDisplayUtils.fillExtraParams(adModel, params);
        // The source is empty text.
        dispatchReport(adModel.getRequestId(), adModel.getPositionId(), "", null, params);
    }

    /**
     * Click form without extras; the click area's extra data, or empty text with no click area,
     * becomes the record's source.
     */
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
        // clickExtra is set in both branches before use.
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
        // -1 is sent when there is no download info.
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
        String elapsed = String.valueOf(System.currentTimeMillis() - parseTimestamp(adModel.getRequestTime()));
        params.put(StringDecoder.decodeString(new byte[]{}, 44),
                elapsed);
        AdParamsHelper.fillBadgeParams(adModel, params);
        AdDisplayUtils.fillExtraParams(adModel, params);
        // clickExtra becomes the record's source.
        dispatchReport(adModel.getRequestId(), adModel.getPositionId(), clickExtra, null, params);
    }

    /**
     * Jump result report; reportExtra becomes the record's source.
     */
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
        // App info: result 1 adds detail and one fixed pair, any other result a different fixed
        // pair; the result and package are sent in both cases.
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
        // Extra fields are added before the style, source and the two elapsed values.
        AdDisplayUtils.fillExtraParams(adModel, params);
        String adStyle = String.valueOf(adModel.getAdStyle());
        params.put(StringDecoder2.decode(new byte[]{}, 52), adStyle);
        String sourceValue = String.valueOf(source);
        params.put(StringDecoder2.decode(new byte[]{}, 220), sourceValue);
        String sinceLoad = String.valueOf(System.currentTimeMillis() - adModel.getLoadTime());
        params.put(StringDecoder.decodeString(new byte[]{}, 53), sinceLoad);
        String sinceRequest = String.valueOf(System.currentTimeMillis() - parseTimestamp(adModel.getRequestTime()));
        params.put(StringDecoder2.decode(new byte[]{}, 251), sinceRequest);
        new AdRecord(AdRecord.replaceParams(StringDecoder.decodeString(new byte[]{}, 64), params),
                StringDecoder2.decode(new byte[]{}, 138));
        // The request and position ids come from the model.
        dispatchReport(adModel.getRequestId(), adModel.getPositionId(), reportExtra, null, params);
    }

    /**
     * Forwards with empty fallback group.
     */
    public static void reportCustom(AdModel adModel, String key, String value, int type, int index, int source) {
        reportAdEvent(adModel, key, value, type, index, source, "");
    }

    /**
     * Fallback-group report; actionCode becomes the record's source.
     */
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
        // Three cases: empty group (reportType 1 adds fallbackIndex and a fixed value, others a
        // different pair), group equal to a decoded name, or any other group; reportType and the
        // fallback id follow in all three.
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
            // reportType and the fallback id are sent in every fallback case.
            params.put(StringDecoder2.decode(new byte[]{}, 108), String.valueOf(reportType));
            params.put(StringDecoder.decodeString(new byte[]{}, 195), adModel.getFallbackInfo().getId());
        } else if (adModel.getRewardInfo() != null) {
            params.put(StringDecoder2.decode(new byte[]{}, 175), adModel.getRewardInfo().getId());
        }
        params.put(StringDecoder2.decode(new byte[]{}, 146), String.valueOf(adModel.getInteractionType()));
        params.put(StringDecoder.decodeString(new byte[]{}, 105), String.valueOf(adModel.getSkipTime()));
        params.put(StringDecoder.decodeString(new byte[]{}, 156), String.valueOf(pos));
        // Time since the report interval stamp set by, among others, reportEvent, reportDetail,
        // reportAdEvent and reportAdEventWithExtra.
        params.put(StringDecoder.decodeString(new byte[]{}, 5), String.valueOf(System.currentTimeMillis() - adModel.getReportInterval()));
        params.put(StringDecoder.decodeString(new byte[]{}, 203), String.valueOf(System.currentTimeMillis() - parseTimestamp(adModel.getRequestId())));
        AdDisplayUtils.fillExtraParams(adModel, params);
        // actionCode becomes the record's source.
        dispatchReport(adModel.getRequestId(), adModel.getPositionId(), actionCode, null, params);
    }

    /**
     * Request report. Cache stats use fallbackGroup as the key; errorCode is sent as a parameter
     * and set as the record's error code.
     */
    public static void reportAdRequest(AdModel adModel, final String pid, String errorCode, final String errorMessage, long duration, final String fallbackGroup) {
        if (adModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // An empty group skips the cache lookup.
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
        // A missing fallback info is sent as an empty id.
        params.put(StringDecoder.decodeString(new byte[]{}, 212), adModel.getFallbackInfo() != null ? adModel.getFallbackInfo().getId() : "");
        params.put(StringDecoder.decodeString(new byte[]{}, 225), String.valueOf(adModel.getSkipTime()));
        params.put(StringDecoder2.decode(new byte[]{}, 97), errorMessage);
        params.put(StringDecoder.decodeString(new byte[]{}, 113), String.valueOf(adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().getStyle()));
        // The record carries position id, request id, pid and error code.
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decodeString(new byte[]{}, 180), params), StringDecoder.decodeString(new byte[]{}, 115));
        record.setPositionId(adModel.getPositionId());
        record.setRequestId(adModel.getRequestId());
        record.setPid(pid);
        record.setErrorCode(errorCode);
        dispatchReport(record);
    }

    /**
     * Combines the duration sum and count with the fallback-group cases of reportAdEvent.
     */
    public static void reportAdEventWithDurations(AdModel adModel, String actionCode, String pid, int reportType, int fallbackIndex, int pos, String fallbackGroup, int index, List<Long> durations) {

        if (adModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Sum and count are sent only for a non-empty list.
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
        // Template 9 with a fallback URL adds that URL's cache stats.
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
        // Fallback-group cases as in reportAdEvent with a fallback group.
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
        AdDisplayUtils.fillExtraParams(adModel, params);
        // actionCode becomes the record's source.
        dispatchReport(adModel.getRequestId(), adModel.getPositionId(), actionCode, null, params);
    }

    /**
     * Batch report; a null or empty list sends nothing.
     */
    public static void reportAdBatch(List<AdModel> list, final String ext, final int realCount, final int loadCount, final int status) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        JSONArray adArray = new JSONArray();
        // Each non-null model yields an object with non-empty icon and content, non-zero skip time
        // and non-empty reward id; only non-empty objects join the array.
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
            // rewardCount holds the reward info's id.
            RewardInfo rewardInfo = model.getRewardInfo();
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
        // All three ids passed on are empty text.
        dispatchReport("", "", "", null, params);
    }

    // 广告状态上报
    public static void reportAdStatus(AdModel adModel, boolean reason, int nbr, int sub_nbr, String p) {
        // Needs a non-empty button text. reason true: bid price 2 sends nbr, others the priority;
        // bid price 2 with nbr outside 1 to priority sends 10001. reason false: sub_nbr and nbr
        // are sent. Priority is sent in both cases.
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

        // Example: priority 3, bid price 2 and nbr 5 gives 10001.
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
            // The false branch writes its event value under a different key.
            String op_value = StringDecoder2.decode(new byte[]{}, 255);
            params.put(StringDecoder.decodeString(new byte[]{}, 45), op_value);
            // Example: sub_nbr 0 or 4 becomes 10001; 2 stays 2.
            if (sub_nbr < 1 || sub_nbr > 3) {
                sub_nbr = 10001;
            }

            params.put(StringDecoder2.decode(new byte[]{}, 111), String.valueOf(sub_nbr));
            params.put(StringDecoder2.decode(new byte[]{}, 176), String.valueOf(nbr));

        }
        // Priority is sent whatever the reason.
        params.put(StringDecoder2.decode(new byte[]{}, 143), String.valueOf(adModel.getPriority()));

        dispatchReport(adModel.getPlacementId(), adModel.getPositionId(), p, null, params);
    }

    /**
     * Extra report needing a non-empty cpo.
     */
    public static void reportAdExtra(AdModel adModel,String cpo,String p) {
        // A null model or empty cpo sends nothing.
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

        // cpo is sent under its own key.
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

        // p becomes the record's source.
        dispatchReport(adModel.getPlacementId(), adModel.getPositionId(), p, null, params);
    }

    // 广告事件上报
    public static void reportAdEvent(AdModel adModel, String entry, int duration) {
        // Event report with duration and the interact info's deeplink when present; entry becomes
        // the source.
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

        // A missing interact info leaves out the deeplink.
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

        // entry becomes the record's source.
        dispatchReport(adModel.getPlacementId(), adModel.getPositionId(), entry, null, params);
    }

    // 广告结果上报
    public static void reportAdResult(AdModel adModel, int result, int reason, String errorMessage, String enterId) {
        // Result report stored and sent inline; enterId becomes the deep link and the position id
        // the title.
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


        // The filled template is the record's URL.
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecoder.decodeString(new byte[]{}, 156), params), StringDecoder2.decode(new byte[]{}, 227));
        adRecord.setPlacementId(adModel.getPlacementId());
        adRecord.setDeepLink(enterId);
        adRecord.setTitle(adModel.getPositionId());

        CacheDatabase.getInstance().insert(adRecord);
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Forwards with no extras.
     */
    public static void reportAdClickPosition(AdModel adModel, String enterId, double x, double y, double z) {
        reportAdClickPositionWithExtras(adModel, enterId, x, y, z, null);
    }

    /**
     * Click position report; caller extras go in first, so fixed keys replace matching names.
     */
    public static void reportAdClickPositionWithExtras(AdModel adModel, String enterId, double x, double y, double z, Map<String, String> extras) {
        if (adModel == null) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        // A null extras map leaves only the fixed keys.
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

        // The skip state is sent as 2 or 1.
        params.put(StringDecoder2.decode(new byte[]{}, 37), adModel.isSkipped() ? String.valueOf(2) : String.valueOf(1));

        // Skipped ads add the recommendation title and the three coordinates as
        // String.valueOf(double) text, e.g. 1.5 gives '1.5' and 1 gives '1.0'.
        if (adModel.isSkipped()) {
            AdInfo recommendInfo = adModel.getRecommendInfo();
            if (recommendInfo != null && recommendInfo.isValid()) {
                String termTitle = Base64.encodeToString(recommendInfo.getTitle().getBytes(), Base64.NO_WRAP);
                params.put(StringDecoder.decodeString(new byte[]{}, 26), termTitle);
            }
            params.put(StringDecoder.decodeString(new byte[]{}, 161), String.valueOf(z));
            params.put(StringDecoder2.decode(new byte[]{}, 196), String.valueOf(x));
            params.put(StringDecoder.decodeString(new byte[]{}, 132), String.valueOf(y));
        }

        // Stored and sent inline; enterId is the deep link and the position id the title.
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 254), params), StringDecoder2.decode(new byte[]{}, 20));
        adRecord.setPlacementId(adModel.getPlacementId());
        adRecord.setDeepLink(enterId);
        adRecord.setTitle(adModel.getPositionId());

        CacheDatabase.getInstance().insert(adRecord);
        ReportManager.getInstance().report(adRecord);
    }

    /**
     * Detail report with landing page URL and deep link set on the record and the template name as
     * its extra.
     */
    public static void reportAdDetail(AdModel mAd, String cpo, String deeplink, String landingPageUrl) {
        if (mAd == null) {
            return;
        }
        // Any exception thrown while building ends the call without a report.
        try {
            Map<String, String> params = new HashMap<String, String>();
            String type_value = StringDecoder2.decode(new byte[]{}, 7);
            params.put(StringDecoder2.decode(new byte[]{}, 43), type_value);
            params.put(StringDecoder.decodeString(new byte[]{}, 234), cpo);
            params.put(StringDecoder.decodeString(new byte[]{}, 100), mAd.getTemplateName());
            params.put(StringDecoder2.decode(new byte[]{}, 77), mAd.getContent());
            params.put(StringDecoder2.decode(new byte[]{}, 241), mAd.getIconUrl());
            params.put(StringDecoder2.decode(new byte[]{}, 97), String.valueOf(mAd.getAdInfo().isNative()));
            // A fallback name takes precedence over the reward raw JSON.
            if (mAd.getFallbackInfo() != null) {
                params.put(StringDecoder.decodeString(new byte[]{}, 203), mAd.getFallbackInfo().getName());
            } else {
                params.put(StringDecoder2.decode(new byte[]{}, 98), mAd.getRewardInfo().getRawJson());
            }
            params.put(StringDecoder.decodeString(new byte[]{}, 90), String.valueOf(mAd.getSkipTime()));
            // The filled template is the record's URL.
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
        // Event fields: extra, from, to, id as decimal text and entry.
        try {
            Map<String, String> params = new HashMap<String, String>();
            String type_value = StringDecoder2.decode(new byte[]{}, 229);
            params.put(StringDecoder2.decode(new byte[]{}, 43), type_value);
            params.put(StringDecoder.decodeString(new byte[]{}, 163), extra);
            params.put(StringDecoder2.decode(new byte[]{}, 175), from);
            params.put(StringDecoder.decodeString(new byte[]{}, 63), to);
            params.put(StringDecoder.decodeString(new byte[]{}, 212), String.valueOf(id));
            params.put(StringDecoder2.decode(new byte[]{}, 250), entry);
            // The record has no ids set.
            AdRecord adRecord = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 207), params), StringDecoder.decodeString(new byte[]{}, 228));
            dispatchReport(adRecord);
        } catch (Exception ignored) {
            // reporting failures are ignored
        }
    }

    /**
     * extra is passed as the event type and dur as the id, with app config 1.
     */
    public static void reportAppEventDuration(String extra, int dur) {
        reportAppEvent(extra, dur, 1);
    }

    /**
     * App info report with manifest data for position.
     */
    public static void reportAppInfo(String token, int what, int position) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 110), PrimaryStringDecoder.decode(new byte[]{}, 53));
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 149), token);
            // ServerRequestUtil's manifest is read again for each field.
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
        // Any exception thrown while building ends the call without a report.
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
            // Each id becomes its own JSON object with the id as text and one fixed pair;
            // JSONObject.put can throw JSONException, which the catch absorbs.
            for (int id : batchIds) {
                JSONObject adId = new JSONObject();
                adId.put(SecondaryStringDecoder.decode(new byte[]{}, 181), String.valueOf(id));
                adId.put(PrimaryStringDecoder.decode(new byte[]{}, 186), PrimaryStringDecoder.decode(new byte[]{}, 189));
                jsonArray.put(adId);
            }
            // The array's text is sent as one parameter.
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 230), jsonArray.toString());
            AdRecord adRecord = new AdRecord(AdRecord.replaceParams(SecondaryStringDecoder.decode(new byte[]{}, 99), params),
                    PrimaryStringDecoder.decode(new byte[]{}, 129));
            dispatchReport(adRecord);
        } catch (Exception e) {
        }
    }

    /**
     * type 0 and 1 set different event values, and type 1 also the error code; other types set
     * neither.
     */
    public static void reportAdEvent(int type, int errorCode, AdModel adModel, String channel,
                                     String requestId, String actionExtra, int showType) {
        if (null == adModel) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();

        // Example: type 1 with errorCode 5 sends '5'.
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
        // The first click item is read only when the item list is non-empty.
        if (adModel != null && adModel.getClickConfig() != null && adModel.getClickConfig().getItems() != null) {
            List<AdItem> items = adModel.getClickConfig().getItems();
            if (items != null && items.size() > 0) {
                AdItem item = items.get(0);
                if (item != null) {
                    int price = item.getPrice();
                    // A positive price with show type 1 sends the price for type 0 and a fixed 10
                    // for type 1.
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

        dispatchReport(adModel.getPlacementId(), adModel.getPositionId(), channel, null, params);
    }

    /**
     * Result report; channel is both a parameter and the record's extra.
     */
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
            // index is sent as decimal text.
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 90), String.valueOf(index));
            // the second value is only sent when the first one is 0
            if (index == 0) {
                params.put(SecondaryStringDecoder.decode(new byte[]{}, 206), String.valueOf(downloadStatus));
            }
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 118), String.valueOf(adModel.getInteractionType()));
            AdRecord adRecord = new AdRecord(AdRecord.replaceParams(PrimaryStringDecoder.decode(new byte[]{}, 51), params),
                    PrimaryStringDecoder.decode(new byte[]{}, 79));
            adRecord.setPositionId(adModel.getPositionId());
            adRecord.setPlacementId(adModel.getPlacementId());
            adRecord.setExtra(channel);
            dispatchReport(adRecord);
        } catch (Exception e) {
        }
    }

    /**
     * Display failure report with failedType and errorCode.
     */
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
        // Both codes are sent as decimal text.
        params.put(PrimaryStringDecoder.decode(new byte[]{}, 227), String.valueOf(failedType));
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 83), String.valueOf(errorCode));

        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(PrimaryStringDecoder.decode(new byte[]{}, 205), params),
                PrimaryStringDecoder.decode(new byte[]{}, 89));
        adRecord.setPositionId(adModel.getPositionId());
        adRecord.setPlacementId(adModel.getPlacementId());
        adRecord.setExtra(adModel.getTemplateName());
        dispatchReport(adRecord);
    }

    /**
     * Action report with channel, end-card data and fallback URL or reward package.
     */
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
        // channel is sent under its own key.
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 11), channel);
        AdRecord adRecord = new AdRecord(AdRecord.replaceParams(SecondaryStringDecoder.decode(new byte[]{}, 139), params),
                PrimaryStringDecoder.decode(new byte[]{}, 81));
        adRecord.setPositionId(adModel.getPositionId());
        adRecord.setPlacementId(adModel.getPlacementId());
        adRecord.setExtra(adModel.getTemplateName());
        dispatchReport(adRecord);
    }

    /**
     * Maps one of five decoded type names to AdSlotSelector.getTimeoutForType with 4, 3, 2, 5 or 9
     * in test order; null or any other text gives -1.
     */
    public static long getDurationMillis(String type) {
        if (type == null) {
            return -1L;
        }
        // The first match wins.
        if (type.equals(SecondaryStringDecoder.decode(new byte[]{}, 164))) {
            return AdSlotSelector.getTimeoutForType(4);
        } else if (type.equals(PrimaryStringDecoder.decode(new byte[]{}, 115))) {
            return AdSlotSelector.getTimeoutForType(3);
        } else if (type.equals(PrimaryStringDecoder.decode(new byte[]{}, 118))) {
            return AdSlotSelector.getTimeoutForType(2);
        } else if (type.equals(PrimaryStringDecoder.decode(new byte[]{}, 194))) {
            return AdSlotSelector.getTimeoutForType(5);
        } else if (type.equals(PrimaryStringDecoder.decode(new byte[]{}, 80))) {
            return AdSlotSelector.getTimeoutForType(9);
        }
        return -1L;
    }

    /**
     * Reports the ad with the given extra parameters on a background thread.
     */
    public static void reportAdAsync(final AdModel adModel, final String channel, final Map<String, String> extras) {
        // A null model queues nothing.
        if (adModel == null) {
            return;
        }
        ThreadUtils2.executeSerial(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The map is built inside the task, so extras are read when the task runs.
                Map params = new HashMap<>(8);
                params.put(SecondaryStringDecoder.decode(new byte[]{}, 26), PrimaryStringDecoder.decode(new byte[]{}, 139));
                // extras go in after the fixed key, so an entry with the same name replaces it.
                params.putAll(extras);
                AdReportUtil.reportWithExtras(adModel.getPlacementId(), adModel.getPositionId(), channel, null, params);
            }
        });
    }

    // The report methods that callers use and no piece holds. Their URLs and keys are not in this
    // project: each hands its values to the dispatch under the names of its parameters.
    private static void reportNamed(String placementId, String positionId, String event, Object... namesAndValues) {
        // Plain-text keys are used here.
        Map<String, String> params = new HashMap<>();
        // event is written first, so a pair named event replaces it.
        params.put("event", event);
        // A trailing unpaired item is dropped, e.g. five items give two pairs; String.valueOf
        // turns null into 'null' and booleans into 'true' or 'false'.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.put(String.valueOf(namesAndValues[i]), String.valueOf(namesAndValues[i + 1]));
        }
        dispatchReport(placementId, positionId, null, null, params);
    }

    /**
     * adId becomes the request id and token the position id; null adData sends nothing.
     */
    private static void reportData(AdData adData, String event, Object... namesAndValues) {
        if (adData != null) {
            reportNamed(adData.getAdId(), adData.getToken(), event, namesAndValues);
        }
    }

    /**
     * The placement id becomes the request id and the position id the position id; a null model
     * sends nothing.
     */
    private static void reportModel(AdModel adModel, String event, Object... namesAndValues) {
        if (adModel != null) {
            reportNamed(adModel.getPlacementId(), adModel.getPositionId(), event, namesAndValues);
        }
    }

    /**
     * slotId becomes the request id and sourceId the position id; ints go as decimals and
     * hasExtras as true or false.
     */
    public static void reportRequest(String channel, String slotId, String sourceId, String token, int orientation,
            int requestCount, int loadMode, int cached, int adCount, int timeout, int priority, int type, boolean hasExtras) {
        reportNamed(slotId, sourceId, "request", "channel", channel, "token", token, "orientation", orientation,
                "requestCount", requestCount, "loadMode", loadMode, "cached", cached, "adCount", adCount,
                "timeout", timeout, "priority", priority, "type", type, "hasExtras", hasExtras);
    }

    /**
     * result and reason go as decimal text.
     */
    public static void reportAdDownload(AdData adData, int result, int reason, String message, String positionId) {
        reportData(adData, "download", "result", result, "reason", reason, "message", message, "positionId", positionId);
    }

    /**
     * All four strings go under their own names.
     */
    public static void reportAppLaunch(AdData adData, String eventType, String source, String result, String reportType) {
        reportData(adData, "appLaunch", "eventType", eventType, "source", source, "result", result, "reportType", reportType);
    }

    /**
     * success goes as true or false.
     */
    public static void reportLaunchResult(AdData adData, boolean success, int reason) {
        reportData(adData, "launchResult", "success", success, "reason", reason);
    }

    public static void reportLaunchFailure(AdData adData, String packageName, String message) {
        reportData(adData, "launchFailure", "packageName", packageName, "message", message);
    }

    public static void reportStoreJumpFailure(AdData adData, String reason, String reportType) {
        reportData(adData, "storeJumpFailure", "reason", reason, "reportType", reportType);
    }

    public static void reportDeepLinkFailure(AdData adData, String deepLink, String message) {
        reportData(adData, "deepLinkFailure", "deepLink", deepLink, "message", message);
    }

    public static void reportDownloadStart(AdData adData, int status, int mode, String url) {
        reportData(adData, "downloadStart", "status", status, "mode", mode, "url", url);
    }

    public static void reportDownloadPause(AdData adData, String url) {
        reportData(adData, "downloadPause", "url", url);
    }

    public static void reportDownloadResume(AdData adData, int status, String url) {
        reportData(adData, "downloadResume", "status", status, "url", url);
    }

    public static void reportDownloadResult(AdData adData, int status, int reason, String url) {
        reportData(adData, "downloadResult", "status", status, "reason", reason, "url", url);
    }

    /**
     * No pairs: the map holds only the event name.
     */
    public static void reportInstallStart(AdData adData) {
        reportData(adData, "installStart");
    }

    public static void reportInstallStatus(AdData adData, int status) {
        reportData(adData, "installStatus", "status", status);
    }

    public static void reportInstallWaitResult(AdData adData, int result) {
        reportData(adData, "installWaitResult", "result", result);
    }

    public static void reportAppInfoClick(AdData adData, String area) {
        reportData(adData, "appInfoClick", "area", area);
    }

    /**
     * The event argument travels under 'name'.
     */
    public static void reportAdMapEvent(AdData adData, String event, String value) {
        reportData(adData, "mapEvent", "name", event, "value", value);
    }

    /**
     * The event argument travels under 'name'.
     */
    public static void reportEvent(AdData adData, String event, String value) {
        reportData(adData, "event", "name", event, "value", value);
    }

    /**
     * Only type, url, auto and extra reach the report.
     */
    public static void reportAd(AdData adData, int type, com.vivo.mobilead.model.AdConfig config, String url, boolean auto, String extra) {
        reportData(adData, "ad", "type", type, "url", url, "auto", auto, "extra", extra);
    }

    /**
     * width and height go as decimal text.
     */
    public static void reportAdShowEvent(AdData adData, String event, int width, int height) {
        reportData(adData, "show", "name", event, "width", width, "height", height);
    }

    public static void reportAdCloseClick(AdModel adModel, String scene) {
        reportModel(adModel, "closeClick", "scene", scene);
    }

    /**
     * The event name comes from the caller here.
     */
    public static void reportAdWithDefaults(AdModel adModel, String event, String scene, int type, int index, int source) {
        reportModel(adModel, event, "scene", scene, "type", type, "index", index, "source", source);
    }

    public static void reportAdComplete(AdModel adModel, int status, String url) {
        reportModel(adModel, "complete", "status", status, "url", url);
    }

    /**
     * Only the type reaches the report.
     */
    public static void reportAdWithType(AdData adData, com.vivo.mobilead.model.AdConfig config, int type) {
        reportData(adData, "adWithType", "type", type);
    }

    /**
     * adKey goes in under its own name.
     */
    public static void reportAdAction(AdModel adModel, int position, int duration, int status, String scene, String adKey) {
        reportModel(adModel, "action", "position", position, "duration", duration, "status", status, "scene", scene, "adKey", adKey);
    }

    // the download task's install result: 1 installed, 0 not installed
    public static void reportAdExposure(AdModel adModel, int installed) {
        // installed goes as decimal text.
        reportModel(adModel, "install", "installed", installed);
    }

    // the click code's background download or web jump
    public static void reportAdClick(AdModel adModel, int status, String message) {
        // status goes as decimal text.
        reportModel(adModel, "click", "status", status, "message", message);
    }

    // the AdData forms of reportJumpResult and reportAdRequest (AdWebView2's jump and its page's download start)
    public static void reportJumpResult(AdData adData, int result, int code, String message, String positionId, int eventType, int source, String page) {
        // All seven values go under their own names.
        reportData(adData, "jumpResult", "result", result, "code", code, "message", message, "positionId", positionId,
                "eventType", eventType, "source", source, "page", page);
    }

    public static void reportAdRequest(AdData adData, String sourceId, int type) {
        // sourceId and type go under their own names.
        reportData(adData, "request", "sourceId", sourceId, "type", type);
    }
}
