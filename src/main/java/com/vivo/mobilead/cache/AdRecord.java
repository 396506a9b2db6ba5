/*
 * Holds one ad entry in memory: the raw data string with its origin, plus timing and ranking
 * values, display and link fields, and request and report fields that callers fill in through
 * setters. extractCode derives a short code from the raw data and stores it in the same field that
 * setErrorCode writes, so whichever runs last decides what getCode returns. The static
 * replaceParams substitutes macros in a string through ReportManager and does not use any instance
 * state.
 */
package com.vivo.mobilead.cache;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.ApiUrls.AdEvent;
import com.vivo.mobilead.util.Logger;

import java.util.Map;
import java.util.Set;

import app.common.log.LogPrinter;
import app.security.decode.StringCipherA;
import app.security.decode.StringDecoder2;

public class AdRecord {

    /**
     * This is the only input extractCode reads.
     */
    private String rawData;
    private String origin;
    /**
     * The two-argument constructor sets this to the current time in milliseconds; the full
     * constructor takes the value as given.
     */
    private long createTime;
    private int priority;
    private int weight;
    /**
     * Defaults to -1 from the two-argument constructor until setExpireTime or the full constructor
     * supplies a value.
     */
    private long expireTime;

    private String title;
    private String description;
    private int position;
    private String deepLink;
    /**
     * Written by both setPlacementId and setPid.
     */
    private String placementId;
    /**
     * Written by both extractCode and setErrorCode, and read back by getCode and toString.
     */
    private String code;
    private int type;
    private String extra;
    private String landingUrl;

    private AdEvent material;


    private String positionId;
    private String requestId;
    private String scene;
    private String token;
    private String source;
    private String reportSource;
    private String reportExtra;

    /**
     * Defaults to 0 and valid defaults to true in both constructors, since neither constructor
     * assigns them.
     */
    private int status = 0;
    private boolean valid = true;

    /**
     * Sets the defaults: creation time now, priority 1, weight 0, expireTime -1.
     */
    public AdRecord(String data, String origin) {
        this.rawData = data;
        this.origin = origin;
        this.createTime = System.currentTimeMillis();
        this.priority = 1;
        this.weight = 0;
        this.expireTime = -1;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Applies no defaults; every timing and ranking value comes from the arguments.
     */
    public AdRecord(String rawData, String origin, long createTime, int priority,
                    int weight, long expireTime) {
        this.rawData = rawData;
        this.createTime = createTime;
        this.priority = priority;
        this.weight = weight;
        this.expireTime = expireTime;
        this.origin = origin;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra() {
        return extra;
    }

    public int getPriority() {
        return priority;
    }

    public AdEvent getMaterial() {
        return material;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    /**
     * If rawData contains the first marker, takes up to three characters starting six positions
     * after the index of the second marker. For example, with length 20 and the marker at 10,
     * start is 16 and end is 19, giving three characters; with the marker at 12, end 21 passes the
     * last index 19, so substring(18) returns two. Otherwise the previous code, which may be null
     * or an error code, is returned unchanged.
     */
    public String extractCode() {

        if (!TextUtils.isEmpty(rawData) && rawData.contains(StringCipherA.decodeString(new byte[]{}, 31))) {
            int start = rawData.indexOf(StringCipherA.decodeString(new byte[]{}, 230)) + 6;
            int end = start + 3;
            // When end is beyond the last index, the substring is cut at the end of rawData
            // instead of running past it.
            if (end > (rawData.length() - 1)) {
                code = rawData.substring(start);
            } else {
                code = rawData.substring(start, end);
            }
            Logger.verbose(StringDecoder2.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 18) + code);
        }
        return code;
    }

    public String getDescription() {
        return description;
    }

    public int getWeight() {
        return weight;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns an empty string instead of null so callers can use the link without a null check.
     */
    public String getDeepLink() {
        return TextUtils.isEmpty(deepLink) ? "" : deepLink;
    }

    public String getRawData() {
        return rawData;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public String toString() {
        // Lists the timing, ranking, origin, display, type, status, code and deep link fields.
        // Position, extra, landing URL, material and the request and report fields are left out.
        return StringCipherA.decodeString(new byte[]{}, 101) + expireTime +
                StringCipherA.decodeString(new byte[]{}, 32) + rawData +
                StringCipherA.decodeString(new byte[]{}, 53) + createTime +
                StringCipherA.decodeString(new byte[]{}, 190) + priority +
                StringCipherA.decodeString(new byte[]{}, 141) + weight +
                StringCipherA.decodeString(new byte[]{}, 3) + origin +
                StringDecoder2.decode(new byte[]{}, 35) + placementId +
                StringCipherA.decodeString(new byte[]{}, 196) + title +
                StringDecoder2.decode(new byte[]{}, 135) + description +
                StringDecoder2.decode(new byte[]{}, 164) + type +
                StringDecoder2.decode(new byte[]{}, 126) + status +
                StringDecoder2.decode(new byte[]{}, 12) + code +
                StringDecoder2.decode(new byte[]{}, 154) + deepLink +
                StringCipherA.decodeString(new byte[]{}, 125);
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getStatus() {
        return status;
    }

    public String getOrigin() {
        return origin;
    }

    public int getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMaterial(AdEvent material) {
        this.material = material;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * 替换字符串中的宏
     *
     * param msg              待替换的字符串
     * param macroAndReplace  宏与替换值
     * return 替换后的字符串
     */

    public static String replaceParams(String msg, Map<String, String> macroAndReplace) {
        // A null map means there is nothing to replace, so the input comes back unchanged.
        if (macroAndReplace == null) {
            return msg;
        }
        Set<String> keys = macroAndReplace.keySet();
        // Replacements happen in the map's key order, which matters if one value contains another
        // macro.
        for (String key : keys) {
            String value = macroAndReplace.get(key);
            // Null or empty values are skipped, so those macros stay in the text as they are.
            if (!TextUtils.isEmpty(value)) {
                msg = ReportManager.replaceMacro(msg, key, value);
            }
        }
        // Logs the final string on every call, including when no macro matched.
        LogPrinter.print(StringCipherA.decodeString(new byte[]{}, 137), StringCipherA.decodeString(new byte[]{}, 68) + msg);
        return msg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Sets the same field as setPlacementId.
     */
    public void setPid(String pid) {
        this.placementId = pid;
    }

    /**
     * Writes the same field extractCode fills, so a later extractCode call that finds the marker
     * replaces this value.
     */
    public void setErrorCode(String code) {
        this.code = code;
    }

    public void setReportSource(String reportSource) {
        this.reportSource = reportSource;
    }

    public void setReportExtra(String reportExtra) {
        this.reportExtra = reportExtra;
    }
}
