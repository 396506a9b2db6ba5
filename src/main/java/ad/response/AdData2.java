/*
 * Models one ad parsed from a JSON ad response. The constructor copies the caller's ids, lets
 * AdDataParser fill most fields, then derives further values from the same JSON: the mp value, the
 * feedback URL, flags, and nested data holders. After that it hands the ad to binding, download,
 * logging and registry helpers, and starts its trackers last. Most methods just return fields. A
 * few compute a value on first use and keep it: the cache TTL, the last request time, the JSON
 * text and the exposure limit. tryExpose and isExposureExceeded share an exposure counter, and
 * child ads sit in a SparseArray that can be searched by request id.
 */
package ad.response;

import ads.AdType;
import config.AdConfig;

import app.util.GdtBridge;
import app.util.IdGenerator;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.ResponseParser;
import app.util.ScreenUtils;
import app.util.TimeUtils;

import app.charset.Utf8Constants;

import analytics.AnalyticsHub;
import event.AdEventLogger;
import helper.JsonHelper;
import tracking.AdBinder;
import tracking.AdRegistry;

import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import yaq.gdtadv;

public class AdData2 implements model.AdInfo {

    /**
     * Shared by all instances. ensureConfigLoaded reads it first without a lock, and volatile
     * makes a value written under the class lock visible to that unlocked read.
     */
    public static volatile String[] configCache;
    public long recordedTime;
    public boolean videoLoaded;
    public List<String> playTrackers;
    public int finishType;
    public int adStyle;
    public int renderType2;
    public String appName;
    public String brand;
    public String offlineUrl;
    public String openUrl;
    public int adSlot;
    public boolean rewardAd;
    public long endTime;
    public String packageName;
    public String videoUrl;
    public String reportUrl;
    public AdTracker wechatAppData;
    public String desc;
    public String subtitle;
    public String iconUrl;
    public String actionText;
    public String shareTitle;
    public boolean adReady;
    public int exposureCount;
    public int adCount2;
    public String imageHash;
    public String landingUrl;
    public JSONObject extJson;
    public String landingTitle;
    public String token;
    public String extraText;
    public String clickUrl;
    public int rewardType;
    public String deepLink;
    public ExtraInfo adInfo;
    public String requestId;
    public boolean isClosable;
    public long lastRequestTimestamp;
    public List<AdMaterial> materials;
    public String rewardInfo;
    public String cachedJson;
    public int rewardCount;
    public List<String> landingDesc;
    public boolean isFullScreen;
    public int renderType;
    public double score;
    public String productName;
    public int videoDuration;
    public SparseArray<AdData2> childAds;
    public boolean enabled;
    public String frequencyTag;
    public int appCategory;
    public List<String> clickTrackers;
    public String appVersion;
    public int adType;
    public String customButtonText;
    public boolean cachedFlag;
    public AdAttachment attachment;
    public int thirdPartyId;
    public String tokenPrefix;
    public int sdkPlatform;
    public String displayName;
    public int exposureRate;
    public int videoPosition;
    public String sourceTag;
    public int bidFloor;
    public long sdkVersion;
    public List<AdMaterial> subMaterials;
    public String appKey;
    public int creativeValue;
    public int requestKey;
    public String reportTag;
    public int refreshCount;
    public String appDescription;
    public String appIcon;
    public String clickDevExtraJson;
    public String landingPageUrl;
    public boolean rewardStartFlag;
    public String sourceTagText;
    public String extraMessage;
    /**
     * Defaults to -1 and keeps it unless the parser sets it. getRuleNumber returns it unchanged.
     */
    public int ruleType = -1;
    /**
     * Defaults to -1, the same value parseMpValue returns for a missing or unparsable "mp". So -1
     * means "no value" both for a null response and for a response without mp.
     */
    public int mpValue = -1;
    /**
     * Integer.MIN_VALUE is a "not set" sentinel. getCacheTtlValue replaces it for cacheTtlValue on
     * first read, but exposureLimitValue only changes through its setter.
     */
    public int exposureLimitValue = Integer.MIN_VALUE;
    public int cacheTtlValue = Integer.MIN_VALUE;
    public int minVersion = 2;
    public int creativeType = 0;
    /**
     * These are concurrent maps, so several threads can add entries. toDevMap puts these map
     * objects themselves into its result, so later writes show through there.
     */
    public final Map<String, String> exposureExtras;
    public final Map<String, String> clickExtras;
    public boolean cacheFlag = false;
    public List<Long> startTimes = new ArrayList<>();
    public List<Long> endTimes = new ArrayList<>();
    /**
     * -1 means the limit has not been fetched. tryExpose fetches it on the first call, and again
     * on any call while it is still negative.
     */
    public int exposureLimit = -1;
    public String appId;
    public String sourceId;
    public String posId;
    public AdType pageData;
    public String sessionId;
    public JSONObject extJsonObject;
    public String negativeFeedbackUrl;
    public boolean subscribeFlag;
    public boolean deepLinkEnabled;
    public AdData cacheStatus;
    public AdExtraData extraData;
    public AdDetail adDetail;
    public WechatAppData wechatData;
    public List<AdItem> adItems;
    public List<ExtraItem> extraItems;
    public AdResponseStatus dataHolder;
    public int sdkBuild;
    public Map<String, Object> extMap;

    /**
     * The order of steps matters: several steps read fields that earlier steps set, so reordering
     * them changes the derived flags and what the helpers receive.
     */
    public AdData2(String appId, String sourceId, String tag, String posId, AdType pageData, JSONObject jsonResponse, AdConfig adConfig) {
        // These are final, so they must be assigned before the early return for a null response.
        // Every constructed object therefore has both maps.
        this.exposureExtras = new ConcurrentHashMap<>();
        this.clickExtras = new ConcurrentHashMap<>();
        this.appId = appId;
        this.sourceId = sourceId;
        this.posId = posId;
        this.pageData = pageData;
        this.sessionId = String.valueOf(IdGenerator.nextId());
        
        // With a null response only the ids, pageData and a fresh session id are set. Every parsed
        // field keeps its default, and the ad is neither registered, logged nor given trackers.
        if (jsonResponse == null) {
            return;
        }
        
        ensureConfigLoaded();
        
        // Fill the fields from the response
        AdDataParser.parse(this, jsonResponse);
        
        // Kept as the source that getCachedJson turns into text on first use.
        this.extJsonObject = jsonResponse;
        
        this.mpValue = parseMpValue(jsonResponse, sourceId);
        
        // Setup negative feedback URL
        String feedbackUrl = jsonResponse.optString("negative_feedback_url");
        if (!TextUtils.isEmpty(feedbackUrl)) {
            // The placeholder is replaced only in a non-empty URL. Otherwise negativeFeedbackUrl
            // stays null.
            this.negativeFeedbackUrl = feedbackUrl.replace("__ACT_TYPE__", "2001");
        }
        
        this.subscribeFlag = ResponseParser.isConditionalType(jsonResponse);
        // Reads appCategory, which only has a parsed value after the AdDataParser call above, so
        // this line must stay after it.
        this.deepLinkEnabled = (jsonResponse.optInt("is_app_subscribe", 0) == 1) && ResponseParser.isBlockedCode(this.appCategory);
        
        // Reads the two flags set on the previous lines. cacheStatus is parsed only when
        // subscribeFlag is true and deepLinkEnabled is false; otherwise it stays null.
        if (canOpenDeepLink()) {
            this.cacheStatus = ResponseParser.parseAdData(jsonResponse);
        }
        
        // Guarantees getExtraData returns an object for any non-null response, whether or not the
        // parser filled it.
        if (this.extraData == null) {
            this.extraData = new AdExtraData();
        }
        
        this.adDetail = ScreenUtils.parseExtraInfo(jsonResponse);
        this.wechatData = buildWechatAppData(jsonResponse);
        
        this.adItems = AdItem.parseList(jsonResponse);
        this.extraItems = ExtraItem.parseList(jsonResponse);
        
        // The constructor never assigns wechatAppData itself, so binding and recording use
        // whatever AdTracker value the parser left there.
        AdBinder.getInstance().bind(this.wechatAppData, this.pageData);
        JsonHelper.record(this.wechatAppData);
        
        // Drop a status that is already done
        AdResponseStatus status = this.dataHolder;
        // A status that is already done is dropped here, so neither the download call below nor
        // the sdkBuild computation sees it.
        if (status != null && status.isDone()) {
            this.dataHolder = null;
        }
        if (this.dataHolder != null) {
            com.qq.e.comm.plugin.download.O0Oo0O0_2.ooOOOOo0().o0OOO0o0(this);
        }
        
        // Receives dataHolder after the pruning above, so it gets null when the status was done or
        // never parsed.
        this.sdkBuild = com.qq.e.comm.plugin.dl.oOOo0OO_2.ooOOOOo0(this, this.dataHolder);
        
        // The "ext2" entries become extMap, which toDevMap later merges into its result.
        this.extMap = JsonUtils.toMap(jsonResponse.optJSONObject("ext2"));
        
        AdEventLogger.logAd(this);
        AdRegistry.register(this);
        
        // Trackers start only after the ad is logged and registered.
        initTrackers();
    }

    /**
     * Double-checked locking: once configCache is set, callers return without taking the lock. The
     * second check inside the lock keeps two threads that both saw null from both running the
     * setup.
     */
    public static void ensureConfigLoaded() {
        if (configCache != null) {
            return;
        }
        synchronized (AdData2.class) {
            if (configCache == null) {
                AnalyticsHub.getInstance().init();
                throw null;
            }
        }
    }

    /**
     * Decodes and decrypts the base64 "mp" value of the response; -1 when absent or invalid.
     */
    public static int parseMpValue(JSONObject json, String adOid) {
        // For example, an "mp" string whose decoded and processed bytes read "7" in UTF-8 gives 7.
        // Bytes reading "x7" fail Integer.parseInt and give -1.
        try {
            int value = -1;
            String originalValue = json.optString("mp");
            if (!TextUtils.isEmpty(originalValue)) {
                try {
                    byte[] decodedBytes = Base64.decode(originalValue, Base64.DEFAULT);
                    byte[] decryptedBytes = GdtBridge.processBytes(decodedBytes);
                    // A null result from the byte step leaves value at -1.
                    if (decryptedBytes != null) {
                        String valStr = new String(decryptedBytes, Utf8Constants.UTF8);
                        value = Integer.parseInt(valStr);
                    }
                } catch (NumberFormatException e) {
                    value = -1;
                }
            }
            Logger.debug("ad response mp origin value: " + originalValue + " decryption value: " + value);
            return value;
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, without wrapping, so a checked exception
            // can pass through a method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * optString returns an empty string and optJSONObject returns null for missing keys, so an
     * object is built even when the response has no such keys.
     */
    public static WechatAppData buildWechatAppData(JSONObject json) {
        return new WechatAppData(
            json.optString("wxappid"),
            json.optJSONObject("wechat_ad_trace_data"),
            json.optString("wechat_app_username"),
            json.optString("wechat_app_path"),
            json.optString("wechat_app_token")
        );
    }

    public final boolean isCustomTemplate() {
        return appCategory == 53;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * True for a requestKey of 2 or more; 0 and 1 give false.
     */
    public final boolean isMultiStep() {
        return requestKey > 1;
    }

    public final int getAdSlot() {
        return adSlot;
    }

    public final AdAttachment getAttachment() {
        return attachment;
    }

    public final String getLandingUrl() {
        return landingUrl;
    }

    public final String getBrand() {
        return brand;
    }

    public final int getCreativeValue() {
        return creativeValue;
    }

    public final double getScore() {
        return score;
    }

    public List<AdItem> getAdItems() {
        return adItems;
    }

    public final int getSdkPlatform() {
        return sdkPlatform;
    }

    public int getSdkBuild() {
        return sdkBuild;
    }

    /**
     * Counts the exposure before checking it. With a fetched limit of 3, the first and second
     * calls return false and the third returns true. A limit of 0 or below never reports exceeded.
     */
    public boolean tryExpose() {
        if (this.exposureLimit < 0) {
            this.exposureLimit = com.qq.e.comm.plugin.dl.oOOo0OO_2.O0ooOOO(this);
        }
        this.exposureCount++;
        return isExposureExceeded();
    }

    public final int getAdCount() {
        return refreshCount;
    }

    public String getExtraText() {
        return extraText;
    }

    public final int getMpValue() {
        return mpValue;
    }

    public final int getAppCategoryId() {
        return appCategory;
    }

    public final AdResponseStatus getAdStatus() {
        return dataHolder;
    }

    public final AdData getAdData() {
        return cacheStatus;
    }

    /**
     * Filled once on the first call, from dataHolder's cacheTtl or 0 when there is no status. A
     * status attached later does not change the stored value.
     */
    public int getCacheTtlValue() {
        if (cacheTtlValue == Integer.MIN_VALUE) {
            AdResponseStatus status = dataHolder;
            cacheTtlValue = status != null ? status.cacheTtl : 0;
        }
        return cacheTtlValue;
    }

    public int getExposureLimitValue() {
        return exposureLimitValue;
    }

    public boolean isStatusAvailable() {
        // No status counts as available; only a present status can make this false.
        AdResponseStatus status = dataHolder;
        return status == null || status.isAvailable();
    }

    public final int getRewardType() {
        return rewardType;
    }

    public final String getCustomButtonText() {
        return customButtonText;
    }

    public final String getSourceId() {
        return sourceId;
    }

    public final WechatAppData getWechatData() {
        return wechatData;
    }

    public String getRewardInfo() {
        return rewardInfo;
    }

    public final void initTrackers() {
        gdtadv.getVresult(330, 0, this);
    }

    public final String getClickUrlText() {
        return clickUrl;
    }

    public final int getAdType() {
        return adType;
    }

    public final String getAppTitle() {
        return appName;
    }

    public final String getProductName() {
        return productName;
    }

    public boolean isRewardAd() {
        return rewardAd;
    }

    public final void addStartTime(long timestamp) {
        // Recreates the list if something set the public field to null, so adding never fails on a
        // missing list.
        if (startTimes == null) {
            startTimes = new ArrayList<>();
        }
        startTimes.add(timestamp);
    }

    public final int getVideoPosition() {
        return videoPosition;
    }

    public long getLastRequestTimestamp() {
        // Stamps the current time only once and only for an ad with rewardStartFlag set. Otherwise
        // a zero or negative value is returned as is.
        if (lastRequestTimestamp <= 0L && rewardStartFlag) {
            lastRequestTimestamp = TimeUtils.now();
        }
        return lastRequestTimestamp;
    }

    public final long getRecordedTime() {
        return recordedTime;
    }

    public final int getAdStyle() {
        return adStyle;
    }

    public final int getRenderType() {
        return renderType;
    }

    public final boolean canOpenDeepLink() {
        return subscribeFlag && !deepLinkEnabled;
    }

    /**
     * Builds a new HashMap on each call, so callers can change the result without touching this
     * ad's fields.
     */
    public final Map<String, Object> toDevMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mp", this.mpValue);
        map.put("request_id", this.requestId);
        map.put("is_reward_ad", this.rewardAd);
        map.put("token", this.token);
        Map<String, Object> extras = this.extMap;
        if (extras != null) {
            // ext2 entries are merged after the fixed keys, so an ext2 key such as "mp" or "token"
            // replaces the value put above.
            map.putAll(extras);
        }
        // The two extra maps are put after the merge, so ext2 keys with these names cannot replace
        // them.
        map.put("exp_dev_extra", this.exposureExtras);
        map.put("click_dev_extra", this.clickExtras);
        return map;
    }

    public final String getReportTag() {
        return reportTag;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final int getPlayTrackerCount() {
        ExtraInfo info = adInfo;
        if (info != null) {
            // -1 marks a missing ExtraInfo, which keeps it apart from any count the holder
            // reports.
            return info.getCount();
        }
        return -1;
    }

    public final String getTokenString() {
        if (extJson == null) {
            return null;
        }
        // Joins the "rcc" and "rcd" strings, where a missing key adds nothing. For example, rcc
        // "ab" with rcd "cd" gives "abcd", and rcc "ab" alone gives "ab".
        return extJson.optString("rcc") + extJson.optString("rcd");
    }

    public final String getPackageName() {
        return packageName;
    }

    public final int getRuleNumber() {
        return ruleType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getChildAdCount() {
        // Child ads, when present, take precedence: the status count is used only when childAds is
        // null, and 0 when both are missing.
        SparseArray<AdData2> children = this.childAds;
        if (children != null) {
            return children.size();
        }
        AdResponseStatus status = dataHolder;
        return status == null ? 0 : status.getCount();
    }

    public String getAdTitle() {
        // Falls back to the request id when appName is null or empty, so a title is available for
        // ads without an app name.
        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }
        return requestId;
    }

    public final String getNegativeFeedbackUrl() {
        return negativeFeedbackUrl;
    }

    /**
     * Checks this ad's own request id first, then scans the child values in storage order and
     * returns the first child with that id. An empty id returns null.
     */
    public final AdData2 findChildAdById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (id.equals(requestId)) {
            return this;
        }
        SparseArray<AdData2> children = childAds;
        if (children == null) {
            return null;
        }
        int size = children.size();
        if (size == 0) {
            return null;
        }
        for (int i = 0; i < size; i++) {
            AdData2 child = children.valueAt(i);
            if (child != null && id.equals(child.requestId)) {
                return child;
            }
        }
        return null;
    }

    public final String getLandingTitle() {
        return landingTitle;
    }

    public final boolean isExposureAllowed() {
        return adStyle == 12;
    }

    public final String getAppDescription() {
        return appDescription;
    }

    public final List<ExtraItem> getExtraItems() {
        return extraItems;
    }

    public String getClickDevExtraJson() {
        return clickDevExtraJson;
    }

    public final int getThirdPartyId() {
        return thirdPartyId;
    }

    public final String getSourceTagText() {
        return sourceTagText;
    }

    public final AdData2 findChildAtIndex(int index) {
        if (index < 0) {
            return null;
        }
        // SparseArray.get looks up by key, not by position, so index is matched as a key. A
        // missing key returns null.
        return childAds != null ? childAds.get(index) : null;
    }

    public final long getTimeStamp() {
        return sdkVersion;
    }

    public final String getDesc() {
        return desc;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getImageHash() {
        return imageHash;
    }

    public final boolean hasCachedFlag() {
        return cachedFlag;
    }

    public final String getAppId() {
        return appId;
    }

    public final AdTracker getWechatAppData() {
        return wechatAppData;
    }

    public boolean isExposureExceeded() {
        int limit = this.exposureLimit;
        // Only a positive limit can be exceeded, so the unfetched -1 and a limit of 0 both mean
        // "no limit".
        return limit > 0 && exposureCount >= limit;
    }

    public final String getActionText() {
        return actionText;
    }

    public final AdDetail getAdInfoHolder() {
        return adDetail;
    }

    public final String getButtonText() {
        // Labels are chosen in priority order: non-empty custom text first, then appCategory 53,
        // then adStyle 12, then subscribeFlag, and a default label last.
        if (customButtonText != null && !TextUtils.isEmpty(customButtonText)) {
            return customButtonText;
        }
        if (isCustomTemplate()) {
            return "打开快应用";
        }
        if (isExposureAllowed()) {
            return "去微信看看";
        }
        if (subscribeFlag) {
            return "立即下载";
        }
        return "查看详情";
    }

    public final int getVideoDuration() {
        return videoDuration;
    }

    public final int getExposureRate() {
        return exposureRate;
    }

    public final String getSourceTag() {
        return sourceTag;
    }

    public final String getExtraMessage() {
        return extraMessage;
    }

    public boolean isCached() {
        return cacheFlag;
    }

    public final void setRecordedTime(long time) {
        recordedTime = time;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final String getRequestId() {
        return requestId;
    }

    public final String getReportUrl() {
        return reportUrl;
    }

    public void setExposureLimitValue(int exposureLimitValue) {
        this.exposureLimitValue = exposureLimitValue;
    }

    public final AdExtraData getExtraData() {
        return extraData;
    }

    public final boolean hasPackageName() {
        return !TextUtils.isEmpty(getPackageName());
    }

    public final AdType getPageData() {
        return pageData;
    }

    public final int getRewardCount() {
        return rewardCount;
    }

    public final String getCachedJson() {
        // The JSON text is built once from the stored response and reused. It is rebuilt only
        // while the stored text is null or empty.
        if (TextUtils.isEmpty(cachedJson)) {
            cachedJson = extJsonObject.toString();
        }
        return cachedJson;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** The same as {@link #getAdInfoHolder}, under the name that ConfigJsonParser uses. */
    public final AdDetail getAdDetail() {
        return getAdInfoHolder();
    }

    public final String getAppName() {
        return appName;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    /** The app that the ad promotes: this ad's own app fields (AdProgressView). */
    public final model.AdInfo getAdInfo() {
        return this;
    }

    /** The report URL template, under the name that EventReporter's click report uses. */
    public final String getRequestKey() {
        return getReportUrl();
    }

    /** The click URL template, under the name that EventReporter's action report uses. */
    public final String getCountText() {
        return getClickUrlText();
    }

    /** The ad's landing page (an HTML page), as ImageDisplayHelper checks it. */
    public final String getHtml() {
        return landingPageUrl;
    }

    /** The ad's JSON text, as ImageDisplayHelper reads it. */
    public final String getContent() {
        return getCachedJson();
    }

    /** The ad's position id, under the name that VideoPlayerView uses. */
    public final String getPlacementId() {
        return posId;
    }

    /** The request the ad came with, as VideoPlayerView tags its log. */
    public final String getTraceId() {
        return requestId;
    }

    /** Whether the ad's video is tracked to its end (the response's "enabled" flag). */
    public final boolean isTrackingEnabled() {
        return enabled;
    }

    /** The same as {@link #getPageData}, under the name that VideoAdPlugin uses. */
    public final AdType getPageInfo() {
        return getPageData();
    }
}
