/*
 * Collects assorted helpers for the ad SDK. They look up the current process name, tear down
 * cached ad units and wrappers held in SparseArrays, and generate view ids, using a lock-free
 * counter on old API levels. They also read screen orientation and check whether a day has passed
 * since the AntiFraudManager smid time. The rest Base64-wrap strings, pick a channel tag from the
 * smid, rebuild an ad's monitor list from its click config sub items, check for multi-byte
 * characters, read package version codes and name ad types. The methods share no state except the
 * id counter.
 */
package com.vivo.mobilead.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTextInfo;
import com.vivo.ad.model.SubAdItem;
import com.vivo.mobilead.manager.AdConfigManager;

public class CommonUtil {
    private static final AtomicInteger idSequence = new AtomicInteger(1);

    /**
     * Matches this process's pid against the running processes; a null context, a null list, no
     * match or any exception all give an empty string.
     */
    public static String getCurrentProcessName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder2.decode(new byte[0], 50));
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes == null) {
                return "";
            }
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Every entry except the one keyed by excludeId is destroyed and then has its listener
     * detached; clear() then removes all entries, including the excluded one, which is left
     * undestroyed.
     */
    public static <T extends com.vivo.mobilead.unified.base.BaseAdUnit> void releaseUnitViews(Integer excludeId, SparseArray<T> viewsArray) {
        if (viewsArray == null || viewsArray.size() == 0) {
            return;
        }
        for (int i = 0; i < viewsArray.size(); i++) {
            if (excludeId != null && viewsArray.keyAt(i) == excludeId.intValue()) {
                continue;
            }
            T view = viewsArray.valueAt(i);
            if (view != null) {
                view.destroy();
                view.setAdListener((com.vivo.mobilead.listener.AdEventListener) null);
            }
        }
        viewsArray.clear();
    }

    public static int generateViewId() {
        // API levels below 17 lack View.generateViewId(), so the local counter is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return CommonUtil.nextSequenceId();
        }
        return View.generateViewId();
    }

    public static int getOrientationType() {
        try {
            if (AdConfigManager.getInstance().getContext() == null) {
                return 1;
            }
            // Configuration orientation 2 is landscape and maps to 2; portrait, undefined, a
            // missing context or any exception all map to 1.
            return AdConfigManager.getInstance().getContext().getResources().getConfiguration().orientation == 2 ? 2 : 1;
        } catch (Exception e) {
            String msg = e.getMessage();
            Logger.debugWithThrowable(StringDecoder.decodeString(new byte[0], 70), msg, e);
            return 1;
        }
    }

    /**
     * A stored time of 0 means no time was recorded, and that counts as elapsed.
     */
    public static boolean isOneDayElapsed() {
        long smidTime = AntiFraudManager.getInstance().getSmidTime();
        boolean result = true;
        if (smidTime != 0) {
            long currtentTime = System.currentTimeMillis();
            // Integer day division: 23 hours after smidTime gives 0 and returns false, while 25
            // hours gives 1 and returns true; a time in the future also returns false.
            long days = (currtentTime - smidTime) / (1000 * 60 * 60 * 24);
            if (days < 1) {
                result = false;
            }
        }
        return result;
    }

    // Fallback id generator for API levels without View.generateViewId().
    private static int nextSequenceId() {
        int seqId;
        int nextSeqId;
        do {
            // The compare-and-set loop returns the value read only if no other thread advanced the
            // counter in between, so concurrent callers get distinct ids.
            seqId = idSequence.get();
            nextSeqId = seqId + 1;
            // Ids stay in 1..0xFFFFFF, the range View.generateViewId() uses; after 0xFFFFFF is
            // handed out the counter restarts at 1, so 0 is never returned.
            if (nextSeqId > 0x00FFFFFF) {
                nextSeqId = 1;
            }
        } while (!idSequence.compareAndSet(seqId, nextSeqId));
        return seqId;
    }

    public static String encodeToBase64(String source) {
        try {
            // The source is wrapped in a fixed prefix and suffix before encoding, and the wrapped
            // text is logged at verbose level.
            String bf = StringDecoder.decodeString(new byte[0], 25) + source + StringDecoder2.decode(new byte[0], 88);
            Logger.verbose(StringDecoder2.decode(new byte[0], 26), StringDecoder.decodeString(new byte[0], 244) + bf);
            // getBytes() uses the default charset and NO_WRAP keeps the output on one line; any
            // exception, such as an unsupported charset name, yields an empty string.
            byte[] base64Bytes = Base64.encode(bf.getBytes(), Base64.NO_WRAP);
            return new String(base64Bytes, StringDecoder2.decode(new byte[0], 81));
        } catch (Exception e) {
            Logger.debugWithThrowable(StringDecoder2.decode(new byte[0], 124), StringDecoder.decodeString(new byte[0], 23), e);
            return "";
        }
    }

    public static <T extends com.vivo.mobilead.unified.UnifiedAdWrapper> void releaseAdViews(Integer excludeKey, SparseArray<T> map) {
        if (map == null || map.size() == 0) {
            return;
        }
        // Follows the same pattern as releaseUnitViews, but listeners are detached only for
        // interstitial, reward and banner wrappers; other wrapper types are only destroyed.
        for (int i = 0; i < map.size(); i++) {
            if (excludeKey != null && map.keyAt(i) == excludeKey.intValue()) {
                continue;
            }
            T view = map.valueAt(i);
            if (view != null) {
                view.destroy();
                if (view instanceof com.vivo.mobilead.unified.interstitial.InterstitialAdWrapper) {
                    ((com.vivo.mobilead.unified.interstitial.InterstitialAdWrapper) view).setAdListener((com.vivo.mobilead.listener.AdEventListener) null);
                }
                if (view instanceof com.vivo.mobilead.unified.reward.RewardAdWrapper) {
                    ((com.vivo.mobilead.unified.reward.RewardAdWrapper) view).setAdListener((com.vivo.mobilead.listener.AdEventListener) null);
                }
                if (view instanceof com.vivo.mobilead.unified.banner.BannerAdWrapper) {
                    ((com.vivo.mobilead.unified.banner.BannerAdWrapper) view).setAdListener((com.vivo.mobilead.listener.AdEventListener) null);
                }
            }
        }
        map.clear();
    }

    public static boolean isLegacyMode() {
        return false;
    }

    public static String getChannelTag() {
        // This default code is replaced only when the smid starts with one of two prefixes.
        String channelCode = StringDecoder2.decode(new byte[0], 154);
        String smid = AntiFraudManager.getInstance().getSmid();
        if (TextUtils.isEmpty(smid)) {
            // The smid is read once more when the first read is empty.
            smid = AntiFraudManager.getInstance().getSmid();
        }
        if (!TextUtils.isEmpty(smid)) {
            // The first prefix makes the smid itself the tag; the second maps to another fixed
            // code.
            if (smid.startsWith(StringDecoder.decodeString(new byte[0], 34))) {
                channelCode = smid;
            } else
                if (smid.startsWith(StringDecoder2.decode(new byte[0], 251))) {
                channelCode = StringDecoder2.decode(new byte[0], 109);
            }
        }
        return channelCode;
    }

    // Rebuilds the ad's item list from the click config's sub items; the last item carries a copy of the previous list.
    public static void populateSubAdItems(AdModel adModel) {
        if (adModel == null) {
            return;
        }
        // Only template types 3, 4 and 9 are rebuilt; other models are left untouched.
        if (adModel.getTemplateType() != 3 && adModel.getTemplateType() != 9 && adModel.getTemplateType() != 4) {
            return;
        }
        AdConfig clickConfig = adModel.getClickConfig();
        if (clickConfig != null) {
            List<AdTextInfo> subAdLinkList = clickConfig.getSubItems();
            List<SubAdItem> replacedMonitors = null;
            if (subAdLinkList != null && subAdLinkList.size() > 0) {
                replacedMonitors = new ArrayList<SubAdItem>();
                for (int i = 0; i < subAdLinkList.size(); i++) {
                    AdTextInfo adTextInfo = subAdLinkList.get(i);
                    // Null sub items are skipped, and the item at index 1 is dropped when
                    // AdCheckUtil.isEnabled is false for this model.
                    if (adTextInfo == null || (!AdCheckUtil.isEnabled(adModel) && i == 1)) {
                        continue;
                    }
                    SubAdItem monitor = new SubAdItem();
                    monitor.setTitle(adTextInfo.getTitle());
                    monitor.setSummary(adTextInfo.getSummary());
                    monitor.setIconUrl(adTextInfo.getIconUrl());
                    monitor.setUrl(adTextInfo.getUrl());
                    if (i == subAdLinkList.size() - 1) {
                        if (adModel.getMonitors() != null) {
                            // The copy is taken before the monitors list is cleared below, so the
                            // last item keeps the previous entries.
                            monitor.setSubItems(new ArrayList<SubAdItem>(adModel.getMonitors()));
                        }
                    } else {
                        monitor.setSubItems((ArrayList<SubAdItem>) null);
                    }
                    replacedMonitors.add(monitor);
                }
            }
            // When no sub items produce entries, any existing list is emptied, but a null list
            // stays null.
            if (replacedMonitors == null || replacedMonitors.size() <= 0) {
                if (adModel.getMonitors() != null) {
                    adModel.getMonitors().clear();
                }
            } else {

                if (adModel.getMonitors() == null) {
                    adModel.setMonitors(new ArrayList<SubAdItem>());
                    // When the model had no list, the last built entry is dropped: three sub items
                    // build three entries and only the first two are stored.
                    replacedMonitors.remove(replacedMonitors.size() - 1);
                }
                adModel.getMonitors().clear();
                adModel.getMonitors().addAll(replacedMonitors);
            }
        }
    }

    public static boolean isSingleByteChar(char ch) {
        String san = "" + ch;
        // Android's default charset is UTF-8, so an ASCII char gives one byte, while a CJK
        // character, for example, gives three.
        return san.getBytes().length == 1;
    }

    public static boolean containsNonAscii(String str) {
        // Null or empty strings give false; otherwise the loop returns true at the first char that
        // encodes to more than one byte.
        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                if (!CommonUtil.isSingleByteChar(str.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int getVersionCode(Context context, String packageName) {
        int versionCode = 0;
        // context must be non-null because it is used outside the try; a package that is not
        // installed gives 0.
        PackageManager packageManager = context.getPackageManager();
        try {
            versionCode = packageManager.getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.debugWithThrowable(StringDecoder.decodeString(new byte[0], 239), "", e);
        }
        return versionCode;
    }

    /**
     * Ad types 2, 3, 4, 5 and 9 map to fixed names; any other value gives an empty string.
     */
    public static String getAdTypeName(int adType) {
        if (adType == 3) {
            return StringDecoder2.decode(new byte[0], 180);
        }
        if (adType == 4) {
            return StringDecoder2.decode(new byte[0], 0);
        }
        if (adType == 5) {
            return StringDecoder.decodeString(new byte[0], 208);
        }
        if (adType == 9) {
            return StringDecoder2.decode(new byte[0], 133);
        }
        if (adType == 2) {
            return StringDecoder.decodeString(new byte[0], 238);
        }
        return "";
    }
}
