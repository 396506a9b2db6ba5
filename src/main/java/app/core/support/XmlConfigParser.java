package app.core.support;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * 配置解析器
 */
public class XmlConfigParser {

    /**
     * 解析后的全局属性
     */
    public HashMap<String, String> props = new HashMap<>();
    /**
     * 解析后的配置项
     */
    public List<ConfigItem> items = new ArrayList<>();

    public String rawXml = null;

    /**
     * 获取配置项数量
     */
    public int getItemCount() {
        return items.size();
    }

    /**
     * 读取文本文件，先从应用私有文件读取，失败时再从 assets 读取
     *
     * @return 文件内容，均读取失败时为 null
     */
    public final String readTextFile(Context ctx, String fileName) {
        try {
            FileInputStream fin = ctx.openFileInput(fileName);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            fin.close();
            return new String(buffer);
        } catch (IOException e) {
            try {
                InputStream fin = ctx.getAssets().open(fileName);
                int length = fin.available();
                byte[] buffer = new byte[length];
                fin.read(buffer);
                fin.close();
                return new String(buffer);
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }
        }
    }

    /**
     * 根据Title，查找一个配置项
     */
    public ConfigItem findItem(String title) {
        for (ConfigItem item : items) {
            if (item != null && title.equals(item.getTitle())) return item;
        }
        return null;
    }

    /**
     * 根据Title，查找配置项
     *
     * @return 没有匹配项时为 null
     */
    public List<ConfigItem> findItems(String title) {
        List<ConfigItem> ret = null;
        for (ConfigItem item : items) {
            if (item != null && title.equals(item.getTitle())) {
                if (ret == null) ret = new ArrayList<>();
                ret.add(item);
            }
        }
        return ret;
    }

    /**
     * 获取原始 XML 字符串
     */
    public String getRawXml() {
        return rawXml;
    }

    /**
     * 解析XML内容
     */
    public void parse(Context ctx, String fileName) {
        XmlPullParser parser;
        try {
            parser = Xml.newPullParser();
            String xml = readTextFile(ctx, fileName);
            if (xml == null) return;
            rawXml = xml;
            parser.setInput(new StringReader(xml));

            int eventType = parser.getEventType();

            // <config>标签部分
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType != XmlPullParser.START_TAG) {
                    eventType = parser.next();
                    continue;
                }
                String name = parser.getName();
                eventType = parser.next();
                if (StringDecoder2.decode(new byte[]{}, 189).equals(name)) {
                    continue;
                }
                if (!StringDecoder.decodeString(new byte[]{}, 168).equals(name)) {
                    if (eventType == XmlPullParser.TEXT) {
                        String text = parser.getText();

                        if (text != null) {
                            text = text.trim();
                            props.put(name, text);
                        }

                    }
                    continue;
                }

                // 开始解析item，读到一个item结束标签为止
                ConfigItem configItem = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        name = parser.getName();
                        if (parser.next() == XmlPullParser.TEXT) {
                            String text = parser.getText();
                            if (text != null) {
                                text = text.trim();

                                if (configItem == null) configItem = new ConfigItem();
                                if (StringDecoder.decodeString(new byte[]{}, 58).equals(name)) {
                                    configItem.setTitle(text);
                                } else if (StringDecoder2.decode(new byte[]{}, 184).equals(name)) {
                                    configItem.setType(Integer.parseInt(text));
                                } else if (StringDecoder2.decode(new byte[]{}, 255).equals(name)) {
                                    configItem.setValue(text);
                                } else if (StringDecoder.decodeString(new byte[]{}, 169).equals(name)) {
                                    configItem.setDescription(text);
                                } else if (StringDecoder2.decode(new byte[]{}, 98).equals(name)) {
                                    configItem.setWeight(Float.parseFloat(text));
                                }

                            }
                        }
                    } else if (eventType == XmlPullParser.END_TAG
                            && StringDecoder.decodeString(new byte[]{}, 94).equals(parser.getName())) {
                        if (configItem != null) items.add(configItem);
                        break;
                    }

                    eventType = parser.next();
                }
            }

        } catch (Exception ex) {
            Log.e(StringDecoder2.decode(new byte[]{}, 195), ex.toString());
        }
    }

    /**
     * 根据Title和Type，查找一个配置项
     */
    public ConfigItem findItemByType(String title, int type) {
        for (ConfigItem item : items) {
            if (item != null && title.equals(item.getTitle()) && item.getType() == type) return item;
        }
        return null;
    }

    public List<ConfigItem> getItems() {
        return items;
    }

    /**
     * 配置项
     */
    public static class ConfigItem {

        // 配置标题
        public String title;

        // 配置类型
        public int type;

        public void setDescription(String description) {
            this.description = description;
        }

        // 配置值
        public String value = "";

        // 配置描述
        public String description = "";

        // 配置权重
        public float weight = 0F;

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public String getTitle() {

            return title;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDescription() {
            return description;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        // 拼接各字段的描述文本
        public String toDisplayString() {
            return StringDecoder2.decode(new byte[]{}, 198) + title + StringDecoder2.decode(new byte[]{}, 119) + type + StringDecoder2.decode(new byte[]{}, 53) + value
                    + StringDecoder.decodeString(new byte[]{}, 74) + description + StringDecoder.decodeString(new byte[]{}, 240) + weight + StringDecoder2.decode(new byte[]{}, 180);
        }

        public int getType() {
            return type;
        }
    }
}
