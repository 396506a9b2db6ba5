/*
 * Parses the look of a button (text, icon, size, corner radius, colors, shape and an alpha value)
 * from one JSON object into fields exposed by getters. Some getters alias others: getImageUrl
 * returns the icon and getStyle returns the alpha. The report fields and the duration declared
 * further down are never assigned in this class, so they stay null or 0.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class ButtonStyle implements Serializable {

    private int alpha;
    private String name;
    private String icon;
    private int width;
    private int height;
    private int radius;
    private String color;
    private String background;
    private String shape;

    public ButtonStyle(JSONObject json) {
        name = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 96),
				json);
        icon = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 187),
				json);
        // Width, height and radius are read without a fallback argument; only the alpha read below
        // passes an explicit 0.
        width = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 85),
				json);
        // These two values are read but not kept.
        JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 251),
				json);
        JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 227),
				json);
        height = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 97),
				json);
        radius = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 129),
				json);
        color = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 153),
				json);
        background = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 223),
				json);
        shape = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 139),
				json);
        alpha = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 74),
				json, 0);
    }

    public String getBackground() {
        return background;
    }

    public int getWidth() {
        return width;
    }

    public int getRadius() {
        return radius;
    }

    public String getShape() {
        return shape;
    }

    public String getColor() { return color; }

    public int getAlpha() {
        return alpha;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getHeight() {
        return height;
    }

    // Read by the report code (AdReportUtil, ReportUtil): the image is its icon; the others keep their defaults
    private String url;
    private String fallbackId;
    private String id;
    private String mediaUrl;
    private String templateType;
    private String appName;

    public String getUrl() {
        return url;
    }

    public String getFallbackId() {
        return fallbackId;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the icon field, so the icon and image URLs cannot differ.
     */
    public String getImageUrl() {
        return icon;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Returns the alpha read from JSON rather than a separate style code, so it always equals
     * getAlpha.
     */
    public int getStyle() {
        return alpha;
    }

    // Read by the reward video view (the style holds its video): the video's length in seconds, not in the parsed JSON
    private int duration;

    public int getDuration() {
        return duration;
    }
}
