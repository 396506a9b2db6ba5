/*
 * Builds an app-download ad record from a JSON object. The constructor first lets AdDetail read
 * its own fields from the same object, then reads each app field under a key produced by a
 * StringDecryptor or StringDecoderB decode call. Fallbacks are passed for the feature mask, score,
 * install status, app type, show flag and mark flag. A nested array becomes a list of Permission
 * objects. No method shown assigns a field after construction: the values are only read, through
 * getters, two boolean checks and toString, which also includes the parent's string.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdAppItem extends AdDetail {
    private long size;
    private int versionCode;
    private String iconUrl;
    private String packageName;
    private String versionName;
    private int featureMask;
    /**
     * Starts at -1, the same fallback the constructor passes for this field, so it stays -1 unless
     * the JSON supplies a value.
     */
    private int installStatus = -1;
    private float score;
    private String channel;
    private int downloadCount;
    private String description;
    private String developer;
    private String privacyUrl;
    private String permissionUrl;
    private String introduction;
    private String extraInfo;
    private String remark;
    /**
     * Non-null once constructed, because the constructor creates it empty before looking for the
     * array. getPermissions returns this same list object, so any caller's edits change this
     * item's list.
     */
    private List<Permission> permissions;
    private int markFlag;
    private String name;
    private int appType;
    private int showFlag;

    /**
     * mode only changes the fallback for the feature mask; every other field is read the same way
     * for any mode.
     */
    public AdAppItem(JSONObject jSONObject, int mode) {
        // Java requires the parent constructor to run first, so AdDetail's fields are parsed from
        // the same object before any field here is set.
        super(jSONObject);
        this.name = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 17), jSONObject);
        this.size = JsonParserUtil.getLong(StringDecryptor.decode(new byte[]{}, 248), jSONObject);
        this.versionCode = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 192), jSONObject);
        this.iconUrl = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 104), jSONObject);
        this.packageName = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 111), jSONObject);
        // Read a second time; the result is not kept
        JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 17), jSONObject);
        this.versionName = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 75), jSONObject);
        // Default mask depends on the mode: 7 bits for mode 2, 9 bits otherwise
        this.featureMask = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 193), jSONObject, mode == 2 ? 127 : 511);
        this.score = JsonParserUtil.getFloat(StringDecoderB.decode(new byte[]{}, 124), jSONObject, 0.0f);
        this.channel = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 108), jSONObject);
        this.downloadCount = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 136), jSONObject);
        this.description = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 149), jSONObject);
        // The fallback here is -1, which matches the field's initial value.
        this.installStatus = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 80), jSONObject, -1);
        this.appType = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 166), jSONObject, 0);
        this.showFlag = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 92), jSONObject, 0);
        this.developer = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 227), jSONObject);
        this.privacyUrl = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 8), jSONObject);
        this.permissionUrl = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 107), jSONObject);
        this.introduction = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 159), jSONObject);
        this.extraInfo = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 254), jSONObject);
        this.remark = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 194), jSONObject);
        // Created before the array is looked up, so an absent or null array leaves an empty list
        // rather than null.
        this.permissions = new ArrayList();
        JSONArray permissionsArray = JsonParserUtil.getJSONArray(StringDecryptor.decode(new byte[]{}, 78), jSONObject);
        if (permissionsArray != null) {
            for (int index = 0; index < permissionsArray.length(); index++) {
                // Each entry is tried on its own. An entry that is not a JSON object, or whose
                // Permission constructor throws, is dropped and the loop goes on, so the list can
                // end up shorter than the array.
                try {
                    this.permissions.add(new Permission(permissionsArray.getJSONObject(index)));
                } catch (Exception unused) {
                }
            }
        }
        // Falls back to 0, so isMarked is false when no value is read.
        this.markFlag = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 116), jSONObject, 0);
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getPermissionUrl() {
        return this.permissionUrl;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public int getInstallStatus() {
        return this.installStatus;
    }

    public int getFeatureMask() {
        return this.featureMask;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getName() {
        return this.name;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getAppType() {
        return this.appType;
    }

    public List<Permission> getPermissions() {
        return this.permissions;
    }

    public String getPrivacyUrl() {
        return this.privacyUrl;
    }

    public String getDeveloper() {
        return this.developer;
    }

    public float getScore() {
        return this.score;
    }

    public long getSize() {
        return this.size;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public String getRemark() {
        return this.remark;
    }

    /**
     * Any nonzero value counts, negatives included; with the fallback of 0 it returns false.
     */
    public boolean isShowEnabled() {
        return this.showFlag != 0;
    }

    /**
     * Only exactly 1 counts; for example, 2 or -1 give false.
     */
    public boolean isMarked() {
        return this.markFlag == 1;
    }

    @Override
    public String toString() {
        // Each value is preceded by a label from a decode call. name, packageName and versionName
        // are followed by a single quote, and the parent's toString goes last, before the closing
        // brace. developer, the URLs, introduction, extraInfo, remark, permissions and the flags
        // are not printed.
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decode(new byte[]{}, 23));
        sb.append(this.name);
        sb.append("'");
        sb.append(StringDecryptor.decode(new byte[]{}, 204));
        sb.append(this.size);
        sb.append(StringDecryptor.decode(new byte[]{}, 66));
        sb.append(this.versionCode);
        sb.append(StringDecoderB.decode(new byte[]{}, 232));
        sb.append(this.packageName);
        sb.append("'");
        sb.append(StringDecryptor.decode(new byte[]{}, 189));
        sb.append(this.versionName);
        sb.append("'");
        sb.append(StringDecoderB.decode(new byte[]{}, 234));
        sb.append(this.featureMask);
        sb.append(StringDecryptor.decode(new byte[]{}, 82));
        sb.append(this.score);
        sb.append(StringDecryptor.decode(new byte[]{}, 84));
        sb.append(this.channel);
        sb.append(StringDecoderB.decode(new byte[]{}, 194));
        sb.append(this.downloadCount);
        sb.append(StringDecoderB.decode(new byte[]{}, 30));
        sb.append(this.description);
        sb.append(StringDecryptor.decode(new byte[]{}, 24));
        sb.append(this.appType);
        sb.append(StringDecoderB.decode(new byte[]{}, 162));
        sb.append(super.toString());
        sb.append("}");
        return sb.toString();
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Returns the same field as getName.
     */
    public String getAppName() {
        return name;
    }

    /**
     * Returns the same field as getScore.
     */
    public float getRating() {
        return score;
    }

    /**
     * Returns the same field as getExtraInfo.
     */
    public String getExtraJson() {
        return extraInfo;
    }

    // Read by the reward app card
    public int getDownloadCount() {
        return downloadCount;
    }

    // Read by AdInfoUtils and AdJumpUtils: not in this version's data, defaults
    private String landingPage;
    private String title2;
    private boolean closeable;
    private long timestamp2;
    private String deeplink;
    private String videoUrl;
    private String brand;

    public String getLandingPage() {
        return landingPage;
    }

    public String getTitle2() {
        return title2;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public long getTimestamp2() {
        return timestamp2;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getBrand() {
        return brand;
    }
}
