/*
 * Pulls display fields such as title, summary, name, image URL and material type out of an
 * AdModel. Most getters read fallbackInfo (a ButtonStyle) first and use rewardInfo only when there
 * is no fallback info. A missing model or source gives an empty string, or -1 for getMaterialType.
 * getMaterialType returns 4 for a fallback icon and 1 for more than two reward images. Otherwise
 * it returns 2 or 3 depending on a height parsed from the image size string.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import app.security.decode.StringDecoder2;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo2;
import com.vivo.ad.model.ButtonStyle;

public class AdInfoUtil {

    /**
     * True only when the model and its app info both exist and the value is non-zero.
     */
    public static boolean hasAppInfoValue(AdModel adModel){
        return adModel != null && adModel.getAppInfo() != null && adModel.getAppInfo().getValue() != 0;
    }

    public static String getAdTitle(AdModel adModel) {
        if (adModel != null && adModel.getEndCardInfo() != null) {
            AppInfo2 appInfo = adModel.getEndCardInfo();
            // isAuthorShown picks the author over the name; a null model or null end-card info
            // gives an empty string.
            return adModel.isAuthorShown() ? appInfo.getAuthor() : appInfo.getName();
        }
        return "";
    }

    public static String getAdLabel(AdModel adModel){
        return AdDisplayUtils.getDownloadUrl(adModel);
    }

    // Truncates to 10 characters plus a suffix.
    public static String getShortAppName(AdModel adModel){
        String shortAppName = "";
        if (adModel != null) {
            // Reads the same sources as getAdSummary, with fallback info taking priority over
            // reward info.
            if (adModel.getFallbackInfo() != null) {
                shortAppName = adModel.getFallbackInfo().getColor();
            } else if (adModel.getRewardInfo() != null) {
                shortAppName = adModel.getRewardInfo().getSummary();
            }
            // Only strings longer than 10 are cut: a 12-character summary keeps its first 10
            // characters and gets the suffix, and one of exactly 10 stays as is.
            if (!TextUtils.isEmpty(shortAppName) && shortAppName.length() > 10) {
                shortAppName = shortAppName.substring(0, 10) + StringDecoder2.decode(new byte[0], 102);
            }
        }
        return shortAppName;
    }

    public static int getMaterialType(AdModel adModel) {
        if (adModel != null) {
            ButtonStyle fallbackInfo = adModel.getFallbackInfo();
            // A non-empty fallback icon wins outright with type 4, before any reward images are
            // checked.
            if (fallbackInfo != null && !TextUtils.isEmpty(fallbackInfo.getIcon())) {
                return 4;
            } else if (adModel.getRewardInfo() != null && adModel.getRewardInfo().getImageUrls() != null && adModel.getRewardInfo().getImageUrls().size() > 0) {
                int size = adModel.getRewardInfo().getImageUrls().size();
                // More than two image URLs gives 1; with one or two images, the result depends on
                // the image size string.
                if (size > 2) {
                    return 1;
                } else if (TextUtils.isEmpty(adModel.getRewardInfo().getImageSize()) || !adModel.getRewardInfo().getImageSize().contains(StringDecoder2.decode(new byte[0], 13)))
                    return -1;
                String heightStr = adModel.getRewardInfo().getImageSize().split(StringDecoder2.decode(new byte[0], 113))[0];
                int height = NumberUtil.parseInt(heightStr);
                // The first part of the split is treated as the height: 320 gives 2, while 240 or
                // less gives 3.
                if (height > 240) {
                    return 2;
                } else {
                    return 3;
                }
            }
        }
        return -1;
    }

    public static String getFirstImageUrl(AdModel adModel){
        if (adModel == null) {
            return "";
        }
        ButtonStyle fallbackInfo = adModel.getFallbackInfo();
        if (fallbackInfo != null && !TextUtils.isEmpty(fallbackInfo.getIcon())) {
            // With a non-empty icon, the shape value is returned rather than the icon; otherwise
            // the first reward image URL is returned, or an empty string when there is none.
            return fallbackInfo.getShape();
        } else if (adModel.getRewardInfo() == null || adModel.getRewardInfo().getImageUrls() == null || adModel.getRewardInfo().getImageUrls().isEmpty()) {
            return "";
        }
        return adModel.getRewardInfo().getImageUrls().get(0);
    }

    public static String getDisplayName(AdModel adModel){
        String name = "";
        if (adModel != null){
            if (adModel.getFallbackInfo() != null){
                // Fallback info is preferred even when its background is empty; reward info's
                // title is used only when there is no fallback info.
                name = adModel.getFallbackInfo().getBackground();
            } else if (adModel.getRewardInfo() != null){
                name = adModel.getRewardInfo().getTitle();
            }
        }
        return name;
    }

    public static String getAdSummary(AdModel adModel){
        String summary = "";
        if (adModel != null){
            if (adModel.getFallbackInfo() != null){
                summary = adModel.getFallbackInfo().getColor();
            } else if (adModel.getRewardInfo() != null){
                summary = adModel.getRewardInfo().getSummary();
            }
        }
        return summary;
    }

    public static String getAdBrand(AdModel adModel) {
        if (adModel == null) {
            return "";
        }
        ButtonStyle fallbackInfo = adModel.getFallbackInfo();
        if (fallbackInfo != null && !TextUtils.isEmpty(fallbackInfo.getIcon())) {
            // Unlike getFirstImageUrl there is no reward-info branch, so without a fallback icon
            // the result is always empty.
            return fallbackInfo.getShape();
        } else {
            return "";
        }
    }

    public static boolean isCustomType(AdModel adModel) {
        if (adModel == null) {
            return false;
        }
        int orientation = adModel.getOrientation();
        // Any orientation other than 2, 3 or 4, including 0 or 1, counts as custom; a null model
        // does not.
        return orientation != 2 && orientation != 3 && orientation != 4;
    }
}
