/*
 * Carries plugin settings and account values, and converts the settings to and from a string map.
 * fromMap and toMap handle the enabled flag and extra info themselves and pass the same map to
 * PluginInfo for the inherited fields. The account fields are private and reached only through
 * accessors, several of which return one field under different names; none of them appear in the
 * map.
 */
package com.vivo.sdkplugin.model;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class RequestParams extends com.vivo.sdkplugin.model.PluginInfo {
    private String extraInfo;
    /**
     * Defaults to false, and fromMap leaves it false when the map holds no value for its key.
     */
    public boolean enabled = false;

    public static RequestParams fromMap(Map<String, String> extraParams) {
        // A null or empty map gives null after an error log, so callers must check the result.
        if (extraParams != null && extraParams.size() > 0) {
            RequestParams params = new RequestParams();

            String enabledString = extraParams.get(StringDecoder.decode(new byte[]{}, 117));
            if (!TextUtils.isEmpty(enabledString)) {
                // Only the exact text "1" enables. Any other non-empty value, such as "true" or
                // "0", sets false, which matches toMap writing 1 or 0.
                params.setEnabled(String.valueOf(1).equals(enabledString));
            }

            String extraInfo = extraParams.get(StringDecoder.decode(new byte[]{}, 204));
            if (!TextUtils.isEmpty(extraInfo)) {
                params.setExtraInfo(extraInfo);
            }

            // The same map and the new object go to PluginInfo.populate after the two local keys
            // are read.
            PluginInfo.populate(extraParams, params);
            return params;
        }

        LOG.e(StringDecoder2.decode(new byte[]{}, 125), StringDecoder2.decode(new byte[]{}, 42));
        return null;
    }

    /**
     * True only when dependency is non-null and non-empty; packageName is not considered.
     */
    public boolean hasValue() {
        return !TextUtils.isEmpty(this.dependency);
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        // The flag is always written, as "1" or "0", so toMap followed by fromMap keeps it;
        // extraInfo is written only when non-empty.
        String enabledString = String.valueOf(this.enabled ? 1 : 0);
        params.put(StringDecoder2.decode(new byte[]{}, 146), enabledString);
        if (!TextUtils.isEmpty(this.extraInfo)) {
            params.put(StringDecoder2.decode(new byte[]{}, 100), this.extraInfo);
        }

        // The inherited toMap runs after the two local keys are in place and adds to the same map.
        toMap(params);
        return params;
    }

    public String getPreferredId() {
        // Falls back to packageName when dependency is null or empty; for example, dependency ""
        // and packageName "a.b" give "a.b".
        return !TextUtils.isEmpty(this.dependency) ? this.dependency : this.packageName;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        String result;
        // Field details are only printed in debug builds.
        if (LOG.DEBUG) {
            result = StringDecoder.decode(new byte[]{}, 30) + this.packageName
                    + StringDecoder.decode(new byte[]{}, 36) + this.dependency
                    + StringDecoder2.decode(new byte[]{}, 216) + this.channel
                    + StringDecoder2.decode(new byte[]{}, 168) + this.enabled
                    + StringDecoder2.decode(new byte[]{}, 89) + this.summary
                    + StringDecoder.decode(new byte[]{}, 89);
        } else {
            result = super.toString();
        }

        return result;
    }

    // the account's values, as the platform or the web login hand them over
    private String accountId;
    private String token;
    private String userName;
    private String nickname;
    private String loginId;
    private String loginSecret;
    private String extra;
    private String extra2;

    public String getKey() {
        return this.packageName;
    }

    public String getParentKey() {
        return this.dependency;
    }

    public void setPreferredId(String preferredId) {
        // Writes dependency, so it also changes getParentKey and hasValue; an empty value makes
        // getPreferredId fall back to packageName.
        this.dependency = preferredId;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * getOpenId and getAccountName both return accountId; neither has a field of its own.
     */
    public String getOpenId() {
        return accountId;
    }

    public String getAccountName() {
        return accountId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns the same field as getToken.
     */
    public String getAuthToken() {
        return token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns userName; there is no separate phone field.
     */
    public String getPhone() {
        return userName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns nickname, the same value as getNickname.
     */
    public String getAccountLabel() {
        return nickname;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setLoginSecret(String loginSecret) {
        this.loginSecret = loginSecret;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }
}
