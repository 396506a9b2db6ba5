/*
 * Derives display text, numeric states, URLs, drawables and extra parameters for an ad from an
 * AdModel. It mostly works by choosing which part of the model to read (end card info, splash
 * info, reward info, fallback info or click config) from its type checks or its getMaterialType
 * value. Several methods also consult the device: they call AdJumpHelper.isPackageInstalled on a
 * package taken from the end card info, and use shouldUseVivoFlow or DownloadChecker.canDownload.
 * getStatusText, getDownloadStatus and getDownloadActionType follow the same branch order, so
 * changing one decision tree usually needs matching changes in the others. Every method is static
 * and the class keeps no state.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.vivo.ad.model.AdActionInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTag;
import com.vivo.ad.model.AppInfo2;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.ad.model.TrackingInfo;
import com.vivo.ad.view.drawable.DrawableHelper;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.download.DownloadChecker;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.parser.ResponseParserBase;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AdDisplayUtils {

    /**
     * Returns empty if any argument is null. Banner, download and splash ads return the material's
     * getImageUrl value, and so do types that match none of the branches; only feed ads choose
     * another field. For a feed ad, an installed app gives the title and an uninstalled download
     * ad gives the description. Otherwise the click config's extra string is used when
     * shouldUseVivoFlow allows it and it is non-empty, with the description as the fallback.
     */
    public static String getButtonText(Context context, AdModel adModel, AdMaterial adMaterial) {

        if (context == null || adModel == null || adMaterial == null) {
            return "";
        }

        String buttonText = adMaterial.getImageUrl();
        if (adModel.isBannerType() || adModel.isDownloadType() || adModel.isSplashType()) {
            buttonText = adMaterial.getImageUrl();
        } else if (adModel.isFeedType()) {
            boolean installed = false;
            AdDetail adDetail = adModel.getEndCardInfo();
            if (adDetail != null) {
                // The install check uses the launch package. A null end card leaves installed
                // false, so the uninstalled path is taken.
                installed = AdJumpHelper.isPackageInstalled(context, adDetail.getLaunchPackage());
            }

            // Example: a feed ad whose package is installed returns the title even if it is also a
            // download type. Only an uninstalled download ad reaches the description branch.
            if (installed || adModel.isDownloadType()) {
                if (installed) {
                    buttonText = adMaterial.getTitle();
                } else {
                    buttonText = adMaterial.getDescription();
                }
            } else {
                AdConfig config = adModel.getClickConfig();
                // The null test after shouldUseVivoFlow is needed because shouldUseVivoFlow(null)
                // can return true on a matching device.
                if (shouldUseVivoFlow(config) && config != null) {
                    buttonText = config.getExtraString();
                    if (TextUtils.isEmpty(buttonText)) {
                        buttonText = adMaterial.getDescription();
                    }
                } else {
                    buttonText = adMaterial.getDescription();
                }
            }
        }
        return buttonText;
    }

    /**
     * Picks a decoded status label and returns empty on null arguments. Banner, splash and
     * interstitial ads share one label with ads that have no end card info. Download ads choose by
     * whether the getAuthor package is installed. Other installed ads choose by whether the AdTag
     * level equals 1. Uninstalled non-download ads start from a default label, which the config's
     * non-empty extra string replaces under shouldUseVivoFlow. Without that flow, a further label
     * replaces it when the app is disabled, getTitle2 is non-empty and DownloadChecker accepts the
     * package.
     */
    public static String getStatusText(Context context, AdModel adModel) {
        if (context == null || adModel == null) {
            return "";
        }
        String status = "";
        if (adModel.isBannerType() || adModel.isSplashType() || adModel.isInterstitialType()) {
            status = StringDecoder2.decode(new byte[]{}, 104);
        } else {
            AppInfo2 endCardInfo = adModel.getEndCardInfo();
            if (endCardInfo != null) {
                if (adModel.isDownloadType()) {
                    // Download ads test the package returned by getAuthor, not the launch package
                    // used below; getDownloadStatus and getDownloadActionType make the same split.
                    status = AdJumpHelper.isPackageInstalled(context, endCardInfo.getAuthor()) ?
                            StringDecoder.decodeString(new byte[]{}, 31) :
                            StringDecoder.decodeString(new byte[]{}, 230);
                } else {
                    boolean isAppInstalled = AdJumpHelper.isPackageInstalled(context, endCardInfo.getLaunchPackage());
                    if (isAppInstalled) {
                        AdTag tag = adModel.getAppInfo();
                        status = (tag != null && 1 == tag.getLevel()) ? StringDecoder2.decode(new byte[]{}, 65) : StringDecoder2.decode(new byte[]{}, 59);
                    } else {
                        status = StringDecoder.decodeString(new byte[]{}, 196);

                        AdConfig config = adModel.getClickConfig();
                        if (shouldUseVivoFlow(config)) {
                            if (config != null) {
                                String extra = config.getExtraString();
                                if (!TextUtils.isEmpty(extra)) {
                                    status = extra;
                                }
                            }
                        } else {
                            String deepLink = endCardInfo.getTitle2();
                            String pkgName = endCardInfo.getLaunchPackage();
                            boolean appEnabled = endCardInfo.isEnabled();

                            if (!appEnabled && !TextUtils.isEmpty(deepLink)) {
                                // DownloadChecker receives the context held by AdConfigManager,
                                // not the context argument, together with the end card's file
                                // size.
                                Context appCtx = AdConfigManager.getInstance().getContext();
                                long targetSizeLong = endCardInfo.getFileSize();
                                if (DownloadChecker.canDownload(appCtx, pkgName, targetSizeLong)) {
                                    status = StringDecoder.decodeString(new byte[]{}, 157);
                                }
                            }
                        }
                    }
                }
            } else {
                status = StringDecoder2.decode(new byte[]{}, 104);
            }
        }

        return status;
    }

    /**
     * Maps the same conditions as getStatusText to a code. Banner or splash ads give 3. Download
     * ads give 2 when the getAuthor package is installed, else 4. Other ads give 3 when installed
     * with AdTag level 1, 2 when installed otherwise, and 1 when not installed. Interstitial ads
     * get no special case here, unlike in getStatusText.
     */
    public static int getDownloadStatus(Context context, AdModel adModel) {
        // Stays -1 when no branch assigns a value, e.g. for a feed ad whose end card info is null.
        int status = -1;

        if (context == null || adModel == null) {
            return status;
        }

        if (adModel.isBannerType() || adModel.isSplashType()) {
            status = 3;
        } else {
            AppInfo2 endCardInfo = adModel.getEndCardInfo();
            if (endCardInfo != null) {
                if (adModel.isDownloadType()) {
                    if (AdJumpHelper.isPackageInstalled(context, endCardInfo.getAuthor())) {
                        status = 2;
                    } else {
                        status = 4;
                    }
                } else {
                    boolean isAppInstalled = AdJumpHelper.isPackageInstalled(context, endCardInfo.getLaunchPackage());
                    if (isAppInstalled) {
                        AdTag tag = adModel.getAppInfo();
                        if (tag != null && 1 == tag.getLevel()) {
                            status = 3;
                        } else {
                            status = 2;
                        }
                    } else {
                        status = 1;
                    }

                }
            }
        }
        return status;
    }

    /**
     * Chooses a decoded action label from getMaterialType. Types 2, 5 and 6 depend on install
     * state, 9 picks one of two labels by install state, and 8 has a fixed label. Every other
     * value shares the label used for installed type 5 and 6 ads. adModel must be non-null because
     * it is dereferenced before any check.
     */
    public static String getActionLabel(Context context, AdModel adModel) {
        AdDetail appInfo = adModel.getEndCardInfo();
        boolean installed = false;
        if (appInfo != null) {
            installed = AdJumpHelper.isPackageInstalled(context, appInfo.getLaunchPackage());
        }
        if (adModel.getMaterialType() == 2 || adModel.getMaterialType() == 5
                || adModel.getMaterialType() == 6) {
            String actionTitle = "";
            if (!installed) {
                // When not installed, a default label applies. It is replaced by the click
                // config's non-empty extra string when shouldUseVivoFlow allows; a null config
                // under that flow keeps the default.
                actionTitle = StringDecoder.decodeString(new byte[]{}, 207);
                AdConfig config = adModel.getClickConfig();
                if (shouldUseVivoFlow(config)) {
                    if (config != null) {
                        String extra = config.getExtraString();
                        if (!TextUtils.isEmpty(extra)) {
                            actionTitle = extra;
                        }
                    }
                }
            } else {
                if (adModel.getMaterialType() == 5 || adModel.getMaterialType() == 6) {
                    actionTitle = StringDecoder.decodeString(new byte[]{}, 211);
                } else {
                    // Installed type 2 ads choose the label by whether getAppInfo returns an AdTag
                    // at all.
                    if (adModel.getAppInfo() == null) {
                        actionTitle = StringDecoder2.decode(new byte[]{}, 208);
                    } else {
                        actionTitle = StringDecoder2.decode(new byte[]{}, 161);
                    }
                }
            }
            return actionTitle;
        } else if (adModel.getMaterialType() == 9) {
            return installed ? StringDecoder.decodeString(new byte[]{}, 198) : StringDecoder2.decode(new byte[]{}, 199);
        } else if (adModel.getMaterialType() == 8) {
            return StringDecoder2.decode(new byte[]{}, 46);
        } else {
            return StringDecoder.decodeString(new byte[]{}, 211);
        }
    }

    /**
     * Reads getLinkUrl from the click config's interaction info. Returns empty when the model, the
     * config or the interaction is null.
     */
    public static String getSourceName(AdModel adModel) {
        String aboutUrl = "";
        if (adModel == null) {
            return aboutUrl;
        }
        AdConfig clickConfig = adModel.getClickConfig();
        if (clickConfig != null) {
            AdActionInfo actionInfo = clickConfig.getInteraction();
            if (actionInfo != null) {
                aboutUrl = actionInfo.getLinkUrl();
            }
        }
        return aboutUrl;
    }

    /**
     * Follows the same null-guarded chain as getSourceName but returns the interaction's getTitle
     * value.
     */
    public static String getPrivacyUrl(AdModel adModel) {
        String privacyUrl = "";

        if (adModel == null) {
            return privacyUrl;
        }

        AdConfig clickConfig = adModel.getClickConfig();
        if (clickConfig != null) {
            AdActionInfo actionInfo = clickConfig.getInteraction();
            if (actionInfo != null) {
                privacyUrl = actionInfo.getTitle();
            }
        }
        return privacyUrl;
    }


    /**
     * Returns -1 only for a null model. Otherwise it returns the DSP info's countdown when the ad
     * auto-plays and has DSP info, and ResponseParserBase.SdkConstants.DEFAULT_COUNTDOWN in every
     * other case.
     */
    public static int getCountdownSeconds(AdModel adModel) {
        int secondsRemaining = -1;
        if (adModel == null) {
            return secondsRemaining;
        }
        if (adModel.isAutoPlay() && adModel.getDspInfo() != null) {
            secondsRemaining = adModel.getDspInfo().getCountdown();
        } else {
            secondsRemaining = ResponseParserBase.SdkConstants.DEFAULT_COUNTDOWN;
        }
        return secondsRemaining;
    }

    /**
     * Reads the material type from the click config's frequency object and returns -1 when any
     * link of that chain is null. This value is separate from adModel.getMaterialType, which the
     * other methods switch on.
     */
    public static int getMaterialType(AdModel adModel) {
        if (adModel != null && adModel.getClickConfig() != null && adModel.getClickConfig().getFrequency() != null) {
            return adModel.getClickConfig().getFrequency().getMaterialType();
        }

        return -1;
    }


    /**
     * Returns null rather than empty when the chain is broken. getIconDrawable treats both the
     * same way through TextUtils.isEmpty.
     */
    public static String getMaterialUrl(AdModel adModel) {
        if (adModel != null && adModel.getClickConfig() != null && adModel.getClickConfig().getFrequency() != null) {
            return adModel.getClickConfig().getFrequency().getMaterialUrl();
        }

        return null;
    }

    /**
     * Reward info wins over fallback info. If reward info exists, its getId is returned even when
     * empty, and fallback info is not consulted.
     */
    public static String getIconUrl(AdModel adModel) {
        String iconUrl = "";

        if (adModel != null) {
            if (adModel.getRewardInfo() != null) {
                iconUrl = adModel.getRewardInfo().getId();
            } else if (adModel.getFallbackInfo() != null) {
                iconUrl = adModel.getFallbackInfo().getBackground();
            }
        }

        return iconUrl;
    }

    /**
     * Selects the source by material type. Types 2, 5 and 6, download ads and the default case
     * read the end card title; type 8 reads the splash title; type 1 reads the reward info's
     * description. adModel must be non-null, and the result is empty when the chosen part is null.
     */
    public static String getLandingUrl(AdModel adModel) {
        String url = "";
        if (adModel.getMaterialType() == 2 || adModel.getMaterialType() == 5
                || adModel.getMaterialType() == 6 || adModel.isDownloadType()) {
            AppInfo2 adDetail = adModel.getEndCardInfo();
            if (adDetail != null) {
                url = adDetail.getTitle();
            }
        } else if (adModel.getMaterialType() == 8) {
            AdDetail adDetail = adModel.getSplashInfo();
            if (adDetail != null) {
                url = adDetail.getTitle();
            }
        } else if (adModel.getMaterialType() == 1) {
            TrackingInfo trackingInfo = adModel.getRewardInfo();
            if (trackingInfo != null) {
                url = trackingInfo.getDescription();
            }
        } else {
            AppInfo2 adDetail = adModel.getEndCardInfo();
            if (adDetail != null) {
                url = adDetail.getTitle();
            }
        }

        return url;
    }

    /**
     * Material types 2, 5, 6 and 12 and download ads use the end card icon, type 8 uses the splash
     * icon, and all others return getDeeplink's value as is. An empty icon leaves the result empty
     * instead of falling through to the deeplink.
     */
    public static String getDownloadUrl(AdModel adModel) {
        String downloadUrl = "";

        if (adModel == null) {
            return downloadUrl;
        }

        if (adModel.getMaterialType() == 2 || adModel.getMaterialType() == 5
                || adModel.getMaterialType() == 6
                || adModel.getMaterialType() == 12 || adModel.isDownloadType()) {
            AdDetail appInfo = adModel.getEndCardInfo();
            if (appInfo != null && !TextUtils.isEmpty(appInfo.getIcon())) {
                downloadUrl = appInfo.getIcon();
            }
        } else if (adModel.getMaterialType() == 8) {
            AdDetail splashInfo = adModel.getSplashInfo();
            if (splashInfo != null && !TextUtils.isEmpty(splashInfo.getIcon())) {
                downloadUrl = splashInfo.getIcon();
            }
        } else {
            downloadUrl = adModel.getDeeplink();
        }

        return downloadUrl;
    }

    /**
     * adModel must be non-null. Returns the end card's launch package, or empty when there is no
     * end card info.
     */
    public static String getPackageName(AdModel adModel) {
        String packageName = "";
        AdDetail adDetail = adModel.getEndCardInfo();
        if (adDetail != null) {
            packageName = adDetail.getLaunchPackage();
        }
        return packageName;
    }

    /**
     * Reward info with a non-empty click URL list yields its first entry; otherwise fallback
     * info's icon is used. Unlike getIconUrl, reward info with a null or empty list falls through
     * to fallback info.
     */
    public static String getFirstImageUrl(AdModel adModel) {
        String imageUrl = "";

        if (adModel != null) {
            if (adModel.getRewardInfo() != null && adModel.getRewardInfo().getClickUrls() != null
                    && !adModel.getRewardInfo().getClickUrls().isEmpty()) {
                imageUrl = adModel.getRewardInfo().getClickUrls().get(0);
            } else if (adModel.getFallbackInfo() != null) {
                imageUrl = adModel.getFallbackInfo().getIcon();
            }
        }

        return imageUrl;
    }

    /**
     * When AdCheckUtil.isValidAd accepts the model, the end card title is read directly. Otherwise
     * the reward info's description is used, then the fallback info's color, and empty when
     * neither exists.
     */
    public static String getTitle(AdModel adModel) {
        String title = "";
        if (adModel != null) {
            if (AdCheckUtil.isValidAd(adModel)) {
                title = adModel.getEndCardInfo().getTitle();
            } else if (adModel.getRewardInfo() != null) {
                title = adModel.getRewardInfo().getDescription();
            } else if (adModel.getFallbackInfo() != null) {
                title = adModel.getFallbackInfo().getColor();
            }
        }
        return title;
    }

    /**
     * Reward info's title comes first, then fallback info's name, else empty.
     */
    public static String getSubtitle(AdModel adModel) {
        String subTitle = "";

        if (adModel != null) {
            if (adModel.getRewardInfo() != null) {
                subTitle = adModel.getRewardInfo().getTitle();
            } else if (adModel.getFallbackInfo() != null) {
                subTitle = adModel.getFallbackInfo().getName();
            }
        }

        return subTitle;
    }

    /**
     * Returns true unless fallback info exists and its color, background and icon are all
     * non-empty, along with a link value. The link comes from the end card icon for material types
     * 2 and 12 and for download or video ads, from the splash icon for type 8, and from the
     * deeplink otherwise. adModel must be non-null.
     */
    public static boolean isAdInfoIncomplete(AdModel adModel) {
        boolean isIncomplete = true;
        int materialType = adModel.getMaterialType();

        ButtonStyle buttonStyle = adModel.getFallbackInfo();
        if (buttonStyle == null) {
            return isIncomplete;
        }
        String textColor = buttonStyle.getColor();
        String background = buttonStyle.getBackground();
        String deepLink = "";

        AdDetail adDetail = adModel.getEndCardInfo();
        AdDetail adSplash = adModel.getSplashInfo();
        // This type set differs from getDownloadUrl's: types 5 and 6 read the deeplink here unless
        // they are download or video ads. Example: type 8 with null splash info leaves the link
        // empty, so the result is true.
        if (materialType == 2 || adModel.isDownloadType() || adModel.isVideoType() || materialType == 12) {
            if (adDetail != null) {
                deepLink = adDetail.getIcon();
            }
        } else if (materialType == 8) {
            if (adSplash != null) {
                deepLink = adSplash.getIcon();
            }
        } else {
            deepLink = adModel.getDeeplink();
        }

        String shape = buttonStyle.getIcon();

        if (!(TextUtils.isEmpty(textColor) || TextUtils.isEmpty(background)
                || TextUtils.isEmpty(deepLink) || TextUtils.isEmpty(shape))) {
            isIncomplete = false;
        }

        return isIncomplete;
    }

    /**
     * True only for material type 12 with a non-empty app name.
     */
    public static boolean isInteractiveAd(AdModel adModel) {
        return adModel != null && adModel.getMaterialType() == 12 &&
                !TextUtils.isEmpty(adModel.getAppName());
    }

    /**
     * Uses the same null-guarded interaction chain as getSourceName and returns getSubtitle.
     */
    public static String getDeveloperName(AdModel adModel) {
        String developer = "";
        if (adModel == null) {
            return developer;
        }
        AdConfig clickConfig = adModel.getClickConfig();
        if (clickConfig != null) {
            AdActionInfo actionInfo = clickConfig.getInteraction();
            if (actionInfo != null) {
                developer = actionInfo.getSubtitle();
            }
        }
        return developer;
    }

    /**
     * Returns 1 when the fallback color, the background and getDownloadUrl's result are all
     * non-empty, else 0. A null model or null fallback info gives 0. Unlike isAdInfoIncomplete,
     * the fallback icon is not required.
     */
    public static int getAppInfoState(AdModel adModel) {
        if (adModel == null) {
            return 0;
        }
        String textColor = null;
        String background = null;
        ButtonStyle buttonStyle = adModel.getFallbackInfo();
        if (buttonStyle != null) {
            textColor = adModel.getFallbackInfo().getColor();
            background = adModel.getFallbackInfo().getBackground();
        }
        String deepLink = getDownloadUrl(adModel);
        if (!TextUtils.isEmpty(textColor) && !TextUtils.isEmpty(background) && !TextUtils.isEmpty(deepLink)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * A non-empty material URL from the click config takes priority and is loaded with
     * DrawableHelper.createFromUrl. Otherwise iconUrl is compared with two decoded constants to
     * choose between two pairs of decoded drawable names. op is passed to DrawableHelper
     * unchanged.
     */
    public static Drawable getIconDrawable(Context context, AdModel adModel, String iconUrl, int op) {

        if (!TextUtils.isEmpty(getMaterialUrl(adModel))) {
            return DrawableHelper.createFromUrl(context, op, getMaterialUrl(adModel));
        } else if (StringDecoder2.decode(new byte[]{}, 100).equals(iconUrl) || StringDecoder.decodeString(new byte[]{}, 13).equals(iconUrl)) {
            return DrawableHelper.createFromNames(context, op, StringDecoder2.decode(new byte[]{}, 135),
                    StringDecoder.decodeString(new byte[]{}, 61));
        } else {
            return DrawableHelper.createFromNames(context, op, StringDecoder2.decode(new byte[]{}, 29),
                    StringDecoder2.decode(new byte[]{}, 74));

        }
    }

    /**
     * Uses the same null-guarded interaction chain as getSourceName and returns getDeepLink.
     */
    public static String getVersionName(AdModel adModel) {
        String versionName = "";
        if (adModel == null) {
            return versionName;
        }
        AdConfig clickConfig = adModel.getClickConfig();
        if (clickConfig != null) {
            AdActionInfo actionInfo = clickConfig.getInteraction();
            if (actionInfo != null) {
                versionName = actionInfo.getDeepLink();
            }
        }
        return versionName;
    }

    /**
     * Follows getDownloadStatus's branches with different codes. Banner or splash ads give 1;
     * download ads give 2 or 4; installed ads give 1 with AdTag level 1 and 2 otherwise;
     * not-installed ads give 3. Null arguments or missing end card info give -1.
     */
    public static int getDownloadActionType(Context context, AdModel adModel) {
        int status = -1;

        if (context == null || adModel == null) {
            return status;
        }

        if (adModel.isBannerType() || adModel.isSplashType()) {
            status = 1;
        } else {
            AppInfo2 endCardInfo = adModel.getEndCardInfo();
            if (endCardInfo != null) {
                if (adModel.isDownloadType()) {
                    if (AdJumpHelper.isPackageInstalled(context, endCardInfo.getAuthor())) {
                        status = 2;
                    } else {
                        status = 4;
                    }
                } else {
                    boolean isAppInstalled = AdJumpHelper.isPackageInstalled(context, endCardInfo.getLaunchPackage());
                    if (isAppInstalled) {
                        AdTag tag = adModel.getAppInfo();
                        if (tag != null && 1 == tag.getLevel()) {
                            status = 1;
                        } else {
                            status = 2;
                        }
                    } else {
                        status = 3;
                        // Non-vivo devices may report 8 when the download checker accepts the package
                        if (!SystemUtils.isVivoPhone()) {
                            String deepLink = endCardInfo.getTitle2();
                            String pkgName = endCardInfo.getLaunchPackage();
                            boolean appEnabled = endCardInfo.isEnabled();

                            // The code 8 needs all three conditions: the app is not enabled,
                            // getTitle2 is non-empty, and DownloadChecker.canDownload accepts the
                            // launch package and file size. Missing any one keeps 3.
                            if (!appEnabled && !TextUtils.isEmpty(deepLink)) {
                                Context appCtx = AdConfigManager.getInstance().getContext();
                                long targetSizeLong = endCardInfo.getFileSize();
                                if (DownloadChecker.canDownload(appCtx, pkgName, targetSizeLong)) {
                                    status = 8;
                                }
                            }
                        }
                    }
                }
            }
        }

        return status;
    }

    /**
     * Only the WITH_EXTRAS event yields a value. The click config's param map is read under
     * String.valueOf(CLICK_CONFIG.getKey()), and the value is returned only when it is a String. A
     * missing key, a non-String value or any null along the way gives empty.
     */
    public static String getExtraString(AdModel adModel, ApiUrls.AdEvent adEvent, ApiUrls.AdClickConfig CLICK_CONFIG) {
        if (adEvent != ApiUrls.AdEvent.WITH_EXTRAS) {
            return "";
        }
        if (adModel == null) {
            return "";
        }

        AdConfig config = adModel.getClickConfig();

        String extraString = "";

        if (config != null) {
            Map<String, Object> paramMap = config.getParamMap();
            if (paramMap != null && CLICK_CONFIG != null) {
                if (paramMap.get(String.valueOf(CLICK_CONFIG.getKey())) instanceof String) {
                    // At most one append happens, so the result is the map's String value itself.
                    extraString += paramMap.get(String.valueOf(CLICK_CONFIG.getKey()));
                }
            }
        }

        return extraString;
    }

    /**
     * Selects a material from the map by integer key: banner ads use 3 or 2, download ads 4,
     * splash ads 5, feed ads 3 or 1, and all others 1. Key 3 is chosen when isAppInfoValid is
     * true. The checks run in that order, so a model that is both banner and download takes a
     * banner key. Returns null when the key is absent.
     */
    public static AdMaterial getMaterialByMode(AdModel adModel, HashMap<Integer, AdMaterial> materials) {
        AdMaterial adMaterial = null;

        if (adModel == null || materials == null) {
            return adMaterial;
        }

        if (adModel.isBannerType()) {
            if (adModel.isAppInfoValid()) {
                adMaterial = materials.get(3);
            } else {
                adMaterial = materials.get(2);
            }
        } else if (adModel.isDownloadType()) {
            adMaterial = materials.get(4);
        } else if (adModel.isSplashType()) {
            adMaterial = materials.get(5);
        } else if (adModel.isFeedType()) {
            if (adModel.isAppInfoValid()) {
                adMaterial = materials.get(3);
            } else {
                adMaterial = materials.get(1);
            }
        } else {
            adMaterial = materials.get(1);
        }

        return adMaterial;
    }

    // Only on vivo phones, and only when the config carries no extra flag
    public static boolean shouldUseVivoFlow(AdConfig config) {
        // A null config defers entirely to the device check, so callers that read the config
        // afterwards still need their own null guard.
        if (config == null) {
            return SystemUtils.isVivoPhone();
        }

        return !config.isHasExtra() && SystemUtils.isVivoPhone();
    }

    /**
     * Uses the same null-guarded interaction chain as getSourceName and returns getIconUrl.
     */
    public static String getAppName(AdModel adModel) {
        String appName = "";
        if (adModel == null) {
            return appName;
        }
        AdConfig clickConfig = adModel.getClickConfig();
        if (clickConfig != null) {
            AdActionInfo actionInfo = clickConfig.getInteraction();
            if (actionInfo != null) {
                appName = actionInfo.getIconUrl();
            }
        }
        return appName;
    }

    /**
     * Adds one decoded key/value pair chosen by the click config's display type. Type one wins if
     * both checks report true. Nothing is added when the model, the map or the config is null, or
     * when neither type matches. An existing entry with the same key is overwritten.
     */
    public static void fillExtraParams(AdModel model, Map<String, String> paramsMap) {
        if (model != null && paramsMap != null) {
            AdConfig clickConfig = model.getClickConfig();
            if (clickConfig != null) {
                if (clickConfig.isDisplayTypeOne()) {
                    paramsMap.put(StringDecoder.decodeString(new byte[]{}, 193), StringDecoder.decodeString(new byte[]{}, 121));
                } else if (clickConfig.isDisplayTypeTwo()) {
                    paramsMap.put(StringDecoder.decodeString(new byte[]{}, 98), StringDecoder2.decode(new byte[]{}, 162));
                }
            }
        }
    }

}
