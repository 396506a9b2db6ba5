/*
 * Builds a request header string from an ad type's name, an optional key and an optional channel
 * name, with a decoded separator before each optional part. Channel names come from a map of
 * decoded strings keyed by numeric id, filled on first use and looked up through getChannelId. At
 * class load it also draws a clock-seeded number from 0 to 99.
 */
package app.config5;

import ads.AdType;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import core.AnalyticsHub;

public class HeaderBuilder {

    public static int randomSeed;
    public static Map<Integer, String> channelNames;
    /**
     * ConcurrentHashMap lets several threads read and write entries without outside locking.
     */
    public static final Map<String, List<Object>> keyedLists = new ConcurrentHashMap<>();

    public static int getChannelId(String value) {

        AnalyticsHub.getInstance().getConfig();
        throw null;

    }

    static {

        Random random = new Random(System.currentTimeMillis());
        // nextInt(100) returns 0 to 99 inclusive, and seeding from the clock makes the value
        // differ between process starts.
        randomSeed = random.nextInt(100);
    }

    public static boolean isZero(double value) {
        // Exact comparison: 0.0 and -0.0 both return true, while 1e-12 or NaN return false.
        return value == 0.0;
    }

    public static String getChannelName(String value) {

        // Filled once and then reused; only ids 1 to 6 and 100 to 102 are mapped, so any other id
        // makes the lookup below return null.
        if (channelNames == null) {
            channelNames = new HashMap();
            channelNames.put(1, StringDecryptor.decodeAndDecrypt(new byte[]{}, 218));
            channelNames.put(2, StringDecoderB.decode(new byte[]{}, 222));
            channelNames.put(3, StringDecoderB.decode(new byte[]{}, 228));
            channelNames.put(4, StringDecoderB.decode(new byte[]{}, 40));
            channelNames.put(5, StringDecoderB.decode(new byte[]{}, 120));
            channelNames.put(6, StringDecoderB.decode(new byte[]{}, 169));
            channelNames.put(100, StringDecoderB.decode(new byte[]{}, 18));
            channelNames.put(101, StringDecryptor.decodeAndDecrypt(new byte[]{}, 134));
            channelNames.put(102, StringDecryptor.decodeAndDecrypt(new byte[]{}, 206));
        }
        return (String)channelNames.get(getChannelId(value));
    }

    public static String getRequestHeader(String key, AdType adType) {

        StringBuilder builder = new StringBuilder(StringDecryptor.decodeAndDecrypt(new byte[]{}, 103));
        builder.append(adType.getName());
        // TextUtils.isEmpty treats null and "" alike, so either one skips the key segment while
        // the channel segment can still follow.
        if (!TextUtils.isEmpty(key)) {
            builder.append(StringDecryptor.decodeAndDecrypt(new byte[]{}, 229));
            builder.append(key);
        }
        String result = getChannelName(StringDecoderB.decode(new byte[]{}, 211));
        // An absent or empty channel name leaves the header ending after the ad type name or the
        // key.
        if (!TextUtils.isEmpty(result)) {
            builder.append(StringDecryptor.decodeAndDecrypt(new byte[]{}, 157));
            builder.append(result);
        }
        return builder.toString();
    }


}
