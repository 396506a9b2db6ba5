/*
 * Builds analytics reports for ad events and hands each one to the ReportManager singleton. Each
 * method that builds a report first tests one bit of AdManager's flags through
 * AdJumpHelper.isBitSet and returns quietly when that bit is clear. It then fills a HashMap under
 * decoded keys, replacing null or empty values with "-10000" through defaultIfEmpty. The map goes
 * through AdRecord.replaceParams into an AdRecord, which gets a title and, in most methods, a
 * placement id before it is reported. The download methods read the same AdModel fields, the
 * exit-float method also turns a list of items into a JSON array, and the last group of methods
 * only forwards to the download reports.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTag;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state, since every member is static. Each call builds its own map and record, so
 * separate calls share nothing except the singletons they read from and report to.
 */
public class AdStatReporter {

    // Empty values are reported as -10000.
    private static String defaultIfEmpty(String src) {
        // TextUtils.isEmpty is true for null as well as for a zero-length string, so both become
        // "-10000". For example, null gives "-10000" and "abc" comes back unchanged.
        // Whitespace-only text is not empty, so it is reported as given.
        return TextUtils.isEmpty(src) ? String.valueOf(-10000) : src;
    }

    /**
     * Reports the install step for an ad model. Nothing is reported when bit 5 of the flags is
     * clear or the model is null. Otherwise each value is defaulted and put under a decoded key:
     * icon URL, device package name, material type (twice), app-info flag, content, the caller's
     * type, the ad info value and the position id.
     */
    public static void reportDownloadInstall(AdModel model, String type, String adPositionId) {
        // The flag gate comes first, so a disabled category skips every DeviceInfo and model
        // lookup below.
        if (!AdJumpHelper.isBitSet(AdManager.getInstance().getFlags(), 5)) {
            return;
        }
        // This must stay ahead of the model getters below, which would throw on a null model.
        if (model == null) {
            return;
        }
        // Holds a flag despite its name: "1" when AdInfoUtil.hasAppInfoValue reports a value for
        // the model, otherwise "0". Because it is never empty, the later defaultIfEmpty call
        // leaves it unchanged.
        String currentTime = String.valueOf(AdInfoUtil.hasAppInfoValue(model) ? 1 : 0);
        // The package name is taken from DeviceInfo for the context held by AdConfigManager, not
        // from the model.
        String apkPackageName = DeviceInfo.getInstance(AdConfigManager.getInstance().getContext()).getPackageName();
        // With no ad info on the model this starts as an empty string, which defaultIfEmpty below
        // turns into "-10000". Otherwise it is the string form of the ad info's value.
        String expParams = model.getAdInfo() == null ? "" : String.valueOf(model.getAdInfo().getValue());
        Map<String, String> reportParams = new HashMap<>();
        // This is the only entry whose value is a decoded constant rather than a model field or an
        // argument.
        reportParams.put(StringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 113));
        String iconUrlMd5 = model.getIconUrl();
        iconUrlMd5 = defaultIfEmpty(iconUrlMd5);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 210), iconUrlMd5);
        apkPackageName = defaultIfEmpty(apkPackageName);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 131), apkPackageName);
        // Material type as text. The same getter is read again near the end of the method and put
        // under a second key.
        String downloadFlow = String.valueOf(model.getMaterialType());
        downloadFlow = defaultIfEmpty(downloadFlow);
        reportParams.put(StringDecoder.decode(new byte[]{}, 211), downloadFlow);
        currentTime = defaultIfEmpty(currentTime);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 20), currentTime);
        String eventId = model.getContent();
        eventId = defaultIfEmpty(eventId);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 74), eventId);
        // The caller's arguments are defaulted in place, so a null or empty type is reported as
        // "-10000".
        type = defaultIfEmpty(type);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 216), type);
        expParams = defaultIfEmpty(expParams);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 51), expParams);
        adPositionId = defaultIfEmpty(adPositionId);
        reportParams.put(StringDecoder.decode(new byte[]{}, 188), adPositionId);
        String appTypeInt = String.valueOf(model.getMaterialType());
        appTypeInt = defaultIfEmpty(appTypeInt);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 5), appTypeInt);

        // By this point the map is complete. AdRecord.replaceParams takes a decoded string and the
        // map, and its result, together with a second decoded string, builds the record.
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 86), reportParams), StringDecoder2.decode(new byte[]{}, 231));
        // Placement id and position id go on the record itself, not into the map. The position id
        // becomes the title, and each is "-10000" when missing.
        record.setPlacementId(defaultIfEmpty(model.getPlacementId()));
        record.setTitle(defaultIfEmpty(model.getPositionId()));
        // The record is handed to the ReportManager singleton and no result is read back, so this
        // method cannot tell whether reporting succeeded.
        ReportManager.getInstance().report(record);
    }

    /**
     * Reports the start of a download, gated by bit 5 and the null model check. It follows the
     * install report but omits the hasAppInfoValue entry, so its map gets nine puts instead of
     * ten.
     */
    public static void reportDownloadStart(AdModel model, String type, String adPositionId) {
        if (!AdJumpHelper.isBitSet(AdManager.getInstance().getFlags(), 5)) {
            return;
        }
        if (model == null) {
            return;
        }
        String apkPackageName = DeviceInfo.getInstance(AdConfigManager.getInstance().getContext()).getPackageName();
        // With no ad info, this empty string is later defaulted to "-10000".
        String expParams = model.getAdInfo() == null ? "" : String.valueOf(model.getAdInfo().getValue());
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecoder2.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 185));
        String iconUrlMd5 = model.getIconUrl();
        iconUrlMd5 = defaultIfEmpty(iconUrlMd5);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 44), iconUrlMd5);
        apkPackageName = defaultIfEmpty(apkPackageName);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 47), apkPackageName);
        String downloadFlow = String.valueOf(model.getMaterialType());
        downloadFlow = defaultIfEmpty(downloadFlow);
        reportParams.put(StringDecoder.decode(new byte[]{}, 115), downloadFlow);
        String eventId = model.getContent();
        eventId = defaultIfEmpty(eventId);
        reportParams.put(StringDecoder.decode(new byte[]{}, 251), eventId);
        type = defaultIfEmpty(type);
        reportParams.put(StringDecoder.decode(new byte[]{}, 58), type);
        expParams = defaultIfEmpty(expParams);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 59), expParams);
        adPositionId = defaultIfEmpty(adPositionId);
        reportParams.put(StringDecoder.decode(new byte[]{}, 16), adPositionId);
        String appTypeInt = String.valueOf(model.getMaterialType());
        appTypeInt = defaultIfEmpty(appTypeInt);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 2), appTypeInt);

        // The record is built and tagged exactly as in the install report, using different decoded
        // strings.
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 60), reportParams), StringDecoder2.decode(new byte[]{}, 101));
        record.setPlacementId(defaultIfEmpty(model.getPlacementId()));
        record.setTitle(defaultIfEmpty(model.getPositionId()));
        ReportManager.getInstance().report(record);
    }

    /**
     * Reports a finished download and keeps the full field set, including the app-info flag. It is
     * the only download report gated by bit 4 rather than bit 5, so it can be switched on or off
     * separately from the others.
     */
    public static void reportDownloadSuccess(AdModel model, String type, String adPositionId) {
        // Bit 4 here, unlike bit 5 in the other download reports.
        if (!AdJumpHelper.isBitSet(AdManager.getInstance().getFlags(), 4)) {
            return;
        }
        if (model == null) {
            return;
        }
        // Gives "1" or "0" from hasAppInfoValue, as in the install report.
        String currentTime = String.valueOf(AdInfoUtil.hasAppInfoValue(model) ? 1 : 0);
        String apkPackageName = DeviceInfo.getInstance(AdConfigManager.getInstance().getContext()).getPackageName();
        String expParams = model.getAdInfo() == null ? "" : String.valueOf(model.getAdInfo().getValue());
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecoder2.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 238));
        String iconUrlMd5 = model.getIconUrl();
        iconUrlMd5 = defaultIfEmpty(iconUrlMd5);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 137), iconUrlMd5);
        apkPackageName = defaultIfEmpty(apkPackageName);
        reportParams.put(StringDecoder.decode(new byte[]{}, 36), apkPackageName);
        String downloadFlow = String.valueOf(model.getMaterialType());
        downloadFlow = defaultIfEmpty(downloadFlow);
        reportParams.put(StringDecoder.decode(new byte[]{}, 236), downloadFlow);
        currentTime = defaultIfEmpty(currentTime);
        reportParams.put(StringDecoder.decode(new byte[]{}, 188), currentTime);
        String eventId = model.getContent();
        eventId = defaultIfEmpty(eventId);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 145), eventId);
        type = defaultIfEmpty(type);
        reportParams.put(StringDecoder.decode(new byte[]{}, 131), type);
        expParams = defaultIfEmpty(expParams);
        reportParams.put(StringDecoder.decode(new byte[]{}, 93), expParams);
        adPositionId = defaultIfEmpty(adPositionId);
        reportParams.put(StringDecoder.decode(new byte[]{}, 248), adPositionId);
        String appTypeInt = String.valueOf(model.getMaterialType());
        appTypeInt = defaultIfEmpty(appTypeInt);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 115), appTypeInt);

        // The placement id and the position-id title below are defaulted, so a model missing
        // either one still produces a record.
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 149), reportParams), StringDecoder.decode(new byte[]{}, 28));
        record.setPlacementId(defaultIfEmpty(model.getPlacementId()));
        record.setTitle(defaultIfEmpty(model.getPositionId()));
        ReportManager.getInstance().report(record);
    }

    /**
     * Reports a download update, gated by bit 5, with the same ten puts as the install report.
     * Both reportAdImpression and reportAdDetailEvent arrive here.
     */
    public static void reportDownloadUpdate(AdModel model, String type, String adPositionId) {
        if (!AdJumpHelper.isBitSet(AdManager.getInstance().getFlags(), 5)) {
            return;
        }
        if (model == null) {
            return;
        }
        // The app-info flag is "1" or "0" and is never defaulted, since it is never empty.
        String currentTime = String.valueOf(AdInfoUtil.hasAppInfoValue(model) ? 1 : 0);
        String apkPackageName = DeviceInfo.getInstance(AdConfigManager.getInstance().getContext()).getPackageName();
        String expParams = model.getAdInfo() == null ? "" : String.valueOf(model.getAdInfo().getValue());
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecoder2.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 145));
        String iconUrlMd5 = model.getIconUrl();
        iconUrlMd5 = defaultIfEmpty(iconUrlMd5);
        reportParams.put(StringDecoder.decode(new byte[]{}, 186), iconUrlMd5);
        apkPackageName = defaultIfEmpty(apkPackageName);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 92), apkPackageName);
        String downloadFlow = String.valueOf(model.getMaterialType());
        downloadFlow = defaultIfEmpty(downloadFlow);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 99), downloadFlow);
        currentTime = defaultIfEmpty(currentTime);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 226), currentTime);
        String eventId = model.getContent();
        eventId = defaultIfEmpty(eventId);
        reportParams.put(StringDecoder.decode(new byte[]{}, 49), eventId);
        type = defaultIfEmpty(type);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 14), type);
        expParams = defaultIfEmpty(expParams);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 104), expParams);
        adPositionId = defaultIfEmpty(adPositionId);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 132), adPositionId);
        String appTypeInt = String.valueOf(model.getMaterialType());
        appTypeInt = defaultIfEmpty(appTypeInt);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 191), appTypeInt);

        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 176), reportParams), StringDecoder2.decode(new byte[]{}, 189));
        record.setPlacementId(defaultIfEmpty(model.getPlacementId()));
        record.setTitle(defaultIfEmpty(model.getPositionId()));
        ReportManager.getInstance().report(record);
    }

    /**
     * Reports a download error, gated by bit 5. It has no app-info flag entry, like the start and
     * pause reports, and only its material type variable is named differently.
     */
    public static void reportDownloadError(AdModel model, String type, String adPositionId) {
        if (!AdJumpHelper.isBitSet(AdManager.getInstance().getFlags(), 5)) {
            return;
        }
        if (model == null) {
            return;
        }
        String apkPackageName = DeviceInfo.getInstance(AdConfigManager.getInstance().getContext()).getPackageName();
        // With no ad info, the empty string here becomes "-10000" after defaulting.
        String expParams = model.getAdInfo() == null ? "" : String.valueOf(model.getAdInfo().getValue());
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 56));
        String iconUrlMd5 = model.getIconUrl();
        iconUrlMd5 = defaultIfEmpty(iconUrlMd5);
        reportParams.put(StringDecoder.decode(new byte[]{}, 170), iconUrlMd5);
        apkPackageName = defaultIfEmpty(apkPackageName);
        reportParams.put(StringDecoder.decode(new byte[]{}, 36), apkPackageName);
        String materialType = String.valueOf(model.getMaterialType());
        materialType = defaultIfEmpty(materialType);
        reportParams.put(StringDecoder.decode(new byte[]{}, 23), materialType);
        String eventId = model.getContent();
        eventId = defaultIfEmpty(eventId);
        reportParams.put(StringDecoder.decode(new byte[]{}, 15), eventId);
        type = defaultIfEmpty(type);
        reportParams.put(StringDecoder.decode(new byte[]{}, 138), type);
        expParams = defaultIfEmpty(expParams);
        reportParams.put(StringDecoder.decode(new byte[]{}, 94), expParams);
        adPositionId = defaultIfEmpty(adPositionId);
        reportParams.put(StringDecoder.decode(new byte[]{}, 91), adPositionId);
        String appTypeInt = String.valueOf(model.getMaterialType());
        appTypeInt = defaultIfEmpty(appTypeInt);
        reportParams.put(StringDecoder.decode(new byte[]{}, 166), appTypeInt);

        // This record is tagged in the same way as the other download reports.
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 155), reportParams), StringDecoder2.decode(new byte[]{}, 251));
        record.setPlacementId(defaultIfEmpty(model.getPlacementId()));
        record.setTitle(defaultIfEmpty(model.getPositionId()));
        ReportManager.getInstance().report(record);
    }

    /**
     * Reports a paused download, gated by bit 5, with the same nine-put field set as the start and
     * error reports.
     */
    public static void reportDownloadPause(AdModel model, String type, String adPositionId) {
        if (!AdJumpHelper.isBitSet(AdManager.getInstance().getFlags(), 5)) {
            return;
        }
        if (model == null) {
            return;
        }
        String apkPackageName = DeviceInfo.getInstance(AdConfigManager.getInstance().getContext()).getPackageName();
        // With no ad info this becomes "-10000" after defaulting, as in the other download
        // reports.
        String expParams = model.getAdInfo() == null ? "" : String.valueOf(model.getAdInfo().getValue());
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecoder.decode(new byte[]{}, 232), StringDecoder2.decode(new byte[]{}, 78));
        String iconUrlMd5 = model.getIconUrl();
        iconUrlMd5 = defaultIfEmpty(iconUrlMd5);
        reportParams.put(StringDecoder.decode(new byte[]{}, 108), iconUrlMd5);
        apkPackageName = defaultIfEmpty(apkPackageName);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 221), apkPackageName);
        String downloadFlow = String.valueOf(model.getMaterialType());
        downloadFlow = defaultIfEmpty(downloadFlow);
        reportParams.put(StringDecoder.decode(new byte[]{}, 52), downloadFlow);
        String eventId = model.getContent();
        eventId = defaultIfEmpty(eventId);
        reportParams.put(StringDecoder.decode(new byte[]{}, 139), eventId);
        type = defaultIfEmpty(type);
        reportParams.put(StringDecoder.decode(new byte[]{}, 37), type);
        expParams = defaultIfEmpty(expParams);
        reportParams.put(StringDecoder.decode(new byte[]{}, 12), expParams);
        adPositionId = defaultIfEmpty(adPositionId);
        reportParams.put(StringDecoder.decode(new byte[]{}, 208), adPositionId);
        String appTypeInt = String.valueOf(model.getMaterialType());
        appTypeInt = defaultIfEmpty(appTypeInt);
        reportParams.put(StringDecoder.decode(new byte[]{}, 28), appTypeInt);

        // Built and reported like the other download records. Only the decoded strings differ.
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 75), reportParams), StringDecoder2.decode(new byte[]{}, 199));
        record.setPlacementId(defaultIfEmpty(model.getPlacementId()));
        record.setTitle(defaultIfEmpty(model.getPositionId()));
        ReportManager.getInstance().report(record);
    }

    /**
     * Short form that passes an empty duration. The long form does not default duration, so this
     * reports an empty string rather than "-10000".
     */
    public static void reportRequest(String feedType, String borderColor, String buttonColor, String btnText, String descText, String pos) {
        reportRequest(feedType, borderColor, buttonColor, btnText, descText, pos, "");
    }

    /**
     * Reports a request with its display values, gated by bit 1. No placement id is set. The feed
     * type becomes the record's title and the other arguments go into the map.
     */
    public static void reportRequest(String feedType, String borderColor, String buttonColor, String btnText, String descText, String pos, String duration) {
        if (!AdJumpHelper.isBitSet(AdManager.getInstance().getFlags(), 1)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 202));
        borderColor = defaultIfEmpty(borderColor);
        params.put(StringDecoder.decode(new byte[]{}, 98), borderColor);
        buttonColor = defaultIfEmpty(buttonColor);
        params.put(StringDecoder.decode(new byte[]{}, 126), buttonColor);
        btnText = defaultIfEmpty(btnText);
        params.put(StringDecoder2.decode(new byte[]{}, 245), btnText);
        descText = defaultIfEmpty(descText);
        params.put(StringDecoder.decode(new byte[]{}, 175), descText);
        pos = defaultIfEmpty(pos);
        params.put(StringDecoder.decode(new byte[]{}, 81), pos);
        // Unlike every other field, duration is not defaulted. String.valueOf keeps "" as "" and
        // turns a null reference into the text "null".
        duration = String.valueOf(duration);
        params.put(StringDecoder2.decode(new byte[]{}, 122), duration);
        // The map is complete here, with six argument values and one decoded constant.
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 25), params), StringDecoder.decode(new byte[]{}, 219));
        // The feed type becomes the title, as "-10000" when null or empty.
        record.setTitle(defaultIfEmpty(feedType));
        ReportManager.getInstance().report(record);
    }

    /**
     * Short form that passes an empty token id. The long form defaults it, so this reports
     * "-10000" for it, unlike the duration in reportRequest.
     */
    public static void reportResult(String posType, String feedStyle, String clickStyle, String appType, String positionId, String appStyle, String dataSource, String adSource, String eventX, String eventY) {
        reportResult(posType, feedStyle, clickStyle, appType, positionId, appStyle, dataSource, adSource, eventX, eventY, "");
    }

    /**
     * Reports a result, gated by bit 2. Nine arguments go into the map, the position id becomes
     * the placement id, and the position type becomes the title. Each is defaulted to "-10000"
     * when null or empty.
     */
    public static void reportResult(String posType, String feedStyle, String clickStyle, String appType, String positionId, String appStyle, String dataSource, String adSource, String eventX, String eventY, String tokenId) {
        if (!AdJumpHelper.isBitSet(AdManager.getInstance().getFlags(), 2)) {
            return;
        }
        Map<String, String> params = new HashMap<>();

        // Decoded constant entry, followed by the defaulted arguments in a fixed order.
        params.put(StringDecoder2.decode(new byte[]{}, 45), StringDecoder2.decode(new byte[]{}, 125));
        feedStyle = defaultIfEmpty(feedStyle);
        params.put(StringDecoder.decode(new byte[]{}, 238), feedStyle);
        clickStyle = defaultIfEmpty(clickStyle);
        params.put(StringDecoder2.decode(new byte[]{}, 133), clickStyle);
        appType = defaultIfEmpty(appType);
        params.put(StringDecoder.decode(new byte[]{}, 234), appType);

        appStyle = defaultIfEmpty(appStyle);
        params.put(StringDecoder.decode(new byte[]{}, 122), appStyle);
        dataSource = defaultIfEmpty(dataSource);
        params.put(StringDecoder.decode(new byte[]{}, 3), dataSource);
        adSource = defaultIfEmpty(adSource);
        params.put(StringDecoder.decode(new byte[]{}, 162), adSource);
        eventX = defaultIfEmpty(eventX);
        params.put(StringDecoder.decode(new byte[]{}, 128), eventX);
        eventY = defaultIfEmpty(eventY);
        params.put(StringDecoder2.decode(new byte[]{}, 212), eventY);
        tokenId = defaultIfEmpty(tokenId);
        params.put(StringDecoder.decode(new byte[]{}, 205), tokenId);

        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 39), params), StringDecoder2.decode(new byte[]{}, 62));
        // The position id is attached to the record, not to the map.
        record.setPlacementId(defaultIfEmpty(positionId));
        record.setTitle(defaultIfEmpty(posType));
        ReportManager.getInstance().report(record);
    }

    /**
     * Reports a style event, gated by bit 3, the same bit as reportExitFloat. It takes the
     * arguments of reportResult plus an action value, and places the position id and position type
     * on the record in the same way.
     */
    public static void reportStyle(String action, String posType, String feedStyle, String clickStyle, String appType, String positionId, String appStyle, String dataSource, String adSource, String eventX, String eventY, String tokenId) {
        if (!AdJumpHelper.isBitSet(AdManager.getInstance().getFlags(), 3)) {
            return;
        }
        Map<String, String> params = new HashMap<>();

        // Starts with a decoded constant pair, as the other reports do.
        params.put(StringDecoder2.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 59));
        action = defaultIfEmpty(action);
        params.put(StringDecoder2.decode(new byte[]{}, 12), action);
        feedStyle = defaultIfEmpty(feedStyle);
        params.put(StringDecoder2.decode(new byte[]{}, 12), feedStyle);
        clickStyle = defaultIfEmpty(clickStyle);
        params.put(StringDecoder.decode(new byte[]{}, 85), clickStyle);
        appType = defaultIfEmpty(appType);
        params.put(StringDecoder.decode(new byte[]{}, 121), appType);

        appStyle = defaultIfEmpty(appStyle);
        params.put(StringDecoder.decode(new byte[]{}, 59), appStyle);
        dataSource = defaultIfEmpty(dataSource);
        params.put(StringDecoder.decode(new byte[]{}, 157), dataSource);
        adSource = defaultIfEmpty(adSource);
        params.put(StringDecoder2.decode(new byte[]{}, 93), adSource);
        eventX = defaultIfEmpty(eventX);
        params.put(StringDecoder.decode(new byte[]{}, 112), eventX);
        eventY = defaultIfEmpty(eventY);
        params.put(StringDecoder2.decode(new byte[]{}, 26), eventY);
        tokenId = defaultIfEmpty(tokenId);
        params.put(StringDecoder2.decode(new byte[]{}, 142), tokenId);

        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 229), params), StringDecoder.decode(new byte[]{}, 111));
        // The position id goes to the placement id and the position type to the title, both
        // defaulted.
        record.setPlacementId(defaultIfEmpty(positionId));
        record.setTitle(defaultIfEmpty(posType));
        ReportManager.getInstance().report(record);
    }

    /**
     * Reports the items shown in an exit float, gated by bit 3. Each item's model becomes a JSON
     * object in an array that is put into the map as text. The remaining arguments are defaulted
     * into the map, and the event type becomes the title.
     */
    public static void reportExitFloat(List<ExitFloatItem> list, String eventType, String positionId, String posType, String posData, String feedType, String tokenId, String floatAd, String extraInfo) {
        if (!AdJumpHelper.isBitSet(AdManager.getInstance().getFlags(), 3)) {
            return;
        }
        JSONArray feedArray = new JSONArray();
        // A null or empty list leaves the array empty, and the report is still sent.
        if (list != null && list.size() > 0) {
            for (ExitFloatItem fractItem : list) {
                // Null items are skipped without affecting the rest of the list.
                if (fractItem == null) {
                    continue;
                }
                AdModel model = fractItem.getAdModel();
                // Items without an AdModel are skipped as well, so the array can hold fewer
                // entries than the list.
                if (model == null) {
                    continue;
                }
                JSONObject fractObj = new JSONObject();
                // Unlike the map fields, optional object fields are left out when empty instead of
                // being set to "-10000".
                if (!TextUtils.isEmpty(model.getIconUrl())) {
                    JsonUtil.putJsonValue(fractObj, StringDecoder.decode(new byte[]{}, 102), model.getIconUrl());
                }
                if (!TextUtils.isEmpty(model.getPlacementId())) {
                    JsonUtil.putJsonValue(fractObj, StringDecoder.decode(new byte[]{}, 62), model.getPlacementId());
                }
                // Material type is always written, as text.
                JsonUtil.putJsonValue(fractObj, StringDecoder2.decode(new byte[]{}, 16), String.valueOf(model.getMaterialType()));
                if (!TextUtils.isEmpty(model.getContent())) {
                    JsonUtil.putJsonValue(fractObj, StringDecoder2.decode(new byte[]{}, 75), model.getContent());
                }
                AdTag tag = model.getAppInfo();
                // Gives 1 only when the app info tag exists and its level is 1. For example, a
                // null tag gives "0", level 1 gives "1" and level 2 gives "0".
                JsonUtil.putJsonValue(fractObj, StringDecoder2.decode(new byte[]{}, 36), String.valueOf(tag == null ? 0 : tag.getLevel() == 1 ? 1 : 0));
                // Only objects that ended up with at least one value are appended to the array.
                if (fractObj.length() > 0) {
                    feedArray.put(fractObj);
                }
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 20), StringDecoder2.decode(new byte[]{}, 166));
        positionId = defaultIfEmpty(positionId);
        params.put(StringDecoder2.decode(new byte[]{}, 192), positionId);
        posType = defaultIfEmpty(posType);
        params.put(StringDecoder2.decode(new byte[]{}, 34), posType);
        posData = defaultIfEmpty(posData);
        params.put(StringDecoder2.decode(new byte[]{}, 28), posData);
        feedType = defaultIfEmpty(feedType);
        params.put(StringDecoder2.decode(new byte[]{}, 217), feedType);
        tokenId = defaultIfEmpty(tokenId);
        params.put(StringDecoder.decode(new byte[]{}, 193), tokenId);
        floatAd = defaultIfEmpty(floatAd);
        params.put(StringDecoder2.decode(new byte[]{}, 74), floatAd);
        extraInfo = defaultIfEmpty(extraInfo);
        params.put(StringDecoder2.decode(new byte[]{}, 137), extraInfo);
        // An empty JSONArray prints as "[]", which is not empty, so defaultIfEmpty keeps it. The
        // report then carries "[]" rather than "-10000" when no item qualified.
        params.put(StringDecoder2.decode(new byte[]{}, 87), defaultIfEmpty(feedArray.toString()));
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 201), params), StringDecoder2.decode(new byte[]{}, 124));
        // Only a title is set, from the event type. No placement id is attached.
        record.setTitle(defaultIfEmpty(eventType));
        ReportManager.getInstance().report(record);
    }

    /**
     * Reports a continued download, gated by bit 5, with the same ten puts as the install report.
     */
    public static void reportDownloadContinue(AdModel model, String type, String adPositionId) {
        if (!AdJumpHelper.isBitSet(AdManager.getInstance().getFlags(), 5)) {
            return;
        }
        if (model == null) {
            return;
        }
        // Same "1"/"0" result as the other download reports, built by two separate String.valueOf
        // calls.
        String currentTime = AdInfoUtil.hasAppInfoValue(model) ? String.valueOf(1) : String.valueOf(0);
        String apkPackageName = DeviceInfo.getInstance(AdConfigManager.getInstance().getContext()).getPackageName();
        // With no ad info this empty string becomes "-10000" after defaulting.
        String expParams = model.getAdInfo() == null ? "" : String.valueOf(model.getAdInfo().getValue());
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 217));
        String iconUrlMd5 = model.getIconUrl();
        iconUrlMd5 = defaultIfEmpty(iconUrlMd5);
        reportParams.put(StringDecoder.decode(new byte[]{}, 77), iconUrlMd5);
        apkPackageName = defaultIfEmpty(apkPackageName);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 150), apkPackageName);
        String downloadFlow = String.valueOf(model.getMaterialType());
        downloadFlow = defaultIfEmpty(downloadFlow);
        reportParams.put(StringDecoder.decode(new byte[]{}, 121), downloadFlow);
        currentTime = defaultIfEmpty(currentTime);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 217), currentTime);
        String eventId = model.getContent();
        eventId = defaultIfEmpty(eventId);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 77), eventId);
        type = defaultIfEmpty(type);
        reportParams.put(StringDecoder.decode(new byte[]{}, 102), type);
        expParams = defaultIfEmpty(expParams);
        reportParams.put(StringDecoder.decode(new byte[]{}, 236), expParams);
        adPositionId = defaultIfEmpty(adPositionId);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 170), adPositionId);
        String appTypeInt = String.valueOf(model.getMaterialType());
        appTypeInt = defaultIfEmpty(appTypeInt);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 0), appTypeInt);

        // Built, tagged and reported like the other download records, with its own decoded
        // strings.
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder.decode(new byte[]{}, 156), reportParams), StringDecoder2.decode(new byte[]{}, 26));
        record.setPlacementId(defaultIfEmpty(model.getPlacementId()));
        record.setTitle(defaultIfEmpty(model.getPositionId()));
        ReportManager.getInstance().report(record);
    }

    // The names the jump code reports its results under: the download reports above, by the step they tell.
    public static void reportAdDownloadEvent(AdModel model, String type, String adPositionId) {
        // Forwards unchanged. The bit 5 gate and the null model check are applied inside
        // reportDownloadStart.
        reportDownloadStart(model, type, adPositionId);
    }

    public static void reportAdInstallEvent(AdModel model, String type, String adPositionId) {
        // Forwards to the install report, gated by bit 5.
        reportDownloadInstall(model, type, adPositionId);
    }

    public static void reportAdStatus(AdModel model, String type, String adPositionId) {
        // Forwards to the success report, which makes this the only alias gated by bit 4.
        reportDownloadSuccess(model, type, adPositionId);
    }

    public static void reportAdImpression(AdModel model, String type, String adPositionId) {
        // Goes to the update report, the same target as reportAdDetailEvent, so both build the
        // same kind of record.
        reportDownloadUpdate(model, type, adPositionId);
    }

    public static void reportAdDetailEvent(AdModel model, String type, String adPositionId) {
        // Also goes to the update report, so it is gated by bit 5 and needs a non-null model.
        reportDownloadUpdate(model, type, adPositionId);
    }

    public static void reportAdClickEvent(AdModel model, String type, String adPositionId) {
        // Forwards to the continue report, gated by bit 5.
        reportDownloadContinue(model, type, adPositionId);
    }
}
