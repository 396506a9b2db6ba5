/*
 * Loads a per-app configuration asset and parses it into lookup tables used to translate names.
 * The constructor hashes the channel app key into a sharded asset path, reads that asset's text,
 * Base64-decodes it and splits each line into a key and a value. Plain lines become top-level
 * aliases in keyValues and also set the current section; prefixed lines are filed under the most
 * recent section in sections. The singleton from getInstance is built once, so the context given
 * on the first call decides which asset is read.
 */
package app.config.assets;

import android.content.Context;
import android.text.TextUtils;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;

public class ConfigReader {
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    public static ConfigReader instance;
    public static final String TAG = StringDecoder.decodeString(new byte[]{},231);
    /**
     * Set before parsing starts, so it stays true even if reading fails part way; it is false only
     * when the decoded text is empty.
     */
    public boolean loaded = false;
    public HashMap<String, String> keyValues = new HashMap<String, String>();
    /**
     * Maps a section name to its own key-to-value map; the raw HashMap type holds HashMap<String,
     * String> values filled by the constructor.
     */
    public HashMap<String, HashMap> sections = new HashMap<String, HashMap>();

    public ConfigReader(Context ctx) {
        Logger.info(TAG, StringDecoder2.decode(new byte[]{}, 177)+toShardedPath(ChannelInfo.getAppKey(ctx)));
        String config = fetchRawConfig(toShardedPath(ChannelInfo.getAppKey(ctx)), ctx);//读取字符串
        // Decoding happens before the empty check, so an empty or undecodable asset leaves both
        // maps empty.
        config = new String(Base64Codec.decode(config));
        if (TextUtils.isEmpty(config)) {
            Logger.info(TAG,StringDecoder2.decode(new byte[]{}, 225));
            return;
        }
        this.loaded = true;
        BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(config.getBytes(Charset.forName(StringDecoder2.decode(new byte[]{}, 70)))), Charset.forName(StringDecoder2.decode(new byte[]{}, 98))));
        String currentSection = "";
        try {
            // ready() stays true while in-memory bytes remain, so the loop ends once the whole
            // decoded text has been consumed.
            while (reader.ready()) {
                String line = reader.readLine();
                if (!TextUtils.isEmpty(line)) {
                      String[] options = line.split(StringDecoder.decodeString(new byte[]{},214));
                    // Only lines that split into exactly two parts are used; anything else is
                    // skipped without notice.
                    if (options == null || options.length != 2) {
                        continue;
                    }
                    // A prefixed key is a section entry only once a section line has set
                    // currentSection; before that it is handled as a top-level line and itself
                    // becomes the section.
                    if (options[0].startsWith(StringDecoder2.decode(new byte[]{}, 158)) && currentSection != "") {
                        HashMap<String, String> sectedsKeyValues;
                        if (!sections.containsKey(currentSection)) {
                            sectedsKeyValues = new HashMap<String, String>();
                            sections.put(currentSection, sectedsKeyValues);
                        } else {
                            sectedsKeyValues = sections.get(currentSection);
                        }
                        sectedsKeyValues.put(options[0], options[1]);
                    } else {
                        // Every non-prefixed line does two things: its cleaned key becomes the
                        // section for the prefixed lines that follow, and it is stored as a
                        // top-level alias.
                        currentSection = options[0].replaceAll(StringDecoder2.decode(new byte[]{}, 110), "");
                        keyValues.put(currentSection, options[1].replaceAll(StringDecoder.decodeString(new byte[]{},250), ""));

                    }
                }
            }
            Logger.info(TAG, StringDecoder2.decode(new byte[]{}, 170)+keyValues.size());
        } catch (IOException e) {
        }

    }

    /**
     * Returns "" for a null context instead of reading assets.
     */
    public static String fetchRawConfig(String assetName, Context context) {
        if (context == null)
            return "";
        return AssetConfigLoader.readConfigText(context, assetName);
    }

    /**
     * The context is used only on the first call; later calls return the existing reader whatever
     * context they pass.
     */
    public static ConfigReader getInstance(Context ctx) {
        if (instance == null) {
            instance = new ConfigReader(ctx);
        }
        return instance;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Splits the salted hash into two single-character folders plus the remainder; a hash "abcdef"
     * gives "a/b/cdef" with "/" as separator. The hash must be at least two characters long or
     * substring throws.
     */
    public final String toShardedPath(String key) {
        String hash = HashUtils.saltedHash(key);
        return hash.substring(0, 1) + File.separator + hash.substring(1, 2) + File.separator + hash.substring(2);
    }

    /**
     * Falls back to the key itself when no alias exists.
     */
    public String resolveAlias(String key) {
        return keyValues.containsKey(key) ? keyValues.get(key) : key;
    }


    public String resolveName(String name, boolean isConfusedSigned) {
        Logger.info(StringDecoder.decodeString(new byte[]{},68), StringDecoder.decodeString(new byte[]{},231)+name+StringDecoder.decodeString(new byte[]{},35)+isConfusedSigned);
        // For the signed case only an exact key match is tried.
        if (isConfusedSigned) {
            if (keyValues.containsKey(name)) {
                return keyValues.get(name);
            }
        } else {
            // Otherwise each key carrying one marker is compared with a name carrying another;
            // both are split and must agree on their first two segments. HashMap iteration order
            // is unspecified, so if several keys qualify, which value is returned is not fixed.
            for (String key : keyValues.keySet()) {
                if (key.contains(StringDecoder2.decode(new byte[]{}, 13)) && name.contains(StringDecoder.decodeString(new byte[]{},68))) {
                    Logger.info(StringDecoder2.decode(new byte[]{}, 243), StringDecoder.decodeString(new byte[]{},66) + key);
                    String[] virtualStr = name.split(StringDecoder.decodeString(new byte[]{},137));
                    String[] originStr = key.split(StringDecoder2.decode(new byte[]{}, 223));
                    if (virtualStr.length >= 2 && originStr.length >= 2 &&virtualStr[0].equals(originStr[0]) &&
                            virtualStr[1].equals(originStr[1])) {
                        return keyValues.get(key);
                    }
                }
            }
        }
        // Reached when nothing matched, so callers always get a non-null name back.
        return name;
    }

    /**
     * 获取特殊section下特定的配置项
     */
    public String getSectionValue(String section, String key) {
        // Empty arguments or an unknown section give "" rather than null.
        if (TextUtils.isEmpty(section) || TextUtils.isEmpty(key))
            return "";
        if (sections.containsKey(section)) {
            HashMap<String, String> sectionHash = sections.get(section);
            // Matches by substring, not equality, and returns the first hit in HashMap iteration
            // order.
            for (String k : sectionHash.keySet()) {
                if (k.contains(key))
                    return sectionHash.get(k);
            }
        }
        return "";
    }



}
