/*
 * Derives display strings, numeric action and status codes, colors and flags for an ad from an
 * AdData object. It picks among the ad's native item, splash config, AppInfo and AppInfo2 records
 * and bid params, based on the ad's form (full screen, draw, video, native) or its interaction
 * type. Several methods ask AdJumpUtils whether the ad's package is installed. For apps that are
 * not installed, isVivoPhoneAllowed decides whether the bid params' description replaces the
 * default text. Fixed texts are produced at call time by StringDecoderB or StringDecryptor from an
 * index. All methods are static and share no state, so they can be called in any order.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdAppItem;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdDisplayRule;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.AppInfo2;
import com.vivo.ad.model.TextItem;
import com.vivo.ad.rating.BitmapFilters;
import com.vivo.advv.Color;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache2.FileCache;
import com.vivo.mobilead.manager.AdManager3;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.parser.BaseJsonParser;
import androidx.annotation.ColorInt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless helper whose members are all static, so it is used without creating an instance.
 */
public class AdInfoUtils {

    /**
     * Returns one of four values: the material's deeplink, image URL or icon URL, or the bid
     * params' description. Full-screen, draw and video ads always get the deeplink. For a native
     * ad whose app is not installed, on a vivo phone whose config is not autoplay, a non-empty
     * description "X" returns "X". An empty description falls back to the deeplink when the end
     * card is enabled, and to the icon URL otherwise.
     */
    public static String getActionText(Context context, AdData adItem, AdMaterial material) {
        if (context == null || adItem == null || material == null) {
            return "";
        }
        // Default for ads that are none of full screen, draw, video or native, which keep the
        // deeplink.
        String slotStr = material.getDeeplink();

        if (adItem.isFullScreen() || adItem.isDrawAd() || adItem.isVideoType()) {
            slotStr = material.getDeeplink();
        } else if (adItem.isNativeType()) {
            AdDetail nativeItem = adItem.getNativeItem();
            boolean installed = false;
            if (nativeItem != null) {
                String pkgName = nativeItem.getPackageName();
                installed = AdJumpUtils.isPackageInstalled(context, pkgName);
            }
            // For an installed app, an enabled end card takes priority and returns the deeplink;
            // otherwise the image URL is used.
            if (installed || adItem.isDrawAd()) {
                if (adItem.isEndCardEnabled()) {
                    slotStr = material.getDeeplink();
                } else if (installed) {
                    slotStr = material.getImageUrl();
                } else {
                    slotStr = material.getIconUrl();
                }
            } else {
                AdConfig config = adItem.getBidParams();
                // Allowed only on a vivo phone whose config is null or not autoplay; every path
                // that is not allowed ends at the deeplink or the icon URL, depending on the end
                // card.
                if (isVivoPhoneAllowed(config)) {
                    if (config != null) {
                        slotStr = config.getDescription();
                        if (TextUtils.isEmpty(slotStr)) {
                            if (adItem.isEndCardEnabled()) {
                                slotStr = material.getDeeplink();
                            } else {
                                slotStr = material.getIconUrl();
                            }
                        }
                    } else {
                        if (adItem.isEndCardEnabled()) {
                            slotStr = material.getDeeplink();
                        } else {
                            slotStr = material.getIconUrl();
                        }
                    }
                } else {
                    if (adItem.isEndCardEnabled()) {
                        slotStr = material.getDeeplink();
                    } else {
                        slotStr = material.getIconUrl();
                    }
                }
            }
        }
        return slotStr;
    }

    /**
     * Returns a decoded button text, or the description from bid params. Full-screen, video and
     * reward-video ads, and ads with no native item, fall through to the single fixed text at the
     * end. Draw ads test the landing page value as a package name. Installed native apps choose
     * between two texts by whether the TextItem type is 1.
     */
    public static String getClickText(Context context, AdData adItem) {
        if (context == null || adItem == null) {
            return "";
        }
        String text;
        if (!adItem.isFullScreen() && !adItem.isVideoType() && !adItem.isRewardVideo()) {
            AdAppItem appItem = adItem.getNativeItem();
            if (appItem != null) {
                if (adItem.isDrawAd()) {
                    return AdJumpUtils.isPackageInstalled(context, appItem.getLandingPage())
                            ? StringDecoderB.decode(new byte[]{}, 195)
                            : StringDecoderB.decode(new byte[]{}, 95);
                }
                if (AdJumpUtils.isPackageInstalled(context, appItem.getPackageName())) {
                    TextItem info = adItem.getAdInfo();
                    return info != null && 1 == info.getType()
                            ? StringDecryptor.decodeAndDecrypt(new byte[]{}, 110)
                            : StringDecryptor.decodeAndDecrypt(new byte[]{}, 211);
                }
                // Default text for an app that is not installed; it is returned unless a non-empty
                // description or the cache check below replaces it.
                text = StringDecoderB.decode(new byte[]{}, 209);
                AdConfig config = adItem.getBidParams();
                if (isVivoPhoneAllowed(config)) {
                    if (config != null) {
                        String desc = config.getDescription();
                        if (!TextUtils.isEmpty(desc)) {
                            return desc;
                        }
                    }
                    return text;
                }
                // Reaching here means isVivoPhoneAllowed returned false, which also happens on a
                // vivo phone whose bid params have autoplay set.
                String title = appItem.getTitle2();
                String pkgName = appItem.getPackageName();
                // on non-vivo phones a valid cached file changes the text
                if (!appItem.isCloseable()
                        && !TextUtils.isEmpty(title)
                        && FileCache.getInstance().isCacheValid(
                        AdManager3.getInstance().getAppContext(), pkgName, appItem.getTimestamp2())) {
                    text = StringDecoderB.decode(new byte[]{}, 218);
                }
                return text;
            }
        }
        // Shared result for full-screen, video and reward-video ads and for ads with no native
        // item.
        text = StringDecoderB.decode(new byte[]{}, 148);
        return text;
    }

    /**
     * Maps an ad to an action code. Full screen or video gives 3. For draw ads, the landing page
     * value is checked as a package: 4 if not installed, 2 if installed. For other ads: 1 if the
     * package is not installed, 2 if installed, and 3 if installed with a TextItem of type 1. Null
     * input or a missing native item gives -1. getAdStatus uses a similar tree with different
     * numbers.
     */
    public static int getAdActionType(Context context, AdData config) {
        if (context == null || config == null) {
            return -1;
        }
        int type = -1;
        if (config.isFullScreen() || config.isVideoType()) {
            type = 3;
        } else {
            AdAppItem ad = config.getNativeItem();
            if (ad == null) {
                return -1;
            }
            if (config.isDrawAd()) {
                String slotStr = ad.getLandingPage();
                if (!AdJumpUtils.isPackageInstalled(context, slotStr)) {
                    type = 4;
                } else {
                    type = 2;
                }
            } else {
                String slotStr = ad.getPackageName();
                boolean installed = AdJumpUtils.isPackageInstalled(context, slotStr);
                if (!installed) {
                    type = 1;
                } else {
                    TextItem info = config.getAdInfo();
                    if (info == null || 1 != info.getType()) {
                        type = 2;
                    } else {
                        type = 3;
                    }
                }
            }
        }
        return type;
    }

    /**
     * Chooses the source string by interaction type. Types 2, 5, 6 and 12, and draw ads, read the
     * native item's source. Type 8 reads the splash config's source. Any other type returns the
     * source tag unchanged. An empty or missing source in the first two cases leaves "".
     */
    public static String getDescription(AdData data) {
        if (data == null) {
            return "";
        }
        String source = "";
        if (data.getInteractionType() == 2 || data.getInteractionType() == 5
                || data.getInteractionType() == 6
                || data.getInteractionType() == 12
                || data.isDrawAd()) {
            AdDetail nativeItem = data.getNativeItem();
            if (nativeItem != null) {
                if (!TextUtils.isEmpty(nativeItem.getSource())) {
                    source = nativeItem.getSource();
                }
            }
        } else if (data.getInteractionType() == 8) {
            AdDetail extraItem = data.getSplashConfig();
            if (extraItem != null) {
                if (!TextUtils.isEmpty(extraItem.getSource())) {
                    source = extraItem.getSource();
                }
            }
        } else {
            source = data.getSourceTag();
        }
        return source;
    }

    /**
     * Returns the AppInfo2 icon whenever an AppInfo2 exists, even if that icon is empty. Only
     * without AppInfo2 does it fall back to the AppInfo download URL. isInfoIncomplete uses this
     * value as its description field.
     */
    public static String getTitle(AdData data) {
        if (data != null) {
            if (data.getAppInfo2() != null) {
                return data.getAppInfo2().getIcon();
            } else {
                if (data.getAppInfo() != null) {
                    return data.getAppInfo().getDownloadUrl();
                } else {
                    return "";
                }
            }
        } else {
            return "";
        }
    }

    /**
     * Dispatches on interaction type. Types 2, 5 and 6 and draw ads, and every type not listed
     * (including 12), read the native item's title. Type 8 reads the splash config's title, and
     * type 1 reads the AppInfo2 desc. A missing object in the chosen branch gives "". The data
     * argument is dereferenced at once, so callers must pass a non-null value.
     */
    public static String getActionUrl(AdData data) {
        if (data.getInteractionType() == 2 || data.getInteractionType() == 5
                || data.getInteractionType() == 6
                || data.isDrawAd()) {
            AdAppItem detail = data.getNativeItem();
            if (detail != null) {
                return detail.getTitle();
            }
        } else if (data.getInteractionType() == 8) {
            AdDetail extraItem = data.getSplashConfig();
            if (extraItem != null) {
                return extraItem.getTitle();
            }
        } else if (data.getInteractionType() == 1) {
            AppInfo2 info2 = data.getAppInfo2();
            if (info2 != null) {
                return info2.getDesc();
            }
        } else {
            AdAppItem detail = data.getNativeItem();
            if (detail != null) {
                return detail.getTitle();
            }
        }
        return "";
    }

    /**
     * An AppInfo2 with a null or empty label list does not stop the lookup; control continues to
     * the AppInfo package name, and "" is returned when both are absent.
     */
    public static String getImageUrl(AdData data) {
        if (data != null) {
            AppInfo2 info2 = data.getAppInfo2();
            if (info2 != null) {
                List<String> labels = info2.getLabels();
                if (labels != null && !labels.isEmpty()) {
                    return labels.get(0);
                }
            }
            if (data.getAppInfo() != null) {
                return data.getAppInfo().getPackageName();
            }
        }
        return "";
    }

    /**
     * When AdTypeChecker accepts the ad, the native item is read without a null check, so that
     * check has to guarantee a native item. Otherwise AppInfo2's desc is returned, then AppInfo's
     * icon URL.
     */
    public static String getTargetUrl(AdData data) {
        if (data != null) {
            if (AdTypeChecker.isAdTypeValid(data)) {
                return data.getNativeItem().getTitle();
            } else if (data.getAppInfo2() != null) {
                return data.getAppInfo2().getDesc();
            } else {
                if (data.getAppInfo() != null) {
                    return data.getAppInfo().getIconUrl();
                } else {
                    return "";
                }
            }
        } else {
            return "";
        }
    }

    /**
     * AppInfo2's name wins whenever AppInfo2 exists; AppInfo's app name is used only when AppInfo2
     * is null.
     */
    public static String getDownloadUrl(AdData data) {
        if (data != null) {
            if (data.getAppInfo2() != null) {
                return data.getAppInfo2().getName();
            } else {
                if (data.getAppInfo() != null) {
                    return data.getAppInfo().getAppName();
                } else {
                    return "";
                }
            }
        } else {
            return "";
        }
    }

    /**
     * Returns the native item's package name, or "" without a native item; data itself must be
     * non-null.
     */
    public static String getAppId(AdData data) {
        AdDetail detail = data.getNativeItem();
        if (detail != null) {
            return detail.getPackageName();
        }
        return "";
    }

    /**
     * Returns a decoded tip text. The installed state is computed once from the native item's
     * package name, and is false when there is no native item. For types 2, 5 and 6, installed
     * type 5 and 6 ads share the default text with the final branch, while type 2 picks by whether
     * AdInfo is null. Apps that are not installed get a fixed text, which a non-empty description
     * replaces when isVivoPhoneAllowed holds. Type 9 picks by install state and type 8 has its own
     * fixed text.
     */
    public static String getTipText(Context context, AdData data) {
        String text;
        AdDetail nativeItem = data.getNativeItem();
        boolean installed = false;
        if (nativeItem != null) {
            String pkgName = nativeItem.getPackageName();
            installed = AdJumpUtils.isPackageInstalled(context, pkgName);
        }
        if (data.getInteractionType() == 2
                || data.getInteractionType() == 5
                || data.getInteractionType() == 6) {
            if (installed) {
                if (data.getInteractionType() == 5 || data.getInteractionType() == 6) {
                    text = StringDecryptor.decodeAndDecrypt(new byte[]{}, 79);
                } else if (data.getAdInfo() == null) {
                    text = StringDecryptor.decodeAndDecrypt(new byte[]{}, 213);
                } else {
                    text = StringDecryptor.decodeAndDecrypt(new byte[]{}, 53);
                }
            } else {
                text = StringDecryptor.decodeAndDecrypt(new byte[]{}, 76);
                AdConfig config = data.getBidParams();
                if (isVivoPhoneAllowed(config)) {
                    if (config != null) {
                        String desc = config.getDescription();
                        if (!TextUtils.isEmpty(desc)) {
                            text = desc;
                        }
                    }
                }
            }
        } else if (data.getInteractionType() == 9) {
            if (installed) {
                text = StringDecryptor.decodeAndDecrypt(new byte[]{}, 3);
            } else {
                text = StringDecryptor.decodeAndDecrypt(new byte[]{}, 177);
            }
        } else if (data.getInteractionType() == 8) {
            text = StringDecryptor.decodeAndDecrypt(new byte[]{}, 239);
        } else {
            text = StringDecryptor.decodeAndDecrypt(new byte[]{}, 79);
        }
        return text;
    }

    /**
     * True only when the data, its bid params and their extra info all exist and the interactive
     * flag is set; any null link yields false.
     */
    public static boolean isInteractive(AdData data) {
        if (data != null && data.getBidParams() != null && data.getBidParams().getExtraInfo() != null
                && data.getBidParams().getExtraInfo().isInteractiveFlag()) {
            return true;
        }
        return false;
    }

    /**
     * Same null-chain rule as isInteractive, but reads the direct flag.
     */
    public static boolean isDirectDownload(AdData data) {
        if (data != null && data.getBidParams() != null && data.getBidParams().getExtraInfo() != null
                && data.getBidParams().getExtraInfo().isDirectFlag()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when any of four fields is empty. The title is the AppInfo icon URL, or the
     * AppInfo2 desc when there is no AppInfo. The description comes from getTitle and the image
     * from getImageUrl. The source is chosen per interaction type. The source branch tests
     * isNativeVideo where getDescription tests types 5 and 6, so the two methods can read
     * different sources for the same ad. The data argument must be non-null.
     */
    public static boolean isInfoIncomplete(AdData data) {
        int interactionType = data.getInteractionType();
        AppInfo appInfo = data.getAppInfo();
        String title = "";
        String desc = "";
        String source = "";
        if (appInfo != null) {
            title = appInfo.getIconUrl();
        } else {
            AppInfo2 appInfo2 = data.getAppInfo2();
            if (appInfo2 != null) {
                title = appInfo2.getDesc();
            }
        }
        desc = getTitle(data);
        String imageUrl = getImageUrl(data);
        AdDetail detail = data.getNativeItem();
        AdDetail exDetail = data.getSplashConfig();
        if (interactionType == 2
                || data.isDrawAd()
                || data.isNativeVideo()
                || interactionType == 12) {
            if (detail != null) {
                source = detail.getSource();
            }
        } else {
            if (interactionType == 8) {
                if (exDetail != null) {
                    source = exDetail.getSource();
                }
            } else {
                source = data.getSourceTag();
            }
        }
        return TextUtils.isEmpty(title)
                || TextUtils.isEmpty(desc)
                || TextUtils.isEmpty(source)
                || TextUtils.isEmpty(imageUrl);
    }

    /**
     * A card ad is interaction type 12 with a non-empty desc; any other type, or an empty desc,
     * gives false.
     */
    public static boolean isCardAd(AdData data) {
        if (data == null) {
            return false;
        }
        return data.getInteractionType() == 12 && !TextUtils.isEmpty(data.getDesc());
    }

    /**
     * Only a native ad whose package is not installed and that is interactive returns the extra
     * info's priority value. isInteractive has already confirmed that bid params and extra info
     * are non-null, which makes the dereference below valid. Every other case, including null
     * data, returns Integer.MAX_VALUE.
     */
    public static int getPriority(Context mContext, AdData data) {
        if (data != null && data.isNativeType() && data.getNativeItem() != null) {
            AdDetail detail = data.getNativeItem();
            if (!AdJumpUtils.isPackageInstalled(mContext, detail.getPackageName())
                    && AdInfoUtils.isInteractive(data)) {
                return data.getBidParams().getExtraInfo().getPriorityValue();
            } else {
                return Integer.MAX_VALUE;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Returns 1 only when the AppInfo icon URL, the AppInfo download URL and getDescription are
     * all non-empty. AppInfo2 is never consulted, so an ad carrying only AppInfo2 returns 0.
     */
    public static int getCompleteFlag(AdData data) {
        if (data == null) {
            return 0;
        }
        String img = "";
        String title = "";
        String desc = "";
        if (data.getAppInfo() != null) {
            img = data.getAppInfo().getIconUrl();
            desc = data.getAppInfo().getDownloadUrl();
        }
        title = getDescription(data);
        if (!TextUtils.isEmpty(img) && !TextUtils.isEmpty(desc) && !TextUtils.isEmpty(title)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * This getter and the four below it share one pattern: they read one field of the splash
     * setting when it is an AppAdInfo. A null setting fails instanceof, so it yields "" just like
     * a setting of another type.
     */
    public static String getNativeImageUrl(AdData data) {
        if (data == null) {
            return "";
        }
        AdDisplayRule config = data.getSplashSetting();
        if (config instanceof AppAdInfo) {
            return ((AppAdInfo) config).getPackageName();
        }
        return "";
    }

    public static String getNativeIconUrl(AdData data) {
        if (data == null) {
            return "";
        }
        AdDisplayRule config = data.getSplashSetting();
        if (config instanceof AppAdInfo) {
            return ((AppAdInfo) config).getTitle();
        }
        return "";
    }

    public static String getNativeSourceUrl(AdData data) {
        if (data == null) {
            return "";
        }
        AdDisplayRule config = data.getSplashSetting();
        if (config instanceof AppAdInfo) {
            return ((AppAdInfo) config).getDesc();
        }
        return "";
    }

    public static String getNativeSourceName(AdData data) {
        if (data == null) {
            return "";
        }
        AdDisplayRule config = data.getSplashSetting();
        if (config instanceof AppAdInfo) {
            return ((AppAdInfo) config).getIconUrl();
        }
        return "";
    }

    public static String getNativeVideoUrl(AdData data) {
        if (data == null) {
            return "";
        }
        AdDisplayRule config = data.getSplashSetting();
        if (config instanceof AppAdInfo) {
            return ((AppAdInfo) config).getDeeplink();
        }
        return "";
    }

    /**
     * The style config's duration is used only when the preload flag is set and a style config
     * exists. Otherwise the parser's default duration is returned, and -1 is returned only for a
     * null item.
     */
    public static int getDisplayDuration(AdData item) {
        if (item == null) {
            return -1;
        }
        if (item.hasPreloadFlag() && item.getStyleConfig() != null) {
            return item.getStyleConfig().getDuration();
        } else {
            return BaseJsonParser.Defaults.defaultDuration.intValue();
        }
    }

    /**
     * Only a content string of length 7 or 9 that starts with '#' reaches parseColor. For example,
     * "#FF8800" (7 chars) is parsed, while "FF8800" or "#FFF" returns -1 without parsing. Any
     * exception thrown while parsing is logged, and -1 is returned.
     */
    @ColorInt
    public static int getBackgroundColor(AdData data) {
        try {
            if (data != null) {
                if (data.getBidParams() != null) {
                    if (data.getBidParams().getContent() != null) {
                        if (((data.getBidParams().getContent().length() == 9)
                                || (data.getBidParams().getContent().length() == 7))
                                && (data.getBidParams().getContent().charAt(0) == '#')) {
                            return Color.parseColor(data.getBidParams().getContent());
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logThrowable(e);
        }
        return -1;
    }

    /**
     * Builds a new AdData with nine fields taken from the source: template name, config, title,
     * app name, duration, AppInfo, AppInfo2, ad id and bid params. Every other field, such as the
     * native item and the splash config, keeps whatever a fresh AdData holds. Null input returns
     * null.
     */
    public static AdData copyAdItem(AdData data) {
        AdData newItem = null;
        if (data != null) {
            newItem = new AdData();
            newItem.setRendererName(data.getTemplateName());
            newItem.setConfig(data.getConfig());
            newItem.setTitle(data.getTitle());
            newItem.setAppName(data.getAppName());
            newItem.setDuration(data.getDuration());
            newItem.setDspInfo(data.getAppInfo());
            newItem.setAppInfo2(data.getAppInfo2());
            newItem.setAdId(data.getAdId());
            newItem.setBidParams(data.getBidParams());
        }
        return newItem;
    }

    /**
     * Returns the config bean's type, or -1 when data, bid params or config bean is missing.
     */
    public static int getMaterialType(AdData data) {
        if (data != null && data.getBidParams() != null
                && data.getBidParams().getConfigBean() != null) {
            return data.getBidParams().getConfigBean().getType();
        }
        return -1;
    }

    /**
     * A non-empty material name from the bid params' config bean selects the drawable by that
     * name. Otherwise, a styleName equal to either of two decoded names picks the second fixed
     * pair, and every other styleName, null included, picks the first.
     */
    public static Drawable loadIcon(Context context, AdData data, String styleName, int id) {
        String materialName = AdInfoUtils.getMaterialName(data);
        if (!TextUtils.isEmpty(materialName)) {
            return BitmapFilters.loadDrawable(context, id, materialName);
        } else if (!StringDecoderB.decode(new byte[]{}, 4).equals(styleName)
                && !StringDecryptor.decodeAndDecrypt(new byte[]{}, 22).equals(styleName)) {
            return BitmapFilters.loadDrawable(context, id, StringDecoderB.decode(new byte[]{}, 73),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 209));
        } else {
            return BitmapFilters.loadDrawable(context, id, StringDecoderB.decode(new byte[]{}, 57),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 57));
        }
    }

    /**
     * Parallel to getAdActionType but with different codes: full screen or video gives 1, draw ads
     * give 4 or 2, and an installed app gives 2, or 1 with a TextItem of type 1. A native app that
     * is not installed gives 3. On a device that is not a vivo phone, it gives 8 when the item is
     * not closeable, its second title is non-empty and FileCache reports a valid cache for the
     * package and timestamp. This checks SystemUtils directly, so a vivo phone always gets 3 here,
     * regardless of the autoplay setting.
     */
    public static int getAdStatus(Context context, AdData item) {
        if (context == null || item == null) {
            return -1;
        }
        int type = -1;
        if (item.isFullScreen() || item.isVideoType()) {
            type = 1;
        } else {
            AdAppItem ad = item.getNativeItem();
            if (ad == null) {
                return -1;
            }
            if (item.isDrawAd()) {
                String slotStr = ad.getLandingPage();
                if (!AdJumpUtils.isPackageInstalled(context, slotStr)) {
                    type = 4;
                } else {
                    type = 2;
                }
            } else {
                String slotStr = ad.getPackageName();
                boolean installed = AdJumpUtils.isPackageInstalled(context, slotStr);
                if (!installed) {
                    if (!SystemUtils.isVivoPhone()) {
                        String title = ad.getTitle2();
                        String pkgName = ad.getPackageName();
                        if (!ad.isCloseable()
                                && !TextUtils.isEmpty(title)
                                && FileCache.getInstance().isCacheValid(
                                AdManager3.getInstance().getAppContext(), pkgName, ad.getTimestamp2())) {
                            type = 8;
                        } else {
                            type = 3;
                        }
                    } else {
                        type = 3;
                    }
                } else {
                    TextItem info = item.getAdInfo();
                    if (info == null || 1 != info.getType()) {
                        type = 2;
                    } else {
                        type = 1;
                    }
                }
            }
        }
        return type;
    }

    /**
     * Returns null, not "", when any link is missing; loadIcon's isEmpty check treats that null
     * like an empty name.
     */
    public static String getMaterialName(AdData data) {
        if (data != null && data.getBidParams() != null
                && data.getBidParams().getConfigBean() != null) {
            return data.getBidParams().getConfigBean().getName();
        } else {
            return null;
        }
    }

    /**
     * Types 1 and 8 share one text. Types 2, 5, 6 and 12 with an installed package build a prefix,
     * the native title and a suffix; without a native item or installed package they get a fixed
     * text. All other types use the default text. Null input returns "".
     */
    public static String getOpenText(Context context, AdData adItem) {
        if (context == null || adItem == null) {
            return "";
        }
        switch (adItem.getInteractionType()) {
            case 1:
            case 8:
                return StringDecryptor.decodeAndDecrypt(new byte[]{}, 112);
            case 2:
            case 5:
            case 6:
            case 12:
                AdAppItem appItem = adItem.getNativeItem();
                if (appItem != null && AdJumpUtils.isPackageInstalled(context, appItem.getPackageName())) {
                    return StringDecryptor.decodeAndDecrypt(new byte[]{}, 135) + appItem.getTitle()
                            + StringDecoderB.decode(new byte[]{}, 231);
                } else {
                    return StringDecoderB.decode(new byte[]{}, 30);
                }
            default:
                return StringDecryptor.decodeAndDecrypt(new byte[]{}, 11);
        }
    }

    /**
     * Answers only for the TARGET model and returns "" for any other model. The key's numeric id
     * is turned into a String map key, so id 7 looks up "7". Only a String value is returned; a
     * missing entry, a null key or a non-String value leaves "".
     */
    public static String getMapValue(AdData adData, RequestConfig.AdModel slot, RequestConfig.AdTypeKey key) {
        String value = "";
        if (slot != RequestConfig.AdModel.TARGET) {
            return value;
        }
        if (adData == null) {
            return value;
        }
        AdConfig config = adData.getBidParams();
        if (config != null) {
            Map<String, Object> extraValues = config.getExtraValues();
            if (extraValues != null) {
                if (key != null) {
                    Object v = extraValues.get(String.valueOf(key.getId()));
                    if (v instanceof String) {
                        value = value + v;
                    }
                }
            }
        }
        return value;
    }

    /**
     * Picks a material by integer key. Full screen is tested first, giving 3 with the end card and
     * 2 without. Then draw gives 4 and video gives 5. Native gives 3 with the end card and 1
     * without, and anything else gives 1. A key absent from the map returns null, as does a null
     * item or map.
     */
    public static AdMaterial getAdSlotByType(AdData item, HashMap<Integer, AdMaterial> configMap) {
        if (item != null && configMap != null) {
            if (item.isFullScreen()) {
                if (item.isEndCardEnabled()) {
                    return configMap.get(3);
                }
                return configMap.get(2);
            }
            if (item.isDrawAd()) {
                return configMap.get(4);
            } else if (item.isVideoType()) {
                return configMap.get(5);
            } else if (item.isNativeType()) {
                if (item.isEndCardEnabled()) {
                    return configMap.get(3);
                }
                return configMap.get(1);
            } else {
                return configMap.get(1);
            }
        }
        return null;
    }

    /**
     * Valid only with a positive count, a non-empty text, a non-empty label and mode 1 or 2; a
     * missing interact config gives false.
     */
    public static boolean isVideoAdValid(AdData item) {
        if (item != null && item.getInteractConfig() != null) {
            return item.getInteractConfig().getCount() > 0
                    && !TextUtils.isEmpty(item.getInteractConfig().getText())
                    && !TextUtils.isEmpty(item.getInteractConfig().getLabel())
                    && (item.getInteractConfig().getMode() == 1
                    || item.getInteractConfig().getMode() == 2);
        }
        return false;
    }

    /**
     * With no config, only the device check counts. A config with autoplay set returns false even
     * on a vivo phone.
     */
    public static boolean isVivoPhoneAllowed(AdConfig config) {
        if (config == null) {
            return SystemUtils.isVivoPhone();
        } else {
            return !config.isAutoPlay() && SystemUtils.isVivoPhone();
        }
    }

    /**
     * The visible flag takes precedence over style two, so at most one entry is added. Map.put
     * replaces any value already stored under the same key. Nothing is added when the bid params
     * are null or neither flag is set.
     */
    public static void putExtraParams(AdData data, Map<String, String> bodyMap) {
        if (data == null || bodyMap == null) {
            return;
        }
        AdConfig config = data.getBidParams();
        if (config != null) {
            if (config.isVisible()) {
                bodyMap.put(StringDecoderB.decode(new byte[]{}, 159),
                        StringDecoderB.decode(new byte[]{}, 71));
            } else if (config.isStyleTwo()) {
                bodyMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 155),
                        StringDecoderB.decode(new byte[]{}, 179));
            }
        }
    }

    /**
     * Needs the native item's title, deeplink and video URL to be non-null. One decoded token is
     * stripped from the spec, which is then split; String.split treats its argument as a regular
     * expression and drops trailing empty parts. So a spec that ends with the separator yields
     * fewer than four parts and fails. The second part is never compared. The third part loses
     * RequestConfig.specPrefix before its contains test.
     */
    public static boolean matchesAdSpec(AdData adData, String adSpec) {
        boolean result = false;
        if (adSpec != null && adData != null && adData.getNativeItem() != null) {
            AdAppItem appItem = adData.getNativeItem();
            if (appItem.getTitle() != null && appItem.getDeeplink() != null) {

                if (appItem.getVideoUrl() != null) {
                    String specString = adSpec.replace(StringDecoderB.decode(new byte[]{}, 1), "");
                    String[] strArray = specString.split(StringDecryptor.decodeAndDecrypt(new byte[]{}, 102));
                    // the spec has four parts; the first, third and fourth must match the item
                    if (strArray != null && strArray.length == 4) {
                        String title = appItem.getTitle();
                        if (title.contains(strArray[0]) &&
                                appItem.getDeeplink().contains(strArray[2]
                                        .replace(RequestConfig.specPrefix, ""))
                                && appItem.getVideoUrl().contains(strArray[3])) {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Appends a decoded suffix to the item's URL; a null item or an empty URL returns a separate
     * fixed decoded text instead.
     */
    public static String getTitleWithSuffix(AdAppItem adItem) {
        if (adItem == null || TextUtils.isEmpty(adItem.getUrl())) {
            return StringDecoderB.decode(new byte[]{}, 27);
        }
        return adItem.getUrl() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 46);
    }
}
