/*
 * Builds the string maps of request parameters this client sends, from device and app details and
 * from the current Config. DeviceInfo gathers its values once, when RequestParams is constructed,
 * and keeps a generated id in private SharedPreferences so later instances reuse it. getBaseParams
 * and getParams add device fields, and getRequestParams picks a per-request builder from the
 * config's provider code. Three of those builders add a signature hashed over the domain, the
 * secret and an expiry time. ParamWriter copies entries into maps or JSONObjects and skips empty
 * keys and empty or null values, so any field left unset is simply left out.
 */
package com.vivo.httpdns.params;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.AppPackageInfo;
import com.vivo.httpdns.device.HttpDnsUtils;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.log.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ParamSource. Each map comes back as a fresh HashMap, so callers may change it without
 * touching later results.
 */
public class RequestParams implements ParamSource {

    /**
     * Every DeviceInfo Param starts with this null value, so until its value is set ParamWriter
     * drops it from every map.
     */
    private static final String NONE = ((String)null);

    /**
     * Built once in the constructor and never replaced, so device values and the stored id stay
     * fixed for the life of this instance.
     */
    private final DeviceInfo deviceInfo;
    private final Config config;

    /**
     * Construction reads, and may write, SharedPreferences through DeviceInfo, so context must be
     * non-null and usable here.
     */
    public RequestParams(Context context, String packageName, Config config) {
        this.deviceInfo = new DeviceInfo(context, packageName);
        this.config = config;
    }

    @Override // com.vivo.httpdns.params.ParamSource
    public String getImei() {
        // Returns the value of DeviceInfo's imei Param, which the DeviceInfo constructor fills
        // from AppPackageInfo.getVersionCode.
        return DeviceInfo.imei(this.deviceInfo).value;
    }

    @Override // com.vivo.httpdns.params.ParamSource
    public Map<String, String> getParams() {
        // Starts from the base map and adds four more entries. An entry whose value is empty, such
        // as a data version the Config has not set, is skipped, and a key already in the base map
        // is overwritten.
        Map<String, String> baseParams = getBaseParams();
        ParamWriter paramWriter = new ParamWriter();
        paramWriter.addParam(baseParams, StringDecoder.decodeString(new byte[]{}, 149), StringDecoder2.decode(new byte[]{}, 60));
        String dataVersion = this.config.getDataVersion();
        paramWriter.addParam(baseParams, StringDecoder.decodeString(new byte[]{}, 245), dataVersion);
        // The device id is added only here and is not part of getBaseParams.
        String deviceId = getDeviceId();
        paramWriter.addParam(baseParams, StringDecoder2.decode(new byte[]{}, 133), deviceId);
        paramWriter.addParam(baseParams, StringDecoder.decodeString(new byte[]{}, 164), StringDecoder.decodeString(new byte[]{}, 218));
        return baseParams;
    }

    @Override // com.vivo.httpdns.params.ParamSource
    public String getDeviceId() {
        return DeviceInfo.deviceId(this.deviceInfo).value;
    }

    @Override // com.vivo.httpdns.params.ParamSource
    public String getAppKey() {
        return this.deviceInfo.appKey.value;
    }

    @Override // com.vivo.httpdns.params.ParamSource
    public Map<String, String> getBaseParams() {
        // Each addEntry copies one DeviceInfo Param. A Param whose value is still null, for
        // example romVersion when getDeviceName returned empty, leaves no key at all. If two
        // Params share a key, the later one wins.
        HashMap hashMap = new HashMap();
        ParamWriter paramWriter = new ParamWriter();
        paramWriter.addEntry(hashMap, DeviceInfo.osVersion(this.deviceInfo));
        paramWriter.addEntry(hashMap, DeviceInfo.imei(this.deviceInfo));
        paramWriter.addEntry(hashMap, DeviceInfo.model(this.deviceInfo));
        paramWriter.addEntry(hashMap, DeviceInfo.romVersion(this.deviceInfo));
        paramWriter.addEntry(hashMap, DeviceInfo.memory(this.deviceInfo));
        paramWriter.addEntry(hashMap, this.deviceInfo.appKey);
        paramWriter.addEntry(hashMap, DeviceInfo.sdkVersion(this.deviceInfo));
        paramWriter.addEntry(hashMap, DeviceInfo.channel(this.deviceInfo));
        return hashMap;
    }

    @Override // com.vivo.httpdns.params.ParamSource
    public String getSdkVersion() {
        return DeviceInfo.sdkVersion(this.deviceInfo).value;
    }

    /**
     * Adds the account id, the domain and an expiry, then a signature only when a secret is
     * configured. With no secret the map is still returned, just without the signature entry.
     */
    private Map<String, String> buildAccountParams(HttpRequest httpRequest) {
        HashMap hashMap = new HashMap();
        ParamWriter paramWriter = new ParamWriter();
        paramWriter.addEntry(hashMap, new Param(StringDecoder2.decode(new byte[]{}, 75), this.config.getAccountId()));
        paramWriter.addEntry(hashMap, new Param(StringDecoder.decodeString(new byte[]{}, 136), httpRequest.getDomain()));
        // expiry time in seconds, two hours from now
        String expireTime = String.valueOf((System.currentTimeMillis() / 1000) + TimeUnit.HOURS.toSeconds(2));
        paramWriter.addEntry(hashMap, new Param(StringDecoder.decodeString(new byte[]{}, 70), expireTime));
        String secret = this.config.getSecret();
        if (TextUtils.isEmpty(secret)) {
            if (Logger.sVerbose) {
                Logger.error(StringDecoder.decodeString(new byte[]{}, 106), StringDecoder2.decode(new byte[]{}, 153));
            }
        } else {
            // Read once, so the three log lines below are either all written or all skipped, even
            // if the switch changes in between.
            boolean logEnabled = Logger.sSwitchEnabled;
            if (logEnabled) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 9), StringDecoder2.decode(new byte[]{}, 51) + httpRequest.getDomain());
            }
            if (logEnabled) {
                // Only a fixed mask is printed in place of the secret, so the secret never reaches
                // the log.
                Logger.info(StringDecoder.decodeString(new byte[]{}, 189), StringDecoder.decodeString(new byte[]{}, 1) + "******");
            }
            // The hash input is domain, separator, secret, separator, expiry. The same expireTime
            // string also goes into the expiry parameter, so both sides hash the exact text that
            // was sent. The result is lowercased so its case does not depend on hashString.
            String hashString = HttpDnsUtils.hashString(httpRequest.getDomain() + StringDecoder.decodeString(new byte[]{}, 242) + this.config.getSecret() + StringDecoder.decodeString(new byte[]{}, 9) + expireTime).toLowerCase();
            Param signParam = new Param(StringDecoder2.decode(new byte[]{}, 235), hashString);
            if (logEnabled) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 7), StringDecoder.decodeString(new byte[]{}, 185) + hashString);
            }
            paramWriter.addEntry(hashMap, signParam);
        }
        return hashMap;
    }

    /**
     * Adds domain and token only when the Config is set to HTTPS, and always adds the two constant
     * pairs after them. The declared Exception is caught by getRequestParams.
     */
    private Map<String, String> buildHttpsParams(HttpRequest httpRequest) throws Exception {
        HashMap hashMap = new HashMap();
        ParamWriter paramWriter = new ParamWriter();
        if (this.config.isHttps()) {
            Param domainParam = new Param(StringDecoder.decodeString(new byte[]{}, 251), httpRequest.getDomain());
            Param tokenParam = new Param(StringDecoder2.decode(new byte[]{}, 77), this.config.getToken());
            paramWriter.addEntry(hashMap, domainParam);
            paramWriter.addEntry(hashMap, tokenParam);
        }
        paramWriter.addEntry(hashMap, new Param(StringDecoder2.decode(new byte[]{}, 199), StringDecoder2.decode(new byte[]{}, 170)));
        paramWriter.addEntry(hashMap, new Param(StringDecoder.decodeString(new byte[]{}, 208), StringDecoder.decodeString(new byte[]{}, 129)));
        return hashMap;
    }

    @Override // com.vivo.httpdns.params.ParamSource
    public Map<String, String> getRequestParams(HttpRequest httpRequest) {
        // Holds an empty map, returned as is for provider 3 when building fails and for any
        // provider code other than 1 to 4.
        Map<String, String> hashMap = new HashMap();
        // Provider codes map to builders: 3 to buildHttpsParams, 4 to buildAccountParams, 2 to
        // buildSignedParams and 1 to buildLegacyParams.
        if (this.config.getProvider() == 3) {
            if (Logger.sVerbose) Logger.info(StringDecoder2.decode(new byte[]{}, 85), StringDecoder2.decode(new byte[]{}, 49));
            try {
                // If buildHttpsParams throws, this assignment never happens, so the caller gets
                // the empty map from above rather than an exception.
                hashMap = buildHttpsParams(httpRequest);
            } catch (Exception e) {
                if (Logger.sVerbose) Logger.error(StringDecoder.decodeString(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 210), e);
            }
            return hashMap;
        } else if (this.config.getProvider() == 4) {
            if (Logger.sVerbose) Logger.info(StringDecoder2.decode(new byte[]{}, 120), StringDecoder2.decode(new byte[]{}, 97));
            return buildAccountParams(httpRequest);
        } else if (this.config.getProvider() == 2) {
            if (Logger.sVerbose) Logger.info(StringDecoder2.decode(new byte[]{}, 117), StringDecoder.decodeString(new byte[]{}, 198));
            return buildSignedParams(httpRequest);
        } else if (this.config.getProvider() != 1) {
            return hashMap;
        } else {
            if (Logger.sVerbose) Logger.info(StringDecoder.decodeString(new byte[]{}, 235), StringDecoder.decodeString(new byte[]{}, 157));
            return buildLegacyParams(httpRequest);
        }
    }

    /**
     * Follows the same steps as buildAccountParams without the account id, and uses its own key
     * strings and separators around the same hashString.
     */
    private Map<String, String> buildSignedParams(HttpRequest httpRequest) {
        HashMap hashMap = new HashMap();
        ParamWriter paramWriter = new ParamWriter();
        paramWriter.addEntry(hashMap, new Param(StringDecoder2.decode(new byte[]{}, 94), httpRequest.getDomain()));
        // expiry time in seconds, two hours from now
        String expireTime = String.valueOf((System.currentTimeMillis() / 1000) + TimeUnit.HOURS.toSeconds(2));
        paramWriter.addEntry(hashMap, new Param(StringDecoder2.decode(new byte[]{}, 108), expireTime));
        String secret = this.config.getSecret();
        if (TextUtils.isEmpty(secret)) {
            if (Logger.sVerbose) {
                Logger.error(StringDecoder.decodeString(new byte[]{}, 99), StringDecoder.decodeString(new byte[]{}, 164));
            }
        } else {
            boolean logEnabled = Logger.sSwitchEnabled;
            if (logEnabled) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 70), StringDecoder.decodeString(new byte[]{}, 97) + httpRequest.getDomain());
            }
            if (logEnabled) {
                Logger.info(StringDecoder.decodeString(new byte[]{}, 108), StringDecoder2.decode(new byte[]{}, 40) + "******");
            }
            String hashString = HttpDnsUtils.hashString(httpRequest.getDomain() + StringDecoder2.decode(new byte[]{}, 69) + this.config.getSecret() + StringDecoder.decodeString(new byte[]{}, 79) + expireTime).toLowerCase();
            Param signParam = new Param(StringDecoder.decodeString(new byte[]{}, 2), hashString);
            if (logEnabled) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 167), StringDecoder2.decode(new byte[]{}, 88) + hashString);
            }
            paramWriter.addEntry(hashMap, signParam);
        }
        return hashMap;
    }

    /**
     * Provider-1 builder. Its extra entries depend on the request type: type 0 adds the account
     * id, type 1 adds a constant pair, and any other type adds neither.
     */
    private Map<String, String> buildLegacyParams(HttpRequest httpRequest) {
        HashMap hashMap = new HashMap();
        ParamWriter paramWriter = new ParamWriter();
        if (httpRequest.getRequestType() == 0) {
            paramWriter.addEntry(hashMap, new Param(StringDecoder2.decode(new byte[]{}, 184), this.config.getAccountId()));
        }
        if (httpRequest.getRequestType() == 1) {
            Param param = new Param(StringDecoder.decodeString(new byte[]{}, 33), StringDecoder2.decode(new byte[]{}, 79));
            paramWriter.addEntry(hashMap, param);
        }
        Param domainParam = new Param(StringDecoder2.decode(new byte[]{}, 228), httpRequest.getDomain());
        paramWriter.addEntry(hashMap, domainParam);
        // expiry time in seconds, two hours from now
        String expireTime = String.valueOf((System.currentTimeMillis() / 1000) + TimeUnit.HOURS.toSeconds(2));
        paramWriter.addEntry(hashMap, new Param(StringDecoder2.decode(new byte[]{}, 218), expireTime));
        String secret = this.config.getSecret();
        if (TextUtils.isEmpty(secret)) {
            if (Logger.sVerbose) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 68), StringDecoder.decodeString(new byte[]{}, 224));
            }
        } else {
            boolean logEnabled = Logger.sSwitchEnabled;
            if (logEnabled) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 10), StringDecoder2.decode(new byte[]{}, 10) + httpRequest.getDomain());
            }
            if (logEnabled) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 65), StringDecoder.decodeString(new byte[]{}, 5) + "******");
            }
            // Signs the same domain, secret and expiry layout as the other builders but hashes it
            // with hashStringSecondary instead of hashString.
            String sign = HttpDnsUtils.hashStringSecondary(httpRequest.getDomain() + StringDecoder2.decode(new byte[]{}, 176) + this.config.getSecret() + StringDecoder2.decode(new byte[]{}, 35) + expireTime).toLowerCase();
            Param signParam = new Param(StringDecoder2.decode(new byte[]{}, 217), sign);
            if (logEnabled) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 254), StringDecoder.decodeString(new byte[]{}, 216) + sign);
            }
            paramWriter.addEntry(hashMap, signParam);
        }
        // This flag only adds one constant pair. The signature above does not depend on it.
        if (httpRequest.isExtraParamEnabled()) {
            paramWriter.addEntry(hashMap, new Param(StringDecoder2.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 133)));
        }
        // The app key goes in last, and is left out when DeviceInfo found no package value.
        paramWriter.addEntry(hashMap, new Param(StringDecoder.decodeString(new byte[]{}, 198), this.deviceInfo.appKey.value));
        return hashMap;
    }

    @Override // com.vivo.httpdns.params.ParamSource
    public void putParam(Map<String, String> map, String key, String value) {
        if (map != null) {
            new ParamWriter().addEntry(map, new Param(key, value));
        }
    }

    /**
     * Map.Entry with a fixed key and a public, mutable value. DeviceInfo hands out these same
     * objects, so setValue on one changes every later map built from it.
     */
    public static class Param implements Map.Entry<String, String> {
        private final String key;
        public String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String getKey() {
            return this.key;
        }

        @Override
        public String getValue() {
            return this.value;
        }

        @Override
        public final boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            // Equal to any Map.Entry, not only Param, whose key and value match, with null
            // matching null.
            if ((other instanceof Map.Entry) && objectsEqual(this.key, ((Map.Entry) other).getKey()) && objectsEqual(this.value, ((Map.Entry) other).getValue())) {
                return true;
            }
            return false;
        }

        @Override
        public String setValue(String value) {
            // Returns the previous value, as the Map.Entry contract requires.
            String oldValue = this.value;
            this.value = value;
            return oldValue;
        }

        private static boolean objectsEqual(Object first, Object second) {
            // Null-safe: two nulls are equal, and null never equals a non-null value.
            return first == second || (first != null && first.equals(second));
        }
    }

    /**
     * Holds one Param per device or app field. Keys are fixed when the fields are created, and
     * values are filled in once by the constructor. The static accessors return the stored Param
     * objects themselves, not copies.
     */
    public static final class DeviceInfo {
        public final Param appKey = new Param(StringDecoder2.decode(new byte[]{}, 104), RequestParams.NONE);
        private final Param imei = new Param(StringDecoder2.decode(new byte[]{}, 115), RequestParams.NONE);
        private final Param sdkVersion = new Param(StringDecoder.decodeString(new byte[]{}, 151), RequestParams.NONE);
        private final Param model = new Param(StringDecoder.decodeString(new byte[]{}, 246), RequestParams.NONE);
        private final Param osVersion = new Param(StringDecoder2.decode(new byte[]{}, 239), RequestParams.NONE);
        private final Param memory = new Param(StringDecoder2.decode(new byte[]{}, 174), RequestParams.NONE);
        private final Param romVersion = new Param(StringDecoder2.decode(new byte[]{}, 24), RequestParams.NONE);
        private final Param channel = new Param(StringDecoder2.decode(new byte[]{}, 10), RequestParams.NONE);
        private final Param deviceId = new Param(StringDecoder.decodeString(new byte[]{}, 123), RequestParams.NONE);

        private DeviceInfo(Context context, String packageName) {
            // Field names here do not match their sources. Each Param keeps its own key, and only
            // the value comes from the call shown, so appKey gets the package value and imei gets
            // the version code.
            this.appKey.setValue(AppPackageInfo.getPackageOrDefault(context, packageName));
            this.imei.setValue(AppPackageInfo.getVersionCode(context));
            // A constant, so sdkVersion is always the string "1800".
            this.sdkVersion.setValue(String.valueOf(1800));
            this.model.setValue(com.vivo.httpdns.device.DeviceInfo.getSystemVersion());
            // Concatenating with "" always gives a non-null String, so osVersion and memory are
            // always set, and a null result is written as the text "null".
            this.osVersion.setValue("" + Build.VERSION.RELEASE);
            this.memory.setValue("" + com.vivo.httpdns.device.DeviceInfo.getDeviceModel());
            String deviceName = com.vivo.httpdns.device.DeviceInfo.getDeviceName();
            // Set only when non-empty, otherwise romVersion stays null and is left out of the base
            // map. channel is handled the same way below.
            if (!TextUtils.isEmpty(deviceName)) {
                this.romVersion.setValue(deviceName);
            }
            String romVersion2 = com.vivo.httpdns.device.DeviceInfo.getRomVersion();
            if (!TextUtils.isEmpty(romVersion2)) {
                this.channel.setValue(romVersion2);
            }
            // Private mode, so only this app's processes can read or write the stored id.
            SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 223), Context.MODE_PRIVATE);
            String deviceId = sharedPreferences.getString(StringDecoder.decodeString(new byte[]{}, 191), "");
            // A missing key returns "", so a first run and an empty stored value both lead to a
            // new id.
            if (TextUtils.isEmpty(deviceId)) {
                // no stored device id yet: derive one and persist it
                deviceId = UUID.nameUUIDFromBytes((UUID.randomUUID() + StringDecoder2.decode(new byte[]{}, 193) + System.nanoTime() + StringDecoder.decodeString(new byte[]{}, 160) + this.appKey.value + StringDecoder2.decode(new byte[]{}, 227) + this.channel.value + StringDecoder2.decode(new byte[]{}, 83) + this.memory.value + StringDecoder.decodeString(new byte[]{}, 38) + this.imei.value).getBytes()).toString();
                if (Logger.sVerbose) {
                    Logger.info(StringDecoder.decodeString(new byte[]{}, 189), StringDecoder2.decode(new byte[]{}, 219) + deviceId);
                }
                // apply writes in the background, so the id is used straight away even before it
                // reaches storage.
                sharedPreferences.edit().putString(StringDecoder.decodeString(new byte[]{}, 142), deviceId).apply();
            }
            // Set on both paths, so deviceId is always a non-empty string after construction.
            this.deviceId.setValue(deviceId);
        }

        public static Param imei(DeviceInfo deviceInfo) {
            return deviceInfo.imei;
        }

        public static Param sdkVersion(DeviceInfo deviceInfo) {
            return deviceInfo.sdkVersion;
        }

        public static Param deviceId(DeviceInfo deviceInfo) {
            return deviceInfo.deviceId;
        }

        public static Param osVersion(DeviceInfo deviceInfo) {
            return deviceInfo.osVersion;
        }

        public static Param model(DeviceInfo deviceInfo) {
            return deviceInfo.model;
        }

        public static Param romVersion(DeviceInfo deviceInfo) {
            return deviceInfo.romVersion;
        }

        public static Param memory(DeviceInfo deviceInfo) {
            return deviceInfo.memory;
        }

        public static Param channel(DeviceInfo deviceInfo) {
            return deviceInfo.channel;
        }
    }

    /**
     * The private constructor means only RequestParams creates writers. Every method returns this
     * so calls can be chained. The put methods write to a JSONObject and the add methods write to
     * a Map.
     */
    public static class ParamWriter {
        private ParamWriter() {
        }

        /**
         * A null map adds nothing. Otherwise each entry goes through putEntry, so empty values are
         * skipped.
         */
        public ParamWriter putAll(JSONObject json, Map<String, String> map) {
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    putEntry(json, entry);
                }
            }
            return this;
        }

        public ParamWriter putEntry(JSONObject json, Map.Entry<String, String> entry) {
            if (entry != null) {
                putString(json, entry.getKey(), entry.getValue());
            }
            return this;
        }

        /**
         * Skips empty or null values, unlike putInt and putLong, which always write their boxed
         * number.
         */
        public ParamWriter putString(JSONObject json, String key, String value) {
            if (!TextUtils.isEmpty(value)) {
                putValue(json, key, value);
            }
            return this;
        }

        public ParamWriter putInt(JSONObject json, String key, int value) {
            putValue(json, key, Integer.valueOf(value));
            return this;
        }

        public ParamWriter putLong(JSONObject json, String key, long value) {
            putValue(json, key, Long.valueOf(value));
            return this;
        }

        public ParamWriter putJson(JSONObject json, String key, JSONObject value) {
            putValue(json, key, value);
            return this;
        }

        private ParamWriter putValue(JSONObject json, String key, Object value) {
            // The shared guard for every put method: it needs a non-empty key and a non-null
            // value. A JSONException is logged in verbose mode and swallowed, so one bad entry
            // leaves the rest of the object as it was.
            if (!TextUtils.isEmpty(key) && value != null) {
                try {
                    json.put(key, value);
                } catch (JSONException e) {
                    if (Logger.sVerbose) {
                        Logger.debug(StringDecoder2.decode(new byte[]{}, 85), StringDecoder.decodeString(new byte[]{}, 206), e);
                    }
                }
            }
            return this;
        }

        public ParamWriter addParam(Map<String, String> map, String key, String value) {
            // Same as a prefixed add with an empty prefix, so the key is stored unchanged.
            return addPrefixedParam(map, key, value, "");
        }

        public ParamWriter addEntry(Map<String, String> map, Map.Entry<String, String> entry) {
            return addEntryWithPrefix(map, entry, "");
        }

        /**
         * Copies through addParam, so any source entry with an empty key or value is dropped, not
         * copied.
         */
        public ParamWriter addAll(Map<String, String> map, Map<String, String> source) {
            if (source != null) {
                for (Map.Entry<String, String> entry : source.entrySet()) {
                    addParam(map, entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public ParamWriter addEntryWithPrefix(Map<String, String> map, Map.Entry<String, String> entry, String prefix) {
            // A null map or entry is silently ignored.
            if (!(map == null || entry == null)) {
                addPrefixedParam(map, entry.getKey(), entry.getValue(), prefix);
            }
            return this;
        }

        public ParamWriter addPrefixedParam(Map<String, String> map, String key, String value, String prefix) {
            // Empty or null key or value means no write. Example: prefix "p_", key "k" and value
            // "v" store "p_k" mapped to "v", while value "" stores nothing.
            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                map.put(prefix + key, value);
            }
            return this;
        }

        /**
         * Returns null for a null map. Unlike the put methods it keeps empty strings and swaps a
         * null value for a fixed decoded string, so every key in the map appears in the JSON.
         */
        public JSONObject toJson(Map<String, String> map) {
            String jsonValue;
            if (map == null) {
                return null;
            }
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (value == null) {
                    jsonValue = StringDecoder.decodeString(new byte[]{}, 27);
                } else {
                    jsonValue = value;
                }
                try {
                    // A failed put is logged with its key in verbose mode, and the loop goes on
                    // with the remaining entries.
                    json.put(key, jsonValue);
                } catch (JSONException e) {
                    if (Logger.sVerbose) {
                        Logger.warn(StringDecoder.decodeString(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 202) + key, e);
                    }
                }
            }
            return json;
        }
    }
}
