/*
 * Static helpers that read fields from an AdData and return null-safe defaults. Most accessors use
 * the same order: a non-null getDspInfo() value wins, otherwise the material's value is used. A
 * null ad gives an empty string. getMaterialType and getMaterialUrl apply one shared test on a
 * non-empty app version, so they choose the same source. isUrlBlocked passes the result of
 * getDeepLinkUrl into a disk cache lookup.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import com.vivo.ad.model.AdAppItem;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.cache3.DiskCache;

import android.text.TextUtils;

public class AdUtils {

    /**
     * True only when the ad and its info exist and the price is non-zero, so a negative price also
     * passes.
     */
    public static boolean hasValidPrice(AdData adData) {
        return adData != null && adData.getAdInfo() != null && adData.getAdInfo().getPrice() != 0;
    }
    /**
     * Draw ads return the app item's package name and other ads its URL. A missing ad or app item
     * yields an empty string.
     */
    public static String getAdContent(AdData data) {
        if (data == null || data.getAppItem() == null) {
            return "";
        }
        AdAppItem appItem = data.getAppItem();
        if (data.isDrawAd()) {
            return appItem.getPackageName();
        }
        return appItem.getUrl();
    }

    /**
     * Reads the same source as getTitle (DSP package name first, then material title). Values over
     * 10 characters keep their first 10 plus a decoded suffix. For example, a 14-character name is
     * cut to 10 characters plus the suffix, while a 10-character name is returned whole.
     */
    public static String getTitleSnippet(AdData adData) {
        String titleSnippet = "";
        if (adData != null) {
            if (adData.getDspInfo() != null) {
                titleSnippet = adData.getDspInfo().getPackageName();
            } else if (adData.getMaterial() != null) {
                titleSnippet = adData.getMaterial().getTitle();
            }
            // The TextUtils check stops a null source value from reaching length().
            if (!TextUtils.isEmpty(titleSnippet) && titleSnippet.length() > 10) {

                titleSnippet = titleSnippet.substring(0, 10) + StringDecryptor.decodeAndDecrypt(new byte[]{}, 104);
            }
        }

        return titleSnippet;
    }

    /**
     * Returns a material type code, or -1 if none applies.
     */
    public static int getMaterialType(AdData adData) {
        // Stays -1 when nothing matches, including when there are no images, or when there are one
        // or two images and the size string lacks the decoded marker.
        int materialType = -1;
        if (adData != null) {
            final AppInfo appInfo = adData.getDspInfo();
            // A DSP app with a non-empty version gives 4, whatever the material holds.
            if (appInfo != null && !TextUtils.isEmpty(appInfo.getAppVersion())) {
                materialType = 4;
            } else if (adData.getMaterial() != null && adData.getMaterial().getImageUrls() != null && adData.getMaterial().getImageUrls().size() > 0) {
                // Three or more images give 1; one or two images fall through to the size check.
                if (adData.getMaterial().getImageUrls().size() > 2) {
                    materialType = 1;
                } else if (!TextUtils.isEmpty(adData.getMaterial().getImageSize()) && adData.getMaterial().getImageSize().contains(StringDecoderB.decode(new byte[]{-56}, 226))) {
                    // The width is the first segment of the size string split on a decoded
                    // separator. Widths above 240 give 2, so 241 gives 2 and 240 gives 3.
                    int width = NumberUtil.parseInt(adData.getMaterial().getImageSize().split(StringDecoderB.decode(new byte[]{-127, -85}, 221))[0]);
                    if (width > 240) {
                        materialType = 2;
                    } else {
                        materialType = 3;
                    }
                }
            }
        }

        return materialType;
    }

    public static String getMaterialUrl(AdData data) {
        if (data == null) return "";

        AppInfo appInfo = data.getDspInfo();
        // Uses the same test as getMaterialType, so type 4 pairs with the DSP media URL and types
        // 1 to 3 pair with the first image URL.
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getAppVersion())) {
            return appInfo.getMediaUrl();
        }

        if (data.getMaterial() != null && data.getMaterial().getImageUrls() != null && !data.getMaterial().getImageUrls().isEmpty()) {
            return (String) data.getMaterial().getImageUrls().get(0);
        }

        return "";
    }

    public static String getAppName(AdData adData) {
        String appName = "";
        if (adData != null) {
            if (adData.getDspInfo() != null) {
                appName = adData.getDspInfo().getAppName();
            } else if (adData.getMaterial() != null) {
                appName = adData.getMaterial().getAppName();
            }
        }
        return appName;
    }

    public static String getTitle(AdData adData) {
        String title = "";
        if (adData != null) {
            if (adData.getDspInfo() != null) {
                title = adData.getDspInfo().getPackageName();
            } else if (adData.getMaterial() != null) {
                title = adData.getMaterial().getTitle();
            }
        }
        return title;
    }

    public static String getDeepLinkUrl(AdData adData) {
        // Returns null, not empty, when the deep link config is missing or disabled, or when its
        // URL is empty.
        String url = null;
        if (adData != null && adData.getAdConfig() != null && adData.getAdConfig().getDeepLinkConfig() != null
                && adData.getAdConfig().getDeepLinkConfig().isEnabled()
                && !TextUtils.isEmpty(adData.getAdConfig().getDeepLinkConfig().getUrl())) {
            url = adData.getAdConfig().getDeepLinkConfig().getUrl();
        }
        return url;
    }

    public static String getAdDesc(AdData adData) {
        return AdInfoUtils.getDescription(adData);
    }

    public static boolean isNotAppType(AdData adData) {
        if (adData == null) return false;
        // The template id is read from getWidth(). Only ids 2, 3 and 4 count as app types, and a
        // null ad returns false.
        final int templateId = adData.getWidth();
        return templateId != 2 && templateId != 3 && templateId != 4;
    }

    public static boolean isSpecialType(AdData adData) {
        return adData != null && (adData.getWidth() == 52 || adData.getWidth() == 53);
    }

    public static boolean isUrlBlocked(AdData adData) {
        // getDeepLinkUrl may return null here, and that value goes straight to the shared
        // DiskCache's containsSecondary.
        return DiskCache.getInstance().containsSecondary(getDeepLinkUrl(adData));
    }

    public static String getIconUrl(AdData adData) {
        // Only DSP info supplies an icon, so ads without it return an empty string.
        if (adData == null || adData.getDspInfo() == null) {
            return "";
        }
        return adData.getDspInfo().getIconUrl();
    }
}
