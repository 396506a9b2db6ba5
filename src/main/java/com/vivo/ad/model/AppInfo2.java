/*
 * Turns one app-ad entry of a JSON object into typed fields, after the AdDetail parent constructor
 * has read the same object. All parsing happens once, in the constructor, and the class declares
 * no setters, so the parsed values stay as read. The getters hand those values out, and several
 * are aliases that reach the same field. getDesc and getDescription both return description,
 * getSize and getFileSize both return fileSize, and getScore and getRating both return rating.
 * getAppName and getName go through getTitle, so an override of getTitle changes them too.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInfo2 extends AdDetail {
    private int enabled;
    private float rating;
    private String downloadUrl;
    private int versionCode;
    private String packageName;
    private String privacyUrl;
    private String description;
    private List<Permission> permissions;
    private int type2;
    private String source;
    private String category;
    /**
     * Starts at -1, and the constructor also passes -1 as the fallback, so a missing position
     * still reads -1.
     */
    private int position = -1;
    private int flags;
    private int sdkVersion;
    private String author;
    private String summary;
    private String versionName;
    private long fileSize;
    private String landingPage;
    private String title2;
    private String tag;
    private int installable;

    /**
     * Reads each field with a key produced by one of the two decoders, in a fixed sequence. Fields
     * given an explicit fallback (flags, rating, position, type2, enabled, installable) take that
     * value when the key is absent, while the others are left to JsonParserUtil's own handling.
     */
    public AppInfo2(JSONObject obj, int jumpScene) {
        super(obj);
        this.title2 = JsonParserUtil.getString(StringDecoder.decodeString(new byte[0], 155), obj);
        this.fileSize = JsonParserUtil.getLong(StringDecoder2.decode(new byte[0], 57), obj);
        this.versionCode = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[0], 162), obj);
        this.packageName = JsonParserUtil.getString(StringDecoder2.decode(new byte[0], 130), obj);
        this.downloadUrl = JsonParserUtil.getString(StringDecoder.decodeString(new byte[0], 252), obj);
        JsonParserUtil.getString(StringDecoder.decodeString(new byte[0], 249), obj);
        this.privacyUrl = JsonParserUtil.getString(StringDecoder2.decode(new byte[0], 67), obj);
        // the default flags depend on the jump scene
        this.flags = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[0], 210), obj, jumpScene == 2 ? 127 : 511);
        this.rating = JsonParserUtil.getFloat(StringDecoder.decodeString(new byte[0], 235), obj, 0.0f);
        this.description = JsonParserUtil.getString(StringDecoder.decodeString(new byte[0], 126), obj);
        this.sdkVersion = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[0], 223), obj);
        this.author = JsonParserUtil.getString(StringDecoder2.decode(new byte[0], 33), obj);
        this.position = JsonParserUtil.getInt(StringDecoder2.decode(new byte[0], 238), obj, -1);
        this.type2 = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[0], 124), obj, 0);
        this.enabled = JsonParserUtil.getInt(StringDecoder2.decode(new byte[0], 237), obj, 0);
        this.versionName = JsonParserUtil.getString(StringDecoder.decodeString(new byte[0], 197), obj);
        this.summary = JsonParserUtil.getString(StringDecoder2.decode(new byte[0], 132), obj);
        this.source = JsonParserUtil.getString(StringDecoder.decodeString(new byte[0], 43), obj);
        this.category = JsonParserUtil.getString(StringDecoder.decodeString(new byte[0], 136), obj);
        this.landingPage = JsonParserUtil.getString(StringDecoder2.decode(new byte[0], 39), obj);
        this.tag = JsonParserUtil.getString(StringDecoder.decodeString(new byte[0], 5), obj);
        // The list is created before the array lookup, so permissions is never null after
        // construction, even when the array key is absent.
        this.permissions = new ArrayList<>();
        JSONArray permissionArray = JsonParserUtil.getJSONArray(StringDecoder2.decode(new byte[0], 70), obj);
        if (permissionArray != null) {
            // Entries are appended in array order. An entry whose getJSONObject or Permission
            // constructor throws is left out, so the list can be shorter than the array.
            for (int i = 0; i < permissionArray.length(); i++) {
                try {
                    this.permissions.add(new Permission(permissionArray.getJSONObject(i)));
                } catch (Exception e) {
                    // malformed permission entries are skipped
                }
            }
        }
        this.installable = JsonParserUtil.getInt(StringDecoder2.decode(new byte[0], 224), obj, 0);
    }

    @Override
    public String getTitle() {
        // Overrides the parent title so it returns the title parsed here, and getAppName and
        // getName return the same value.
        return this.title2;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getSource() {
        return this.source;
    }

    public String getCategory() {
        return this.category;
    }

    public int getPosition() {
        return this.position;
    }

    public int getFlags() {
        return this.flags;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Returns the list held in the field itself, so changes a caller makes to it are seen by every
     * later reader.
     */
    public List<Permission> getPermissions() {
        return this.permissions;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public float getRating() {
        return this.rating;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public String getPrivacyUrl() {
        return this.privacyUrl;
    }

    @Override
    public String toString() {
        // Concatenates decoded label fragments with field values, ending with the parent's
        // getContent() and a closing brace.
        return StringDecoder.decodeString(new byte[0], 179) + this.title2 + "'" + StringDecoder.decodeString(new byte[0], 250) + this.fileSize + StringDecoder2.decode(new byte[0], 156) + this.versionCode + StringDecoder2.decode(new byte[0], 59) + this.downloadUrl + "'" + StringDecoder.decodeString(new byte[0], 43) + this.privacyUrl + "'" + StringDecoder2.decode(new byte[0], 120) + this.flags + StringDecoder2.decode(new byte[0], 18) + this.rating + StringDecoder2.decode(new byte[0], 113) + this.description + StringDecoder.decodeString(new byte[0], 41) + this.sdkVersion + StringDecoder2.decode(new byte[0], 99) + this.author + StringDecoder2.decode(new byte[0], 182) + this.type2 + StringDecoder2.decode(new byte[0], 103) + getContent() + "}";
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getTag() {
        return this.tag;
    }

    public int getType() {
        return this.type2;
    }

    public String getTitle2() {
        return this.title2;
    }

    public boolean isEnabled() {
        // Any nonzero value counts as enabled. For example, 1, 2 and -1 all give true, and only 0
        // gives false.
        return this.enabled != 0;
    }

    public boolean isInstallable() {
        // Only exactly 1 counts as installable. For example, a parsed 2 gives false here, while
        // getInstallType still returns 2.
        return this.installable == 1;
    }

    public String getDesc() {
        return description;
    }

    public long getSize() {
        return fileSize;
    }

    public float getScore() {
        return rating;
    }

    // Read by the report code (AdReportUtil, ReportUtil): its name is its title
    private String key;
    private String appId;
    private String channel;
    private String trackParams;

    public String getAppName() {
        return getTitle();
    }

    public String getName() {
        return getTitle();
    }

    public String getAppPackage() {
        return getPackageName();
    }

    public String getKey() {
        return key;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getTrackParams() {
        return trackParams;
    }

    // Read by the reward video view: the install type is the parsed installable value; the privacy text and
    // the download count are not in the parsed JSON
    private String privacyText;
    private String downloadCount;

    public int getInstallType() {
        // Returns the raw installable integer, unlike isInstallable, which reduces it to a test
        // against 1.
        return installable;
    }

    public String getPrivacyText() {
        return privacyText;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    // Read by AdInfoUtils: not in this version's data, default
    private List<String> labels;

    public List<String> getLabels() {
        return labels;
    }
}
