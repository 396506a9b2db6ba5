/*
 * Turns one ad event, such as a click or an exposure, into report tasks built from the templates
 * in an AdData. Every overload fills the arguments it lacks with -999, null, auction type 1 or
 * empty strings, and all of them reach the full overload that takes an AuctionConfig. That
 * overload drops the event for null data, a style-two bid with template type 9, no items, or a
 * repeat report. Otherwise it computes one state code and fills the template of each item whose
 * order matches the model. Each resulting AdInfo goes to both PageCacheManager and AdTaskManager.
 * shouldSkipAd changes the reported flags in the ad's config, so the first call for an event marks
 * it and later calls may be dropped.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import com.vivo.ad.model.AdAppItem;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdExposure;
import com.vivo.ad.model.RankedItem;
import com.vivo.ad.model.TextItem;
import com.vivo.mobilead.manager.AdManager3;
import com.vivo.mobilead.manager.AdTaskManager;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.request.HttpUtils;
import com.vivo.mobilead.cache.AdInfo;
import com.vivo.mobilead.cache.PageCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdDispatcher {

    public static void dispatchAd(AdData adData, RequestConfig.AdModel model, int width, int height,
                                  int clickWidth, int clickHeight, int unifiedInteractType, int interactType, int wtux,
                                  int countDownSecond, String subtitle,
                                  RequestConfig.AdTypeKey typeKey, String positionId) {
        // Same call with a null AdExposure.
        dispatchAd(adData, model, width, height, clickWidth, clickHeight, unifiedInteractType, interactType, wtux,
                countDownSecond, null, subtitle, typeKey, positionId);
    }

    public static void dispatchAd(AdData adData, RequestConfig.AdModel model, String subtitle,
                                  String positionId) {
        // All eight size and interaction values become -999, and the type key is null.
        dispatchAd(adData, model, -999, -999, -999, -999, -999, -999, -999, -999, subtitle, null,
                positionId);
    }

    public static void dispatchAd(AdData adData, RequestConfig.AdModel model, int unifiedInteractType,
                                  int interactType, int wtux, int countDownSecond, String subtitle,
                                  String positionId) {
        dispatchAd(adData, model, -999, -999, -999, -999, unifiedInteractType, interactType, wtux,
                countDownSecond, subtitle, null, positionId);
    }

    public static void dispatchAd(AdData adData, RequestConfig.AdModel model, int width, int height,
                                  int clickWidth, int clickHeight, int unifiedInteractType, int interactType, int wtux,
                                  int countDownSecond, AdExposure adExposure, String subtitle,
                                  RequestConfig.AdTypeKey typeKey, String positionId) {
        // Auction type 1 and six empty auction strings stand in for the auction fields.
        dispatchAd(adData, model, width, height, clickWidth, clickHeight,
                adExposure, unifiedInteractType,
                interactType, wtux,
                countDownSecond, subtitle,1,"","","","","","",
                typeKey, positionId);
    }

    public static void dispatchAd(AdData adData, RequestConfig.AdModel model, int width, int height,
                                  int clickWidth, int clickHeight, int unifiedInteractType, int interactType, int wtux,
                                  int countDownSecond, AdExposure adExposure, String subtitle,
                                  RequestConfig.AdTypeKey typeKey, String positionId,
                                  RequestConfig.AuctionConfig auctionConfig) {
        // Same defaults as the overload above, but the AuctionConfig is passed on so its auction
        // type can reach the template.
        dispatchAd(adData, model, width, height, clickWidth, clickHeight,
                adExposure, unifiedInteractType,
                interactType, wtux,
                countDownSecond, subtitle,1,"","","","","","",
                typeKey, positionId,auctionConfig);
    }

    public static void dispatchAd(AdData adData, RequestConfig.AdModel model, int width, int height,
                                  int clickWidth, int clickHeight, AdExposure adExposure,
                                  int unifiedInteractType, int interactType, int wtux, int countDownSecond,
                                  String subtitle, int auctionType, String posId, String priceToken,
                                  String priceSign, String tokenId, String extraPosId, String extraTokenId,
                                  RequestConfig.AdTypeKey typeKey, String positionId) {
        // A null AuctionConfig leaves the auction map empty.
        dispatchAd(adData, model, width, height, clickWidth, clickHeight, adExposure,
                unifiedInteractType, interactType, wtux, countDownSecond, subtitle,
                auctionType, posId, priceToken, priceSign, tokenId, extraPosId,
                extraTokenId, typeKey, positionId ,null);
    }
    public static void dispatchAd(AdData adData, RequestConfig.AdModel model, int width, int height,
                                  int clickWidth, int clickHeight, AdExposure adExposure,
                                  int unifiedInteractType, int interactType, int wtux, int countDownSecond,
                                  String subtitle, int auctionType, String posId, String priceToken,
                                  String priceSign, String tokenId, String extraPosId, String extraTokenId,
                                  RequestConfig.AdTypeKey typeKey, String positionId,
                                  RequestConfig.AuctionConfig auctionConfig) {
        if (adData == null) {
            return;
        }
        AdConfig bidConfig = adData.getBidParams();
        // Bids with the style-two flag and template type 9 are never dispatched from here.
        if (bidConfig != null && bidConfig.isStyleTwo() && adData.getTemplateType() == 9) {
            return;
        }
        if (adData.getAdItems() == null || adData.getAdItems().size() <= 0) {
            return;
        }
        // Runs after the cheap guards because it has a side effect: when it does not skip, it may
        // set the click or exposure flag. An earlier return leaves the flags untouched.
        if (shouldSkipAd(adData, model, auctionType)) {
            return;
        }
        // Computed once and shared by every queued item. Only clicks can get a nonzero code.
        int adState = resolveAdState(adData, model);
        List<RankedItem> filteredItems = new ArrayList<>();
        for (RankedItem item : adData.getAdItems()) {
            // For example, if the model's value is 2, only items whose getOrder() is 2 are kept.
            // If none match, nothing is queued, but the reported flag is already set.
            if (item.getOrder() == model.getValue()) {
                filteredItems.add(item);
            }
        }
        String m = AdInfoUtils.getMapValue(adData, model, typeKey);

        Map<String, Object> auctionMap = new HashMap<>();
        // The map is passed to the template even when empty. It only gains the auction type entry,
        // under a decoded key, when a config is given.
        if (auctionConfig != null){
            Integer auctionTypeValue = auctionConfig.getAuctionType();

            auctionMap.put(StringDecoderB.decodeAndDecrypt(new byte[0], 169),auctionTypeValue);

        }
        for (RankedItem item : filteredItems) {
            // The timestamp is read again for each item, so items from one call can carry slightly
            // different times.
            AdInfo adInfo = new AdInfo(HttpUtils.fillTemplate(item.getName(), System.currentTimeMillis(), adState,
                    width, height, clickWidth, clickHeight, unifiedInteractType, interactType, wtux, countDownSecond,
                    adExposure, auctionType, posId, priceToken, priceSign, tokenId, extraPosId,
                    extraTokenId, m, positionId, auctionMap),
                    StringDecryptor.decodeAndDecrypt(new byte[0], 103));
            // The item's weight becomes the AdInfo's ad type.
            adInfo.setAdType(item.getWeight());
            adInfo.setRetryCount(1);
            adInfo.setAdModel(model);
            adInfo.setSubtitle(subtitle);
            // The bid type of the whole ad becomes each report's priority.
            adInfo.setPriority(adData.getBidType());
            // The same AdInfo object goes to both the page cache and the task queue.
            PageCacheManager.getInstance().insert(adInfo);
            AdTaskManager.getInstance().addTask(adInfo);
        }
    }

    // Skips a repeated click or exposure report, otherwise marks it as reported
    private static boolean shouldSkipAd(AdData adData, RequestConfig.AdModel model, int auctionType) {
        if (model == RequestConfig.AdModel.CLICK) {
            AdConfig bidConfig = adData.getBidParams();
            // With no bid params the slot type counts as 0, which is deduplicated for both clicks
            // and exposures.
            int biddingType = bidConfig != null ? bidConfig.getSlotType() : 0;
            // Slot types 0 and 1 report a click once. Other slot types, for example 2, report
            // every click.
            if ((biddingType == 0 || biddingType == 1) && adData.getConfig().isClickReported()) {
                return true;
            }
            // Clicks with auction type 2 are not marked, so a later click can still be reported
            // even for slot types 0 and 1.
            if (auctionType != 2) {
                adData.getConfig().setClickReported(true);
            }
        } else if (model == RequestConfig.AdModel.EXPOSURE) {
            AdConfig bidConfig = adData.getBidParams();
            int biddingType = bidConfig != null ? bidConfig.getSlotType() : 0;
            // Slot types 0 and 2 report an exposure once. Unlike clicks, every exposure that is
            // not skipped sets the flag.
            if ((biddingType == 0 || biddingType == 2) && adData.getConfig().isExposureReported()) {
                return true;
            }
            adData.getConfig().setExposureReported(true);
        }
        return false;
    }

    // State code sent with click reports, based on whether the promoted package is installed
    private static int resolveAdState(AdData adData, RequestConfig.AdModel model) {
        // Any model other than click always gets 0. For click and exposure, adData.getConfig()
        // must be non-null, since shouldSkipAd calls it directly.
        if (RequestConfig.AdModel.CLICK == model) {
            // Native ad: 0 with no app item, 1 if the package is not installed, 3 if installed and
            // the ad info has type 1, otherwise 2.
            if (adData.isNativeType()) {
                AdAppItem appItem = adData.getAppItem();
                if (appItem == null) {
                    return 0;
                }
                if (!AdJumpUtils.isPackageInstalled(AdManager3.getInstance().getContext(), appItem.getPackageName())) {
                    return 1;
                }
                TextItem itemData = adData.getAdInfo();
                return (itemData != null && 1 == itemData.getType()) ? 3 : 2;
            } else if (adData.isDrawAd()) {
                AdAppItem packageItem = adData.getAppItem();
                if (packageItem == null) {
                    return 0;
                }
                // Draw ad: 4 if the package is not installed, 2 if it is, and 0 without an app
                // item.
                return !AdJumpUtils.isPackageInstalled(AdManager3.getInstance().getContext(), packageItem.getPackageName()) ? 4 : 2;
            } else if (adData.hasPreloadFlag()) {
                return 0;
            }
            // Clicks on ads that are neither native, draw nor preload-flagged get 3.
            return 3;
        }
        return 0;
    }

    public static void dispatchAd(AdData adData, RequestConfig.AdModel model, String subtitle,String posId, String tokenId, RequestConfig.AdTypeKey typeKey, String positionId) {
        // posId and tokenId go into the extra position and extra token slots. The main auction
        // strings are empty, auction type is 1 and the exposure is null.
        dispatchAd(adData, model, -999, -999, -999, -999, null, -999, -999, -999, -999, subtitle,
                1, "", "", "", "", posId, tokenId, typeKey, positionId);
    }

    public static void dispatchAd(AdData adData, RequestConfig.AdModel model, String subtitle,
                                  int auctionType, String posId, String priceToken,
                                  String priceSign, String tokenId, RequestConfig.AdTypeKey typeKey, String positionId) {
        // The extra position and extra token slots are left empty here.
        dispatchAd(adData, model, -999, -999, -999, -999, null, -999, -999, -999, -999, subtitle,
                auctionType, posId, priceToken, priceSign, tokenId, "", "", typeKey, positionId);
    }
}
