/*
 * Holds one ad's cached metadata as a mutable bean: token, placement, timestamps, display text,
 * type, status and retry count. It also has two helpers. extractCode cuts a short code out of the
 * token and stores it in the object, so a later toString includes it. The static
 * replacePlaceholders rewrites a string using a map of key/value pairs and touches no instance
 * state.
 */
package com.vivo.mobilead.cache;

import app.crypto.StringDecryptor;
import crypto.StringCipher;

import android.text.TextUtils;

import com.vivo.mobilead.manager.AdTaskManager;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.util.NativeLog;

import java.util.Map;

public class AdInfo {
    /**
     * Source string for extractCode. It is set only by the constructors.
     */
    private String token;
    private String placementId;
    private long createTime;
    private long adId;
    private String targetUrl;
    private String title;
    private String description;
    private int mode;
    private int status;
    private int adType;
    private String code;
    private int priority;
    /**
     * Starts true and no method in this class changes it, so isEnabled reads this initial value.
     */
    private boolean enabled = true;
    private String extra;
    private int retryCount = 0;
    private RequestConfig.AdModel adModel;
    private String summary;
    private String subtitle;

    /**
     * Stamps createTime with the current wall-clock time in milliseconds. It also sets mode 1 and
     * status 0, and sets adId to -1 until setAdId is called.
     */
    public AdInfo(String token, String placementId) {
        this.token = token;
        this.placementId = placementId;
        this.createTime = System.currentTimeMillis();
        this.mode = 1;
        this.status = 0;
        this.adId = -1L;
    }

    /**
     * Unlike the short constructor, this takes createTime as given rather than reading the clock,
     * so an object can carry an earlier timestamp.
     */
    public AdInfo(String token, String placementId, long createTime, int mode, int status, long adId) {
        this.token = token;
        this.placementId = placementId;
        this.createTime = createTime;
        this.mode = mode;
        this.status = status;
        this.adId = adId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Looks for a marker string, returned by decodeAndDecrypt, inside the token. If found, it
     * stores up to three characters from six positions after the marker's first occurrence into
     * code and logs them.
     */
    public String extractCode() {
        String leftToken = StringCipher.decodeAndDecrypt(new byte[]{}, 21);
        if (!TextUtils.isEmpty(this.token) && this.token.contains(leftToken)) {
            // take up to three characters starting six past the marker
            int start = this.token.indexOf(leftToken) + 6;
            int end = start + 3;
            // The check is true when the three-character window would reach or pass the token's
            // end. Example: with token length 12 and the marker at index 4, start is 10 and end is
            // 13, which is above 11, so substring(10) returns the last 2 characters. With token
            // length 20, the same marker yields substring(10, 13).
            if (end > this.token.length() - 1) {
                this.code = this.token.substring(start);
            } else {
                this.code = this.token.substring(start, end);
            }

            // The log message is a prefix from decodeAndDecrypt followed by the extracted code.
            String content = StringDecryptor.decodeAndDecrypt(new byte[]{}, 28) + this.code;
            NativeLog.logInfo(StringDecryptor.decodeAndDecrypt(new byte[]{}, 47), content);
        }

        // If the token is empty or lacks the marker, this returns whatever an earlier call stored,
        // which is null on a fresh object.
        return this.code;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        // Null and empty both become "", so callers never get null from this getter, unlike the
        // other text getters.
        return TextUtils.isEmpty(this.subtitle) ? "" : this.subtitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getAdType() {
        return this.adType;
    }

    public void setAdModel(RequestConfig.AdModel adModel) {
        this.adModel = adModel;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    /**
     * A null map returns the input unchanged. Otherwise each entry is applied in turn through
     * AdTaskManager.replacePlaceholder.
     */
    public static String replacePlaceholders(String originalValue, Map<String, String> placeholders) {
        if (placeholders == null) {
            return originalValue;
        } else {
            String newContent = originalValue;

            for (String placeholderKey : placeholders.keySet()) {
                String placeholderValue = placeholders.get(placeholderKey);
                // Entries with a null or empty value are skipped, which leaves that placeholder in
                // the text as it was.
                if (!TextUtils.isEmpty(placeholderValue)) {
                    // Each replacement runs on the previous result. If one value contains another
                    // key, the outcome depends on the map's key iteration order.
                    newContent = AdTaskManager.replacePlaceholder(newContent, placeholderKey, placeholderValue);
                }
            }

            return newContent;
        }
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getTitle() {
        return this.title;
    }

    public String getExtra() {
        return this.extra;
    }

    public int getMode() {
        return this.mode;
    }

    public RequestConfig.AdModel getAdModel() {
        return this.adModel;
    }

    public String getTargetUrl() {
        return this.targetUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public int getStatus() {
        return this.status;
    }

    public long getAdId() {
        return this.adId;
    }

    public String getToken() {
        return this.token;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String toString() {
        // Joins the fields with separators returned by decodeAndDecrypt calls and wraps the string
        // fields in single quotes. Null fields print as "null", and code is whatever extractCode
        // last stored.
        return StringDecryptor.decodeAndDecrypt(new byte[]{}, 249) + this.adId + StringCipher.decodeAndDecrypt(new byte[]{}, 86) + this.token + '\'' + StringCipher.decodeAndDecrypt(new byte[]{}, 16) + this.createTime + StringCipher.decodeAndDecrypt(new byte[]{}, 41) + this.mode + StringCipher.decodeAndDecrypt(new byte[]{}, 135) + this.status + StringDecryptor.decodeAndDecrypt(new byte[]{}, 137) + this.placementId + '\'' + StringDecryptor.decodeAndDecrypt(new byte[]{}, 61) + this.targetUrl + '\'' + StringCipher.decodeAndDecrypt(new byte[]{}, 109) + this.title + '\'' + StringDecryptor.decodeAndDecrypt(new byte[]{}, 145) + this.description + '\'' + StringDecryptor.decodeAndDecrypt(new byte[]{}, 129) + this.adType + StringDecryptor.decodeAndDecrypt(new byte[]{}, 54) + this.retryCount + StringDecryptor.decodeAndDecrypt(new byte[]{}, 117) + this.code + '\'' + StringDecryptor.decodeAndDecrypt(new byte[]{}, 249) + this.subtitle + '\'' + '}';
    }
}
