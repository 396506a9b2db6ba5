/*
 * Turns an ad configuration JSON object into an AdData and checks whether an AdData2 carries
 * usable ad details. parseConfig reads the id and signature first and returns null unless both are
 * non-empty. Only then does it copy the tracker list, deep link, extra data and type, choosing a
 * type through ResponseParser.isConditionalType when the JSON gives none. isValid applies the same
 * id-and-signature rule to a result that is already wrapped.
 */
package app.util;

import android.text.TextUtils;

import ad.response.AdData;
import ad.response.AdData2;
import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigJsonParser {

    public static AdData parseConfig(JSONObject json) {
        AdData info = new AdData();
        info.adId = json.optString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 56));
        info.sign = json.optString(StringDecoderB.decode(new byte[]{}, 118));
        // Both id and sign must be non-empty; otherwise nothing else is read and null is returned,
        // so callers must handle null.
        if (!(TextUtils.isEmpty(info.adId) || TextUtils.isEmpty(info.sign))) {
            JSONArray trackersArray = json.optJSONArray(StringDecryptor.decodeAndDecrypt(new byte[]{}, 22));
            // A missing or empty array leaves trackers at its default value rather than setting a
            // zero-length array.
            if (trackersArray != null && trackersArray.length() > 0) {
                info.trackers = new String[trackersArray.length()];
                for (int i = 0, n = trackersArray.length(); i < n; ++i) {
                    // optString turns non-string entries into their text form and gives an empty
                    // string where no value exists.
                    info.trackers[i] = trackersArray.optString(i);
                }
            }
            info.deepLink = json.optString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 110));
            info.extra = json.optString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 229));
            info.type = json.optString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 124));
            // When the JSON has no type, one of two fixed values is chosen depending on whether
            // ResponseParser.isConditionalType accepts the JSON.
            if (TextUtils.isEmpty(info.type)) {
                info.type = ResponseParser.isConditionalType(json) ? StringDecoderB.decode(new byte[]{}, 208) : StringDecoderB.decode(new byte[]{}, 112);
            }
            Logger.logInfo(StringDecryptor.decodeAndDecrypt(new byte[]{}, 164), StringDecryptor.decodeAndDecrypt(new byte[]{}, 172) + info.toString());
            return info;
        }
        return null;
    }

    public static boolean isValid(AdData2 rawResult) {
        // A null result, a null detail, or an empty id or sign each make the result invalid, which
        // is the same rule parseConfig uses.
        if (rawResult == null || rawResult.getAdDetail() == null
                || TextUtils.isEmpty(rawResult.getAdDetail().adId)
                || TextUtils.isEmpty(rawResult.getAdDetail().sign)) {
            return false;
        }
        return true;
    }

}
