/*
 * Reads channel id, channel name and app key from the app's metadata through
 * AppUtils.getMetaDataString. Each getter first tries a plain key, and when that is empty retries
 * with the same kind of key behind ConstantStrings.keyPrefix. The name and app key then fall back
 * to a built-in default string, while the channel id returns whatever the second lookup gave.
 */
package app.config.assets;

import android.content.Context;
import android.text.TextUtils;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ChannelInfo {

    /**
     * Plain concatenation, so the prefix is put before the key with no separator.
     */
    public static String withPrefix(String key) {
        return ConstantStrings.keyPrefix + key;
    }

    public static String getChannelId(Context context) {
        String channelId = AppUtils.getMetaDataString(context, StringDecoder.decodeString(new byte[]{}, 26));
        if (TextUtils.isEmpty(channelId)) {
            channelId = AppUtils.getMetaDataString(context, withPrefix(StringDecoder.decodeString(new byte[]{}, 158)));
        }
        return channelId;
    }

    public static String getChannelName(Context context) {
        String mediaName = AppUtils.getMetaDataString(context, StringDecoder.decodeString(new byte[]{}, 28));
        if (TextUtils.isEmpty(mediaName)) {
            mediaName = AppUtils.getMetaDataString(context, withPrefix(StringDecoder.decodeString(new byte[]{}, 146)));
        }
        if (TextUtils.isEmpty(mediaName)) {
            mediaName = StringDecoder.decodeString(new byte[]{}, 175);
        }
        return mediaName;
    }

    public static String getAppKey(Context context) {
        String key = AppUtils.getMetaDataString(context, StringDecoder2.decode(new byte[]{}, 206));
        if (TextUtils.isEmpty(key)) {
            key = AppUtils.getMetaDataString(context, withPrefix(StringDecoder.decodeString(new byte[]{}, 89)));
        }
        if (TextUtils.isEmpty(key)) {
            key = StringDecoder.decodeString(new byte[]{}, 0);
        }
        return key;
    }

}
