/*
 * Builds ad telemetry reports as maps of decoded string keys and values and hands them off for
 * delivery. Most methods copy fields from an AdModel, such as ids, token, material id, type and
 * app name, into a fresh HashMap. They then either pass the map to AdReportUtil.reportWithExtras
 * along with request and position ids, or expand a decoded template with AdRecord.replaceParams,
 * wrap the result in an AdRecord with ids attached, and send it through AdReportUtil.sendReport.
 * reportException saves the stack trace to PrefsStore and submits a record to ReportManager only
 * when the trace contains a decoded marker. The reportAdModelEvent methods only forward to
 * ReportDispatcher, filling omitted arguments with -999, 0, null or empty strings.
 */
package com.vivo.mobilead.util;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppDetail;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.DisplaySize;
import com.vivo.ad.model.RewardInfo;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.manager.AdCacheManager.CacheEntry;
import com.vivo.mobilead.manager.AdCacheManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.prefs.PrefsStore;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItem;
import app.sdk.config.store.AppConfigStore;
import app.security.decode.StringDecoder2;
import app.security.decode.StringDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls share no state here and may be made in any
 * order; each call builds and sends its own map.
 */
public class ReportUtil {
    /**
     * A null ad returns before anything is built. Otherwise the map always gets an app-name entry:
     * the sub app's name, else the app's name, else the empty string.
     */
    public static void reportAdCode(AdModel ad, int code) {
        if (ad == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // Each report method puts a fixed pair of decoded strings first, the same pair on every
        // call of that method, before the per-call values.
        hashMap.put(StringDecoder2.decode(new byte[]{}, 1), StringDecoder.decodeString(new byte[]{}, 241));
        String adId = ad.getAdId();
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 9), adId);
        String token = ad.getToken();
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 89), token);
        String materialId = ad.getMaterialId();
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 184), materialId);
        String adType = String.valueOf(ad.getAdType());
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 137), adType);
        AppDetail appInfo = ad.getAppInfo();
        AppInfo subAppInfo = ad.getSubAppInfo();
        // the sub app's name wins over the app's name
        String appName = subAppInfo != null ? subAppInfo.getName() : appInfo != null ? appInfo.getName() : "";
        hashMap.put(StringDecoder2.decode(new byte[]{}, 180), appName);
        AdExtraInfo extraInfo = ad.getExtraInfo();
        // The extra value goes in only when it is non-empty, but the extra type goes in whenever
        // extra info exists. An extra info with an empty value therefore adds just one entry.
        if (extraInfo != null) {
            if (!TextUtils.isEmpty(extraInfo.getValue())) {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 62), extraInfo.getValue());
            }
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 234), String.valueOf(extraInfo.getType()));
        }
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 67), String.valueOf(code));
        // The request and position ids come from the ad. The two middle arguments are null, and
        // the map travels as the extras.
        AdReportUtil.reportWithExtras(ad.getRequestId(), ad.getPositionId(), null, null, hashMap);
    }

    /**
     * Unlike reportAdCode, this adds the caller's message next to the code and leaves out extra
     * info. It puts no app-name entry at all when neither app info is present.
     */
    public static void reportAdMessage(AdModel ad, int code, String message) {
        if (ad == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 121), StringDecoder2.decode(new byte[]{}, 244));
        String adId = ad.getAdId();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 27), adId);
        String token = ad.getToken();
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 109), token);
        String materialId = ad.getMaterialId();
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 29), materialId);
        String adType = String.valueOf(ad.getAdType());
        hashMap.put(StringDecoder2.decode(new byte[]{}, 0), adType);
        // Each branch writes the name under its own decoded key. With neither info present, the
        // map has no name entry.
        if (ad.getSubAppInfo() != null) {
            hashMap.put(StringDecoder2.decode(new byte[]{}, 22), ad.getSubAppInfo().getName());
        } else if (ad.getAppInfo() != null) {
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 119), ad.getAppInfo().getName());
        }
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 80), message);
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 189), String.valueOf(code));
        AdReportUtil.reportWithExtras(ad.getRequestId(), ad.getPositionId(), null, null, hashMap);
    }

    /**
     * Uses config type 1 as the default.
     */
    public static void reportAppEvent(String info, int code) {
        reportAppEvent(info, code, 1);
    }

    /**
     * Reads the app id, package name, version name and version code from the AppConfigStore config
     * for configType, expands a decoded template with them and sends the record. A failure
     * anywhere, including a null config that makes a getter call throw NullPointerException, is
     * caught, and nothing is sent. The caller is not told.
     */
    public static void reportAppEvent(String info, int code, int configType) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder2.decode(new byte[]{}, 47), StringDecoder.decodeString(new byte[]{}, 51));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 122), info);
            try {
                // getAppConfig is looked up again for each field, every time with the same
                // configType, so every field should come from the same config.
                hashMap.put(StringDecoder.decodeString(new byte[]{}, 132), AppConfigStore.getInstance().getAppConfig(configType).getAppId());
                hashMap.put(StringDecoder2.decode(new byte[]{}, 230), String.valueOf(code));
                hashMap.put(StringDecoder.decodeString(new byte[]{}, 70), AppConfigStore.getInstance().getAppConfig(configType).getPackageName());
                hashMap.put(StringDecoder2.decode(new byte[]{}, 193), AppConfigStore.getInstance().getAppConfig(configType).getVersionName());
                hashMap.put(StringDecoder2.decode(new byte[]{}, 147), AppConfigStore.getInstance().getAppConfig(configType).getVersionCode());
                hashMap.put(StringDecoder2.decode(new byte[]{}, 241), String.valueOf(configType));
                // The record goes straight to AdReportUtil.sendReport with no request or position
                // id set on it.
                AdReportUtil.sendReport(new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 122), hashMap), StringDecoder.decodeString(new byte[]{}, 232)));
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses config type 1 as the default.
     */
    public static void reportAppTrace(String info, int code) {
        reportAppTrace(info, code, 1);
    }

    /**
     * Follows the same shape as reportAppEvent, but one try block covers the whole method. Any
     * exception, such as a null config, drops the report without telling the caller.
     */
    public static void reportAppTrace(String info, int code, int configType) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder2.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 13));
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 43), info);
            hashMap.put(StringDecoder2.decode(new byte[]{}, 147), AppConfigStore.getInstance().getAppConfig(configType).getAppId());
            hashMap.put(StringDecoder2.decode(new byte[]{}, 147), String.valueOf(code));
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 227), AppConfigStore.getInstance().getAppConfig(configType).getPackageName());
            hashMap.put(StringDecoder2.decode(new byte[]{}, 44), AppConfigStore.getInstance().getAppConfig(configType).getVersionName());
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 19), AppConfigStore.getInstance().getAppConfig(configType).getVersionCode());
            hashMap.put(StringDecoder2.decode(new byte[]{}, 239), String.valueOf(configType));
            // The template is expanded from the finished map, so every put above must happen
            // before this line.
            AdReportUtil.sendReport(new AdRecord(AdRecord.replaceParams(StringDecoder.decodeString(new byte[]{}, 244), hashMap), StringDecoder2.decode(new byte[]{}, 83)));
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the two strings as they are, with null for the request and position ids. It needs no
     * ad, so it has no null check.
     */
    public static void reportSimpleEvent(String first, String second) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 185), StringDecoder2.decode(new byte[]{}, 79));
        hashMap.put(StringDecoder2.decode(new byte[]{}, 143), first);
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 222), second);
        AdReportUtil.reportWithExtras(null, null, null, null, hashMap);
    }

    /**
     * The version name goes through String.valueOf, so a null value is sent as the text "null"
     * rather than failing.
     */
    public static void reportDeviceInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 177), StringDecoder2.decode(new byte[]{}, 76));
        hashMap.put(StringDecoder2.decode(new byte[]{}, 139), String.valueOf(DeviceInfo2.AppVersionInfo.getVersionName()));
        // The package name is added only once AdConfigManager holds a context. A call made before
        // that sends the report without it.
        if (AdConfigManager.getInstance().getContext() != null) {
            hashMap.put(StringDecoder2.decode(new byte[]{}, 123), AdConfigManager.getInstance().getContext().getPackageName());
        }
        AdReportUtil.reportWithExtras(null, null, null, null, hashMap);
    }

    /**
     * Uses source 1 and the primary value key as defaults.
     */
    public static void reportLoadTime(String type, String value, String requestId, String positionId) {
        reportLoadTime(type, value, requestId, positionId, 1, false);
    }

    /**
     * The type is put as given and compared against a decoded constant. Only on a match is the
     * current orientation type from CommonUtil added. useAltKey decides which of two decoded keys
     * holds value, so exactly one of them appears.
     */
    public static void reportLoadTime(String type, String value, String requestId, String positionId, int source, boolean useAltKey) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 190), StringDecoder.decodeString(new byte[]{}, 246));
        hashMap.put(StringDecoder2.decode(new byte[]{}, 59), type);
        if (StringDecoder2.decode(new byte[]{}, 188).equals(type)) {
            hashMap.put(StringDecoder2.decode(new byte[]{}, 166), String.valueOf(CommonUtil.getOrientationType()));
        }
        if (useAltKey) {
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 209), value);
        } else {
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 155), value);
        }
        // time passed since the request started
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 12), String.valueOf(System.currentTimeMillis() - AdReportUtil.parseTimestamp(requestId)));
        // Also records the ad count currently held by AdConfigManager and the caller's source
        // code.
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 138), String.valueOf(AdConfigManager.getInstance().getAdCount()));
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 252), String.valueOf(source));
        // The request and position ids are passed through as given, not taken from an ad.
        AdReportUtil.reportWithExtras(requestId, positionId, null, null, hashMap);
    }

    /**
     * Forwards with a null extra map.
     */
    public static void reportAdAction(AdModel ad, int x, int y, int rawX, int rawY, String first, String second, int source) {
        reportAdAction(ad, x, y, rawX, rawY, first, second, source, null);
    }

    // the action report with the extra values a caller adds (none here)
    public static void reportAdAction(AdModel ad, int x, int y, int rawX, int rawY, String first, String second, int source, Map<String, String> extra) {
        // A null ad returns before anything is sent.
        if (ad == null) {
            return;
        }
        // reportWithExtras always gets a new HashMap, so changes it makes never reach the caller's
        // map. A null extra becomes an empty map.
        Map<String, String> params = extra == null ? new HashMap<String, String>() : new HashMap<>(extra);
        // The ad's request and position ids lead the call, first fills the third slot and the
        // fourth slot is null.
        AdReportUtil.reportWithExtras(ad.getRequestId(), ad.getPositionId(), first, null, params);
    }

    /**
     * Builds the same ad fields as reportAdCode, plus code and message, but sends through a
     * template and an AdRecord instead of reportWithExtras. The extra info value is put even when
     * empty, and the name entry follows the sub app first rule of reportAdMessage.
     */
    public static void reportAdTrack(AdModel ad, int code, String message) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 234), StringDecoder.decodeString(new byte[]{}, 222));
        String adId = ad.getAdId();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 144), adId);
        String token = ad.getToken();
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 51), token);
        String materialId = ad.getMaterialId();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 152), materialId);
        String adType = String.valueOf(ad.getAdType());
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 193), adType);
        if (ad.getSubAppInfo() != null) {
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 245), ad.getSubAppInfo().getName());
        } else if (ad.getAppInfo() != null) {
            hashMap.put(StringDecoder2.decode(new byte[]{}, 102), ad.getAppInfo().getName());
        }
        if (ad.getExtraInfo() != null) {
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 188), String.valueOf(ad.getExtraInfo().getType()));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 140), ad.getExtraInfo().getValue());
        }
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 169), String.valueOf(code));
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 1), message);
        // The template is expanded before the ids are set on the record. The ids travel on the
        // record, not in the map.
        AdRecord record = new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 1), hashMap), StringDecoder2.decode(new byte[]{}, 124));
        record.setPositionId(ad.getPositionId());
        record.setRequestId(ad.getRequestId());
        record.setPositionId(ad.getAdId());
        AdReportUtil.sendReport(record);
    }

    /**
     * A null ad returns before anything is sent. The report gathers click timestamps, fallback
     * cache state, ad fields and the event codes, then expands a decoded template and sends it
     * with the deep link and click id attached to the record.
     */
    public static void reportAdDataWithValues(AdModel adModel, int eventType, int actionValue, int interactiveAreaValue, String deeplinkUrl, String clickId, List<Long> timestamps) {
        if (adModel == null) {
            return;
        }
        long clickTimestamp = 0;
        HashMap<String, String> params = new HashMap<>();
        // The timestamps are summed into a long and sent with their count. For example, [120, 80,
        // 300] sends 500 and 3. A null or empty list adds neither entry.
        if (timestamps != null && timestamps.size() > 0) {
            for (Long ts : timestamps) {
                clickTimestamp += ts;
            }
            params.put(StringDecoder2.decode(new byte[0], 190), String.valueOf(clickTimestamp));
            params.put(StringDecoder.decodeString(new byte[0], 161), String.valueOf(timestamps.size()));
        }

        // Only template type 9 with a fallback that has a non-empty app name looks up the cache
        // entry kept under that name. Without an entry, none of the four cache values is added.
        if (adModel.getTemplateType() == 9 && adModel.getFallbackInfo() != null && !TextUtils.isEmpty(adModel.getFallbackInfo().getAppName())) {
            String appName = adModel.getFallbackInfo().getAppName();
            CacheEntry cacheEntry = AdCacheManager.getInstance().getEntry(appName);
            if (cacheEntry != null) {
                // The flag is 1 only when AdManager is initialized and the cache holds a non-empty
                // url for the same name. Otherwise it is 0.
                boolean isCacheValid = AdManager.getInstance().isInitialized() && !TextUtils.isEmpty(AdCacheManager.getInstance().getUrl(appName));
                params.put(StringDecoder.decodeString(new byte[0], 32), String.valueOf(isCacheValid ? 1 : 0));
                params.put(StringDecoder.decodeString(new byte[0], 167), String.valueOf(cacheEntry.state));
                params.put(StringDecoder.decodeString(new byte[0], 201), String.valueOf(cacheEntry.code));
                params.put(StringDecoder.decodeString(new byte[0], 88), cacheEntry.info);
            }
        }

        params.put(StringDecoder.decodeString(new byte[0], 135), StringDecoder2.decode(new byte[0], 32));
        params.put(StringDecoder.decodeString(new byte[0], 149), clickId);
        String title = adModel.getContent();
        params.put(StringDecoder.decodeString(new byte[0], 15), title);
        String thumbnailUrl = adModel.getIconUrl();
        params.put(StringDecoder.decodeString(new byte[0], 137), thumbnailUrl);
        String subtitle = AdDisplayUtils.getSubtitle(adModel);
        params.put(StringDecoder2.decode(new byte[0], 226), subtitle);
        params.put(StringDecoder.decodeString(new byte[0], 193), String.valueOf(adModel.getSkipTime()));
        params.put(StringDecoder.decodeString(new byte[0], 70), String.valueOf(eventType));
        // Only a positive action value is sent. Zero or a negative value leaves the entry out.
        if (actionValue > 0) {
            params.put(StringDecoder.decodeString(new byte[0], 36), String.valueOf(actionValue));
        }
        // -1 is sent when the ad has no ad info, so the entry is always present.
        int adTypeValue = adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().getTypeValue();
        params.put(StringDecoder2.decode(new byte[0], 24), String.valueOf(adTypeValue));
        params.put(StringDecoder.decodeString(new byte[0], 19), String.valueOf(interactiveAreaValue));

        String template = AdRecord.replaceParams(StringDecoder.decodeString(new byte[0], 42), params);
        AdRecord record = new AdRecord(template, StringDecoder.decodeString(new byte[0], 217));
        // The position id goes on the record, and the request id is stored as the placement id.
        record.setPositionId(adModel.getPositionId());
        record.setPlacementId(adModel.getRequestId());
        record.setDeepLink(deeplinkUrl);
        record.setExtra(clickId);
        AdReportUtil.sendReport(record);
    }

    /**
     * Builds a placement report from caller-supplied strings. extra goes both into the map and
     * onto the record.
     */
    public static void reportPlacement(String extra, String positionId, String adType, String displayMode, String placementId, String sdkVersionCode, boolean isBanner) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[0], 132), StringDecoder.decodeString(new byte[0], 152));
        params.put(StringDecoder2.decode(new byte[0], 16), extra);
        params.put(StringDecoder2.decode(new byte[0], 140), positionId);
        params.put(StringDecoder2.decode(new byte[0], 173), sdkVersionCode);
        // isBanner picks which of two decoded keys holds adType. Only one of them is ever present.
        if (isBanner) {
            params.put(StringDecoder.decodeString(new byte[0], 134), adType);
        } else {
            params.put(StringDecoder2.decode(new byte[0], 181), adType);
        }
        String template = AdRecord.replaceParams(StringDecoder2.decode(new byte[0], 106), params);
        AdRecord record = new AdRecord(template, StringDecoder2.decode(new byte[0], 156));
        // displayMode is parsed with NumberUtil.parseInt and stored as the record status. The map
        // never holds it.
        record.setStatus(NumberUtil.parseInt(displayMode));
        record.setPlacementId(placementId);
        record.setExtra(extra);
        AdReportUtil.sendReport(record);
    }

    /**
     * A null model returns before anything is sent. The report records deep-link duration, icon,
     * content, skip time and timing values measured from one clock reading.
     */
    public static void reportAdDuration(String deeplinkDuration, AdModel position, String bundleName, long timestamp, int skipTime) {
        if (position == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[0], 160), StringDecoder2.decode(new byte[0], 69));
        params.put(StringDecoder.decodeString(new byte[0], 127), deeplinkDuration);
        String iconUrl = position.getIconUrl();
        params.put(StringDecoder2.decode(new byte[0], 221), iconUrl);
        String title = position.getContent();
        params.put(StringDecoder.decodeString(new byte[0], 223), title);
        params.put(StringDecoder2.decode(new byte[0], 246), String.valueOf(skipTime));

        // One clock reading serves both elapsed values, so they are measured against the same
        // moment.
        long currentTimestamp = System.currentTimeMillis();
        // Only an ad that is not preloaded sends its expire time and the time since timestamp. For
        // example, timestamp 5000 at now 5800 sends 800.
        if (!position.isPreloaded()) {
            params.put(StringDecoder2.decode(new byte[0], 31), String.valueOf(position.getExpireTime()));
            params.put(StringDecoder2.decode(new byte[0], 24), String.valueOf(currentTimestamp - timestamp));
        }

        // This elapsed value is always sent. It measures from the time AdReportUtil.parseTimestamp
        // derives from bundleName.
        params.put(StringDecoder.decodeString(new byte[0], 167), String.valueOf(currentTimestamp - AdReportUtil.parseTimestamp(bundleName)));
        params.put(StringDecoder2.decode(new byte[0], 145), String.valueOf(position.isPreloaded() ? 1 : 0));
        // fillExtraParams must run before replaceParams below so that its entries reach the
        // expanded template.
        AdDisplayUtils.fillExtraParams(position, params);

        String template = AdRecord.replaceParams(StringDecoder.decodeString(new byte[0], 79), params);
        AdRecord record = new AdRecord(template, StringDecoder2.decode(new byte[0], 27));
        record.setPositionId(position.getPositionId());
        record.setPlacementId(position.getRequestId());
        record.setExtra(deeplinkDuration);
        AdReportUtil.sendReport(record);
    }

    /**
     * A null model returns before anything is sent. This overload reports an action with icon,
     * content and action type, plus interact-app details when the model has them.
     */
    public static void reportAdAction(String extra, AdModel position, int actionType, int touchType, String scene) {
        if (position == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[0], 81), StringDecoder2.decode(new byte[0], 9));
        params.put(StringDecoder2.decode(new byte[0], 100), extra);
        String iconUrl = position.getIconUrl();
        params.put(StringDecoder.decodeString(new byte[0], 97), iconUrl);
        String title = position.getContent();
        params.put(StringDecoder2.decode(new byte[0], 7), title);
        params.put(StringDecoder.decodeString(new byte[0], 24), String.valueOf(actionType));

        // Scene and touch type are sent only for action type 0. Any other type leaves both out.
        if (actionType == 0) {
            params.put(StringDecoder.decodeString(new byte[0], 230), scene);
            params.put(StringDecoder2.decode(new byte[0], 231), String.valueOf(touchType));
        }

        // The interact info's app name, developer and template type are added only when the model
        // has interact info.
        AppInfo interactInfo = position.getInteractInfo();
        if (interactInfo != null) {
            params.put(StringDecoder2.decode(new byte[0], 95), interactInfo.getAppName());
            params.put(StringDecoder2.decode(new byte[0], 145), interactInfo.getDeveloper());
            params.put(StringDecoder2.decode(new byte[0], 133), String.valueOf(interactInfo.getTemplateType()));
        }

        String template = AdRecord.replaceParams(StringDecoder.decodeString(new byte[0], 151), params);
        AdRecord record = new AdRecord(template, StringDecoder.decodeString(new byte[0], 218));
        record.setPositionId(position.getPositionId());
        record.setPlacementId(position.getRequestId());
        record.setExtra(extra);
        AdReportUtil.sendReport(record);
    }

    /**
     * Sends nothing when the list is null or empty. Null items and items without an ad are
     * skipped.
     */
    public static void reportExitFloatAds(String identifier, List<ExitFloatItem> exitFloatItems, int count) {
        JSONArray errorArray = new JSONArray();

        if (exitFloatItems != null && exitFloatItems.size() > 0) {
            for (ExitFloatItem item : exitFloatItems) {
                if (item == null) {
                    continue;
                }
                AdModel position = item.getAdModel();
                if (position == null) {
                    continue;
                }

                // Each kept item becomes a JSON object holding its non-empty title, reward
                // description and icon url, plus the shared count.
                JSONObject json = new JSONObject();

                if (!TextUtils.isEmpty(position.getContent())) {
                    String title = position.getContent();
                    JsonUtil.putJsonValue(json, StringDecoder2.decode(new byte[0], 186), title);
                }

                RewardInfo reward = position.getRewardInfo();
                if (reward != null && !TextUtils.isEmpty(reward.getDescription())) {
                    String description = reward.getDescription();
                    JsonUtil.putJsonValue(json, StringDecoder2.decode(new byte[0], 178), description);
                }

                if (!TextUtils.isEmpty(position.getIconUrl())) {
                    String imageUrl = position.getIconUrl();
                    JsonUtil.putJsonValue(json, StringDecoder.decodeString(new byte[0], 204), imageUrl);
                }
                JsonUtil.putJsonValue(json, StringDecoder.decodeString(new byte[0], 82), String.valueOf(count));
                // An object joins the array only if it ended up with at least one entry.
                if (json.length() > 0) {
                    errorArray.put(json);
                }
            }

            // The report goes out once the list is non-empty, even if every item was skipped. In
            // that case it carries the empty array "[]".
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder2.decode(new byte[0], 126), StringDecoder2.decode(new byte[0], 143));
            params.put(StringDecoder.decodeString(new byte[0], 187), identifier);
            params.put(StringDecoder.decodeString(new byte[0], 204), errorArray.toString());

            String template = AdRecord.replaceParams(StringDecoder.decodeString(new byte[0], 161), params);
            AdRecord record = new AdRecord(template, StringDecoder2.decode(new byte[0], 215));
            record.setExtra(identifier);
            AdReportUtil.sendReport(record);
        }
    }

    /**
     * A null model returns before anything is sent. The report holds the source type, icon url,
     * template name and ad info type, and the order id travels as the record's deep link.
     */
    public static void reportAdSource(AdModel adModel, int sourceType, String orderId) {
        if (adModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[0], 63), StringDecoder2.decode(new byte[0], 173));
        params.put(StringDecoder2.decode(new byte[0], 191), String.valueOf(sourceType));

        String adTypeStr = adModel.getIconUrl();
        params.put(StringDecoder2.decode(new byte[0], 61), adTypeStr);

        String adImageUrl = adModel.getTemplateName();
        params.put(StringDecoder.decodeString(new byte[0], 166), adImageUrl);
        // -1 stands in when the model has no ad info.
        int adInfoType = adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().getTypeValue();
        params.put(StringDecoder.decodeString(new byte[0], 151), String.valueOf(adInfoType));

        // The fallback info's template type wins over the reward title. With neither present, no
        // entry is added.
        if (adModel.getFallbackInfo() != null) {
            params.put(StringDecoder.decodeString(new byte[0], 199), adModel.getFallbackInfo().getTemplateType());
        } else if (adModel.getRewardInfo() != null) {
            params.put(StringDecoder2.decode(new byte[0], 26), adModel.getRewardInfo().getTitle());
        }

        String encodedParams = AdRecord.replaceParams(StringDecoder.decodeString(new byte[0], 132), params);
        AdRecord adRecord = new AdRecord(encodedParams, StringDecoder2.decode(new byte[0], 102));
        adRecord.setPlacementId(adModel.getRequestId());
        adRecord.setPositionId(adModel.getPositionId());
        adRecord.setDeepLink(orderId);
        adRecord.setExtra(adModel.getTemplateName());
        AdReportUtil.sendReport(adRecord);
    }

    /**
     * Log.getStackTraceString gives an empty string for a null throwable. Nothing is reported
     * then, though the empty trace is still saved.
     */
    public static void reportException(Throwable throwable) {
        String errorLog = Log.getStackTraceString(throwable);
        // The trace is saved to PrefsStore on every call, whether or not a report follows.
        PrefsStore.getInstance().saveValue(StringDecoder.decodeString(new byte[0], 60), Log.getStackTraceString(throwable));
        // A report is built only when the trace contains a decoded marker string. Other exceptions
        // are only saved.
        if (!TextUtils.isEmpty(errorLog) && errorLog.contains(StringDecoder2.decode(new byte[0], 92))) {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decodeString(new byte[0], 128), StringDecoder.decodeString(new byte[0], 188));
            params.put(StringDecoder.decodeString(new byte[0], 175), Log.getStackTraceString(throwable));
            // The SDK level, manufacturer and the Android id from PrivacyInfoManager pass through
            // Uri.encode before going into the map. The stack trace goes in unencoded.
            params.put(StringDecoder2.decode(new byte[0], 130), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
            params.put(StringDecoder2.decode(new byte[0], 144), Uri.encode(Build.MANUFACTURER));
            params.put(StringDecoder.decodeString(new byte[0], 211), Uri.encode(PrivacyInfoManager.getInstance().getAndroidIdValue()));
            String template = AdRecord.replaceParams(StringDecoder.decodeString(new byte[0], 96), params);
            AdRecord adRecord = new AdRecord(template, StringDecoder.decodeString(new byte[0], 61));
            // This record goes to ReportManager.submit directly, not through
            // AdReportUtil.sendReport, and carries no ad ids.
            ReportManager.getInstance().submit(adRecord);
        }
    }

    // -999 marks values that are not set
    public static void reportAdModelEvent(AdModel adModel, ApiUrls.AdEvent adEvent, String requestId) {
        // All eight int slots get -999, and the last argument is null.
        ReportDispatcher.dispatchEvent(adModel, adEvent, -999, -999, -999, -999, -999, -999, -999, -999, requestId, null);
    }

    public static void reportAdModelEventWithCodes(AdModel adModel, ApiUrls.AdEvent adEvent, int templateType, int templateIndex, int actionType, int actionResult, String requestId) {
        // The first four int slots get -999, and the caller's template and action values fill the
        // last four.
        ReportDispatcher.dispatchEvent(adModel, adEvent, -999, -999, -999, -999, templateType, templateIndex, actionType, actionResult, requestId, null);
    }

    public static void reportAdModelEventDetailed(AdModel adModel, ApiUrls.AdEvent adEvent, int pressOffsetX, int pressOffsetY, int releaseOffsetX, int releaseOffsetY, int templateType, int templateIndex, int actionType, int actionResult, String requestId, ApiUrls.AdClickConfig adClickConfig) {
        // Passes a null DisplaySize and continues down the chain to reportAdModelEventFull, which
        // reaches ReportDispatcher.
        reportAdModelEventWithTemplate(adModel, adEvent, pressOffsetX, pressOffsetY, releaseOffsetX, releaseOffsetY, null, templateType, templateIndex, actionType, actionResult, requestId, adClickConfig);
    }

    public static void reportAdModelEventWithTemplate(AdModel adModel, ApiUrls.AdEvent adEvent, int pressOffsetX, int pressOffsetY, int releaseOffsetX, int releaseOffsetY, DisplaySize displaySize, int templateType, int templateIndex, int actionType, int actionResult, String requestId, ApiUrls.AdClickConfig adClickConfig) {
        // Fills the extra type with 0 and the four extra strings with empty strings, so callers of
        // shorter overloads never pass those.
        reportAdModelEventFull(adModel, adEvent, pressOffsetX, pressOffsetY, releaseOffsetX, releaseOffsetY, displaySize, templateType, templateIndex, actionType, actionResult, requestId, 0, "", "", "", "", adClickConfig);
    }

    public static void reportAdModelEventFull(AdModel adModel, ApiUrls.AdEvent adEvent, int pressOffsetX, int pressOffsetY, int releaseOffsetX, int releaseOffsetY, DisplaySize displaySize, int templateType, int templateIndex, int actionType, int actionResult, String requestId, int extraType, String extraKey, String extraValue, String extraInfo, String extraData, ApiUrls.AdClickConfig clickConfig) {
        // Passes every argument unchanged to ReportDispatcher.dispatchEventFull, the end of the
        // overload chain.
        ReportDispatcher.dispatchEventFull(adModel, adEvent, pressOffsetX, pressOffsetY, releaseOffsetX, releaseOffsetY, displaySize, templateType, templateIndex, actionType, actionResult, requestId, extraType, extraKey, extraValue, extraInfo, extraData, clickConfig);
    }
}
