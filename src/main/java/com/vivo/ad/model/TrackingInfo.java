/*
 * Holds the tracking data of an ad: a title, a description, a landing URL, a deeplink URL and two
 * URL lists for exposures and clicks, all read from one JSON object. The getters return the stored
 * lists themselves, so a caller that changes a returned list changes this object's list.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class TrackingInfo implements Serializable {
    /**
     * These empty lists are replaced in the constructor by whatever the parser returns for the two
     * array keys.
     */
    private List<String> exposureUrls = new ArrayList<>();
    private List<String> clickUrls = new ArrayList<>();
    private String title;
    private String description;
    private String landingUrl;
    private String deeplinkUrl;

    public TrackingInfo(JSONObject json) {
        title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 103), json);
        description = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 220), json);
        landingUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 251), json);
        deeplinkUrl = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 219), json);
        exposureUrls = JsonParserUtil.getStringArray(StringDecoder.decode(new byte[]{}, 37), json);
        clickUrls = JsonParserUtil.getStringArray(StringDecoder2.decode(new byte[]{}, 197), json);
    }
    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }
    public List<String> getClickUrls() {
        return clickUrls;
    }

    public List<String> getExposureUrls() {
        return exposureUrls;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // The exposure and click URL lists are left out of this text.
        return StringDecoder.decode(new byte[]{}, 193) + title + "'"
                + StringDecoder2.decode(new byte[]{}, 151) + description + "'"
                + StringDecoder.decode(new byte[]{}, 136) + landingUrl + "'"
                + StringDecoder2.decode(new byte[]{}, 198) + deeplinkUrl + "'}";
    }
}
