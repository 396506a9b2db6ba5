/*
 * Builds an ad slot's settings from one JSON object and exposes them through read-only accessors.
 * The constructor reads each key in turn with a fallback value and turns nested arrays and objects
 * into lists and maps of model objects. It picks a position-dependent fallback for orientation,
 * and layout-dependent fallbacks for the two video timings. Construction also acts outside the
 * object: it hands a daily volume to the AdManager singleton and starts a resource fetch for the
 * landing and deep links. Afterwards, notifyEvent forwards the stored push settings to AdManager,
 * and several integer flags are exposed as booleans that test for 1.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.JsonUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ResourceCacheUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are filled once in the constructor, and no method here changes a field afterwards. The
 * list and map getters hand out the internal objects rather than copies, so a caller's edits
 * change this config.
 */
public class AdConfig implements Serializable {

    /**
     * Flag fields such as autoPlay, enableFlag and hasExtra count as on only when equal to 1 in
     * their isXxx method. The fallback 0, or any other value, means off.
     */
    private int autoPlay;
    private int displayType;
    private int maxRetries;
    /**
     * Falls back to Integer.MAX_VALUE, so a config without this key sets no practical upper bound
     * for any comparison against it.
     */
    private int maxCount;
    private int sortType;
    private int clickArea;
    private int orderType;
    private int waitTime;
    private int minInterval;
    private int maxInterval;
    private int cacheTime;
    private int timeout;
    private int playMode;
    private int pageSize;
    private int loadCount;
    private int pushType;
    private int pushDelay;
    private int refreshInterval;
    private int priority;
    private int skipTime;
    private int volume;
    private int maxShow;
    private int adType;
    /**
     * isStateNormal treats only 0 as normal, and the fallback is 0, so a config without the key
     * counts as normal.
     */
    private int stateCode;
    /**
     * Never null after construction. It holds at least one entry unless the JSON array is
     * non-empty but every element fails to parse, which leaves it empty.
     */
    private List<AdItem> items;
    private int layoutType;
    private int orientation;
    private int videoDuration;
    private int videoTimeout;
    private int bufferSize;
    private String sourceUrl;
    private long cacheExpire;
    private int rewardType;
    private int exposeCount;
    private int mediaType;
    private int chargeMode;
    private int forceShow;
    private int enableFlag;
    private int sceneId;
    private int showCount;
    private int reserveCount;
    private int loopCount;
    private int limitCount;
    private AdTip frequency;
    /**
     * Stays null when the array is absent or empty, so callers of getSubItems have to handle null.
     */
    private List<AdTextInfo> subItems;
    private int slotCount;
    private int shakeCount;
    private AdMaterial strategy;
    /**
     * Null unless the array has at least one element. Entries are keyed by each entry's type, so
     * two entries with the same type leave only the later one.
     */
    private HashMap<Integer, AdMaterial> strategyMap;
    private int hasExtra;
    private int sceneType;
    private int directFlag;
    private int loopFlag;
    /**
     * isShowFlag reports true only for 1; the declared 0 holds until the constructor's very last
     * step assigns it.
     */
    private int showFlag = 0;
    private int taskType;
    /**
     * Created in every construction, so it is never null. It is keyed by AdTypeConfig.getType(),
     * and a later entry replaces an earlier one of the same type; getBadgeConfigs returns this
     * same map.
     */
    private HashMap<Integer, AdTypeConfig> shakeMap;
    private String landingUrl;
    private String deepLink;
    private int dspType;
    private String tagText;
    private int reportCount = 0;
    private int retryCount = 0;
    /**
     * Null when its key is missing or empty; getExtraString and getExtraValues both read it and
     * must cope with that.
     */
    private Map<String, Object> extraParams;

    /**
     * Non-null after construction, because the constructor replaces a null or missing result with
     * an empty HashMap.
     */
    private Map<String, Object> paramMap;
    private AdActionInfo interaction;
    // no key of the given config fills it: the callers take their null branch
    private AdTypeSelector targetConfig;

    /**
     * position and isDownApp only choose the fallback for orientation; no other field depends on
     * them.
     */
    public AdConfig(JSONObject json, int position, boolean isDownApp) {
        // Each JsonParserUtil read takes a key, the JSON object and a fallback that is stored when
        // the key gives no value. The fallback numbers in this constructor are therefore the
        // effective defaults of the config.
        autoPlay = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 43)
                , json, 0);

        displayType =
                JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 179)
                        , json, 0);
        // Falls back to 2; getMaxRetries and getMaxRetry both return this field.
        maxRetries = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 176)
                , json, 2);
        maxCount = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 77)
                , json, Integer.MAX_VALUE);
        sortType = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 114)
                , json, 0);
        clickArea =
                JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 94)
                        , json, 0);

        orderType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 226),
                json, 0);

        waitTime = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 141)
                , json, 0);
        // Both interval bounds fall back to 15, so without either key the range collapses to the
        // single value 15.
        minInterval = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 156)
                , json, 15);
        maxInterval = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 140)
                , json, 15);

        JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 32)
                , json, 0);

        JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 191),
                json, 0);

        cacheTime = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 208),
                json, 0);

        timeout = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 160),
                json, 300000);
        JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 139)
                , json, 0);
        JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 136)
                , json, 0);
        JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 47)
                , json, 0);

        // Falls back to 1; getPlayMode and getMode both return this field.
        playMode = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 192)
                , json, 1);

        pageSize = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 66)
                , json, 80);
        this.loadCount = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 225)
                , json, 5);

        // Stored only for notifyEvent, which forwards it to AdManager on event 9; no getter
        // returns it.
        pushType = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 133)
                , json, 0);
        // Falls back to 180 and reaches AdManager only when notifyEvent receives event 5; no
        // getter returns it.
        pushDelay = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 60)
                , json, 180);

        refreshInterval = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 192),
                json, 60);
        priority = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 39)
                , json, 0);
        skipTime = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 121)
                , json, 0);
        volume =
                JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 19)
                        , json, 0);
        maxShow = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 88)
                , json, 0);
        adType = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 129)
                , json, 0);

        stateCode = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 153),
                json, 0);

        // Each array element becomes an AdItem from its type, text and priority, with the
        // fallbacks 10, a fixed text and 6 per field. An element that is not an object makes
        // getJSONObject throw JSONException, and it is dropped without logging.
        JSONArray materialJson = JsonParserUtil.getJSONArray(StringDecoder.decodeString(new byte[]{}, 1)
                , json);
        items = new ArrayList<>();
        if (materialJson != null && materialJson.length() > 0) {
            for (int i = 0; i < materialJson.length(); i++) {
                try {
                    JSONObject object = materialJson.getJSONObject(i);

                    int type = object.optInt(StringDecoder.decodeString(new byte[]{(byte) 0x78, (byte) 0x72, (byte) 0x54, (byte) 0x64, (byte) 0x75, (byte) 0x74, (byte) 0x32, (byte) 0x34, (byte) 0x79, (byte) 0x71, (byte) 0x50, (byte) 0x4e, (byte) 0x71, (byte) 0x75, (byte) 0x69, (byte) 0x4e, (byte) 0x35, (byte) 0x59, (byte) 0x54, (byte) 0x79, (byte) 0x6d, (byte) 0x2f, (byte) 0x53, (byte) 0x47, (byte) 0xa}, 178)
                            , 10);
                    int priority = object.optInt(StringDecoder2.decode(new byte[]{(byte) 0xe4, (byte) 0x90, (byte) 0xff, (byte) 0x8d, (byte) 0xe8, (byte) 0xab, (byte) 0xca, (byte) 0xa6, (byte) 0xca, (byte) 0xa8, (byte) 0xc9, (byte) 0xaa, (byte) 0xc1, (byte) 0x87, (byte) 0xe6, (byte) 0x8f, (byte) 0xe3, (byte) 0xb0, (byte) 0xd5, (byte) 0xb6, (byte) 0xf7, (byte) 0x80, (byte) 0xe1, (byte) 0x93, (byte) 0xf7}, 151),
                            6);
                    String text = object.optString(StringDecoder.decodeString(new byte[]{(byte) 0x74, (byte) 0x38, (byte) 0x43, (byte) 0x68, (byte) 0x30, (byte) 0x37, (byte) 0x66, (byte) 0x2f, (byte) 0x6c, (byte) 0x76, (byte) 0x69, (byte) 0x4d, (byte) 0x33, (byte) 0x4b, (byte) 0x37, (byte) 0x4c, (byte) 0x72, (byte) 0x63, (byte) 0x53, (byte) 0x38, (byte) 0xa}, 214)
                            , StringDecoder.decodeString(new byte[]{(byte) 0x2f, (byte) 0x48, (byte) 0x37, (byte) 0x48, (byte) 0x49, (byte) 0x71, (byte) 0x55, (byte) 0x65, (byte) 0x2b, (byte) 0x48, (byte) 0x54, (byte) 0x39, (byte) 0x46, (byte) 0x49, (byte) 0x59, (byte) 0x6f, (byte) 0x78, (byte) 0x33, (byte) 0x76, (byte) 0x33, (byte) 0x45, (byte) 0x4c, (byte) 0x73, (byte) 0x77, (byte) 0x31, (byte) 0x56, (byte) 0x33, (byte) 0x6d, (byte) 0x44, (byte) 0x6f, (byte) 0x41, (byte) 0x33, (byte) 0x30, (byte) 0x6d, (byte) 0x7a, (byte) 0x37, (byte) 0x48, (byte) 0x72, (byte) 0x73, (byte) 0x74, (byte) 0x79, (byte) 0x45, (byte) 0x4c, (byte) 0x7a, (byte) 0xa}, 27));
                    // The constructor takes type, text and priority in that order, which differs
                    // from the order of the reads above.
                    AdItem item = new AdItem(type, text, priority);
                    items.add(item);
                } catch (JSONException jse) {

                }
            }
        } else {
            // An absent or empty array still yields one item with the same fallback type 10 and
            // priority 6, so readers of getItems see exactly one entry in this case.
            AdItem item = new AdItem(10, StringDecoder2.decode(new byte[]{}, 71),
                    6);
            items.add(item);
        }


        // default orientation value depends on the ad position
        int layoutSize = 511;

        // For example, position 2 gives 383, and position 9 gives 447 whatever isDownApp is.
        // Position 4 gives 447 only when isDownApp is true and otherwise keeps 511, as does every
        // other position. The result only matters when the JSON has no orientation key.
        if (position == 2) {
            layoutSize = 383;
        } else if ((position == 4 && isDownApp) || position == 9) {
            layoutSize = 447;
        }


        // Read before the video timings because it decides their fallbacks: layoutType 1 gives 15
        // and 10, anything else 30 and 12. For example, a config with layoutType 1 and neither
        // timing key ends with videoDuration 15 and videoTimeout 10.
        layoutType = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 136)
                , json, 0);

        // layoutSize serves here as the fallback, so a value present in the JSON overrides the
        // position-based choice entirely.
        orientation = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 40),
                json, layoutSize);
        if (layoutType == 1) {
            videoDuration = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 195),
                    json, 15);
            videoTimeout = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 111)
                    , json, 10);
        } else {
            videoDuration =
                    JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 146)
                            , json, 30);
            videoTimeout = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 4),
                    json, 12);
        }

        bufferSize =
                JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 113)
                        , json, 3);

        sourceUrl = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{}, 159)
                , json);

        // Read as a long with a fallback of 1800, and returned by getCacheExpire without
        // conversion.
        this.cacheExpire = JsonParserUtil.getLong(StringDecoder.decodeString(new byte[]{}, 33)
                , json, 1800L);

        rewardType =
                JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 145)
                        , json, 0);
        exposeCount = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 179)
                , json, 0);

        mediaType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 12),
                json, 0);

        JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 166),
                json, 200);

        chargeMode = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 225),
                json, 0);

        // Falls back to 1, so isForceShow is true for a config without this key.
        forceShow = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 110)
                , json, 1);
        enableFlag = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 138)
                , json, 0);
        sceneId = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 242)
                , json, 0);

        showCount = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 137)
                , json, 1);
        reserveCount = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 40)
                , json, 0);

        loopCount = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 220)
                , json, 0);
        limitCount = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 173)
                , json, 5);

        // The raw object stays in a local variable because the constructor's last step reads
        // showFlag from it. frequency stays null when the object is absent, and getMaterialType
        // then reports -1.
        JSONObject frequencyJson =
                JsonParserUtil.getObject(StringDecoder.decodeString(new byte[]{}, 184)
                        , json);
        if (frequencyJson != null) {
            frequency = new AdTip(frequencyJson);
        }
        JSONArray subJson = JsonParserUtil.getJSONArray(StringDecoder.decodeString(new byte[]{}, 49)
                , json);
        // The list is created only for a non-empty array, sized to its length, and null elements
        // are skipped. A JSONException is logged at debug level before moving on, so one bad entry
        // does not stop the rest.
        if (subJson != null && subJson.length() > 0) {
            subItems = new ArrayList<>(subJson.length());
            for (int i = 0; i < subJson.length(); i++) {
                try {
                    JSONObject sub = subJson.getJSONObject(i);
                    if (sub != null) {
                        AdTextInfo item = new AdTextInfo(sub);
                        subItems.add(item);
                    }
                } catch (JSONException e) {
                    LogUtil.debugWithThrowable(StringDecoder.decodeString(new byte[]{}, 65)
                            , "", e);
                }

            }
        }

        slotCount = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 114)
                , json, 0);

        shakeCount = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 37)
                , json, 0);

        JSONObject clickStrategy = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 189)
                , json);
        // strategy stays null when this object is absent, so getStrategy can return null.
        if (clickStrategy != null) {
            strategy = new AdMaterial(clickStrategy);
        }

        JSONArray strategies = JsonParserUtil.getJSONArray(StringDecoder.decodeString(new byte[]{}, 26)
                , json);
        if (strategies != null && strategies.length() > 0) {
            strategyMap = new HashMap<>();
            for (int i = 0; i < strategies.length(); i++) {
                // optJSONObject returns null for a non-object element instead of throwing, so such
                // elements are skipped without a try block. An entry without its nested object is
                // skipped too, which can leave the map empty but non-null.
                JSONObject strategyJson = strategies.optJSONObject(i);
                if (strategyJson != null) {
                    int type = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 117)
                            , strategyJson);
                    JSONObject cfg = JsonParserUtil.getObject(StringDecoder.decodeString(new byte[]{}, 32)
                            , strategyJson);
                    if (cfg != null) {
                        AdMaterial mtl = new AdMaterial(cfg);
                        // HashMap.put keeps the last entry when the same type appears twice in the
                        // array.
                        strategyMap.put(type, mtl);
                    }
                }
            }
        }

        hasExtra = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 184), json, 0);

        String extras = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{}, 146)
                , json);
        // TextUtils.isEmpty covers both null and the empty string, so extraParams stays null
        // unless a non-empty string is present.
        if (!TextUtils.isEmpty(extras)) {
            extraParams = JsonUtils.parseJsonToMap(extras, 10);
        }

        String params = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 236)
                , json);
        if (!TextUtils.isEmpty(params)) {
            paramMap = JsonUtils.parseJsonToMap(params, 10);
        }
        // This guard runs whether or not the string was present, covering both an absent key and a
        // null result from parseJsonToMap.
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }

        // The daily volume is not kept in this object. Each construction passes it to
        // setDailyVolume on the AdManager singleton, including the fallback -1 when the key is
        // absent.
        long mDailyVolume =
                JsonParserUtil.getLong(StringDecoder.decodeString(new byte[]{}, 122)
                        , json, -1L);
        AdManager.getInstance().setDailyVolume(mDailyVolume);

        sceneType =
                JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 5)
                        , json, 0);
        // Falls back to 1, so isDirectFlag is true for a config without this key.
        directFlag = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 172)
                , json, 1);
        loopFlag = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 137), json, 0);

        reportCount = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 220)
                , json, 0);


        JSONObject interactionObj = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 52)
                , json);
        if (interactionObj != null) {
            interaction = new AdActionInfo(interactionObj);
        }

        taskType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 38)
                , json, 1);

        JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 210)
                , json, -1);
        // taskType keeps the value read here. With the fallback 1, isTaskTypeOne is true when the
        // key is absent.
        taskType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 71), json, 1);

        shakeMap = new HashMap<>();
        JSONArray shakeArray = JsonParserUtil.getJSONArray(StringDecoder.decodeString(new byte[]{}, 172)
                , json);
        // The map exists even without the array. Each element that parses is stored under its own
        // type, and one that is not an object is skipped without logging.
        if (shakeArray != null) {

            int itemCount = shakeArray.length();
            for (int i = 0; i < itemCount; i++) {
                JSONObject shake = null;
                try {
                    shake = shakeArray.getJSONObject(i);
                    if (shake != null) {
                        AdTypeConfig shakeConfig = new AdTypeConfig(shake);
                        shakeMap.put(shakeConfig.getType(), shakeConfig);
                    }
                } catch (JSONException e) {

                }

            }
        }

        landingUrl = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 38)
                , json);
        deepLink = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 29)
                , json);
        dspType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 94)
                , json, 0);
        tagText = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{}, 18)
                , json);

        retryCount = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 245)
                , json, 0);

        // Placed after landingUrl and deepLink are read, since it passes both fields; called
        // earlier, it would receive their initial null values. The context comes from the
        // AdConfigManager singleton at the time of construction.
        ResourceCacheUtils.downloadIfAbsent(AdConfigManager.getInstance().getContext(), landingUrl, deepLink, null);

        // read from the frequency object rather than the root object
        showFlag = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 210)
                , frequencyJson, 0);
    }

    /**
     * Returns the value chosen by the layoutType branch in the constructor; getDuration returns
     * the same field.
     */
    public int getVideoDuration() {
        return videoDuration;
    }

    /**
     * Looks up one key in extraParams and returns its value only when it is a String. A missing
     * map, a missing key or a value of another type, such as a number, all give the empty string,
     * never null.
     */
    public String getExtraString() {
        if (extraParams != null) {
            Object value = extraParams.get(StringDecoder2.decode(new byte[]{}, 140));
            if (value != null && value instanceof String) {
                return (String) value;
            }
        }
        return "";
    }

    public int getClickArea() {
        return clickArea;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    // Read by the video views and AdViewHelper, not in the parsed JSON: the least play time (seconds),
    // the longest (milliseconds), and the ad's resource pictures by type
    private int minVolume;
    private int maxVolume;
    private HashMap<Integer, ResourceConfig> cacheMap;

    public int getMinVolume() {
        return minVolume;
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public HashMap<Integer, ResourceConfig> getCacheMap() {
        return cacheMap;
    }

    /**
     * Builds a new DeepLink on every call rather than caching one, and returns null when deepLink
     * is null or empty.
     */
    public DeepLink getDeepLinkConfig() {
        return TextUtils.isEmpty(deepLink) ? null : new DeepLink(deepLink);
    }

    // the bidding type of the slot (0 none, 1 and 2 the two kinds), read by AdDispatcher; not in the parsed JSON
    private int slotType;

    public int getSlotType() {
        return slotType;
    }


    public int getMediaType() {
        return mediaType;
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getSlotCount() {
        return slotCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getExposeCount() {
        return exposeCount;
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getReportCount() {
        return reportCount;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public int getVideoTimeout() {
        return videoTimeout;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getDspType() {
        return dspType;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getPriority() {
        return priority;
    }

    public int getVolume() {
        return volume;
    }

    public int getChargeMode() {
        return chargeMode;
    }

    public Map<String, Object> getParamMap() {
        return paramMap;
    }

    public int getShakeCount() {
        return shakeCount;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public long getCacheExpire() {
        return cacheExpire;
    }

    /**
     * True only for 1, so the default 0, or any other value read from the frequency object, gives
     * false.
     */
    public boolean isShowFlag() {
        return showFlag == 1;
    }

    public List<AdTextInfo> getSubItems() {
        return subItems;
    }

    /**
     * displayType 1 and 2 are tested by separate methods, and the fallback 0, or any other value,
     * makes both false.
     */
    public boolean isDisplayTypeOne() {
        return displayType == 1;
    }

    public int getSceneId() {
        return sceneId;
    }

    public boolean isTaskTypeOne() {
        return taskType == 1;
    }

    public int getShowCount() {
        return showCount;
    }

    public boolean isDisplayTypeTwo() {
        return displayType == 2;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * The fallback 0 makes this false for a config without the key.
     */
    public boolean isEnableFlag() {
        return enableFlag == 1;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public boolean isAutoPlay() {
        return autoPlay == 1;
    }

    public AdTip getFrequency() {
        return frequency;
    }

    public boolean isForceShow() {
        return forceShow == 1;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isHasExtra() {
        return hasExtra == 1;
    }

    public List<AdItem> getItems() {
        return items;
    }

    public boolean isDirectFlag() {
        return directFlag == 1;
    }

    public int getMaxShow() {
        return maxShow;
    }

    public boolean isStateNormal() {
        return stateCode == 0;
    }

    public int getOrientation() {
        return orientation;
    }

    public AdMaterial getStrategy() {
        return strategy;
    }

    public String getTagText() {
        return tagText;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public int getSortType() {
        return sortType;
    }

    public HashMap<Integer, AdMaterial> getStrategyMap() {
        return strategyMap;
    }

    public HashMap<Integer, AdTypeConfig> getShakeMap() {
        return shakeMap;
    }

    public int getLoopFlag() {
        return loopFlag;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public int getMaxInterval() {
        return maxInterval;
    }

    public int getMinInterval() {
        return minInterval;
    }

    public int getReserveCount() {
        return reserveCount;
    }

    public AdActionInfo getInteraction() {
        return interaction;
    }

    /**
     * Only two event codes act: 9 forwards pushType and 5 forwards pushDelay to the AdManager
     * singleton, and every other code does nothing. For example, notifyEvent(5) on a config
     * without the delay key calls setPushDelay(180).
     */
    public void notifyEvent(int event) {
        if (event == 9) {
            AdManager.getInstance().setPushType(pushType);
        } else if (event == 5) {
            AdManager.getInstance().setPushDelay(pushDelay);
        }
    }

    public int getDisplayType() {
        return displayType;
    }

    public AdTypeSelector getTargetConfig() {
        return targetConfig;
    }

    /**
     * Returns the same map instance as getShakeMap, so changes made through one are seen through
     * the other.
     */
    public HashMap<Integer, AdTypeConfig> getBadgeConfigs() {
        return shakeMap;
    }

    /**
     * Same result as isDisplayTypeTwo: true only when displayType is 2.
     */
    public boolean isStyleTwo() {
        return isDisplayTypeTwo();
    }

    /**
     * Returns the same field as getMaxRetries, with the same fallback of 2.
     */
    public int getMaxRetry() {
        return maxRetries;
    }

    /**
     * Returns the same list instance as getItems, never null after construction.
     */
    public List<AdItem> getAdItems() {
        return items;
    }

    // Read by the report code (AdReportUtil, ReportUtil): duration and mode are the video duration and play mode; the others keep their defaults
    private ButtonStyle buttonConfig;
    private AdTip policyItem;
    private java.util.Map<String, AdTypeConfig> materials;
    private int clickDelay;
    private long exposureTime;
    private int templateId;
    private int showType;
    private int style;
    private int endMode;

    public ButtonStyle getButtonConfig() {
        return buttonConfig;
    }

    public AdTip getPolicyItem() {
        return policyItem;
    }

    public java.util.Map<String, AdTypeConfig> getMaterials() {
        return materials;
    }

    public int getClickDelay() {
        return clickDelay;
    }

    public long getExposureTime() {
        return exposureTime;
    }

    public int getTemplateId() {
        return templateId;
    }

    public int getShowType() {
        return showType;
    }

    public int getStyle() {
        return style;
    }

    public int getDuration() {
        return videoDuration;
    }

    public int getMode() {
        return playMode;
    }

    public int getEndMode() {
        return endMode;
    }

    // Read by the reward video view, not in the parsed JSON; the defaults are the view's own
    // (reward after 30 s or 80% of the video, the stall check every 5 progress ticks, the bottom bar shown)
    private int cardStyle;
    private int cardSwitch;
    private int flags;
    private int progressThreshold = 80;
    private int checkInterval = 5;
    private int rewardSeconds = 30;
    private long endCardDelay;
    private boolean bottomBarVisible = true;
    private int playState;

    public int getCardStyle() {
        return cardStyle;
    }

    public int getCardSwitch() {
        return cardSwitch;
    }

    public int getFlags() {
        return flags;
    }

    public int getProgressThreshold() {
        return progressThreshold;
    }

    public int getCheckInterval() {
        return checkInterval;
    }

    public int getRewardSeconds() {
        return rewardSeconds;
    }

    public long getEndCardDelay() {
        return endCardDelay;
    }

    public boolean isBottomBarVisible() {
        return bottomBarVisible;
    }

    public int getPlayState() {
        return playState;
    }

    // Read by AdInfoUtils: not in this version's data, defaults
    private String description;
    private AdExtraInfo extraInfo;
    private String content;
    private AdMaterial configBean;
    private boolean visible;

    public String getDescription() {
        return description;
    }

    public AdExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public String getContent() {
        return content;
    }

    /**
     * Separate from getStrategy: only strategy is filled from the JSON, so this returns null.
     */
    public AdMaterial getConfigBean() {
        return configBean;
    }

    /**
     * Exposes the internal extraParams map itself, which is null when the constructor found no
     * extras string.
     */
    public Map<String, Object> getExtraValues() {
        return extraParams;
    }

    public boolean isVisible() {
        return visible;
    }

    // Read by AdUtils2 (the click areas): not in this version's data, default
    private AdDetailInfo feature;

    public AdDetailInfo getFeature() {
        return feature;
    }

    // the click code's landing-first switch and download form; no key of the given config fills them
    private boolean landingFirst;
    private int downloadForm;

    public boolean isLandingFirst() {
        return landingFirst;
    }

    /**
     * Returns 0, the int default, because the constructor does not set this field.
     */
    public int getDownloadForm() {
        return downloadForm;
    }

    // Read by AdOverlayController as its name text: not in this version's data, default
    private String name;

    public String getName() {
        return name;
    }
    // Read by AdWebView2: the material type is its frequency's code (as AdDisplayUtils reads it), -1 without one
    public int getMaterialType() {
        return frequency != null ? frequency.getMaterialType() : -1;
    }

    // Read by AdWebView2 (its cached page script): not in this version's data, default
    private String cacheDir;
    private String cacheFileName;

    public String getCacheDir() {
        return cacheDir;
    }

    public String getCacheFileName() {
        return cacheFileName;
    }
}
