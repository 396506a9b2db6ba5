/*
 * Extends the base ad info parsed by AdInfo with orientation, interaction type, click action and
 * an AdSizeInfo read from a nested JSON object. It also checks whether the inherited primary
 * material fits within that size. The superclass constructor runs first on the same JSON.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class AdRichInfo extends AdInfo {
    private int interactionType;
    private int orientation;
    private AdSizeInfo sizeInfo;

    private int clickAction;

    public AdRichInfo(JSONObject json) {
        super(json);


        // With null JSON only the superclass parse runs, and every field here keeps its default,
        // leaving sizeInfo null.
        if(json != null){

            JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 125), json);
            orientation = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 114), json);
            interactionType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 185), json);
            clickAction = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 181), json);
            JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 153), json);

            JSONObject material = JsonParserUtil.getObject(StringDecoder.decodeString(new byte[]{}, 118), json);
            AdSizeInfo forCreative = getPrimaryMaterial();
            // sizeInfo is created only when the nested object is present; otherwise it stays null,
            // which makes hasValidSizes return false.
            if (material != null) {
                sizeInfo = new AdSizeInfo(material);
            }
        }

    }

    @Override
    public boolean isFeed() {
        // Only types 1, 2 and 9 count as feed ads.
        return getType() == 1 ||
                getType() == 2 ||
                getType() == 9;

    }

    public int getInteractionType() {
        return interactionType;
    }

    public AdSizeInfo getSizeInfo() {
        return sizeInfo;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getClickAction() {
        return clickAction;
    }

    /**
     * Requires both size objects to exist with non-negative ratio and radius. The primary
     * material's scaled radius and scaled ratio must each be no larger than sizeInfo's; e.g. a
     * scaled radius of 0.5 against 0.8 passes that step.
     */
    public boolean hasValidSizes(){
        AdSizeInfo primaryMaterial = getPrimaryMaterial();
        AdSizeInfo sizeInfo = getSizeInfo();
        return primaryMaterial != null &&
                primaryMaterial.hasValidRatio() &&
                sizeInfo != null &&
                sizeInfo.hasValidRatio() &&
                primaryMaterial.getScaledRadius() <= sizeInfo.getScaledRadius() &&
                primaryMaterial.getScaledRatio() <= sizeInfo.getScaledRatio();
    }
}
