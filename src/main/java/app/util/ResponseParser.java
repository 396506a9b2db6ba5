/*
 * Turns JSON ad responses into ConfigItem and AdData objects and pulls out landing URLs. Two
 * checks pick the layout: isSpecialType is tested first, then isConditionalType, which accepts
 * types 19, 12, 5 and 38 unless a restriction flag rules out 19 and 12. parseAdData and
 * parseLandingUrl follow the same branch order. Every key read uses the opt* accessors, so absent
 * keys give empty strings, zero or the stated default instead of exceptions.
 */
package app.util;

import ad.response.AdData;
import ad.response.ConfigItem;
import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import app.data.AdRepository;
import org.json.JSONObject;

public class ResponseParser {
    /**
     * Copies nine fields, so an absent key leaves an empty string, or 0 for the version, rather
     * than failing. json must be non-null.
     */
    public static ConfigItem parseItem(JSONObject json) {
        ConfigItem configItem = new ConfigItem();
        configItem.setName(json.optString(StringDecoderB.decode(new byte[]{},134)));
        configItem.setLabel(json.optString(StringDecoderB.decode(new byte[]{},197)));
        configItem.setVersion(json.optLong(StringDecryptor.decodeAndDecrypt(new byte[]{},191)));
        configItem.setDescription(json.optString(StringDecoderB.decode(new byte[]{},162)));
        configItem.setIconUrl(json.optString(StringDecoderB.decode(new byte[]{},126)));
        configItem.setLinkUrl(json.optString(StringDecryptor.decodeAndDecrypt(new byte[]{},179)));
        configItem.setPackageName(json.optString(StringDecryptor.decodeAndDecrypt(new byte[]{},97)));
        configItem.setCategory(json.optString(StringDecoderB.decode(new byte[]{},119)));
        configItem.setSource(json.optString(StringDecoderB.decode(new byte[]{},115)));
        return configItem;
    }

    public static boolean isSpecialType(JSONObject json) {
        if (json == null) {
            return false;
        }
        // Only an exact integer 38 counts; a missing or non-numeric value reads as 0 and gives
        // false.
        if (json.optInt(StringDecryptor.decodeAndDecrypt(new byte[]{},84)) == 38) {
            return true;
        }
        return false;
    }

    public static boolean isConditionalType(JSONObject json) {
        if (json == null) {
            return false;
        }
        boolean restricted = json.optInt(StringDecryptor.decodeAndDecrypt(new byte[]{},145)) == 1;
        int type = json.optInt(StringDecryptor.decodeAndDecrypt(new byte[]{},217));
        // Example: restricted 1 with type 12 returns false, restricted 0 with type 12 returns
        // true, and restricted 1 with type 5 returns true because 5 is not a limited type.
        if (restricted && isLimitedType(type)) {
            return false;
        }
        return isSupportedType(type);
    }

    public static boolean isLimitedType(int type) {
        return type == 19 || type == 12;
    }

    /**
     * Always returns an AdData. The config item is read first for every layout, then at most one
     * branch adds the rest; any other response returns with only the config item, if present.
     */
    public static AdData parseAdData(JSONObject json) {
        AdData adData = new AdData();
        JSONObject data = json.optJSONObject(StringDecoderB.decode(new byte[]{},66));
        if (data != null) {
            JSONObject itemJson = data.optJSONObject(StringDecryptor.decodeAndDecrypt(new byte[]{},79));
            if (itemJson != null) {
                adData.setConfigItem(parseItem(itemJson));
            }
        }
        // Checked first, so a response that passes both checks is read with this layout.
        if (isSpecialType(json) && data != null) {
            adData.setTitle(data.optString(StringDecoderB.decode(new byte[]{},160)));
            // Absent keys fall back to a count of 5 and a duration of 100000; other absent fields
            // stay empty or zero.
            adData.setCount(data.optInt(StringDecoderB.decode(new byte[]{},234), 5));
            adData.setDuration(data.optLong(StringDecryptor.decodeAndDecrypt(new byte[]{},5), 100000L));
            adData.setPrice(data.optDouble(StringDecoderB.decode(new byte[]{},249)));
            adData.setDescription(data.optString(StringDecryptor.decodeAndDecrypt(new byte[]{},183)));
            adData.setMediaUrl(data.optString(StringDecryptor.decodeAndDecrypt(new byte[]{},128)));
            adData.setIconUrl(data.optString(StringDecryptor.decodeAndDecrypt(new byte[]{},207)));
            adData.setTimestamp(data.optLong(StringDecoderB.decode(new byte[]{},81)));
            // The repository lookup comes after the fields are set, so it uses whatever identifier
            // the filled AdData reports.
            adData.setRecord(AdRepository.getInstance().lookup(adData.getIdentifier()));
            return adData;
        } else if (isConditionalType(json) && data != null) {
            JSONObject content = data.optJSONObject(StringDecryptor.decodeAndDecrypt(new byte[]{},253));
            if (content != null) {
                JSONObject titleJson = content.optJSONObject(StringDecryptor.decodeAndDecrypt(new byte[]{},247));
                adData.setTitle(titleJson != null ? titleJson.optString(StringDecryptor.decodeAndDecrypt(new byte[]{},30)) : content.optString(StringDecryptor.decodeAndDecrypt(new byte[]{},175)));
                adData.setCount(data.optInt(StringDecryptor.decodeAndDecrypt(new byte[]{},107)));
                adData.setPrice(data.optDouble(StringDecoderB.decode(new byte[]{},227)));
                adData.setDescription(data.optString(StringDecoderB.decode(new byte[]{},231)));
                adData.setIconUrl(data.optString(StringDecoderB.decode(new byte[]{},241)));
                adData.setTimestamp(data.optLong(StringDecoderB.decode(new byte[]{},116)));
                adData.setRecord(AdRepository.getInstance().lookup(adData.getIdentifier()));
                JSONObject nested = content.optJSONObject(StringDecoderB.decode(new byte[]{},253));
                // With a nested media object, duration and media URL come from it. With nested
                // present but no media, only the duration is read from data and the media URL
                // stays unset. With no nested object, both come from data.
                if (nested != null) {
                    JSONObject media = nested.optJSONObject(StringDecryptor.decodeAndDecrypt(new byte[]{},187));
                    if (media == null) {
                        adData.setDuration(data.optLong(StringDecryptor.decodeAndDecrypt(new byte[]{},76)));
                        return adData;
                    }
                    adData.setDuration(media.optLong(StringDecoderB.decode(new byte[]{},47)));
                    adData.setMediaUrl(media.optString(StringDecoderB.decode(new byte[]{},0)));
                    return adData;
                }
                adData.setDuration(data.optLong(StringDecoderB.decode(new byte[]{},19)));
                adData.setMediaUrl(data.optString(StringDecryptor.decodeAndDecrypt(new byte[]{},68)));
            }
        }
        return adData;
    }

    /**
     * The special layout reads one string from data. The conditional layout prefers a link object
     * inside content and falls back to a string on content. Null input, other types or a missing
     * data or content object give null, but an absent final key gives an empty string.
     */
    public static String parseLandingUrl(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject data = json.optJSONObject(StringDecoderB.decode(new byte[]{},37));
        if (isSpecialType(json) && data != null) {
            return data.optString(StringDecoderB.decode(new byte[]{},246));
        } else if (isConditionalType(json) && data != null) {
            JSONObject content = data.optJSONObject(StringDecryptor.decodeAndDecrypt(new byte[]{},174));
            if (content != null) {
                JSONObject link = content.optJSONObject(StringDecryptor.decodeAndDecrypt(new byte[]{},38));
                if (link != null) {
                    return link.optString(StringDecoderB.decode(new byte[]{},227));
                }
                return content.optString(StringDecryptor.decodeAndDecrypt(new byte[]{},100));
            }
        }
        return null;
    }

    public static boolean isSupportedType(int type) {
        return type == 19 || type == 12 || type == 5 || type == 38;
    }

    /** The same as {@link #isSupportedType}, under the name that AdData2 uses. */
    public static boolean isBlockedCode(int type) {
        return isSupportedType(type);
    }
}
