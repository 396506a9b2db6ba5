package app.config.loader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.config.assets.JsonUtils;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigLoader {

    public static String extraData = "";
    public final GroupList groups = new GroupList();
    public final EntryList entries = new EntryList();
    public final ItemList items = new ItemList();
    public String source;
    public boolean enabled = false;

    public ConfigLoader() {
        StringDecoder.decodeString(new byte[]{}, 8);
    }

    public static ConfigLoader parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ConfigLoader config = new ConfigLoader();
        boolean loaded = config.parseRoot(json);
        if (loaded) {
            config.source = json;
            return config;
        }
        return null;
    }


    public static String readAssetConfig(@NonNull Context context) {
        String filename = StringDecoder.decodeString(new byte[]{}, 169);

        try {
            boolean foundConfig = false;
            String[] assets = context.getAssets().list("");
            if (assets != null && assets.length > 0) {
                for (String asset : assets) {
                    if (asset.equals(filename)) {
                        foundConfig = true;
                        break;
                    }
                }
            }
            if (foundConfig) {
                InputStream configFileStream = context.getAssets().open(filename);
                int size = configFileStream.available();
                byte[] buffer = new byte[size];
                configFileStream.read(buffer);
                configFileStream.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // An enabled asset config wins; otherwise the stored config, falling back to the asset one.
    public static ConfigLoader load(@NonNull Context context) {

        ConfigLoader cfg = ConfigLoader.parse(readAssetConfig(context));
        if (cfg != null && cfg.enabled) {
            return cfg;
        }
        ConfigLoader cachedCfg = ConfigLoader.parse(readFileConfig(context));
        if (cachedCfg != null) {
            return cachedCfg;
        }
        return cfg;
    }

    public static String readFileConfig(@NonNull Context context) {
        String fileName = context.getFilesDir().getAbsolutePath() + File.separator
                + StringDecoder.decodeString(new byte[]{}, 128);
        File configFile = new File(fileName);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // feature not supported by this parser
        }
        DocumentBuilder db = null;
        Document root;
        try {
            InputStream fis = new FileInputStream(configFile);
            db = dbf.newDocumentBuilder();
            root = db.parse(fis);
            Element rootElement = root.getDocumentElement();
            String tag = StringDecoder.decodeString(new byte[]{}, 36);

            NodeList initNode = rootElement.getElementsByTagName(tag);
            Node n = initNode.item(0);
            if (n != null) {
                return n.getTextContent();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public GroupList getGroups() {
        return this.groups;
    }

    public final boolean parseEntries(JSONArray entries) {
        boolean result = false;

        this.entries.clear();
        for (int i = 0; i < entries.length(); ++i) {
            try {
                Entry entry = new Entry();
                boolean success = entry.readEntry(entries.getJSONObject(i));
                if (success) {
                    this.entries.add(entry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (entries.length() > 0) {
            result = true;
        }
        return result;
    }

    public final boolean parseItems(JSONArray items) {
        boolean result = false;

        this.items.clear();
        for (int i = 0; i < items.length(); ++i) {
            try {
                Filter item = new Filter();
                boolean success = item.readFilter(items.getJSONObject(i));
                if (success) {
                    this.items.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (items.length() > 0) {
            result = true;
        }
        return result;
    }

    // True only when groups, entries and items were all present and non-empty.
    public final boolean parseRoot(String configJsonString) {

        boolean parsedGroups = false;
        boolean parsedEntries = false;
        boolean parsedItems = false;

        try {
            JSONObject config = new JSONObject(configJsonString);

            if (config.has(StringDecoder.decodeString(new byte[]{}, 63))) {
                JSONArray groupsArray = config.getJSONArray(StringDecoder.decodeString(new byte[]{}, 147));
                parsedGroups = parseGroups(groupsArray);
            }

            if (config.has(StringDecoder.decodeString(new byte[]{}, 109))) {
                JSONArray entriesArray = config.getJSONArray(StringDecoder2.decodeString(new byte[]{}, 39));
                parsedEntries = parseEntries(entriesArray);
            }

            if (config.has(StringDecoder2.decodeString(new byte[]{}, 222))) {
                JSONArray itemsArray = config.getJSONArray(StringDecoder.decodeString(new byte[]{}, 91));
                parsedItems = parseItems(itemsArray);
            }

            String temp;
            if (config.has(StringDecoder2.decodeString(new byte[]{}, 27))) {
                this.enabled = (config.getInt(StringDecoder2.decodeString(new byte[]{}, 87)) == 1);
            }


            if (config.has(StringDecoder.decodeString(new byte[]{}, 217))) {
                config.getString(StringDecoder2.decodeString(new byte[]{}, 152));
            }

            if (config.has(StringDecoder.decodeString(new byte[]{}, 161))) {
                config.getString(StringDecoder.decodeString(new byte[]{}, 88));
            }

            if (config.has(StringDecoder.decodeString(new byte[]{}, 67))) {
                config.getString(StringDecoder2.decodeString(new byte[]{}, 196));
            }


            if (config.has(StringDecoder2.decodeString(new byte[]{}, 159))) {
                JSONObject extraJson = null;
                temp = config.getString(StringDecoder2.decodeString(new byte[]{}, 197));
                if (!TextUtils.isEmpty(temp)) {
                    extraJson = new JSONObject(temp);
                    extraData = extraJson.optString(StringDecoder.decodeString(new byte[]{}, 43));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (parsedGroups && parsedEntries && parsedItems);
    }

    public Item findItem(String groupId, String itemId) {
        Item resultItem = null;

        if (this.groups.size() > 0 && !TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(itemId)) {
            for (int i = 0; i < this.groups.size(); ++i) {
                Group group = this.groups.get(i);
                if (group != null) {
                    String temp = Group.nameOf(group).toLowerCase();
                    if (temp.equals(groupId.toLowerCase())) {
                        resultItem = group.findItem(itemId);
                        return resultItem;
                    }
                }
            }
        }
        return resultItem;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getSource() {
        return this.source;
    }

    public final boolean parseGroups(JSONArray groups) {
        boolean result = false;

        this.groups.clear();
        for (int i = 0; i < groups.length(); ++i) {
            try {
                Group group = new Group();
                boolean success = group.readGroup(groups.getJSONObject(i));
                if (success) {
                    this.groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (groups.length() > 0) {
            result = true;
        }
        return result;
    }

    public static class Group {

        public final ArrayList<Item> groupItems = new ArrayList<>();
        public String groupName;

        public static String nameOf(Group group) {
            return group.groupName;
        }

        public Item findItem(String itemId) {
            Item item = null;
            int numItems = this.groupItems.size();
            if (numItems > 0) {
                for (int i = 0; i < numItems; ++i) {
                    item = this.groupItems.get(i);
                    String groupItemId = Item.idOf(item);
                    boolean found = groupItemId.equalsIgnoreCase(itemId);
                    if (found) {
                        return item;
                    }
                }
            }
            return null;
        }

        public void parseItems(JSONArray items) {
            for (int i = 0; i < items.length(); ++i) {
                try {
                    Item item = new Item();
                    Item.setItemId(item, this.groupName);
                    boolean success = item.readItem(items.getJSONObject(i));
                    if (success) {
                        this.groupItems.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public ArrayList<Item> getItems() {
            return this.groupItems;
        }

        public boolean readGroup(JSONObject jo) {
            String jsonKey = StringDecoder.decodeString(new byte[]{}, 74);
            this.groupName = JsonUtils.getStringOrDefault(jo, jsonKey, "");

            jsonKey = StringDecoder2.decodeString(new byte[]{}, 151);
            JsonUtils.getStringOrDefault(jo, jsonKey, "");

            jsonKey = StringDecoder2.decodeString(new byte[]{}, 246);
            JsonUtils.getStringOrDefault(jo, jsonKey, "");

            String arrayTag = StringDecoder.decodeString(new byte[]{}, 218);

            if (jo.has(arrayTag)) {
                String jsonKey2 = StringDecoder2.decodeString(new byte[]{}, 203);

                try {
                    JSONArray items = jo.getJSONArray(jsonKey2);
                    parseItems(items);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }
    }

    public static class Item {
        public String itemKey;
        public String itemValue;
        public String itemLabel;
        public String itemId;
        public String itemType;
        public int itemCount;

        public static String idOf(Item item) {
            return item.itemId;
        }

        public static String setItemId(Item item, String itemId) {
            item.itemKey = itemId;
            return itemId;
        }

        public String getItemType() {
            return this.itemType;
        }

        public String getItemLabel() {
            return this.itemLabel;
        }

        public String getItemValue() {
            return this.itemValue;
        }

        public boolean readItem(JSONObject jo) {
            String jsonKey = StringDecoder2.decodeString(new byte[]{}, 4);
            this.itemId = JsonUtils.getStringOrDefault(jo, jsonKey, "");

            jsonKey = StringDecoder2.decodeString(new byte[]{}, 89);
            this.itemValue = JsonUtils.getStringOrDefault(jo, jsonKey, "");

            jsonKey = StringDecoder2.decodeString(new byte[]{}, 236);
            JsonUtils.getStringOrDefault(jo, jsonKey, "");

            jsonKey = StringDecoder.decodeString(new byte[]{}, 28);
            this.itemType = JsonUtils.getStringOrDefault(jo, jsonKey, "");

            jsonKey = StringDecoder2.decodeString(new byte[]{}, 146);
            JsonUtils.getIntOrDefault(jo, jsonKey, -1);

            jsonKey = StringDecoder2.decodeString(new byte[]{}, 60);
            this.itemCount = JsonUtils.getIntOrDefault(jo, jsonKey, -1);

            jsonKey = StringDecoder.decodeString(new byte[]{}, 13);
            this.itemLabel = JsonUtils.getStringOrDefault(jo, jsonKey, "");
            return true;
        }

        public String getItemId() {
            return this.itemId;
        }

        public int getCount() {
            return this.itemCount;
        }

        public String getId() {
            return this.itemKey;
        }

    }

    public static class Filter {
        public final ArrayList<Integer> intValues = new ArrayList<>();
        public final ArrayList<String> stringValues = new ArrayList<>();
        public boolean readFilter(JSONObject jo) {
            String jsonKey = StringDecoder.decodeString(new byte[]{}, 39);
            JsonUtils.getStringOrDefault(jo, jsonKey, "");

            try {

                String arrayTag = StringDecoder.decodeString(new byte[]{-74, -33, -69, -56}, 197);
                JSONArray strings = jo.getJSONArray(arrayTag);
                for (int i = 0; i < strings.length(); ++i) {
                    this.stringValues.add(strings.getString(i));
                }

                if (jo.has(StringDecoder.decodeString(new byte[]{}, 109))) {
                    JSONArray ints = jo.getJSONArray(StringDecoder2.decodeString(new byte[]{}, 142));
                    for (int i = 0; i < ints.length(); ++i) {
                        this.intValues.add(ints.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    public static class Entry {
        public final HashMap<String, String> values = new HashMap<>();
        public String name;
        public String title;
        public String url;
        public int version;
        public String[] tags = null;
        public HashMap<String, String> extras = null;

        public boolean readEntry(JSONObject jo) {
            boolean result = false;

            String jsonKey = StringDecoder.decodeString(new byte[]{}, 24);
            this.name = JsonUtils.getStringOrDefault(jo, jsonKey, "");

            jsonKey = StringDecoder2.decodeString(new byte[]{}, 214);
            this.title = JsonUtils.getStringOrDefault(jo, jsonKey, "");

            jsonKey = StringDecoder.decodeString(new byte[]{}, 170);
            this.url = JsonUtils.getStringOrDefault(jo, jsonKey, "");

            jsonKey = StringDecoder.decodeString(new byte[]{}, 250);
            this.version = JsonUtils.getIntOrDefault(jo, jsonKey, 100);


            jsonKey = StringDecoder2.decodeString(new byte[]{}, 170);
            String temp = JsonUtils.getStringOrDefault(jo, jsonKey, "");
            if (!TextUtils.isEmpty(temp)) {
                this.tags = temp.split(StringDecoder.decodeString(new byte[]{}, 88));
            }

            jsonKey = StringDecoder2.decodeString(new byte[]{}, 253);

            this.values.put(jsonKey, this.name);

            jsonKey = StringDecoder.decodeString(new byte[]{}, 31);
            this.values.put(jsonKey, this.title);

            jsonKey = StringDecoder.decodeString(new byte[]{}, 195);
            this.values.put(jsonKey, this.url);

            jsonKey = StringDecoder.decodeString(new byte[]{}, 12);
            this.values.put(jsonKey, "" + this.version);

            if (this.tags != null) {
                // Join the tags with a separator, then drop the trailing one.
                temp = "";
                for (int i = 0, len = this.tags.length; i < len; ++i) {
                    temp += this.tags[i];
                    temp += StringDecoder2.decodeString(new byte[]{}, 103);
                }
                temp = temp.substring(0, temp.length() - 1);

                jsonKey = StringDecoder2.decodeString(new byte[]{}, 156);
                this.values.put(jsonKey, temp);
            }

            if (jo.has(StringDecoder2.decodeString(new byte[]{}, 165))) {
                try {

                    this.extras = new HashMap<>();
                    JSONObject extras = jo.getJSONObject(StringDecoder2.decodeString(new byte[]{}, 137));
                    JSONArray names = extras.names();
                    if (names != null) {
                        for (int i = 0; i < names.length(); ++i) {
                            String key, value;
                            key = names.getString(i);
                            value = extras.getString(key);
                            this.extras.put(key, value);
                            this.values.put(key, extras.getString(key));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            result = true;
            return result;
        }
    }

    public static class GroupList extends ArrayList<Group> {
        public GroupList() {
        }
    }

    public static class ItemList extends ArrayList<Filter> {
        public ItemList() {
        }
    }

    public class EntryList extends ArrayList<Entry> {
        public EntryList() {
        }
    }
}
