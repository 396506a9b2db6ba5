/*
 * Describes one creative material parsed from JSON: key, name, size, padding, priority, texts and
 * a single image URL. Sizes are kept as raw floats. The px getters and resolveWidth/resolveHeight
 * pass positive values through DensityUtil2.dp2px and return zero or negative values as plain
 * ints. fillDefaults and isIncomplete treat 0 or an empty name or key as unset.
 */
package com.vivo.ad.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.ic.jsonparser.JsonParserUtil;
import app.util.DensityUtil2;

import java.io.Serializable;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class AdMaterial implements Serializable {
    private String key;
    private String name;
    private float height;
    private float width;
    private float paddingTop;
    private float paddingLeft;
    private float priority;
    private String title;
    private String description;

    private String imageUrl;

    public AdMaterial(JSONObject jsonObject) {
        key = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 134), jsonObject);
        name = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{}, 59), jsonObject);
        // Priority is read as an int with fallback 0 and widened to float; a missing value leaves
        // 0, which isIncomplete and fillDefaults treat as unset.
        priority = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 178), jsonObject, 0);
        width = JsonParserUtil.getFloat(StringDecoder.decodeString(new byte[]{}, 172), jsonObject, 0);
        height = JsonParserUtil.getFloat(StringDecoder.decodeString(new byte[]{}, 8), jsonObject, 0);
        paddingLeft = JsonParserUtil.getFloat(StringDecoder2.decode(new byte[]{}, 115), jsonObject, 0);
        paddingTop = JsonParserUtil.getFloat(StringDecoder.decodeString(new byte[]{}, 127), jsonObject, 0);
        title = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{}, 146), jsonObject);
        description = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 108), jsonObject);
        imageUrl = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 170), jsonObject);
    }

    /**
     * Takes the larger of the ad's and the material's size on each axis and truncates it to int,
     * e.g. adHeight 100 with height 150.5 gives 150. The result order is height, width,
     * paddingTop, paddingLeft, with padding truncated the same way.
     */
    public int[] computeBounds(int adHeight, int adWidth) {
        int maxHeight = (int) Math.max(adHeight, height);
        int maxWidth = (int) Math.max(width, adWidth);

        return new int[]{maxHeight, maxWidth, (int) paddingTop, (int) paddingLeft};
    }

    public String getName() {
        return name;
    }

    public float getPriority() {
        return priority;
    }

    public float getPaddingLeft() {
        return paddingLeft;
    }

    public String getTitle() {

        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {

        return description;
    }

    /**
     * True only when both paddings are non-zero; a material with just one padding set counts as
     * having none.
     */
    public boolean hasPadding() {
        return paddingLeft != 0 && paddingTop != 0;
    }

    /**
     * A material is incomplete if height, width or priority is still 0, or if name or key is
     * empty; fillDefaults can fill all of these except the key.
     */
    public boolean isIncomplete() {
        return height == 0 || width == 0 || priority == 0
                || TextUtils.isEmpty(name) || TextUtils.isEmpty(key);
    }

    @NonNull
    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{}, 218) + height + StringDecoder2.decode(new byte[]{}, 8) + height + StringDecoder2.decode(new byte[]{}, 235) + paddingTop + StringDecoder2.decode(new byte[]{}, 237) + paddingLeft + StringDecoder.decodeString(new byte[]{}, 104) + name + StringDecoder.decodeString(new byte[]{}, 61) + priority + StringDecoder2.decode(new byte[]{}, 181) + key + StringDecoder.decodeString(new byte[]{}, 83) + title + StringDecoder2.decode(new byte[]{}, 91) + description + StringDecoder2.decode(new byte[]{}, 181) + imageUrl;
    }

    public String getKey() {

        return key;
    }

    public void setWidth(float width) {

        this.width = width;
    }

    /**
     * Positive heights go through DensityUtil2.dp2px; zero or negative values come back
     * unconverted, so a marker such as -1 keeps its value.
     */
    public int getHeightPx(Context context) {
        return height > 0 ? DensityUtil2.dp2px(context, height) : (int) height;
    }

    public void setName(String name) {

        this.name = name;
    }

    public float getPaddingTopPx(Context context) {

        return paddingTop > 0 ? DensityUtil2.dp2px(context, paddingTop) : (int) paddingTop;
    }

    public void setPriority(float priority) {

        this.priority = priority;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getWidthPx(Context context) {
        return width > 0 ? DensityUtil2.dp2px(context, width) : (int) width;
    }

    /**
     * Replaces only values that are 0 or empty, so parsed values win. Calling it before
     * isIncomplete lets the defaults satisfy that check, though an empty key still fails it.
     */
    public void fillDefaults(int defaultHeight, int defaultWidth, float defaultPriority, String defaultName) {
        setHeight(height == 0 ? defaultHeight : height);
        setWidth(width == 0 ? defaultWidth : width);
        setPriority(priority == 0 ? defaultPriority : priority);
        setName(TextUtils.isEmpty(name) ? defaultName : name);
    }

    /**
     * Picks one of three cases: width 0 falls back to defaultWidth (converted only if positive), a
     * negative width is returned as is, and a positive width is converted. For example, width 0
     * with default -2 returns -2.
     */
    public int resolveWidth(Context context, float defaultWidth) {
        if (width == 0) {
            return defaultWidth > 0 ? DensityUtil2.dp2px(context, defaultWidth) : (int) defaultWidth;
        }
        if (width < 0) {
            return (int) width;
        }
        return DensityUtil2.dp2px(context, width);
    }

    /**
     * Uses the same three cases as resolveWidth, applied to height and defaultHeight.
     */
    public int resolveHeight(Context context, float defaultHeight) {
        if (height == 0) {
            return defaultHeight > 0 ? DensityUtil2.dp2px(context, defaultHeight) : (int) defaultHeight;
        }
        if (height < 0) {
            return (int) height;
        }
        return DensityUtil2.dp2px(context, height);
    }

    // Read by the report code (AdReportUtil, ReportUtil): its material id is its key

    public String getMaterialId() {
        return getKey();
    }

    // Read by AdUtils: the material's pictures (its one picture), their size (not in the parsed JSON), its name
    private String imageSize;

    /**
     * Wraps the one image URL in a single-element list, and returns null, not an empty list, when
     * there is no URL.
     */
    public java.util.List<String> getImageUrls() {
        return TextUtils.isEmpty(imageUrl) ? null : java.util.Collections.singletonList(imageUrl);
    }

    public String getImageSize() {
        return imageSize;
    }

    public String getAppName() {
        return name;
    }

    // Read by AdInfoUtils (action text, the config bean's type): not in this version's data, defaults
    private String deeplink;
    private String iconUrl;
    private int type;

    public String getDeeplink() {
        return deeplink;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getType() {
        return type;
    }
}
