/*
 * Maps a vivo AdData, or a native ad from one of three other SDKs, onto one shared set of integer
 * image-mode codes from 1 to 6. Each resolver returns -1 for null input or for any case it does
 * not handle.
 */
package com.vivo.mobilead.util;

import ads.nativead.NativeAdData;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;

public class ImageModeResolver {

    public static int resolveVivoImageMode(AdData adData) {
        if (adData == null) {
            return -1;
        }

        // With a DSP package name present, the result is 4 when the install count is at least
        // getTargetSdk, and 5 otherwise. For example, an install count of 10 with a target of 5
        // gives 4.
        AppInfo appInfo = adData.getDspInfo();
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getPackageName())) {
            int imageMode = 5;
            if (appInfo.getInstallCount() >= appInfo.getTargetSdk()) {
                imageMode = 4;
            }

            return imageMode;
        } else if (adData.getReportInfo() != null && adData.getReportInfo().getImageUrls() != null && adData.getReportInfo().getImageUrls().size() > 0) {
            // More than two image URLs always gives 1. With one or two URLs, the result depends on
            // the image-size string below.
            if (adData.getReportInfo().getImageUrls().size() > 2) {
                return 1;
            } else {
                if (!TextUtils.isEmpty(adData.getReportInfo().getImageSize()) && adData.getReportInfo().getImageSize().contains(StringDecoderB.decode(new byte[]{108}, 70))) {
                    String[] size = adData.getReportInfo().getImageSize().split(StringDecryptor.decodeAndDecrypt(new byte[]{}, 84));
                    // Splits the size string and compares its first part with 240. For example,
                    // 320 and 480 give 6, because 320 is over 240 and less than 480; 320 and 200
                    // give 2; and 200 gives 3 without reading the second part.
                    int imageMode = 3;
                    if (NumberUtil.parseInt(size[0]) > 240) {
                        imageMode = 2;
                        if (NumberUtil.parseInt(size[0]) < NumberUtil.parseInt(size[1])) {
                            imageMode = 6;
                        }
                    }

                    return imageMode;
                } else {
                    return -1;
                }
            }
        } else {
            return -1;
        }
    }

    /**
     * A fixed table lookup on the SDK's image mode; any mode not listed gives -1.
     */
    public static int resolveTtImageMode(TTNativeAd ttNativeAd) {
        if (ttNativeAd == null) {
            return -1;
        }
        int mImageMode = ttNativeAd.getImageMode();
        switch (mImageMode) {
            case 2:
                return 3;

            case 3:
                return 2;

            case 4:
                return 1;

            case 15:
                return 5;

            case 16:
                return 6;

            default:
                return -1;
        }
    }

    /**
     * Types 1 and 2 each choose between two codes by comparing getProgress with getPlayState. For
     * example, type 1 with a progress of 3 and a play state of 5 gives 6; if the progress is not
     * less, it gives 2. Unlisted types fall through to -1.
     */
    public static int resolveThirdPartyImageMode(NativeAdData nativeAdData) {
        if (nativeAdData != null) {
            switch (nativeAdData.getAdType2()) {
                case 1:
                    return nativeAdData.getProgress() < nativeAdData.getPlayState() ? 6 : 2;

                case 2:
                    return nativeAdData.getProgress() < nativeAdData.getPlayState() ? 5 : 4;

                case 3:
                    return 1;

                case 4:
                    return 3;
            }
        }

        return -1;
    }

    public static int resolveKsImageMode(KsNativeAd ksNativeAd) {
        if (ksNativeAd == null) {
            return -1;
        }
        // For image material, only the first image is checked, so the list must be non-empty.
        // Image material and video material (1) both give 6 when taller than wide and 2 otherwise;
        // for example, a 720 by 1280 video gives 6.
        switch (ksNativeAd.getMaterialType()) {
            case 2: {
                KsImage ksImage = ksNativeAd.getImageList().get(0);
                if (ksImage.getWidth() < ksImage.getHeight()) {
                    return 6;
                } else {
                    return 2;
                }
            }
            case 1: {
                if (ksNativeAd.getVideoWidth() < ksNativeAd.getVideoHeight()) {
                    return 6;
                } else {
                    return 2;
                }
            }
            case 3:
                return 1;
        }

        return -1;
    }
}
