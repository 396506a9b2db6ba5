/*
 * Holds one ad parsed from a JSON response object and gives display and reporting code access to
 * it through getters and type predicates. The JSON constructor reads the scalar fields first. It
 * then builds each nested object (AdStatus, AppDetail, RewardInfo, AdConfig and others) only when
 * its sub-object is present, so most references can be null and callers must check them. Some
 * steps depend on earlier ones: templateType is read before AppInfo2 and AdConfig receive it, and
 * fallbackInfo is parsed before AdConfig is told whether it exists. Runtime state such as load,
 * send, show and exposure times and the ready, preloaded and skipped flags is set later through
 * setters. Because the class implements Serializable, every non-transient nested object must
 * itself be serializable when an instance is written.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has two constructors. The JSON one fills the parsed fields. The no-arg one leaves
 * every field at its declared default, so items, monitors, resourceMap and preloadUrls stay null,
 * ttl stays 0 and layoutType stays 0.
 */
public class AdModel implements Serializable {
    private String positionId;
    private int adType;
    private String content;
    private int autoPlay;
    private int templateType;
    private int materialType;
    private AdConfig clickConfig;
    private int interactionType;
    private RewardInfo rewardInfo;
    private AdStatus dspInfo;
    private AppDetail appInfo;
    private AppInfo2 videoEndInfo;
    private NativeInfo nativeInfo;
    private AppInfo interactInfo;
    private int showType;
    private int layoutType;
    private String iconUrl;
    private String appName;
    private String imageUrl;
    private ButtonStyle fallbackInfo;
    private int duration;
    private int skipTime;
    private String deeplink;
    private int orientation;
    private int[] displayOrder;
    private SplashInfo splashInfo;
    private String description;
    private int competitive;
    private int priority;
    private String buttonText;
    private String landingPage;
    private String videoUrl;
    private String packageName;
    /**
     * The default is 3 both here and as the parse default on the JSON read, so an instance from
     * either constructor holds 3 unless the JSON supplies another value.
     */
    private int maxRetry = 3;
    /**
     * The JSON constructor forces this to 10800 when it is missing or not positive. After the
     * no-arg constructor it stays 0.
     */
    private long ttl;
    private long reportInterval;
    private String sourceUrl;
    private AdTagWithCount shakeInfo;
    private AdCounter appDownloadInfo;
    private CardInfo cardInfo;
    /**
     * Never null after JSON parsing, though it may be empty. It is null after the no-arg
     * constructor.
     */
    private List<RankedItem> items;
    private String requestId;
    /**
     * loadTime and expireTime are never parsed. They change only through their setters and read 0
     * until then.
     */
    private long loadTime;
    private long expireTime;
    private AdInfo recommendInfo;
    /**
     * Null when the JSON has no monitor array. Otherwise it holds one SubAdItem per object
     * element, in array order. setMonitors can replace it wholesale.
     */
    private ArrayList<SubAdItem> monitors;
    private long delay = 0L;
    /**
     * Created at declaration for both constructors and not reassigned anywhere in this class, so
     * getAdInfo and getAdExtraText work on a non-null AdInfo.
     */
    private AdInfo adInfo = new AdInfo();
    /**
     * Keys iterate in the order their groups first appear in the JSON. The map stays null when the
     * resource array is absent or empty.
     */
    private LinkedHashMap<Integer, LinkedList<AdRichInfo>> resourceMap;
    /**
     * Holds the titles of resource entries that pass hasValidSizes, across all groups in parse
     * order, with duplicates kept. It is null under the same conditions as resourceMap.
     */
    private ArrayList<String> preloadUrls;
    private String templateName;
    /**
     * preloaded, skipped and ready all start false and change only through their setters.
     */
    private boolean preloaded = false;
    private boolean skipped = false;
    private long sendTime = 0L;
    private boolean ready = false;
    private int extraFlag;

    /**
     * Each value is read with JsonParserUtil under a key produced by a decoder call. The scalar
     * reads come first because several nested constructors below take templateType or depend on
     * fallbackInfo.
     */
    public AdModel(JSONObject jsonObject) {
        this.positionId = JsonParserUtil.getString(StringDecoder2.decode(new byte[0], 136), jsonObject);
        this.adType = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[0], 104), jsonObject);
        this.content = JsonParserUtil.getString(StringDecoder.decodeString(new byte[0], 43), jsonObject);
        this.templateType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[0], 169), jsonObject);
        this.materialType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[0], 251), jsonObject);
        this.interactionType = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[0], 38), jsonObject);
        this.showType = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[0], 43), jsonObject);
        this.iconUrl = JsonParserUtil.getString(StringDecoder2.decode(new byte[0], 224), jsonObject);
        this.appName = JsonParserUtil.getString(StringDecoder2.decode(new byte[0], 160), jsonObject);
        this.imageUrl = JsonParserUtil.getString(StringDecoder.decodeString(new byte[0], 108), jsonObject);
        this.duration = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[0], 83), jsonObject);
        // skipTime, orientation, priority and competitive pass an explicit default of 0. The other
        // scalar reads rely on JsonParserUtil's own default for a missing key.
        this.skipTime = JsonParserUtil.getInt(StringDecoder2.decode(new byte[0], 92), jsonObject, 0);
        this.deeplink = JsonParserUtil.getString(StringDecoder.decodeString(new byte[0], 206), jsonObject);
        this.orientation = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[0], 61), jsonObject, 0);
        this.description = JsonParserUtil.getString(StringDecoder.decodeString(new byte[0], 154), jsonObject);
        this.priority = JsonParserUtil.getInt(StringDecoder2.decode(new byte[0], 43), jsonObject, 0);
        this.competitive = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[0], 176), jsonObject, 0);
        this.buttonText = JsonParserUtil.getString(StringDecoder2.decode(new byte[0], 215), jsonObject);
        this.landingPage = JsonParserUtil.getString(StringDecoder2.decode(new byte[0], 214), jsonObject);
        // TextUtils.isEmpty treats both null and "" as empty, so a missing or blank landing page
        // is replaced by a fixed decoded value.
        if (TextUtils.isEmpty(this.landingPage)) {
            this.landingPage = StringDecoder.decodeString(new byte[0], 186);
        }
        this.packageName = JsonParserUtil.getString(StringDecoder2.decode(new byte[0], 169), jsonObject);
        this.videoUrl = JsonParserUtil.getString(StringDecoder2.decode(new byte[0], 61), jsonObject);
        // The parse default of 3 matches the field initializer, so a JSON object without this key
        // still yields 3.
        this.maxRetry = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[0], 52), jsonObject, 3);
        this.ttl = JsonParserUtil.getLong(StringDecoder.decodeString(new byte[0], 75), jsonObject);
        // Logs the retry count only after it has been parsed, so the log shows the value the ad
        // will use.
        LogUtil.d(StringDecoder.decodeString(new byte[0], 30), StringDecoder2.decode(new byte[0], 215) + this.maxRetry);
        // layoutType defaults to 1 when the key is absent. This differs from the 0 left by the
        // no-arg constructor.
        this.layoutType = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[0], 26), jsonObject, 1);
        this.autoPlay = JsonParserUtil.getInt(StringDecoder2.decode(new byte[0], 69), jsonObject);
        // Each nested object is built only when its sub-object exists. Otherwise the field keeps
        // its null default, and the getters return null.
        JSONObject subObject = JsonParserUtil.getObject(StringDecoder.decodeString(new byte[0], 67), jsonObject);
        if (subObject != null) {
            this.dspInfo = new AdStatus(subObject);
        }
        subObject = JsonParserUtil.getObject(StringDecoder.decodeString(new byte[0], 8), jsonObject);
        if (subObject != null) {
            this.appInfo = new AppDetail(subObject);
        }
        subObject = JsonParserUtil.getObject(StringDecoder.decodeString(new byte[0], 219), jsonObject);
        if (subObject != null) {
            this.nativeInfo = new NativeInfo(subObject);
        }
        subObject = JsonParserUtil.getObject(StringDecoder2.decode(new byte[0], 29), jsonObject);
        if (subObject != null) {
            this.rewardInfo = new RewardInfo(subObject);
        }
        subObject = JsonParserUtil.getObject(StringDecoder2.decode(new byte[0], 41), jsonObject);
        if (subObject != null) {
            // AppInfo2 receives templateType, so the templateType read above must happen before
            // this line.
            this.videoEndInfo = new AppInfo2(subObject, this.templateType);
        }
        subObject = JsonParserUtil.getObject(StringDecoder.decodeString(new byte[0], 121), jsonObject);
        if (subObject != null) {
            this.splashInfo = new SplashInfo(subObject);
        }
        // The list is created before the array check so that getItems never returns null for a
        // JSON-built ad.
        this.items = new ArrayList<>();
        JSONArray jsonArray = JsonParserUtil.getJSONArray(StringDecoder.decodeString(new byte[0], 254), jsonObject);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // A failure on one element is printed and skipped, and the loop continues. For
                // example, with four elements where the third is not an object, getJSONObject
                // throws, and items ends with three entries.
                try {
                    this.items.add(new RankedItem(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        jsonArray = JsonParserUtil.getJSONArray(StringDecoder2.decode(new byte[0], 154), jsonObject);
        if (jsonArray != null) {
            this.monitors = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for elements that are not objects, and those are
                // dropped silently. Monitors keep the array order of the remaining entries.
                JSONObject monitorObject = jsonArray.optJSONObject(i);
                if (monitorObject != null) {
                    SubAdItem reportHelper = new SubAdItem(monitorObject);
                    this.monitors.add(reportHelper);
                }
            }
        }
        // fallbackInfo is parsed before clickConfig because the AdConfig constructor below is told
        // whether a fallback exists. Swapping these blocks would always pass false.
        subObject = JsonParserUtil.getObject(StringDecoder2.decode(new byte[0], 79), jsonObject);
        if (subObject != null) {
            this.fallbackInfo = new ButtonStyle(subObject);
        }
        subObject = JsonParserUtil.getObject(StringDecoder2.decode(new byte[0], 207), jsonObject);
        if (subObject != null) {
            this.clickConfig = new AdConfig(subObject, this.templateType, this.fallbackInfo != null);
            // notifyEvent is called once, straight after construction, with the same templateType
            // the config was built with.
            this.clickConfig.notifyEvent(this.templateType);
        }
        System.currentTimeMillis();
        // A missing, zero or negative ttl becomes 10800. A positive value from the JSON is kept
        // unchanged.
        if (ttl <= 0L) {
            ttl = 10800L;
        }
        jsonArray = JsonParserUtil.getJSONArray(StringDecoder.decodeString(new byte[0], 162), jsonObject);
        // An absent or empty array leaves displayOrder null rather than zero-length. Elements that
        // are not numbers become 0 through optInt, so [3, "x", 1] gives {3, 0, 1}.
        if (jsonArray != null && jsonArray.length() > 0) {
            this.displayOrder = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                this.displayOrder[i] = jsonArray.optInt(i);
            }
        }
        subObject = JsonParserUtil.getObject(StringDecoder.decodeString(new byte[0], 72), jsonObject);
        if (subObject != null) {
            this.shakeInfo = new AdTagWithCount(subObject);
        }
        subObject = JsonParserUtil.getObject(StringDecoder2.decode(new byte[0], 89), jsonObject);
        if (subObject != null) {
            this.recommendInfo = new AdInfo(subObject);
        }
        subObject = JsonParserUtil.getObject(StringDecoder.decodeString(new byte[0], 5), jsonObject);
        if (subObject != null) {
            this.appDownloadInfo = new AdCounter(subObject);
        }
        subObject = JsonParserUtil.getObject(StringDecoder.decodeString(new byte[0], 15), jsonObject);
        if (subObject != null) {
            this.interactInfo = new AppInfo(subObject);
        }
        subObject = JsonParserUtil.getObject(StringDecoder.decodeString(new byte[0], 72), jsonObject);
        if (subObject != null) {
            this.cardInfo = new CardInfo(subObject);
        }
        // Resources are grouped by an integer key; entries passing hasValidSizes() are also collected for preloading
        jsonArray = JsonParserUtil.getJSONArray(StringDecoder2.decode(new byte[0], 87), jsonObject);
        if (jsonArray != null && jsonArray.length() > 0) {
            this.resourceMap = new LinkedHashMap<>();
            this.preloadUrls = new ArrayList<>();
            // A group whose entry array is absent is not put in the map. If two groups share a
            // key, put replaces the earlier list, but LinkedHashMap keeps the key at its first
            // position. preloadUrls still holds titles from both groups.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject groupObject = jsonArray.optJSONObject(i);
                int key = JsonParserUtil.getInt(StringDecoder2.decode(new byte[0], 188), groupObject);
                JSONArray entryArray = JsonParserUtil.getJSONArray(StringDecoder2.decode(new byte[0], 211), groupObject);
                LinkedList<AdRichInfo> richInfoList = new LinkedList<>();
                if (entryArray != null) {
                    for (int j = 0; j < entryArray.length(); j++) {
                        JSONObject entryObject = entryArray.optJSONObject(j);
                        AdRichInfo adRichInfo = new AdRichInfo(entryObject);
                        String title = adRichInfo.getTitle();
                        // The title is queued for preloading only when the entry's sizes are
                        // valid. Every entry, valid or not, is still added to its group's list.
                        if (adRichInfo.hasValidSizes()) {
                            this.preloadUrls.add(title);
                        }
                        richInfoList.add(adRichInfo);
                    }
                    this.resourceMap.put(Integer.valueOf(key), richInfoList);
                }
            }
        }
        // templateName is set only for template types 2, 3, 4, 5 and 9. Any other type leaves it
        // null.
        if (this.templateType == 3) {
            this.templateName = StringDecoder2.decode(new byte[0], 47);
        } else if (this.templateType == 4) {
            this.templateName = StringDecoder.decodeString(new byte[0], 178);
        } else if (this.templateType == 5) {
            this.templateName = StringDecoder.decodeString(new byte[0], 105);
        } else if (this.templateType == 9) {
            this.templateName = StringDecoder.decodeString(new byte[0], 214);
        } else if (this.templateType == 2) {
            this.templateName = StringDecoder2.decode(new byte[0], 155);
        }
    }

    /**
     * Reads the global AdManager singleton rather than this ad's data, so every instance returns
     * the same answer at a given moment.
     */
    public boolean isSdkEnabled() {
        return AdManager.getInstance().isEnabled();
    }

    public AdStatus getDspInfo() {
        return this.dspInfo;
    }

    public AdCounter getAppDownloadInfo() {
        return this.appDownloadInfo;
    }

    public LinkedHashMap<Integer, LinkedList<AdRichInfo>> getResourceMap() {
        return this.resourceMap;
    }

    /**
     * Returns 0 when no click config was parsed. Otherwise it returns the config's media type.
     */
    public int getCtrlType() {
        if (getClickConfig() != null) {
            return getClickConfig().getMediaType();
        }
        return 0;
    }

    public String getAppName() {
        return this.appName;
    }

    public long getDelay() {
        return this.delay;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public int getInteractionType() {
        return this.interactionType;
    }

    public AppInfo2 getEndCardInfo() {
        return this.videoEndInfo;
    }

    public AppDetail getAppInfo() {
        return this.appInfo;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    /**
     * Returns 0 without a click config, the same fallback as getCtrlType. Otherwise it returns the
     * config's expose count.
     */
    public int getCtrlFlag() {
        if (getClickConfig() != null) {
            return getClickConfig().getExposeCount();
        }
        return 0;
    }

    public String getPositionId() {
        return this.positionId;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public int getOrientation() {
        return this.orientation;
    }

    /**
     * Returns the title of adInfo. That object is the one created at declaration, not one parsed
     * from the JSON.
     */
    public String getAdExtraText() {
        AdInfo extraInfo = this.adInfo;
        if (extraInfo != null) {
            return extraInfo.getTitle();
        }
        return "";
    }

    public SplashInfo getSplashInfo() {
        return this.splashInfo;
    }

    public NativeInfo getNativeInfo() {
        return this.nativeInfo;
    }

    public int[] getDisplayOrder() {
        return this.displayOrder;
    }

    public int getMaxRetry() {
        return this.maxRetry;
    }

    public String getDeeplink() {
        return this.deeplink;
    }

    public AppInfo getInteractInfo() {
        return this.interactInfo;
    }

    public int getAdType() {
        return this.adType;
    }

    public String getLandingPage() {
        return this.landingPage;
    }

    public AdInfo getAdInfo() {
        return this.adInfo;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public ButtonStyle getFallbackInfo() {
        return this.fallbackInfo;
    }

    public AdConfig getClickConfig() {
        return this.clickConfig;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * Types 5 and 6 satisfy both this predicate and isMaterialType5Or6, so callers testing both
     * should order their checks.
     */
    public boolean isMaterialType2Or5Or6Or12() {
        int type = this.materialType;
        return type == 2 || type == 5 || type == 6 || type == 12;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public boolean isMaterialType9() {
        return this.materialType == 9;
    }

    public RewardInfo getRewardInfo() {
        return this.rewardInfo;
    }

    public boolean isReady() {
        return this.ready;
    }

    public CardInfo getCardInfo() {
        return this.cardInfo;
    }

    /**
     * True only when app info exists and its level is exactly 1. Any other level, or no app info,
     * gives false.
     */
    public boolean hasAppFlag() {
        AppDetail info = this.appInfo;
        return info != null && info.getLevel() == 1;
    }

    public List<RankedItem> getItems() {
        return this.items;
    }

    public boolean isPreloaded() {
        return this.preloaded;
    }

    public long getLoadTime() {
        return this.loadTime;
    }

    public boolean isMaterialType5Or6() {
        int type = this.materialType;
        return type == 5 || type == 6;
    }

    public String getTemplateName() {
        return this.templateName;
    }

    /**
     * Only the first reward value is checked. For example, values ["", "a"] give false, while
     * ["a", ""] give true.
     */
    public boolean hasRewardValue() {
        return getRewardInfo() != null && getRewardInfo().getValues() != null && getRewardInfo().getValues().size() > 0
                && !TextUtils.isEmpty(getRewardInfo().getValues().get(0));
    }

    public int getMaterialType() {
        return this.materialType;
    }

    /**
     * Only the value 1 counts as auto-play. A missing key, 0 or any other number gives false.
     */
    public boolean isAutoPlay() {
        return this.autoPlay == 1;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public boolean isSkipped() {
        return this.skipped;
    }

    public int getTemplateType() {
        return this.templateType;
    }

    /**
     * Reads the same field that setInteractionType overwrites, so the answer follows any later
     * change.
     */
    public boolean isInteractionType20() {
        return this.interactionType == 20;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    public boolean isMaterialType8() {
        return this.materialType == 8;
    }

    public int getLayoutType() {
        return this.layoutType;
    }

    public boolean isMaterialType11() {
        return this.materialType == 11;
    }

    public int getCompetitive() {
        return this.competitive;
    }

    /**
     * Type 11 satisfies both this predicate and isMaterialType11.
     */
    public boolean isMaterialType1Or10Or11() {
        int type = this.materialType;
        return type == 1 || type == 10 || type == 11;
    }

    public int getExtraFlag() {
        return this.extraFlag;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Passes this ad and the click config's strategy map, or null when there is no config, to
     * AdDisplayUtils, which picks the material. A non-null result is logged through its toString
     * before being returned.
     */
    public AdMaterial createAdContent() {
        AdConfig config = this.clickConfig;
        AdMaterial adContent = AdDisplayUtils.getMaterialByMode(this, config != null ? config.getStrategyMap() : null);
        if (adContent != null) {
            String text = adContent.toString();
            LogUtil.i(StringDecoder2.decode(new byte[0], 192), text);
        }
        return adContent;
    }

    /**
     * Joins decoded labels with the field values. Nested objects appear through their own
     * toString, and null fields print as "null".
     */
    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[0], 189) + positionId + "'"
                + StringDecoder.decodeString(new byte[0], 17)
                + adType + StringDecoder.decodeString(new byte[0], 121) + content + "'"
                + StringDecoder2.decode(new byte[0], 185) + templateType
                + StringDecoder2.decode(new byte[0], 209) + materialType
                + StringDecoder2.decode(new byte[0], 166) + interactionType
                + StringDecoder.decodeString(new byte[0], 219) + showType
                + StringDecoder2.decode(new byte[0], 147) + iconUrl + "'"
                + StringDecoder.decodeString(new byte[0], 88) + appName + "'"
                + StringDecoder2.decode(new byte[0], 133) + imageUrl + "'"
                + StringDecoder.decodeString(new byte[0], 89) + fallbackInfo
                + StringDecoder2.decode(new byte[0], 248) + duration
                + StringDecoder.decodeString(new byte[0], 72) + appInfo
                + StringDecoder.decodeString(new byte[0], 57) + videoEndInfo
                + StringDecoder.decodeString(new byte[0], 151) + delay
                + StringDecoder2.decode(new byte[0], 72) + adInfo
                + StringDecoder2.decode(new byte[0], 57) + maxRetry
                + StringDecoder2.decode(new byte[0], 205) + skipTime
                + StringDecoder.decodeString(new byte[0], 87) + ttl
                + StringDecoder.decodeString(new byte[0], 122) + displayOrder
                + StringDecoder.decodeString(new byte[0], 149) + priority
                + StringDecoder2.decode(new byte[0], 206) + competitive
                + StringDecoder.decodeString(new byte[0], 23) + interactInfo + "}";
    }

    /**
     * Returns the click config's single strategy, or null without a config. createAdContent
     * instead lets AdDisplayUtils choose from the strategy map.
     */
    public AdMaterial getClickAdContent() {
        AdConfig config = this.clickConfig;
        if (config != null) {
            return config.getStrategy();
        }
        return null;
    }

    public AdTagWithCount getShakeInfo() {
        return this.shakeInfo;
    }

    public int getSkipTime() {
        return this.skipTime;
    }

    /**
     * sendTime is not parsed. It reads 0 until setSendTime is called.
     */
    public long getSendTime() {
        return this.sendTime;
    }

    public ArrayList<SubAdItem> getMonitors() {
        return this.monitors;
    }

    public ArrayList<String> getPreloadUrls() {
        return this.preloadUrls;
    }

    /**
     * reportInterval is not part of the JSON read. It reads 0 until this setter is called.
     */
    public void setReportInterval(long reportInterval) {
        this.reportInterval = reportInterval;
    }

    public AdInfo getRecommendInfo() {
        return this.recommendInfo;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public long getReportInterval() {
        return this.reportInterval;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setExtraFlag(int extraFlag) {
        this.extraFlag = extraFlag;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setMonitors(ArrayList<SubAdItem> monitors) {
        this.monitors = monitors;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Leaves all fields at their declared defaults: maxRetry 3 and a fresh adInfo, with everything
     * else zero, false or null.
     */
    public AdModel() {}

    /**
     * Returns the same object as getClickConfig.
     */
    public AdConfig getAdConfig() {
        return this.clickConfig;
    }

    /**
     * Returns positionId, the same value as getPositionId and getAdId.
     */
    public String getPlacementId() {
        return this.positionId;
    }

    /**
     * Returns the same object as getFallbackInfo.
     */
    public ButtonStyle getButtonStyle() {
        return this.fallbackInfo;
    }

    // the ad's type, by the codes AdInfo gives
    public boolean isBannerType() {
        return AdInfo.isBannerCode(this.adType);
    }

    public boolean isSplashType() {
        return AdInfo.isSplashCode(this.adType);
    }

    public boolean isFeedType() {
        return AdInfo.isFeedCode(this.adType);
    }

    public boolean isInterstitialType() {
        // Compares adType with 3 directly, unlike the other type checks, which go through AdInfo's
        // codes.
        return this.adType == 3;
    }

    public boolean isVideoType() {
        // A video ad here means only material type 8. isVideoAd delegates to this method.
        return isMaterialType8();
    }

    // a download ad carries the app download it offers
    public boolean isDownloadType() {
        return this.appDownloadInfo != null;
    }

    public boolean isAppInfoValid() {
        // A null or empty label gives false even when the app info object exists.
        return this.appInfo != null && !TextUtils.isEmpty(this.appInfo.getLabel());
    }

    public boolean hasWebPanel() {
        // True whenever a card object was present in the parsed JSON.
        return this.cardInfo != null;
    }

    // Read by the report code (AdReportUtil, ReportUtil): the request time is the load time, the ad id the position id; the other values are not in this version's response and keep their defaults
    private String token;
    private String materialId;
    private AppInfo subAppInfo;
    private AdExtraInfo extraInfo;
    private AdConfig materialInfo;
    private int status;
    private AdSource adSource;
    private AdSourceInfo sourceInfo;
    private AdMaterial material;
    private int adMode;
    private int loadType;
    private String reportSource;
    private int displayMode;
    private long displayTime;
    private int renderMode;
    private long preloadTime;
    private String reportExtra;
    private int bidPrice;
    private int adStyle;
    private AppInfo2 downloadInfo;
    private AppInfo2 rpkInfo;
    private VideoAdInfo video;
    private boolean authorShown;
    private AdCounter mediaInfo;

    /**
     * A third getter for positionId, alongside getPositionId and getPlacementId.
     */
    public String getAdId() {
        return positionId;
    }

    public String getToken() {
        return token;
    }

    public String getMaterialId() {
        return materialId;
    }

    public AppInfo getSubAppInfo() {
        return subAppInfo;
    }

    public AdExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public AdConfig getMaterialInfo() {
        return materialInfo;
    }

    public int getStatus() {
        return status;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public AdSourceInfo getSourceInfo() {
        return sourceInfo;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public int getAdMode() {
        return adMode;
    }

    /**
     * Same result as isVideoType, so material type 8 is the only video case.
     */
    public boolean isVideoAd() {
        return isVideoType();
    }

    public int getLoadType() {
        return loadType;
    }

    public String getReportSource() {
        return reportSource;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public long getDisplayTime() {
        return displayTime;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public long getPreloadTime() {
        return preloadTime;
    }

    public String getReportExtra() {
        return reportExtra;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public AppInfo2 getDownloadInfo() {
        return downloadInfo;
    }

    /** A download ad needs its end card and app info. */
    public boolean requiresEndCard() {
        return isDownloadType();
    }

    public AdCounter getMediaInfo() {
        return mediaInfo;
    }

    public boolean isAuthorShown() {
        return authorShown;
    }

    public VideoAdInfo getVideo() {
        return video;
    }

    public AppInfo2 getRpkInfo() {
        return rpkInfo;
    }

    public boolean isRpkAd() {
        // True only when rpkInfo holds an object.
        return rpkInfo != null;
    }

    public String getRequestTime() {
        // Returns loadTime as a decimal string, which is "0" until setLoadTime is called. For
        // example, setLoadTime(12345) makes this return "12345".
        return String.valueOf(loadTime);
    }

    public String getInteractType() {
        // Returns interactionType as text. An ad with interaction type 20 returns "20", the same
        // case isInteractionType20 tests.
        return String.valueOf(interactionType);
    }

    // Read by the reward video view, not in the parsed JSON: the logo and text it shows on the video, the H5 end page,
    // the ad's key in its reports, and the times it was shown and counted as exposed
    private String adLogo;
    private String adText;
    private String endPageUrl;
    private String adKey;
    private long showTime;
    private long exposureTime;

    public String getAdLogo() {
        return adLogo;
    }

    public String getAdText() {
        return adText;
    }

    public String getEndPageUrl() {
        return endPageUrl;
    }

    public String getAdKey() {
        return adKey;
    }

    public long getShowTime() {
        // Returns 0 until setShowTime records the moment the ad was shown.
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public long getExposureTime() {
        // Returns 0 until setExposureTime records the exposure. It is kept separate from showTime,
        // so the two can differ.
        return exposureTime;
    }

    public void setExposureTime(long exposureTime) {
        this.exposureTime = exposureTime;
    }
}
