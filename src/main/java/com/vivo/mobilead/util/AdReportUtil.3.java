package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTag;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.DisplaySize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.download.CacheManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.parser.ResponseParserBase;
import com.vivo.mobilead.unified.base.AdParams;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

// Builds the parameter maps for ad events, details and exposures and hands them to the reporters.
public class AdReportUtil {

    private static final int DEF_VALUE_NEGATIVE_1 = -1;
    private static final int DEF_VALUE_NEGATIVE_999 = -999;

    public static void reportEvent(AdModel adModel, String str, String str2, int i, int i2, int i3, int i4, long j) {
        Map hashMap = new HashMap();
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 143), StringDecoder2.decode(new byte[]{}, 153));
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 207), str2);
        String valueOf = String.valueOf(i);
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 225), valueOf);
        valueOf = String.valueOf(i2);
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 91), valueOf);
        valueOf = String.valueOf(i3);
        hashMap.put(StringDecoder2.decode(new byte[]{}, 28), valueOf);
        valueOf = String.valueOf(i4);
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 193), valueOf);
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 83), str);
        valueOf = String.valueOf(j);
        hashMap.put(StringDecoder.decodeString(new byte[]{}, 8), valueOf);
        sendRecord(new AdRecord(AdRecord.replaceParams(StringDecoder2.decode(new byte[]{}, 136), hashMap), StringDecoder2.decode(new byte[]{}, 19)));
    }

    public static void reportAsync(AdModel adModel, int i, int i2, String str, String str2, int i3, int i4, String str3) {
        final String str4 = str2;
        final AdModel adModel2 = adModel;
        final String str5 = str3;
        final String str6 = str;
        final int i5 = i;
        final int i6 = i2;
        final int i7 = i3;
        final int i8 = i4;
        ThreadUtils2.execute(new Runnable() {
            public void run() {
                if (adModel2 != null) {
                    Map hashMap = new HashMap();
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 155));
                    hashMap.put(StringDecoder.decodeString(new byte[]{}, 31), str5);
                    hashMap.put(StringDecoder.decodeString(new byte[]{}, 255), adModel2.getContent());
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 137), adModel2.getIconUrl());
                    String valueOf = String.valueOf(adModel2.getAdInfo() == null ? -1 : adModel2.getAdInfo().isNative());
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 109), valueOf);
                    if (adModel2.getFallbackInfo() != null) {
                        hashMap.put(StringDecoder.decodeString(new byte[]{}, 193), adModel2.getFallbackInfo().getFallbackId());
                        hashMap.put(StringDecoder.decodeString(new byte[]{}, 202), String.valueOf(i7));
                        hashMap.put(StringDecoder2.decode(new byte[]{}, 115), String.valueOf(i8));
                    } else if (adModel2.getRewardInfo() != null) {
                        hashMap.put(StringDecoder2.decode(new byte[]{}, 47), adModel2.getRewardInfo().getRewardId());
                    }
                    if (!(SystemUtils.isVivoPhone() || adModel2.getEndCardInfo() == null || TextUtils.isEmpty(adModel2.getEndCardInfo().getPackageName()))) {
                        hashMap.put(StringDecoder.decodeString(new byte[]{}, 64), String.valueOf(PackageUtils.isPackageInstalled(AdConfigManager.getInstance().getContext(), adModel2.getEndCardInfo().getPackageName())));
                    }
                    hashMap.put(StringDecoder.decodeString(new byte[]{}, 105), String.valueOf(i5));
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 84), String.valueOf(adModel2.getSkipTime()));
                    AdTag appInfo = adModel2.getAppInfo();
                    if (1 == i5) {
                        hashMap.put(StringDecoder2.decode(new byte[]{}, 183), appInfo != null ? appInfo.getLabel() : "");
                        hashMap.put(StringDecoder2.decode(new byte[]{}, 58), str6);
                        hashMap.put(StringDecoder2.decode(new byte[]{}, 133), String.valueOf(i6));
                    }
                    AdReportUtil.reportWithExtras(adModel2.getRequestId(), adModel2.getPositionId(), str4, null, hashMap);
                }
            }
        });
    }

    public static void reportBasic(AdModel adModel, String str, String str2, String str3, int i, String str4, int i2) {
        reportAdDetail(adModel, str, str2, str3, i, str4, i2, DEF_VALUE_NEGATIVE_999, DEF_VALUE_NEGATIVE_999, DEF_VALUE_NEGATIVE_999, DEF_VALUE_NEGATIVE_999);
    }

    public static void reportDetail(AdModel adModel, int i, String str, String str2, String str3, int i2, int i3, int i4, int i5) {
        if (adModel != null) {
            int i6;
            adModel.setReportInterval(System.currentTimeMillis());
            Map hashMap = new HashMap();
            hashMap.put(StringDecoder2.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 232));
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 106), str2);
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 79), adModel.getContent());
            hashMap.put(StringDecoder2.decode(new byte[]{}, 64), adModel.getIconUrl());
            if (!(i4 < 0 || i4 == Integer.MAX_VALUE)) {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 150), StringDecoder2.decode(new byte[]{}, 1));
            }
            hashMap.put(StringDecoder2.decode(new byte[]{}, 228), String.valueOf(i2));
            if (i3 != DEF_VALUE_NEGATIVE_999) {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 181), String.valueOf(i3));
            }
            if (adModel.getFallbackInfo() != null) {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 231), adModel.getFallbackInfo().getFallbackId());
                hashMap.put(StringDecoder.decodeString(new byte[]{}, 48), String.valueOf(1));
            } else if (adModel.getRewardInfo() != null) {
                hashMap.put(StringDecoder.decodeString(new byte[]{}, 31), adModel.getRewardInfo().getRewardId());
            }
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 189), str3);
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 30), String.valueOf(adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().isNative()));
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 145), String.valueOf(adModel.getSkipTime()));
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 3), String.valueOf(i));
            if (adModel.getTemplateType() == 9) {
                hashMap.put(StringDecoder.decodeString(new byte[]{}, 188), String.valueOf(adModel.getInteractionType()));
            }
            if (adModel.isSkipped()) {
                AdInfo recommendInfo = adModel.getRecommendInfo();
                if (recommendInfo != null && recommendInfo.isValid()) {
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 30), Base64.encodeToString(recommendInfo.getTitle().getBytes(), 2));
                }
            }
            // Policy types 1 and 2 are reported as 2 and 3; anything else as 1.
            int i7 = 1;
            if (adModel.getClickConfig() == null || adModel.getClickConfig().getPolicyItem() == null) {
                i6 = 1;
            } else {
                int policyType = adModel.getClickConfig().getPolicyItem().getPolicyType();
                if (policyType == 1 || policyType == 2) {
                    i7 = policyType + 1;
                }
                i6 = i7;
            }
            hashMap.put(StringDecoder2.decode(new byte[]{}, 23), String.valueOf(i6));
            AppInfo appInfo;
            if (adModel.getTemplateType() == 9) {
                appInfo = adModel.getInteractInfo();
                if (appInfo != null && appInfo.isInstalled()) {
                    hashMap.put(StringDecoder.decodeString(new byte[]{}, 137), appInfo.isVisible() ? String.valueOf(1) : String.valueOf(0));
                }
            }
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 170), String.valueOf(System.currentTimeMillis() - adModel.getLoadTime()));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 64), String.valueOf(System.currentTimeMillis() - AdReportUtil.parseTimestamp(adModel.getRequestId())));
            AdParamsHelper.fillBadgeParams(adModel, hashMap);
            if (i5 != -1) {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 34), String.valueOf(i5));
            }
            dispatchReport(adModel.getRequestId(), adModel.getPositionId(), str, null, hashMap);
        }
    }

    public static void reportExposure(AdModel adModel, AdClickArea adClickArea, boolean z) {
        reportExposureWithFlags(adModel, adClickArea, z, false);
    }

    public static void reportExposureWithFlags(AdModel adModel, AdClickArea adClickArea, boolean z, boolean z2) {
        reportExposureFull(adModel, adClickArea, null, z, z2, "", DEF_VALUE_NEGATIVE_1, null);
    }

    public static void reportExposureWithSlot(AdModel adModel, AdClickArea adClickArea, DisplaySize displaySize, boolean z) {
        reportExposureFull(adModel, adClickArea, null, z, false, "", DEF_VALUE_NEGATIVE_1, null);
    }

    public static void reportExposureFull(AdModel adModel, AdClickArea adClickArea, DisplaySize displaySize, boolean z, boolean z2, String str, int i, Map<String, String> map) {
        AdModel adModel2 = adModel;
        AdClickArea adClickArea2 = adClickArea;
        if (adModel2 != null && adClickArea2 != null) {
            Map hashMap = new HashMap();
            if (map != null) {
                hashMap.putAll(map);
            }
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 2), StringDecoder.decodeString(new byte[]{}, 94));
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 70), adModel.getContent());
            if (adModel.getFallbackInfo() != null) {
                hashMap.put(StringDecoder.decodeString(new byte[]{}, 135), adModel.getFallbackInfo().getFallbackId());
            } else if (adModel.getRewardInfo() != null) {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 201), adModel.getRewardInfo().getRewardId());
            }
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 142), adClickArea2.areaTag);
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 186), String.valueOf(adClickArea2.clickType));
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 177), String.valueOf(adClickArea2.downX));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 138), String.valueOf(adClickArea2.downY));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 178), String.valueOf(adClickArea2.upX));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 177), String.valueOf(adClickArea2.upY));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 196), adClickArea2.isReverse ? String.valueOf(2) : String.valueOf(1));
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 149), String.valueOf(adClickArea2.areaSource));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 43), String.valueOf(adClickArea2.areaVersion));
            if (adModel.getEndCardInfo() != null) {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 46), adModel.getEndCardInfo().getAppName());
            }
            hashMap.put(StringDecoder2.decode(new byte[]{}, 62), adModel.getIconUrl());
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 139), String.valueOf(adModel.getAdInfo() == null ? -1 : adModel.getAdInfo().isNative()));
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 69), String.valueOf(adModel.getSkipTime()));
            if (adModel.getTemplateType() == 5) {
                hashMap.put(StringDecoder.decodeString(new byte[]{}, 143), z2 ? String.valueOf(2) : String.valueOf(1));
            }
            if (adModel.getEndCardInfo() != null) {
                String packageName = adModel.getEndCardInfo().getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    hashMap.put(StringDecoder.decodeString(new byte[]{}, 123), String.valueOf(CacheManager.getInstance().getCacheStatus(packageName)));
                }
            }
            int i2 = 0;
            AppInfo interactInfo = adModel.getInteractInfo();
            if (interactInfo == null || !interactInfo.isInstalled() || !interactInfo.isVisible()) {
                hashMap.put(StringDecoder.decodeString(new byte[]{}, 16), adClickArea2.isReverse ? String.valueOf(2) : String.valueOf(1));
            } else {
                if (!TextUtils.isEmpty(str)) {
                    hashMap.put(StringDecoder.decodeString(new byte[]{}, 107), str);
                }
                if (i != DEF_VALUE_NEGATIVE_1) {
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 218), String.valueOf(i));
                }
                hashMap.put(StringDecoder2.decode(new byte[]{}, 192), interactInfo.getAppName());
                hashMap.put(StringDecoder.decodeString(new byte[]{}, 41), interactInfo.getDeveloper());
                hashMap.put(StringDecoder2.decode(new byte[]{}, 9), String.valueOf(interactInfo.getTemplateType()));
            }
            hashMap.put(StringDecoder2.decode(new byte[]{}, 226), String.valueOf(ResponseParserBase.SdkConstants.sdkVersion));
            if (adClickArea2.clickType == 0) {
                if (adModel.getTemplateType() == 2) {
                    hashMap.put(StringDecoder2.decode(new byte[]{}, 136), String.valueOf(AdReportUtil.getReportAdType(adModel)));
                }
            }
            if (adModel.isSkipped()) {
                AdInfo recommendInfo = adModel.getRecommendInfo();
                if (recommendInfo != null && recommendInfo.isValid()) {
                    hashMap.put(StringDecoder.decodeString(new byte[]{}, 198), Base64.encodeToString(recommendInfo.getTitle().getBytes(), 2));
                }
            }
            if (AdCheckUtil.isCheckPassed(adModel)) {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 254), z ? String.valueOf(1) : String.valueOf(0));
            }
            if (adModel.getTemplateType() == 2) {
                hashMap.put(StringDecoder2.decode(new byte[]{}, 60), adModel.isSkipped() ? String.valueOf(2) : String.valueOf(1));
                if (adModel.isSkipped()) {
                    AdInfo recommendInfo2 = adModel.getRecommendInfo();
                    if (recommendInfo2 != null && recommendInfo2.isValid()) {
                        hashMap.put(StringDecoder.decodeString(new byte[]{}, 42), Base64.encodeToString(recommendInfo2.getTitle().getBytes(), 2));
                    }
                }
            }
            // Policy types 1 and 2 are reported as 2 and 3; anything else as 1.
            int i3 = 1;
            if (!(adModel.getClickConfig() == null || adModel.getClickConfig().getPolicyItem() == null)) {
                i2 = adModel.getClickConfig().getPolicyItem().getPolicyType();
                if (i2 == 1 || i2 == 2) {
                    i3 = i2 + 1;
                }
            }
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 46), String.valueOf(i3));
            hashMap.put(StringDecoder2.decode(new byte[]{}, 233), String.valueOf(System.currentTimeMillis() - AdReportUtil.parseTimestamp(adModel.getRequestId())));
            AdParamsHelper.fillBadgeParams(adModel, hashMap);
            AdDisplayUtils.fillExtraParams(adModel, hashMap);
            dispatchReport(adModel.getRequestId(), adModel.getPositionId(), adClickArea2.slotId, null, hashMap);
        }
    }

    public static void reportWithParams(AdModel adModel, AdParams adParams, int i, int i2, String str, long j, String str2, int i3) {
        if (adParams != null) {
            reportAdEvent(adModel, i, i2, adParams.getSourceAppend(), str, adParams.getSplashOrientation(), j, str2, i3);
        }
    }
}
