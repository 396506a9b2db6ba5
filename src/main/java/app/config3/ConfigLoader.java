/*
 * Reads an ini-style file into a static map from section name to Properties. load replaces the map
 * and passes each line to parseLine, which keeps the static section field as the current target: a
 * header line registers a new Properties, and later key lines go into it. getValue then reads one
 * key from one section, so load must run first.
 */
package app.config3;

import app.security.decode.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Objects;
import java.util.Properties;

public class ConfigLoader {

    /**
     * Properties of the latest header line; load does not reset it, so it carries over between
     * loads.
     */
    public static Properties section;
    public static HashMap<String, Properties> sections;

    /**
     * 解析ini属性
     *
     * @param line 配置文件中的一行
     */
    public static void parseLine(String line) {
        line = line.trim();
        if (line.matches(StringDecoder.decodeString(new byte[]{}, 219)))
        {
            line = line.replaceFirst(StringDecoder.decodeString(new byte[]{}, 179), StringDecoder.decodeString(new byte[]{}, 61));
            section = new Properties();
            sections.put(line, section);
        } else if (line.matches(StringDecoder.decodeString(new byte[]{}, 96))) {
            if (null != section) {
                // Splits at the first '=', so "a = b=c" gives key "a" and value "b=c".
                int index = line.indexOf('=');
                String key = line.substring(0, index).trim();
                String value = line.substring(index + 1).trim();
                section.put(key, value);
            }
        }
    }
    /**
     * Load config file.
     *
     * @param srcFile the source file
     * @throws IOException 当文件读取错误时抛出异常
     */
    public static void load(File srcFile) throws IOException {
        // A fresh map on every call, so sections from an earlier load are dropped.
        sections = new HashMap<>();

        FileInputStream fis = new FileInputStream(srcFile);
        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader br = new BufferedReader(isr);

        String line;
        // Lines go to parseLine in file order, so each key line attaches to the nearest header
        // above it.
        while ((line = br.readLine()) != null) {
            parseLine(line);
        }

        fis.close();
    }

    /**
     * 获取属性
     *
     * @param key 属性key
     * @param section 配置块
     * @return 属性值
     */
    public static String getValue(String key, String section) {
        if (!sections.containsKey(section)) {
            return null;
        }
        if (!sections.get(section).containsKey(key)) {
            return null;
        }

        // The two checks above return null for a missing section or key; String.valueOf turns the
        // stored value into text.
        return String.valueOf(Objects.requireNonNull(sections.get(section)).get(key));
    }

}
