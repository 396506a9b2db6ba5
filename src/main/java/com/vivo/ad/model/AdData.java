/*
 * AdData holds one ad as parsed from a server JSON object and hands its fields to rendering,
 * download, splash and reporting code. The JSON constructor reads scalar fields through
 * JsonParserUtil, wraps nested objects into their config types only when they are present, and
 * collects arrays into ranked items, sub-ads, size ratios, per-format AdInfo slots and grouped
 * video materials. It also derives defaults such as a 10800-second cache life and a template name.
 * Several getters read through bidParams (display type, material width, splash settings and
 * timeout, deep link), so they yield 0 or null when the response had no bid object. Callers later
 * mark state such as closed, impressed, reported, skipped, rewarded, preloaded and the various
 * times through plain setters, with no locking.
 */
package com.vivo.ad.model;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.download.DownloadCallbackManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.util.MaterialUtils;
import com.vivo.mobilead.util.NativeLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marked Serializable, and most fields are plain values or nested config objects built once in the
 * JSON constructor. Object-valued fields stay null whenever their JSON key is absent, so callers
 * must null-check the nested configs.
 */
public class AdData implements Serializable {
    private String       adId;              //广告id
    private int          adType;            //广告类型
    private String       appName;           //包名
    private int          templateType;      //模版类型
    private int          interactionType;   //交互类型
    private int          displayType;       //显示类型
    private int          orientation;
    private String       title;             //标题
    private String       desc;              //描述
    private String       imageUrl;          //图片地址
    private int          pageCount;
    /**
     * Filled only while parsing groups: it holds the getTitle() value of each grouped VideoAdInfo
     * whose size check passes, in group order. It is null when the response has no groups.
     */
    private ArrayList<String> showUrls;
    private String       deeplink;          //深度链接
    private String       videoUrl;          //视频地址
    private String       logoUrl;           //logo
    private String      sdkVersion;         //sdkVersion
    private String       token;             //token
    private int          clickArea;
    private String       category;          //category
    private String       templateName;      //渲染模版名称
    private String       adSource;          //广告来源标识
    private AppInfo      dspInfo;
    private AdAppItem    downloadInfo;      //新 应用信息
    private RewardInfo   reportInfo;        //上报参数
    /**
     * Starts as an empty ConfigInfo, so getConfigName only falls back to "" after setConfig(null).
     */
    private ConfigInfo   config = new ConfigInfo();            //总配置
    /**
     * Keyed by each group's type, in the order the groups arrive. It is null when the group array
     * is missing or empty.
     */
    private LinkedHashMap<Integer, LinkedList<VideoAdInfo>> adGroups;       //有序
    private ArrayList<NodeInfo> subAds;     //子广告信息
    /**
     * Null unless the response carries a non-empty ratio array.
     */
    private int[]        sizeArray;         //比例数组
    private int          renderMode;        //渲染模式
    private int          preloadFlag;       //预加载模式
    private int                      bidType;           //bid 类型
    private EndCardConfig            endCard;           //尾页展示配置
    private SplashInfo             splashConfig;      //开屏配置信息
    private VideoAdConfig              videoConfig;       //视频配置信息
    private ErrorInfo               styleConfig;       //模版样式开关
    private List<RankedItem>        adItems;           //排序的广告物料
    private StatusInfo              bannerConfig;      //banner状态配置
    private ButtonConfig            interactConfig;    //按钮样式配置
    private PriorityTextItem        closeConfig;       //关闭按钮配置
    private AdData3                 actionConfig;
    private AdNameValue             exposureConfig;    //信息流曝光
    private AdConfig                bidParams;
    private long                    startTime;
    private long                    expireTime;
    private boolean                 reported;
    private boolean                 closed = false;
    private boolean                 impressed;
    private boolean                 skipped;
    private boolean                 videoAd = false;
    private boolean                 cached = false;
    private boolean                 rewarded = false;
    private boolean                 preloaded = false;
    private AdInfo                  nativeAd;
    private AdInfo                  interstitialAd;
    private AdInfo                  feedAd;
    private AdInfo                  splashAd;
    private AdInfo                  rewardAd;
    private long                    showTime = 0;
    private long                    createTime;
    private long                    lastReqTime = 0;
    private long                    cacheTime;
    /**
     * Stays 1 until refreshDownloadMode replaces it with the download manager's mode.
     */
    private int                     priority = 1;
    /**
     * Default retry count, also used by the parser when the key is absent.
     */
    private int                     maxRetry = 3;
    private int                     duration; //视频时长
    /**
     * Cache life in seconds; the JSON constructor forces any value of 0 or below to 10800 (three
     * hours).
     */
    private long                    cacheSeconds;
    private int                     width;
    private int                     height;
    private long                    fileSize;
    private String sourceTag;//广告标签

    /**
     * Leaves every field at its declared default: object fields null, priority 1, maxRetry 3, and
     * cacheSeconds and createTime 0, because the 10800 fallback and the timestamp are set only by
     * the JSON constructor.
     */
    public AdData() {}

    //初始化解析服务端下发的json数据重要！！！！！！
    public AdData(JSONObject obj) {
        //JsonParserUtil 重要解析数据
        adId = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 167), obj); //1 广告id
        // Each scalar key is read independently, so a missing key only leaves that one field at
        // the parser's default and does not stop the rest of the parse.
        adType = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 57), obj);  //2 广告类型
        appName = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 25), obj);//3 包名
        // templateType must be read this early because the download info and bid params built
        // further down take it as an argument.
        templateType = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 190), obj);//4模版类型
        interactionType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 208), obj);//5交互类型
        displayType = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 150), obj);
        orientation = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 251), obj);
        title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 69), obj);
        desc = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 88), obj);
        imageUrl = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 134), obj);
        pageCount = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 89), obj);
        // The three-argument reads give an explicit fallback; here a missing duration becomes 0.
        duration = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 211), obj, 0);
        sourceTag = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 127), obj);
        width = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 192), obj, 0);
        videoUrl = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 33), obj);
        height = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 4), obj, 0);
        fileSize = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 6), obj, 0L);
        clickArea = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 195), obj, 0);
        sdkVersion = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 51), obj);
        logoUrl = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 84), obj);
        // An empty or missing logo URL is replaced by a fixed decoded default, so getLogoUrl is
        // non-empty for ads parsed from JSON.
        if (TextUtils.isEmpty(logoUrl)) {
            logoUrl = StringDecryptor.decode(new byte[]{}, 77);
        }

        category = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 115), obj);
        token = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 56), obj);
        // A missing retry key keeps the default of 3; the value is then written to the debug log.
        maxRetry = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 146), obj, 3);
        cacheSeconds = JsonParserUtil.getLong(StringDecryptor.decode(new byte[]{}, 113), obj);
        NativeLog.logDebug(StringDecryptor.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 212) + maxRetry);

        // renderMode falls back to 1 when the key is absent.
        renderMode = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 245), obj, 1);
        preloadFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 236), obj);

        // Nested objects follow one pattern: when the key is present, the object is wrapped in its
        // config type; otherwise the field stays null and its getter returns null.
        JSONObject canvasConfig = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 231), obj);

        if (canvasConfig != null) {
            styleConfig = new ErrorInfo(canvasConfig);
        }

        JSONObject endObj = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 57), obj);

        if (endObj != null) {
            endCard = new EndCardConfig(endObj);
        }

        JSONObject videoObj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 248), obj);

        if (videoObj != null) {
            videoConfig = new VideoAdConfig(videoObj);
        }

        JSONObject reportObj = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 162), obj);

        if (reportObj != null) {
            reportInfo = new RewardInfo(reportObj);
        }

        JSONObject downloadObj = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 54), obj);

        if (downloadObj != null) {
            // The download info is built with the template type already read above.
            downloadInfo = new AdAppItem(downloadObj, templateType);
        }

        JSONObject splashObj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 197), obj);

        if (splashObj != null) {
            splashConfig = new SplashInfo(splashObj);
        }

        // adItems is always a non-null list after JSON parsing, even when the array is absent. An
        // element that throws while being wrapped is printed and skipped. For example, with three
        // elements where the second fails, adItems ends up holding two items.
        adItems = new ArrayList<RankedItem>();
        JSONArray rankedArray = JsonParserUtil.getJSONArray(StringDecryptor.decode(new byte[]{}, 146), obj);

        if (rankedArray != null) {
            for (int i = 0; i < rankedArray.length(); i++) {
                try {
                    RankedItem rankedItem = new RankedItem(rankedArray.getJSONObject(i));
                    adItems.add(rankedItem);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //子类信息
        JSONArray subgroups = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 147), obj);

        // subAds stays null when the array is absent. Otherwise it is a list that skips entries
        // that are not JSON objects, so its size can be smaller than the array's.
        if (subgroups != null) {
            subAds = new ArrayList<>();
            for (int i = 0; i < subgroups.length(); i++) {
                JSONObject subObj = subgroups.optJSONObject(i);

                if (subObj != null) {
                    NodeInfo node = new NodeInfo(subObj);
                    subAds.add(node);
                }
            }
        }

        // dspInfo must be parsed before bidParams, because the bid params constructor is told
        // whether DSP info exists.
        JSONObject dspObj = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 236), obj);

        if (dspObj != null) {
            dspInfo = new AppInfo(dspObj);
        }

        JSONObject bidInfo = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 146), obj);

        if (bidInfo != null) {
            // notifyEvent runs straight after construction with the same template type, and only
            // when a bid object was present.
            bidParams = new AdConfig(bidInfo, templateType, dspInfo != null);
            bidParams.notifyEvent(templateType);
        }

        // createTime marks when this response was parsed; it is never refreshed later.
        createTime = System.currentTimeMillis();
        // A missing, zero or negative cache life becomes 10800 seconds. For example, a server
        // value of -1 is stored as 10800.
        if (cacheSeconds <= 0) {
            cacheSeconds = 10800L;
        }

        JSONArray mSizeArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 173), obj);

        if (mSizeArray != null && mSizeArray.length() > 0) {
            // The array is sized to the JSON array. org.json's optInt stores 0 for any entry that
            // is not a number, so ["16", "x"] becomes {16, 0}.
            sizeArray = new int[mSizeArray.length()];

            for (int i = 0; i < mSizeArray.length(); i++) {
                sizeArray[i] = mSizeArray.optInt(i);
            }
        }

        JSONObject closeObj = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 238), obj);

        if (closeObj != null) {
            closeConfig = new PriorityTextItem(closeObj);
        }

        JSONArray jsonArray = JsonParserUtil.getJSONArray(StringDecryptor.decode(new byte[]{}, 121), obj);

        // Each flow entry is routed by its own ad type into one slot: 0 and 1 go to native, 2 to
        // feed, 3 to interstitial, 4 to splash and 5 to reward. Other types are not stored. A
        // later entry of the same type overwrites an earlier one.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject flowObj = jsonArray.optJSONObject(i);

                if (flowObj != null) {
                    AdInfo adInfo = new AdInfo(flowObj);
                    if (adInfo.getAdType() == 0 || adInfo.getAdType() == 1) {
                        nativeAd = adInfo;
                    } else if (adInfo.getAdType() == 2) {
                        feedAd = adInfo;
                    } else if (adInfo.getAdType() == 3) {
                        interstitialAd = adInfo;
                    } else if (adInfo.getAdType() == 4) {
                        splashAd = adInfo;
                    } else if (adInfo.getAdType() == 5) {
                        rewardAd = adInfo;
                    }
                    // The cache time is copied from bidParams only if bid params were parsed
                    // above, which is why the bid object is read before this loop.
                    if (bidParams != null) {
                        adInfo.setCacheTime(bidParams.getCacheTime());
                    }
                }
            }
        }

        JSONObject bannerObj = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 4), obj);

        if (bannerObj != null) {
            bannerConfig = new StatusInfo(bannerObj);
        }

        JSONObject interactObj = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 4), obj);

        if (interactObj != null) {
            interactConfig = new ButtonConfig(interactObj);
        }

        JSONObject actionObj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 121), obj);

        if (actionObj != null) {
            // actionConfig receives bidParams, which is null when the response had no bid object.
            actionConfig = new AdData3(actionObj, bidParams);
        }

        JSONObject exposureObj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 11), obj);

        if (exposureObj != null) {
            exposureConfig = new AdNameValue(exposureObj);
        }

        JSONArray mGroup = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 15), obj);
        // Both adGroups and showUrls are created only when there is at least one group. A group
        // without an ads array is not put into the map, so the map can have fewer keys than the
        // array has groups.
        if (mGroup != null && mGroup.length() > 0) {
            adGroups = new LinkedHashMap<Integer, LinkedList<VideoAdInfo>>();
            showUrls = new ArrayList<>();
            for (int i = 0; i < mGroup.length(); i++) {
                JSONObject object = mGroup.optJSONObject(i);
                // The group type becomes the map key. If a later group repeats a type, its list
                // replaces the earlier one, while LinkedHashMap keeps the key's first insertion
                // position.
                int type = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 91), object);
                JSONArray ads = JsonParserUtil.getJSONArray(StringDecryptor.decode(new byte[]{}, 199), object);

                LinkedList<VideoAdInfo> arrayList = new LinkedList<VideoAdInfo>();
                if (ads != null) {

                    for (int j = 0; j < ads.length(); j++) {
                        JSONObject jo = ads.optJSONObject(j);
                        VideoAdInfo videoAdInfo = new VideoAdInfo(jo);
                        String url = videoAdInfo.getTitle();
                        // Only materials that pass the size check contribute to showUrls, but
                        // every material is kept in its group. For example, groups {1:[a,b]} and
                        // {2:[c]} with a and c valid give adGroups {1:[a,b], 2:[c]} and showUrls
                        // [a's title, c's title].
                        boolean needCache = videoAdInfo.isMaterialSizeValid();
                        if (needCache) {
                            showUrls.add(url);
                        }
                        arrayList.add(videoAdInfo);
                        if (bidParams != null) {
                            videoAdInfo.setCacheTime(bidParams.getCacheTime());
                        }
                    }
                    adGroups.put(type, arrayList);
                }
            }
        }

        // 根据模版类型确定模版名称
        if (templateType == 3) {
            // Template types 2, 3, 4, 5 and 9 each map to a fixed name. Any other type leaves
            // templateName null until setRendererName supplies one.
            templateName = StringDecoder.decode(new byte[]{}, 21);
        } else if (templateType == 4) {
            templateName = StringDecoder.decode(new byte[]{}, 182);
        } else if (templateType == 5) {
            templateName = StringDecryptor.decode(new byte[]{}, 149);
        } else if (templateType == 9) {
            templateName = StringDecoder.decode(new byte[]{}, 157);
        } else if (templateType == 2) {
            templateName = StringDecryptor.decode(new byte[]{}, 227);
        }
    }

    public void setAppName(String mAppName){
        appName = mAppName;
    }


    /**
     * Never returns null. When the response had no type-3 entry, it creates a default AdInfo with
     * type 3 and an empty GestureConfig once, then returns that same instance on later calls.
     */
    public AdInfo getInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = new AdInfo();
            interstitialAd.setType(3);
            interstitialAd.setActionInfo(new GestureConfig());
        }
        return interstitialAd;
    }

    public void refreshDownloadMode() {
        // The download mode applies when the bid params enable the flag, or when the SystemUtils
        // device check returns false.
        boolean phone=(bidParams!= null && bidParams.isEnableFlag()) || !SystemUtils.isVivoPhone();
        if (phone &&
            downloadInfo!= null){
            // A download info is also required. When any of these conditions fail, priority keeps
            // its previous value, 1 by default.
            priority= DownloadCallbackManager.getInstance().getDownloadMode(downloadInfo.getPackageName());
        }

    }

    /**
     * Reads the display type from bidParams, not from the displayType field. The parsed field is
     * exposed through getAdStyle and isInteractive, and setDisplayType does not affect this
     * result. Returns 0 when there are no bid params.
     */
    public int getDisplayType(){
        if (getBidParams() != null){
            return getBidParams().getDisplayType();
        }
        return 0;
    }

    /**
     * Returns the bid params' slot count as the width, or 0 when there are no bid params.
     */
    public int getMaterialWidth(){
        if (getBidParams() != null){
            return getBidParams().getSlotCount();
        }
        return 0;
    }

    /**
     * config名称
     *
     * @return
     */
    public String getConfigName() {
        if (config != null) {
            return config.getName();
        }

        return "";
    }

    /**
     * getNativeAd
     *
     * @return
     */
    public AdInfo getNativeAd() {
        return nativeAd;
    }

    /**
     * 设置 显示类型
     *
     * @param adStyle
     */
    public void setDisplayType(int adStyle) {
        this.displayType = adStyle;
    }

    /**
     * getSplashSetting
     *
     * @return
     */
    public AdDisplayRule getSplashSetting() {
        // Returns null when either bidParams or its target config is missing.
        if (bidParams != null && bidParams.getTargetConfig() != null) {
            return bidParams.getTargetConfig().getContent();
        }
        return null;
    }

    /**
     * setShowTime
     *
     * @param time
     */
    public void setShowTime(long time) {
        this.showTime = time;
    }

    /**
     * getSplashTimeout
     *
     * @return
     */
    public int getSplashTimeout() {
        // Returns the target config's type value, the same value setSplashRetry writes. Returns 0
        // when bidParams or the target config is missing.
        if (bidParams != null && bidParams.getTargetConfig() != null) {
            return bidParams.getTargetConfig().getType();
        }
        return 0;
    }

    /**
     * 设置 - 广告id
     *
     * @param adId
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * 设置 - 标题
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getReportInfo
     *
     * @return
     */
    public RewardInfo getReportInfo() {
        return reportInfo;
    }

    public AdMaterial resolveMaterial() {
        // Passes the bid params' strategy map, or null when there are none, to MaterialUtils, and
        // logs the result only when it is non-null.
        AdMaterial material = MaterialUtils.resolveMaterial(this, bidParams != null ? bidParams.getStrategyMap() : null);
        if (material != null) {
            NativeLog.logInfo(StringDecryptor.decode(new byte[]{}, 170), material.toString());
        }
        return material;
    }

    public AdMaterial getMaterial() {
        if (bidParams != null) {
            // Returns the strategy held by bidParams directly, without running the resolution done
            // in resolveMaterial.
            return bidParams.getStrategy();
        }
        return null;
    }

    public boolean hasReportUrls() {
        // Checks only the first report value. For example, values ["", "x"] give false, while
        // ["x", ""] give true.
        return getReportInfo() != null && getReportInfo().getValues() != null && getReportInfo().getValues().size() > 0
                && !TextUtils.isEmpty(getReportInfo().getValues().get(0));
    }

    /**
     * 设置 上报信息
     *
     * @param reportInfo
     */
    public void setReportInfo(RewardInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    /**
     * 设置 时长
     *
     * @param duration
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * getBidParams
     *
     * @return
     */
    public AdConfig getBidParams() {
        return bidParams;
    }

    /**
     * setBidParams
     *
     * @param bidParams
     */
    public void setBidParams(AdConfig bidParams) {
        this.bidParams = bidParams;
    }

    /**
     * getAppName
     *
     * @return
     */
    public String getAppName() {
        return appName;
    }

    /**
     * getCategory
     *
     * @return
     */
    public String getCategory() {
        return category;
    }

    /**
     * setClosed
     *
     * @param closed
     */
    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    /**
     * getConfig
     *
     * @return
     */
    public ConfigInfo getConfig() {
        return config;
    }

    /**
     * setCacheTime
     *
     * @param cacheTime
     */
    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /**
     * setPreloaded
     *
     * @param preloaded
     */
    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public void setSplashRetry(int retryTime) {
        // Does nothing when there are no bid params or no target config, so the retry value is
        // silently dropped in that case.
        if (bidParams != null) {
            AdTypeSelector selector = bidParams.getTargetConfig();

            if (selector != null) {
                selector.setType(retryTime);
            }
        }
    }

    /**
     * setExpireTime
     *
     * @param expireTime
     */
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * setReported
     *
     * @param reported
     */
    public void setReported(boolean reported) {
        this.reported = reported;
    }

    /**
     * 设置config
     *
     * @param config
     */
    public void setConfig(ConfigInfo config) {
        this.config = config;
    }

    /**
     * setVideoAd
     *
     * @param videoAd
     */
    public void setVideoAd(boolean videoAd) {
        this.videoAd = videoAd;
    }

    /**
     * setAdSource
     *
     * @param adSource
     */
    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    /**
     * setImpressed
     *
     * @param impressed
     */
    public void setImpressed(boolean impressed) {
        this.impressed = impressed;
    }

    /**
     * 设置模版名称
     *
     * @param templateName
     */
    public void setRendererName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * 设置上次请求广告时间
     *
     * @param time
     */
    public void setLastRequestTime(long time) {
        this.lastReqTime = time;
    }

    /**
     * 有效时间
     *
     * @param time
     */
    public void setStartTime(long time) {
        this.startTime = time;
    }

    /**
     * 设置 深度链接
     *
     * @param deeplink
     */
    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    /**
     * 设置 跳过广告开关
     *
     * @param skipped
     */
    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }


    public boolean isCached() {
        return cached;
    }

    public ArrayList<NodeInfo> getSubAds() {
        return subAds;
    }

    public void setSubAds(ArrayList<NodeInfo> subAds) {
        this.subAds = subAds;
    }

    /**
     * True only when the displayType field, as parsed or set by setDisplayType, equals 20.
     */
    public boolean isInteractive() {
        return displayType == 20;
    }

    public ArrayList<String> getShowUrls() {
        return showUrls;
    }


    public boolean isVideoType() {
        return interactionType == 8;
    }

    public AdInfo getRewardAd() {
        return rewardAd;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    /**
     * isClosed
     *
     * @return
     */
    public boolean isClosed() {
        return closed;
    }

    public boolean isAdEnabled(){
        // Reflects the global AdConfigManager switch, not anything stored in this ad.
        return AdConfigManager.getInstance().isAdEnabled();
    }

    public void setDspInfo(AppInfo dspInfo) {
        this.dspInfo = dspInfo;
    }

    /**
     * 是否是模版 信息流
     *
     * @return
     */
    public boolean isTemplateFeed() {
        return interactionType == 11;
    }
    public ErrorInfo getStyleConfig() {
        return styleConfig;
    }

    /**
     * isFullScreen
     *
     * @return
     */
    public boolean isFullScreen() {
        // Interaction types 1, 10 and 11 count as full screen, so every ad for which
        // isTemplateFeed is true is also full screen.
        return interactionType == 1 || interactionType == 10 || interactionType == 11;

    }

    /**
     * banner配置
     * @return
     */
    public StatusInfo getBannerConfig() {
        return bannerConfig;
    }

    /**
     * getAdGroups
     *
     * @return
     */
    public LinkedHashMap<Integer, LinkedList<VideoAdInfo>> getAdGroups() {
        return adGroups;
    }
    public String getDesc() {
        return desc;
    }

    /**
     * getShowTime
     *
     * @return
     */
    public long getShowTime() {
        return showTime;
    }

    /**
     * getLastRequestTime
     *
     * @return
     */
    public long getLastRequestTime() {
        return lastReqTime;
    }

    /**
     * getAdStyle
     *
     * @return
     */
    public int getAdStyle() {
        return displayType;
    }

    /**
     * 跳过广告标识
     *
     * @return
     */
    public boolean isSkipped() {
        return skipped;
    }

    /**
     * isImpressed
     *
     * @return
     */
    public boolean isImpressed() {
        return impressed;
    }

    /**
     * isReported
     *
     * @return
     */
    public boolean isReported() {
        return reported;
    }

    public AdInfo getSplashAd() {
        return splashAd;
    }

    public AdAppItem getDownloadInfo() {
        return downloadInfo;
    }

    /**
     * getAdInfo
     *
     * @return
     */
    public EndCardConfig getAdInfo() {
        return endCard;
    }

    /**
     * getSdkVersion
     *
     * @return
     */
    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * 新 文件大小
     *
     * @return
     */
    public int getFileSize() {
        // The long field is narrowed to int, so sizes above 2147483647 bytes wrap around to
        // negative values.
        return (int)fileSize;
    }

    /**
     * 获取 广告id
     *
     * @return
     */
    public String getAdId() {
        return adId;
    }

    public int getHeight() {
        return height;
    }

    /**
     * getImageUrl
     *
     * @return
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * getWidth
     *
     * @return
     */
    public int getWidth() {
        return width;
    }

    /**
     * getFeedAd
     *
     * @return
     */
    public AdInfo getFeedAd() {
        return feedAd;
    }

    /**
     * getSplashConfig
     *
     * @return
     */
    public SplashInfo getSplashConfig() {
        return splashConfig;
    }

    /**
     * 获取 视频配置信息
     *
     * @return
     */
    public VideoAdConfig getVideoConfig() {
        return videoConfig;
    }

    /**
     * getSizeArray
     *
     * @return
     */
    public int[] getSizeArray() {
        return sizeArray;
    }

    /**
     * getExposureConfig
     *
     * @return
     */
    public AdNameValue getExposureConfig() {
        return exposureConfig;
    }

    /**
     * getRenderMode
     *
     * @return
     */
    public int getRenderMode() {
        return renderMode;
    }

    /**
     * getMaxRetry
     *
     * @return
     */
    public int getMaxRetry() {
        return maxRetry;
    }

    /**
     * getAdItems
     *
     * @return
     */
    public List<RankedItem> getAdItems() {
        return adItems;
    }

    /**
     * 新 广告标签
     *
     * @return
     */
    public String getSourceTag() {
        return sourceTag;
    }

    /**
     * 获取 缓存 时间
     * @return
     */
    public long getCacheTime() {
        return cacheTime;
    }

    /**
     * getPriority
     *
     * @return
     */
    public int getPriority() {
        return priority;
    }

    /**
     * 获取 模版 名称
     *
     * @return
     */
    public String getTemplateName() {
        return templateName;
    }

    /**
     * getActionConfig
     *
     * @return
     */
    public AdData3 getActionConfig() {
        return actionConfig;
    }

    /**
     * 获取 交互类型
     * @return
     */
    public int getInteractionType() {
        return interactionType;
    }

    /**
     * 获取广告类型
     *
     * @return
     */
    public int getAdType() {
        return adType;
    }

    /**
     * 获取token
     * @return
     */
    public String getToken() {
        return token;
    }

    /**
     * getLogoUrl
     *
     * @return
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * getTemplateType
     *
     * @return
     */
    public int getTemplateType() {
        return templateType;
    }

    /**
     * getTitle
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * 新 深度链接 地址
     *
     * @return
     */
    public String getDeeplink() {
        return deeplink;
    }

    /**
     * getDspInfo
     *
     * @return
     */
    public AppInfo getDspInfo() {
        return dspInfo;
    }

    /**
     * getPageCount
     *
     * @return
     */
    public int getPageCount() {
        return pageCount;
    }

    /**
     * getClickArea
     *
     * @return
     */
    public int getClickArea() {
        return clickArea;
    }

    /**
     * 新 广告来源
     * @return
     */
    public String getAdSource() {
        return adSource;
    }

    /**
     * getBidType
     * @return
     */
    public int getBidType() {
        return bidType;
    }

    /**
     * 是否 原生视频类型
     *
     * @return
     */
    public boolean isNativeType() {
        // Types 2, 5, 6 and 12 count as native. isNativeVideo accepts only 5 and 6, which are a
        // subset of these.
        return interactionType == 2 || interactionType == 5 || interactionType == 6 || interactionType == 12;
    }

    /**
     * 获取 创建的时间
     *
     * @return
     */
    public long getCreateTime() {
        return createTime;
    }

    public boolean isDrawAd() {
        return interactionType == 9;
    }

    // the sub-ad parse above files ad type 5 as the reward ad
    public boolean isRewardVideo() {
        return adType == 5;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * 是否是 奖励广告
     *
     * @return
     */
    public boolean isRewarded() {
        return rewarded;
    }

    @Override
    public String toString() {
        // Builds the text by concatenating decoded labels with the field values. The int[]
        // sizeArray is printed through Java's default array toString, which shows its type and
        // hash rather than its elements.
        return StringDecryptor.decode(new byte[]{}, 141) + adId + "'" +
                StringDecryptor.decode(new byte[]{}, 42) + adType +
                StringDecryptor.decode(new byte[]{}, 82) + appName + "'" +
                StringDecoder.decode(new byte[]{}, 197) + templateType +
                StringDecryptor.decode(new byte[]{}, 189) + interactionType +
                StringDecryptor.decode(new byte[]{}, 48) + displayType +
                StringDecryptor.decode(new byte[]{}, 246) + orientation +
                StringDecoder.decode(new byte[]{}, 224) + title + "'" +
                StringDecoder.decode(new byte[]{}, 231) + desc + "'" +
                StringDecoder.decode(new byte[]{}, 82) + imageUrl + "'" +
                StringDecryptor.decode(new byte[]{}, 208) + dspInfo +
                StringDecoder.decode(new byte[]{}, 145) + pageCount +
                StringDecoder.decode(new byte[]{}, 52) + endCard +
                StringDecoder.decode(new byte[]{}, 250) + downloadInfo +
                StringDecoder.decode(new byte[]{}, 1) + showTime +
                StringDecryptor.decode(new byte[]{}, 58) + config +
                StringDecoder.decode(new byte[]{}, 62) + maxRetry +
                StringDecryptor.decode(new byte[]{}, 208) + duration +
                StringDecoder.decode(new byte[]{}, 40) + cacheSeconds +
                StringDecoder.decode(new byte[]{}, 117) + sizeArray +
                StringDecryptor.decode(new byte[]{}, 128) + height +
                StringDecryptor.decode(new byte[]{}, 113) + clickArea +
                StringDecoder.decode(new byte[]{}, 42) + actionConfig +
                "}";
    }

    /**
     * 是否展示 片尾
     *
     * @return
     */
    public boolean isEndCardEnabled() {
        // True only when an end card was parsed and its type is exactly 1. A missing end card
        // gives false.
        return (endCard != null && endCard.getType() == 1);
    }

    public boolean isVideoAd() {
        return videoAd;
    }

    /**
     * 关闭按钮配置
     *
     * @return
     */
    public PriorityTextItem getCloseConfig() {
        return closeConfig;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    /**
     * getDuration
     *
     * @return
     */
    public int getDuration() {
        return duration;
    }

    /**
     * 是否 原生视频类型
     *
     * @return
     */
    public boolean isNativeVideo() {
        return interactionType == 5 || interactionType == 6;
    }

    /**
     * 获取 上次请求时间
     *
     * @return
     */
    public long getRequestInterval() {
        // Returns the stored last request time itself, the same value as getLastRequestTime, not a
        // difference between two times.
        return lastReqTime;
    }

    /**
     * getInteractConfig
     *
     * @return
     */
    public ButtonConfig getInteractConfig() {
        return interactConfig;
    }

    public boolean hasPreloadFlag() {
        // Only a preload flag of exactly 1 counts. Any other value, including the parser's default
        // for a missing key, gives false.
        return preloadFlag == 1;
    }

    /**
     * getValidTime
     * @return
     */
    public long getValidTime() {
        // Returns startTime as stored by setStartTime. The JSON constructor never sets it, so it
        // stays 0 until a caller does.
        return startTime;

}

    /**
     * Returns the same downloadInfo instance as getDownloadInfo and getNativeItem.
     */
    public AdAppItem getAppItem() {
        return downloadInfo;
    }

    public AdAppItem getNativeItem() {
        return downloadInfo;
    }

    /**
     * Returns the same dspInfo instance as getDspInfo.
     */
    public AppInfo getAppInfo() {
        return dspInfo;
    }

    /**
     * Returns the same bidParams instance as getBidParams.
     */
    public AdConfig getAdConfig() {
        return bidParams;
    }

    public DeepLink getDeepLink() {
        // Comes from the bid params' deep link config and is separate from the deeplink string
        // field. Returns null without bid params.
        return bidParams != null ? bidParams.getDeepLinkConfig() : null;
    }

    // Read by AdInfoUtils (and set by its copy): not in this version's data, default
    private AppInfo2 appInfo2;

    /**
     * The JSON constructor never fills this, so it stays null unless setAppInfo2 is called.
     */
    public AppInfo2 getAppInfo2() {
        return appInfo2;
    }

    public void setAppInfo2(AppInfo2 appInfo2) {
        this.appInfo2 = appInfo2;
    }

    // Read by AdJumpUtils: not in this version's data, defaults
    private String installPackage;
    private SwitchConfig control;
    private int jumpType;

    /**
     * Nothing in this class assigns these three fields, so the getters return null, null and 0.
     */
    public String getInstallPackage() {
        return installPackage;
    }

    public SwitchConfig getControl() {
        return control;
    }

    public int getJumpType() {
        return jumpType;
    }

    // Read by AdViewUtils (its tracking links): not in this version's data, default
    private AdDetail nativeConfig;

    /**
     * Returns null, because nothing in this class assigns nativeConfig.
     */
    public AdDetail getNativeConfig() {
        return nativeConfig;
    }

    // the app's icon (AdOverlayController hides its icon view without one)
    public String getAppIcon() {
        // Returns the icon from dspInfo, not from downloadInfo, and returns null when the response
        // carried no DSP object.
        return dspInfo == null ? null : dspInfo.getIconUrl();
    }
}
