/*
 * Builds ad-reporting records and queues them for delivery. Every public report method follows one
 * path: it checks a bit of the open tag from AdConfigManager and returns early if the check fails,
 * fills a HashMap with key/value pairs whose keys come from StringDecoder or StringDecryptor, and
 * passes a template plus that map to AdInfo.replacePlaceholders. The resulting content goes into a
 * new AdInfo, which gets a title and sometimes a target URL before it is handed to
 * AdTaskManager.addTask. Most fields go through valueOrDefault, so a missing value is sent as
 * "-10000" and never as null or empty.
 */
package com.vivo.mobilead.util;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import android.text.TextUtils;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.TextItem;
import com.vivo.mobilead.cache.AdInfo;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdTaskManager;
import com.vivo.mobilead.unified.exitFloat.ExitFloatAdItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless static helper: each method builds its own map and AdInfo, so calls share no data and
 * can run in any order.
 */
public class AdReportUtils
{

    /**
     * 空值时返回 -10000
     */
    public static String valueOrDefault(String str)
    {
        // TextUtils.isEmpty is true for both null and "", so for example null becomes "-10000", ""
        // becomes "-10000", and "abc" comes back unchanged.
        if (TextUtils.isEmpty(str))
        {
            // Adding an int to "" is string concatenation, so the sentinel is the text "-10000"
            // and not a number.
            return -10000 + "";
        }
        return str;
    }

    /**
     * Reports one ad from its AdData, gated on bit 5 of the open tag. The ad's title, interaction
     * type, price flag, app name, caller's report type, config id, caller's report price and the
     * interaction type again become map entries. The config name becomes the target URL and the ad
     * id becomes the title.
     */
    public static void reportAdBasic(AdData data, String reportType, String reportPrice)
    {

        // The open tag is read fresh on every call, so a config change affects the next report
        // without any caching here.
        int openTag = AdConfigManager.getInstance().getOpenTag();
        // The gate comes before the null check on data, so when reporting is switched off the
        // method returns without looking at its arguments.
        if (!AdJumpUtils.isBitSet(openTag, 5))
        {
            return;
        }

        // A null AdData produces no record at all, not a record filled with "-10000" values.
        if (data == null)
        {
            return;
        }


        // The price flag is "1" when AdUtils.hasValidPrice accepts the ad and "0" otherwise. It is
        // separate from the caller's reportPrice, which is added under its own key further down.
        boolean hasValidPrice = AdUtils.hasValidPrice(data);

        final String reportPriceStr = hasValidPrice ? "1" : "0";

        DeviceUtils.getPackageName();

        // The config id stays "" when the ad has no config, and valueOrDefault later turns that
        // into "-10000". A config with id 42 gives "42".
        String configIdValue = "";
        if (null != data.getConfig())
        {
            configIdValue = data.getConfig().getId() + "";
        }

        Map<String, String> map = new HashMap<>();
        // The first entry's key and value are both fixed decoded constants, so it is the same on
        // every call of this method. The later entries hold the per-ad values.
        map.put(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{},
                223));

        // HashMap keeps only the last value for a key, so if two decoded keys were ever equal, the
        // later put would replace the earlier one.
        String title = data.getTitle();

        title = valueOrDefault(title);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                    , 84), title);

        // The interaction type is turned into a string with String.valueOf and stored under this
        // key. The same value is added again under a second key further down.
        String material = String.valueOf(data.getInteractionType());

        material = valueOrDefault(material);
        map.put(StringDecoder.decode(new byte[]{}, 66), material);

        // The "1"/"0" flag is never empty, so valueOrDefault leaves it unchanged here.
        String priceStr = reportPriceStr;
        priceStr = valueOrDefault(priceStr);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 146), priceStr);

        String appname = data.getAppName();
        appname = valueOrDefault(appname);
        map.put(StringDecoder.decode(new byte[]{}, 8), appname);


        // A null or empty reportType from the caller is sent as "-10000".
        String rType = reportType;
        rType = valueOrDefault(rType);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 73), rType);

        String adInfoStrValue = configIdValue;
        adInfoStrValue = valueOrDefault(adInfoStrValue);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 31), adInfoStrValue);

        String rp = reportPrice;
        rp = valueOrDefault(rp);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 74), rp);

        String interactionType = String.valueOf(data.getInteractionType());

        interactionType = valueOrDefault(interactionType);
        map.put(StringDecoder.decode(new byte[]{}, 225), interactionType);

        // AdInfo.replacePlaceholders gets the decoded template and the filled map. Its result is
        // the content of the record, so every key above must be in the map before this call.
        String content = AdInfo.replacePlaceholders(StringDecoder.decode(new byte[]{}
                , 244), map);

        // The second constructor argument is a decoded constant that differs between the report
        // methods.
        AdInfo info = new AdInfo(content, StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 114));

        String configName = data.getConfigName();

        configName = valueOrDefault(configName);
        // The config name goes into the record's target URL field, not into the map, so a missing
        // name still arrives as "-10000".
        info.setTargetUrl(configName);

        String adId = data.getAdId();
        info.setTitle(valueOrDefault(adId));

        // The record is only queued here. Whatever happens after that is up to AdTaskManager.
        AdTaskManager.getInstance().addTask(info);

    }

    /**
     * Same flow as reportAdBasic, gated on bit 5, but no hasValidPrice flag is computed or put in
     * the map. The keys, template and constructor argument come from different decoded constants.
     */
    public static void reportAdVariantC(AdData data, String reportType, String reportPrice)
    {

        int openTag = AdConfigManager.getInstance().getOpenTag();
        if (!AdJumpUtils.isBitSet(openTag, 5))
        {
            return;
        }

        if (data == null)
        {
            return;
        }


        // Unlike reportAdBasic, this method never calls AdUtils.hasValidPrice, so the ad's own
        // price validity plays no part in this record.
        DeviceUtils.getPackageName();

        String configIdValue = "";
        if (null != data.getConfig())
        {
            configIdValue = data.getConfig().getId() + "";
        }

        Map<String, String> map = new HashMap<>();
        // The fixed first entry uses its own decoded key and value. It differs from the ones in
        // the other variants.
        map.put(StringDecoder.decode(new byte[]{}, 74), StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 199));

        String title = data.getTitle();
        title = valueOrDefault(title);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 224), title);

        String material = String.valueOf(data.getInteractionType());

        material = valueOrDefault(material);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 206), material);

        String appname = data.getAppName();
        appname = valueOrDefault(appname);
        map.put(StringDecoder.decode(new byte[]{}, 168), appname);


        String rType = reportType;
        rType = valueOrDefault(rType);
        map.put(StringDecoder.decode(new byte[]{}, 123), rType);

        String adInfoStrValue = configIdValue;
        adInfoStrValue = valueOrDefault(adInfoStrValue);
        map.put(StringDecoder.decode(new byte[]{}, 56), adInfoStrValue);

        String rp = reportPrice;
        rp = valueOrDefault(rp);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 231), rp);

        String interactionType = String.valueOf(data.getInteractionType());

        interactionType = valueOrDefault(interactionType);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 160), interactionType);

        // The template decoded here is the one this variant's map keys must match.
        String content = AdInfo.replacePlaceholders(StringDecoder.decode(new byte[]{}
                , 254), map);

        AdInfo info = new AdInfo(content, StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 9));

        String configName = data.getConfigName();

        configName = valueOrDefault(configName);
        info.setTargetUrl(configName);

        String adId = data.getAdId();
        info.setTitle(valueOrDefault(adId));

        AdTaskManager.getInstance().addTask(info);

    }

    /**
     * Same flow as reportAdBasic, including the "1"/"0" price flag, but gated on bit 4 of the open
     * tag instead of bit 5. With tag bit 4 set and bit 5 clear, this variant reports while the
     * bit-5 variants return early.
     */
    public static void reportAdVariantD(AdData data, String reportType, String reportPrice)
    {

        int openTag = AdConfigManager.getInstance().getOpenTag();
        // This is the only AdData report that checks bit 4.
        if (!AdJumpUtils.isBitSet(openTag, 4))
        {
            return;
        }

        if (data == null)
        {
            return;
        }


        // The price flag is computed only after the gate and the null check, so
        // AdUtils.hasValidPrice never receives a null AdData.
        boolean hasValidPrice = AdUtils.hasValidPrice(data);

        final String reportPriceStr = hasValidPrice ? "1" : "0";

        DeviceUtils.getPackageName();

        String configIdValue = "";
        if (null != data.getConfig())
        {
            configIdValue = data.getConfig().getId() + "";
        }

        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 93), StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 7));

        String title = data.getTitle();
        title = valueOrDefault(title);
        map.put(StringDecoder.decode(new byte[]{}, 143), title);

        String material = String.valueOf(data.getInteractionType());

        material = valueOrDefault(material);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 167), material);

        String priceStr = reportPriceStr;
        priceStr = valueOrDefault(priceStr);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 192), priceStr);

        String appname = data.getAppName();
        appname = valueOrDefault(appname);
        map.put(StringDecoder.decode(new byte[]{}, 158), appname);


        String rType = reportType;
        rType = valueOrDefault(rType);
        map.put(StringDecoder.decode(new byte[]{}, 236), rType);

        String adInfoStrValue = configIdValue;
        adInfoStrValue = valueOrDefault(adInfoStrValue);
        map.put(StringDecoder.decode(new byte[]{}, 99), adInfoStrValue);

        String rp = reportPrice;
        rp = valueOrDefault(rp);
        map.put(StringDecoder.decode(new byte[]{}, 225), rp);

        String interactionType = String.valueOf(data.getInteractionType());

        interactionType = valueOrDefault(interactionType);
        map.put(StringDecoder.decode(new byte[]{}, 40), interactionType);

        // The content template and all map keys in this method come from their own decoded
        // constants.
        String content = AdInfo.replacePlaceholders(StringDecoder.decode(new byte[]{}
                , 27), map);

        AdInfo info = new AdInfo(content, StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 238));

        String configName = data.getConfigName();

        configName = valueOrDefault(configName);
        info.setTargetUrl(configName);

        String adId = data.getAdId();
        info.setTitle(valueOrDefault(adId));

        AdTaskManager.getInstance().addTask(info);

    }

    /**
     * Same flow and fields as reportAdBasic, including the price flag, gated on bit 5. The keys
     * and template come from other decoded constants, and the constructor's second argument comes
     * from StringDecoder instead of StringDecryptor.
     */
    public static void reportAdVariantE(AdData data, String reportType, String reportPrice)
    {

        int openTag = AdConfigManager.getInstance().getOpenTag();
        if (!AdJumpUtils.isBitSet(openTag, 5))
        {
            return;
        }

        if (data == null)
        {
            return;
        }


        boolean hasValidPrice = AdUtils.hasValidPrice(data);

        final String reportPriceStr = hasValidPrice ? "1" : "0";

        DeviceUtils.getPackageName();

        String configIdValue = "";
        if (null != data.getConfig())
        {
            configIdValue = data.getConfig().getId() + "";
        }


        Map<String, String> map = new HashMap<>();
        // The fixed first entry mixes the two decoders: the key comes from StringDecryptor and the
        // value from StringDecoder.
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 113), StringDecoder.decode(new byte[]{}, 122));

        String title = data.getTitle();
        title = valueOrDefault(title);
        map.put(StringDecoder.decode(new byte[]{}, 91), title);

        String material = String.valueOf(data.getInteractionType());

        material = valueOrDefault(material);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 11), material);

        String priceStr = reportPriceStr;
        priceStr = valueOrDefault(priceStr);
        map.put(StringDecoder.decode(new byte[]{}, 44), priceStr);

        String appname = data.getAppName();
        appname = valueOrDefault(appname);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 253), appname);


        String rType = reportType;
        rType = valueOrDefault(rType);
        map.put(StringDecoder.decode(new byte[]{}, 81), rType);

        String adInfoStrValue = configIdValue;
        adInfoStrValue = valueOrDefault(adInfoStrValue);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 37), adInfoStrValue);

        String rp = reportPrice;
        rp = valueOrDefault(rp);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 196), rp);

        String interactionType = String.valueOf(data.getInteractionType());

        interactionType = valueOrDefault(interactionType);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 128), interactionType);

        String content = AdInfo.replacePlaceholders(StringDecoder.decode(new byte[]{}
                , 226), map);

        // The record's second constructor argument comes from StringDecoder here.
        AdInfo info = new AdInfo(content, StringDecoder.decode(new byte[]{}, 20));

        String configName = data.getConfigName();

        configName = valueOrDefault(configName);
        info.setTargetUrl(configName);

        String adId = data.getAdId();
        info.setTitle(valueOrDefault(adId));

        AdTaskManager.getInstance().addTask(info);

    }

    /**
     * Same flow as reportAdVariantC: gated on bit 5 with no price flag. Its template comes from
     * StringDecryptor instead of StringDecoder.
     */
    public static void reportAdVariantF(AdData data, String reportType, String reportPrice)
    {

        int openTag = AdConfigManager.getInstance().getOpenTag();
        if (!AdJumpUtils.isBitSet(openTag, 5))
        {
            return;
        }

        if (data == null)
        {
            return;
        }


        DeviceUtils.getPackageName();

        String configIdValue = "";
        if (null != data.getConfig())
        {
            configIdValue = data.getConfig().getId() + "";
        }

        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 125), StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 73));

        String title = data.getTitle();
        title = valueOrDefault(title);
        map.put(StringDecoder.decode(new byte[]{}, 24), title);

        String material = String.valueOf(data.getInteractionType());

        material = valueOrDefault(material);
        map.put(StringDecoder.decode(new byte[]{}, 184), material);

        String appname = data.getAppName();
        appname = valueOrDefault(appname);
        map.put(StringDecoder.decode(new byte[]{}, 108), appname);


        String rType = reportType;
        rType = valueOrDefault(rType);
        map.put(StringDecoder.decode(new byte[]{}, 120), rType);

        String adInfoStrValue = configIdValue;
        adInfoStrValue = valueOrDefault(adInfoStrValue);
        map.put(StringDecoder.decode(new byte[]{}, 99), adInfoStrValue);

        String rp = reportPrice;
        rp = valueOrDefault(rp);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 221), rp);

        String interactionType = String.valueOf(data.getInteractionType());

        interactionType = valueOrDefault(interactionType);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 97), interactionType);

        // The template for this variant is decoded with StringDecryptor.decodeAndDecrypt.
        String content = AdInfo.replacePlaceholders(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 140), map);

        AdInfo info = new AdInfo(content, StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 60));

        String configName = data.getConfigName();

        configName = valueOrDefault(configName);
        info.setTargetUrl(configName);

        String adId = data.getAdId();
        info.setTitle(valueOrDefault(adId));

        AdTaskManager.getInstance().addTask(info);

    }

    /**
     * Same flow as reportAdVariantF: gated on bit 5 with no price flag. Most keys come from
     * StringDecryptor, and the constructor's second argument comes from StringDecoder.
     */
    public static void reportAdVariantG(AdData data, String reportType, String reportPrice)
    {

        int openTag = AdConfigManager.getInstance().getOpenTag();
        if (!AdJumpUtils.isBitSet(openTag, 5))
        {
            return;
        }

        if (data == null)
        {
            return;
        }


        DeviceUtils.getPackageName();

        String configIdValue = "";
        if (null != data.getConfig())
        {
            configIdValue = data.getConfig().getId() + "";
        }


        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 149), StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 161));

        String title = data.getTitle();

        title = valueOrDefault(title);
        map.put(StringDecoder.decode(new byte[]{}, 2), title);

        String material = String.valueOf(data.getInteractionType());

        material = valueOrDefault(material);
        map.put(StringDecoder.decode(new byte[]{}, 114), material);

        String appname = data.getAppName();
        appname = valueOrDefault(appname);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 116), appname);


        String rType = reportType;
        rType = valueOrDefault(rType);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 102), rType);

        String adInfoStrValue = configIdValue;
        adInfoStrValue = valueOrDefault(adInfoStrValue);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 158), adInfoStrValue);

        String rp = reportPrice;
        rp = valueOrDefault(rp);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 50), rp);

        String interactionType = String.valueOf(data.getInteractionType());

        interactionType = valueOrDefault(interactionType);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 92), interactionType);

        String content = AdInfo.replacePlaceholders(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 40), map);

        // The config name and ad id are set after construction, exactly as in the other AdData
        // variants.
        AdInfo info = new AdInfo(content, StringDecoder.decode(new byte[]{}, 143));

        String configName = data.getConfigName();

        configName = valueOrDefault(configName);
        info.setTargetUrl(configName);

        String adId = data.getAdId();
        info.setTitle(valueOrDefault(adId));

        AdTaskManager.getInstance().addTask(info);

    }

    /**
     * 上报简单事件
     */
    public static void reportSimpleEvent(String mapEventName, String mapPosId, String mapToken,
            String mapVer, String mapUdid, String mapRequestId)
    {
        // Passes an empty extra. In reportSimpleEventExtra that empty string is sent as "" and is
        // not replaced by "-10000".
        reportSimpleEventExtra(mapEventName, mapPosId, mapToken, mapVer, mapUdid, mapRequestId, "");
    }

    /**
     * 上报简单事件
     */
    public static void reportSimpleEventExtra(String mapEventName, String mapPosId, String mapToken,
            String mapVer, String mapUdid, String mapRequestId, String extra)
    {
        // Simple events are gated on bit 1. Unlike the AdData reports, no argument is checked for
        // null, because every string goes through valueOrDefault or String.valueOf.
        int openTag = AdConfigManager.getInstance().getOpenTag();
        if (!AdJumpUtils.isBitSet(openTag, 1))
        {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{},
                127), StringDecoder.decode(new byte[]{}, 134));

        String token = mapToken;
        token = valueOrDefault(token);
        // The token, version, udid and request id each become "-10000" when they are null or
        // empty.
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 119), token);

        String ver = mapVer;
        ver = valueOrDefault(ver);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 194), ver);

        String udid = mapUdid;
        udid = valueOrDefault(udid);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 174),
                udid);

        String rid = mapRequestId;
        rid = valueOrDefault(rid);
        map.put(StringDecoder.decode(new byte[]{}, 40), rid);

        // This field skips valueOrDefault. String.valueOf turns a null extra into the text "null"
        // and leaves "" as "", so an empty extra is sent empty.
        String extraStr = String.valueOf(extra);
        map.put(StringDecoder.decode(new byte[]{},
                50), extraStr);

        String content = AdInfo.replacePlaceholders(StringDecryptor.decodeAndDecrypt(new byte[]{}, 100), map);

        // A simple event has no target URL set. Only the title is filled in after construction.
        AdInfo info = new AdInfo(content, StringDecoder.decode(new byte[]{}, 158));

        String title = mapEventName;
        title = valueOrDefault(title);
        // The event name becomes the record title, and a missing name becomes "-10000".
        info.setTitle(title);

        AdTaskManager.getInstance().addTask(info);
    }

    /**
     * 上报详细事件
     */
    public static void reportDetailedEvent(String mapEventName, String mapPosId, String mapToken,
            String mapVer, String mapUdid, String mapRequestId, String mapPkgName, String mapAdId,
            String mapRealAdId, String mapMaterialType)
    {
        // Passes "" as the request type, which reportDetailedEventExtra turns into "-10000"
        // through valueOrDefault.
        reportDetailedEventExtra(mapEventName, mapPosId, mapToken, mapVer, mapUdid, mapRequestId,
                mapPkgName, mapAdId, mapRealAdId, mapMaterialType, "");
    }
    /**
     * 上报详细事件
     */
    public static void reportDetailedEventExtra(String mapEventName, String mapPosId, String mapToken,
            String mapVer, String mapUdid, String mapRequestId, String mapPkgName, String mapAdId,
            String mapRealAdId, String mapMaterialType, String mapRequestType)
    {
        // Detailed events are gated on bit 2, so they can be enabled separately from simple events
        // on bit 1.
        int openTag = AdConfigManager.getInstance().getOpenTag();
        if (!AdJumpUtils.isBitSet(openTag, 2))
        {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 8),
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 214));

        String token = mapToken;
        token = valueOrDefault(token);
        // Token, version, request id, package name, ad id, real ad id, material type and request
        // type all go into the map with the "-10000" default.
        map.put(StringDecoder.decode(new byte[]{}, 0), token);

        String ver = mapVer;
        ver = valueOrDefault(ver);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 45),
                ver);

        String rid = mapRequestId;
        rid = valueOrDefault(rid);
        map.put(StringDecoder.decode(new byte[]{}, 114), rid);

        String pkg = mapPkgName;
        pkg = valueOrDefault(pkg);
        map.put(StringDecoder.decode(new byte[]{}, 89), pkg);

        String adid = mapAdId;
        adid = valueOrDefault(adid);
        map.put(StringDecoder.decode(new byte[]{}, 62), adid);

        String realAdId = mapRealAdId;
        realAdId = valueOrDefault(realAdId);
        map.put(StringDecoder.decode(new byte[]{}, 46), realAdId);

        String materialType = mapMaterialType;
        materialType = valueOrDefault(materialType);
        map.put(StringDecoder.decode(new byte[]{}, 45), materialType);

        String requestType = mapRequestType;
        requestType = valueOrDefault(requestType);
        map.put(StringDecoder.decode(new byte[]{}, 196), requestType);

        String content = AdInfo.replacePlaceholders(StringDecryptor.decodeAndDecrypt(new byte[]{}, 17), map);

        // The udid is not in this map. It is stored as the record's target URL below.
        AdInfo info = new AdInfo(content, StringDecoder.decode(new byte[]{}, 218));

        String udid = mapUdid;
        udid = valueOrDefault(udid);
        // A null or empty udid is stored as "-10000" in the target URL field.
        info.setTargetUrl(udid);

        String title = mapEventName;
        title = valueOrDefault(title);
        // The event name becomes the record title, as in simple events.
        info.setTitle(title);

        AdTaskManager.getInstance().addTask(info);

    }

    /**
     * 上报全部事件
     */
    public static void reportFullEvent(String mapEventName, String mapPosId, String mapSkMsg,
            String mapToken, String mapConfigStr, String mapRequestId, String mapPkgName,
            String mapAdId, String mapRealAdId, String mapMaterialType, String mapAd2Event,
            String mapExtraInfo)
    {
        // Full events are gated on bit 3, the same bit that reportExitFloatList checks.
        int openTag = AdConfigManager.getInstance().getOpenTag();
        if (!AdJumpUtils.isBitSet(openTag, 3))
        {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 185),
                StringDecoder.decode(new byte[]{}, 81));


        // Here the event name goes into the map, not into the title. The title holds the position
        // id instead.
        String eventname = mapEventName;
        eventname = valueOrDefault(eventname);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 72), eventname);

        String token = mapToken;
        token = valueOrDefault(token);
        map.put(StringDecoder.decode(new byte[]{}, 219), token);

        // The config string, package, ad id, real ad id, material type, ad2 event and extra info
        // follow the event name, each defaulting to "-10000".
        String configStr = mapConfigStr;
        configStr = valueOrDefault(configStr);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 251),
                configStr);

        String pkg = mapPkgName;
        pkg = valueOrDefault(pkg);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 69), pkg);

        String adid = mapAdId;
        adid = valueOrDefault(adid);
        map.put(StringDecoder.decode(new byte[]{}, 52), adid);

        String realAdId = mapRealAdId;
        realAdId = valueOrDefault(realAdId);
        map.put(StringDecoder.decode(new byte[]{}, 131), realAdId);

        String materialType = mapMaterialType;
        materialType = valueOrDefault(materialType);
        map.put(StringDecoder.decode(new byte[]{}, 87), materialType);

        String ad2Event = mapAd2Event;
        ad2Event = valueOrDefault(ad2Event);
        map.put(StringDecoder.decode(new byte[]{}, 167), ad2Event);

        String extraInfo = mapExtraInfo;
        extraInfo = valueOrDefault(extraInfo);
        map.put(StringDecoder.decode(new byte[]{}, 236), extraInfo);

        String content = AdInfo.replacePlaceholders(StringDecryptor.decodeAndDecrypt(new byte[]{}, 13), map);

        // The content is built before the target URL and title are set, so those two values never
        // appear in the content.
        AdInfo info = new AdInfo(content, StringDecryptor.decodeAndDecrypt(new byte[]{}, 207));

        String requestId = mapRequestId;
        requestId = valueOrDefault(requestId);
        // The request id becomes the target URL. A missing request id becomes "-10000".
        info.setTargetUrl(requestId);

        String posId = mapPosId;
        posId = valueOrDefault(posId);
        // The position id becomes the record title, unlike simple and detailed events, where the
        // event name is the title.
        info.setTitle(posId);

        AdTaskManager.getInstance().addTask(info);
    }

    /**
     * Reports a list of exit-float ads as one record. Each usable item becomes a JSON object in an
     * array, and the array's text becomes the extra-info map entry. The common fields are added
     * with the "-10000" default, and the event name becomes the title.
     */
    public static void reportExitFloatList(List<ExitFloatAdItem> items,
            String mapEventName, String mapPosId, String mapToken, String mapConfigStr,
            String mapRequestId, String mapPkgName, String mapSkMsg, String mapAd2Event)
    {
        // The gate runs before the list is touched, so when bit 3 is clear no JSON is built.
        int openTag = AdConfigManager.getInstance().getOpenTag();
        if (!AdJumpUtils.isBitSet(openTag, 3))
        {
            return;
        }

        // A null or empty list skips the loop and leaves the array empty.
        JSONArray array = new JSONArray();
        if (items != null && items.size() > 0)
        {
            for (ExitFloatAdItem item : items)
            {

                // Null items and items without AdData are skipped one by one, so the rest of the
                // list is still reported.
                if (null == item)
                {

                    continue;

                }

                AdData bean = item.getAdData();
                if (null == bean)
                {

                    continue;

                }
                JSONObject jsonObject = new JSONObject();
                String title;
                // Title, config name and app name are added only when they are non-empty. An empty
                // field is left out of the object instead of being set to "-10000".
                if (!TextUtils.isEmpty(bean.getTitle()))
                {

                    title = bean.getTitle();
                    JsonUtils.putString(jsonObject,
                            StringDecryptor.decodeAndDecrypt(new byte[]{}, 90), title);

                }
                String configName;
                if (!TextUtils.isEmpty(bean.getConfigName()))
                {

                    configName = bean.getConfigName();
                    JsonUtils.putString(jsonObject,
                            StringDecoder.decode(new byte[]{}, 180), configName);

                }
                // The interaction type is always written, with no emptiness check.
                String interactionType = String.valueOf(bean.getInteractionType());

                JsonUtils.putString(jsonObject,
                        StringDecryptor.decodeAndDecrypt(new byte[]{}, 214), interactionType);
                String appName;
                if (!TextUtils.isEmpty(bean.getAppName()))
                {

                    appName = bean.getAppName();
                    JsonUtils.putString(jsonObject,
                            StringDecryptor.decodeAndDecrypt(new byte[]{}, 188), appName);

                }
                TextItem adInfo = bean.getAdInfo();
                // The flag is "1" only when the ad info exists and its type equals 1. A null ad
                // info or a type of 2 gives "0".
                String adInfoClickAreaType = String.valueOf(
                        adInfo != null && 1 == adInfo.getType() ? 1 : 0);

                JsonUtils.putString(jsonObject,
                        StringDecryptor.decodeAndDecrypt(new byte[]{}, 157),
                        adInfoClickAreaType);
                // An object is added to the array only if it ended up with at least one entry.
                if (jsonObject.length() > 0)
                {

                    array.put(jsonObject);

                }
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{},
                10), StringDecryptor.decodeAndDecrypt(new byte[]{}, 160));

        String token = mapToken;
        token = valueOrDefault(token);
        map.put(StringDecoder.decode(new byte[]{}, 209), token);

        String configStr = mapConfigStr;
        configStr = valueOrDefault(configStr);
        map.put(StringDecoder.decode(new byte[]{}, 167), configStr);

        String rid = mapRequestId;
        rid = valueOrDefault(rid);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 105), rid);

        String pkg = mapPkgName;
        pkg = valueOrDefault(pkg);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 92), pkg);

        String skmsg = mapSkMsg;
        skmsg = valueOrDefault(skmsg);
        map.put(StringDecoder.decode(new byte[]{}, 239), skmsg);

        String ad2Event = mapAd2Event;
        ad2Event = valueOrDefault(ad2Event);
        map.put(StringDecoder.decode(new byte[]{}, 123), ad2Event);

        // JSONArray.toString gives "[]" for an empty array, which is never empty text, so
        // valueOrDefault keeps "[]". For example, a list holding only null items is sent as "[]".
        String extraInfo = array.toString();
        extraInfo = valueOrDefault(extraInfo);
        map.put(StringDecoder.decode(new byte[]{}, 180), extraInfo);

        String content = AdInfo.replacePlaceholders(StringDecoder.decode(new byte[]{}, 61), map);

        AdInfo info = new AdInfo(content, StringDecoder.decode(new byte[]{}, 173));

        String title = mapEventName;
        title = valueOrDefault(title);
        // The event name becomes the title. This record has no target URL.
        info.setTitle(title);

        AdTaskManager.getInstance().addTask(info);
    }

    /**
     * Same flow and fields as reportAdBasic, including the "1"/"0" price flag, gated on bit 5. The
     * keys, template and constructor argument come from their own decoded constants.
     */
    public static void reportAdDefault(AdData data, String reportType, String reportPrice)
    {

        int openTag = AdConfigManager.getInstance().getOpenTag();
        if (!AdJumpUtils.isBitSet(openTag, 5))
        {
            return;
        }

        if (data == null)
        {
            return;
        }


        // As in the other priced variants, AdUtils.hasValidPrice runs only after the null check on
        // data.
        boolean hasValidPrice = AdUtils.hasValidPrice(data);

        final String reportPriceStr = hasValidPrice ? "1" : "0";

        DeviceUtils.getPackageName();

        String configIdValue = "";
        if (null != data.getConfig())
        {
            configIdValue = data.getConfig().getId() + "";
        }

        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 96), StringDecryptor.decodeAndDecrypt(new byte[]{}, 112));

        String title = data.getTitle();
        title = valueOrDefault(title);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 197), title);

        String material = String.valueOf(data.getInteractionType());

        material = valueOrDefault(material);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 16), material);

        String priceStr = reportPriceStr;
        priceStr = valueOrDefault(priceStr);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 202), priceStr);

        String appname = data.getAppName();
        appname = valueOrDefault(appname);
        map.put(StringDecoder.decode(new byte[]{}, 165), appname);


        String rType = reportType;
        rType = valueOrDefault(rType);
        map.put(StringDecoder.decode(new byte[]{}, 50), rType);

        String adInfoStrValue = configIdValue;
        adInfoStrValue = valueOrDefault(adInfoStrValue);
        map.put(StringDecoder.decode(new byte[]{}, 13), adInfoStrValue);

        String rp = reportPrice;
        rp = valueOrDefault(rp);
        map.put(StringDecoder.decode(new byte[]{}, 232), rp);

        String interactionType = String.valueOf(data.getInteractionType());

        interactionType = valueOrDefault(interactionType);
        map.put(StringDecoder.decode(new byte[]{}, 55), interactionType);

        // The template and map keys decoded in this method must match for the placeholders to be
        // filled.
        String content = AdInfo.replacePlaceholders(StringDecoder.decode(new byte[]{}
                , 235), map);

        AdInfo info = new AdInfo(content, StringDecryptor.decodeAndDecrypt(new byte[]{}
                , 87));

        String configName = data.getConfigName();

        configName = valueOrDefault(configName);
        info.setTargetUrl(configName);

        String adId = data.getAdId();
        // The ad id becomes the title. A null or empty id becomes "-10000".
        info.setTitle(valueOrDefault(adId));

        AdTaskManager.getInstance().addTask(info);

    }

}
