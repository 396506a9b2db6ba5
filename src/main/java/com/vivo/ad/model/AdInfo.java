/*
 * Builds one ad record from a JSON object and answers questions about its kind from a single
 * integer type code. The constructor reads a title, the type with -1 as fallback, an interact
 * type, up to three nested size objects and one animation config, each nested one built only when
 * present. Other fields are set later through setters or keep their defaults. The static code
 * predicates classify any type value, the instance methods apply them to this ad's type, and
 * isValid combines the type with which materials exist.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class AdInfo implements Serializable {

    private String title;
    /**
     * Starts at -1, which matches none of the codes tested below, so an ad without a type is
     * neither splash, banner, feed, native nor valid.
     */
    private int type = -1;
    private int interactType;
    private AnimationConfig style;
    private AdSizeInfo primaryMaterial;
    private AdSizeInfo secondaryMaterial;
    private AdSizeInfo tertiaryMaterial;
    private GestureConfig actionInfo;
    private int cacheTime;

    public AdInfo(JSONObject json) {
        title = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 60), 
				json);
        type = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 184), 
				json, -1);
        // Each nested object is wrapped only when the parser returns one; otherwise the field
        // stays null, which isValid treats as a missing material.
        JSONObject objectPrimaryMaterial = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 73), json);
        if (objectPrimaryMaterial != null) {
            primaryMaterial = new AdSizeInfo(objectPrimaryMaterial);
        }
        JSONObject objectSecondaryMaterial = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 188), json);
        if (objectSecondaryMaterial != null) {
            secondaryMaterial = new AdSizeInfo(objectSecondaryMaterial);
        }
        JSONObject objectTertiaryMaterial = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 47), json);
        if (objectTertiaryMaterial != null) {
            tertiaryMaterial = new AdSizeInfo(objectTertiaryMaterial);
        }
        // This fourth nested object fills the animation style rather than a size material;
        // getStyle and getTertiaryMaterial2 both return it.
        JSONObject objectQuaternaryMaterial = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 161), json);
        if (objectQuaternaryMaterial != null) {
            style = new AnimationConfig(objectQuaternaryMaterial);
        } 

        // Unlike the type read above, no fallback argument is passed here.
        interactType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 17), 
				json);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AdSizeInfo getPrimaryMaterial() {
        return primaryMaterial;
    }

    public AdSizeInfo getSecondaryMaterial() {
        return secondaryMaterial;
    }

    public int getInteractType() {
        return interactType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AnimationConfig getTertiaryMaterial2() {
        return style;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSplash() {
        return isSplashCode(type);
    }
    public boolean isBanner() {
        return isBannerCode(type);
    }
    public boolean isFeed() {
        return isFeedCode(type);
    }

    /**
     * Codes overlap between groups: 4 and 7 are both native and banner, and 9 is both native and
     * feed. For example, type 4 gives isNativeCode true, isBannerCode true and isFeedCode false.
     */
    public static boolean isNativeCode(int type) {
        return type == 0 || type == 4 || type == 7 || type == 9;
    }
    public static boolean isSplashCode(int type) {
        return type == 5;
    }
    public static boolean isBannerCode(int type) {
        return type == 3 || type == 4 || type == 7;
    }
    public static boolean isFeedCode(int type) {
        return type == 1 || type == 2 || type == 9;
    }

    /**
     * Returns false whenever the title is empty or the type is outside 0 to 7 and 9; the default
     * -1 and type 8 match no case. For every listed type the primary material must exist and pass
     * its own isValid. Types 0, 4 and 7 also need a valid secondary, and types 1 and 2 need a
     * tertiary that is only checked for presence. Example: type 2 with a valid primary and any
     * non-null tertiary is valid.
     */
    public boolean isValid() {
        boolean isvalid = false;
        if (!TextUtils.isEmpty(title)) {
            switch (type) {
                case 0:
                case 4:
                case 7:
                    isvalid = primaryMaterial != null && primaryMaterial.isValid() && secondaryMaterial != null && secondaryMaterial.isValid();
                    break;
                case 3:
                case 5:
                case 9:
                    isvalid = primaryMaterial != null && (primaryMaterial.isValid());
                    break;
                case 1:
                case 2:
                    isvalid = primaryMaterial != null && primaryMaterial.isValid() && tertiaryMaterial != null;
                    break;
                case 6:
                    isvalid = primaryMaterial != null && primaryMaterial.isValid();
                    break;
            }
        }
        return isvalid;
    }

    /**
     * Type 6 falls in none of the native, splash, banner or feed groups; isValid checks it the
     * same way as types 3, 5 and 9.
     */
    public boolean isCustomType() {
        return type == 6;
    }

    public void setSecondaryMaterial(AdSizeInfo secondaryMaterial) {
        this.secondaryMaterial = secondaryMaterial;
    }

    public AdSizeInfo getTertiaryMaterial() {
        return tertiaryMaterial;
    }

    public void setStyle(AnimationConfig style) {
        this.style = style;
    }

    public boolean isNative() {
        return isNativeCode(type);
    }

    /**
     * Leaves type at -1 and every material null, so isValid and the group predicates return false
     * for a fresh instance.
     */
    public AdInfo() {
    }

    public int getAdType() {
        return type;
    }

    /**
     * Same test as isFeed: true for types 1, 2 and 9.
     */
    public boolean isFormAd() {
        return isFeedCode(type);
    }

    public boolean isMaterialAd() {
        return isValid();
    }

    public AdSizeInfo getImageMaterial() {
        return primaryMaterial;
    }

    /**
     * This is the tertiary material, the one isValid requires for types 1 and 2.
     */
    public AdSizeInfo getVideoMaterial() {
        return tertiaryMaterial;
    }

    public GestureConfig getActionInfo() {
        return actionInfo;
    }

    public void setActionInfo(GestureConfig actionInfo) {
        this.actionInfo = actionInfo;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    // Read by the report code (AdReportUtil, ReportUtil): its content is its title, its source and type value its type

    public String getContent() {
        return title;
    }

    public int getSource() {
        return type;
    }

    public AnimationConfig getStyle() {
        return style;
    }

    public int getTypeValue() {
        return type;
    }

    /**
     * isEnabled and isMaterialAd both delegate to isValid, so all three answers always agree.
     */
    public boolean isEnabled() {
        return isValid();
    }

    public int getValue() {
        return type;
    }

    private String slotId;

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    // an interaction ad carries an interaction (its interact type is set)
    public boolean isInteractionAd() {
        return interactType != 0;
    }

    // Read by AdViewUtils (the material preload): not in this version's data, defaults
    private boolean forcePreload;
    private String url;

    public boolean isForcePreload() {
        return forcePreload;
    }

    public String getUrl() {
        return url;
    }

    // The swipe ads by the direction SwipeGestureListener measures: up (download) or right (landing page)
    public static boolean isDownloadCode(int type) {
        // Codes 1 and 2 are also feed codes, so type 1 is both feed and download, and type 2 is
        // both feed and landing. The download and landing sets do not overlap, so isPlayableType
        // is true for exactly 1, 2, 12, 13, 15, 16, 19 and 20.
        return type == 1 || type == 12 || type == 15 || type == 19;
    }
    public static boolean isLandingCode(int type) {
        return type == 2 || type == 13 || type == 16 || type == 20;
    }
    public boolean isDownloadType() {
        return isDownloadCode(type);
    }
    public boolean isLandingType() {
        return isLandingCode(type);
    }
    public static boolean isPlayableType(int type) {
        return isDownloadCode(type) || isLandingCode(type);
    }
    public static boolean isFormType(int type) {
        return isFeedCode(type);
    }

    // Read by the swipe and touch controllers: not in this version's data, defaults
    private boolean couponAd;
    private boolean videoValid;

    public boolean isCouponAd() {
        return couponAd;
    }

    public boolean isVideoValid() {
        return videoValid;
    }
}
