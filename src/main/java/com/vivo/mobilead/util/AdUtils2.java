/*
 * Static helpers for ad wrappers: they turn numeric codes into labels, build status strings from
 * SDK readiness checks, copy request parameters, destroy collections of ads, read process and
 * orientation data, reshape sub-ad nodes and assemble click reports. The main click path starts at
 * fillClickInfo. It copies touch data from the clicked or rendered view, attaches component JSON
 * and the rendered view's visible rectangle, then calls fillAreaClickInfo. That method checks the
 * click and view metrics against server-sent rect rules and keeps one click area.
 * fillAreaClickInfo reads upX, upY, renderRect, closeArea and closeAreas from the AdConfig, so
 * those must be filled before it runs.
 */
package com.vivo.mobilead.util;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdRect;
import com.vivo.ad.model.AdReportConfig;
import com.vivo.ad.model.AdStrategy;
import com.vivo.ad.model.AdTextInfo;
import com.vivo.ad.model.ClickArea;
import com.vivo.ad.model.ClickAreaConfig;
import com.vivo.ad.model.NodeInfo;
import com.vivo.ad.model.ReportData;
import com.vivo.mobilead.config.BaseAdFrame;
import com.vivo.mobilead.config.BaseAdTextView;
import com.vivo.mobilead.listener.AdLifecycleListener;
import com.vivo.mobilead.listener.AdStateListener;
import com.vivo.mobilead.listener.ClickInfoProvider;
import com.vivo.mobilead.listener.ComponentInfoProvider;
import com.vivo.mobilead.manager.AdManager3;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.report.type.NativeAdType;
import com.vivo.mobilead.unified.BaseUnifiedAd;
import com.vivo.mobilead.unified.banner.BannerAdWrapper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdWrapper;
import com.vivo.mobilead.unified.interstitial.InterstitialAdWrapper;
import com.vivo.mobilead.unified.reward.RewardVideoAdWrapper;
import com.vivo.mobilead.unified.splash.SplashAdWrapper;
import com.vivo.mobilead.unified.vnative.NativeCustomAdWrapper;
import com.vivo.mobilead.unified.vnative.NativeDspAdWrapper;
import com.vivo.mobilead.unified.vnative.NativeImageAdWrapper;
import com.vivo.mobilead.unified.vnative.NativeTextAdWrapper;
import com.vivo.mobilead.util.viewinfo.ViewMeasurer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdUtils2 {

  /**
   * Shared by all threads; values handed out by nextId start at 1.
   */
  private static final AtomicInteger idCounter = new AtomicInteger(1);

  /**
   * Returns the current counter value and advances it, wrapping to 1 after 0xFFFFFF so results
   * stay within 1..16777215. For example, when the counter holds 16777215, that value is returned
   * and 1 is stored.
   */
  private static int nextId() {
    int value, newValue;
    do {
      value = idCounter.get();
      newValue = value + 1;
      // 24位最大值为0xFFFFFF = 16777215
      if (newValue > 0xFFFFFF) {
        newValue = 1; // 溢出时重置为1
      }
    } while (!idCounter.compareAndSet(value, newValue));
    return value;
  }

  public static int generateViewId() {
    return View.generateViewId();
  }

  /**
   * Style 8 maps to 3, style 4 maps to 2, and every other value, including 0 or negatives, maps to
   * 1; buildViewInfoJson stores the result.
   */
  public static int getPositionType(int style) {
    if (style == 8) {
      return 3;
    }
    return style != 4 ? 1 : 2;
  }

  /**
   * Sources 1, 2, 3 and 9 each have their own label; any other source gets one shared default
   * label.
   */
  public static String getSourceName(int source) {
    if (source == 1) {
      return StringDecryptor.decrypt(new byte[]{}, 21);
    } else if (source == 2) {
      return StringDecryptor.decrypt(new byte[]{}, 242);
    } else if (source == 3) {
      return StringDecryptor.decrypt(new byte[]{}, 138);
    } else {
      return source != 9 ? StringDecoder.decode(new byte[]{}, 76) : StringDecoder.decode(new byte[]{}, 109);
    }
  }

  /**
   * Types 3, 4, 5, 9 and 2 have labels; any other type yields an empty string.
   */
  public static String getAdTypeName(int type) {
    if (type == 3) {
      return StringDecryptor.decrypt(new byte[]{}, 201);
    } else if (type == 4) {
      return StringDecoder.decode(new byte[]{}, 51);
    } else if (type == 5) {
      return StringDecryptor.decrypt(new byte[]{}, 236);
    } else {
      return type == 9 ? StringDecoder.decode(new byte[]{}, 142)
          : type == 2 ? StringDecoder.decode(new byte[]{}, 171) : "";
    }
  }

  /**
   * Encodes with the platform default charset, which is UTF-8 on Android, so ASCII characters give
   * one byte and most others give two or three.
   */
  public static boolean isSingleByte(char c) {
    return (c + "").getBytes().length == 1;
  }

  /**
   * Stops at the first character that needs more than one byte; null or empty input returns false.
   */
  public static boolean containsMultiByte(String str) {
    if (!TextUtils.isEmpty(str)) {
      for (int i = 0; i < str.length(); i++) {
        if (!isSingleByte(str.charAt(i))) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Starts from a default URL and lets the anti-fraud smid override it. With one prefix the smid
   * itself becomes the URL, with another prefix a fixed alternative is used, and otherwise the
   * default stays.
   */
  public static String getBaseUrl() {
    String url = StringDecoder.decode(new byte[]{}, 62);
    String smid = AntiFraudManager.getInstance().getSmid();
    if (TextUtils.isEmpty(smid)) {
      smid = AntiFraudManager.getInstance().getSmid();
    }
    if (!TextUtils.isEmpty(smid)) {
      if (smid.startsWith(StringDecryptor.decrypt(new byte[]{}, 114))) {
        url = smid;
      } else if (smid.startsWith(StringDecryptor.decrypt(new byte[]{}, 199))) {
        url = StringDecryptor.decrypt(new byte[]{}, 106);
      }
    }
    return url;
  }

  /**
   * A restart-pack entry takes precedence. Next, bidding data with a non-empty name picks one of
   * three texts from the SDK check and the manager's init state. Otherwise a default text is
   * returned.
   */
  private static String getRequestText(int source, ReportData biddingData,
      Map<String, String> restartPacks) {
    if (restartPacks != null
        && !TextUtils.isEmpty(restartPacks.get(StringDecoder.decode(new byte[]{}, 194)))) {
      return StringDecryptor.decrypt(new byte[]{}, 211);
    } else {
      return biddingData != null && !TextUtils.isEmpty(biddingData.name)
          ? (!AdSdkChecker.checkGdtOrKsSdk(source) ? StringDecryptor.decrypt(new byte[]{}, 161)
              : (!AdManager3.getInstance().isInitialized() ? StringDecryptor.decrypt(new byte[]{}, 146)
              : StringDecoder.decode(new byte[]{}, 8)))
          : StringDecoder.decode(new byte[]{}, 197);
    }
  }

  /**
   * Joins three status parts with two separators, built in this order from biddingData, gdtData
   * and ksData; each part comes from its own helper and uses the same source and restart packs.
   */
  public static String getStatus(
      int source,
      Map<String, String> restartPacks,
      ReportData biddingData,
      ReportData gdtData,
      ReportData ksData) {
    String a = getStatusText(source, biddingData, restartPacks);
    String b = getStatus(source, gdtData, restartPacks);
    String c = getRequestText(source, ksData, restartPacks);
    return a + StringDecoder.decode(new byte[]{}, 108) + b
        + StringDecoder.decode(new byte[]{}, 231) + c;
  }

  /**
   * Same precedence as getRequestText, but it uses its own restart-pack key, the other SDK check
   * and AdSdkManager readiness.
   */
  private static String getStatusText(
      int source, ReportData ksData, Map<String, String> restartPacks) {
    if (restartPacks != null
        && !TextUtils.isEmpty(restartPacks.get(StringDecryptor.decrypt(new byte[]{}, 230)))) {
      return StringDecryptor.decrypt(new byte[]{}, 77);
    } else if (ksData != null && !TextUtils.isEmpty(ksData.name)) {
      if (!AdSdkChecker.checkTtSdk(source)) {
        return StringDecryptor.decrypt(new byte[]{}, 225);
      } else {
        return !AdSdkManager.isSdkReady() ? StringDecryptor.decrypt(new byte[]{}, 180)
            : StringDecryptor.decrypt(new byte[]{}, 226);
      }
    } else {
      return StringDecoder.decode(new byte[]{}, 172);
    }
  }

  /**
   * Same precedence again, with a third restart-pack key, its own SDK check and whether SdkStarter
   * has started.
   */
  private static String getStatus(int source, ReportData ksData, Map<String, String> restartPacks) {
    if (restartPacks != null
        && !TextUtils.isEmpty(restartPacks.get(StringDecoder.decode(new byte[]{}, 139)))) {
      return StringDecryptor.decrypt(new byte[]{}, 217);
    } else if (ksData != null && !TextUtils.isEmpty(ksData.name)) {
      if (!AdSdkChecker.checkGdtSdk(source)) {
        return StringDecoder.decode(new byte[]{}, 116);
      } else {
        return !SdkStarter.isStarted() ? StringDecryptor.decrypt(new byte[]{}, 108)
            : StringDecoder.decode(new byte[]{}, 7);
      }
    } else {
      return StringDecryptor.decrypt(new byte[]{}, 17);
    }
  }

  /**
   * Wraps the input between two fixed strings, logs it, and Base64-encodes it with NO_WRAP so the
   * output has no line breaks. Any exception, including an unknown charset name, returns an empty
   * string.
   */
  public static String encodeBase64(String str) {
    try {
      String message_stirng = StringDecryptor.decrypt(new byte[]{}, 156) + str
          + StringDecryptor.decrypt(new byte[]{}, 248);
      NativeLog.logInfo(StringDecoder.decode(new byte[]{}, 151),
          StringDecoder.decode(new byte[]{}, 114) + message_stirng);
      byte[] base64 = Base64.encode(message_stirng.getBytes(), Base64.NO_WRAP);
      return new String(base64, StringDecoder.decode(new byte[]{}, 218));
    } catch (Exception e) {
      NativeLog.logDebugWithThrowable(StringDecryptor.decrypt(new byte[]{}, 164),
          StringDecoder.decode(new byte[]{}, 22), e);
      return "";
    }
  }

  /**
   * A stored time of 0 means no smid time was recorded, which counts as elapsed.
   */
  public static boolean isOneDayElapsed() {
    long lastTime = AntiFraudManager.getInstance().getSmidTime();
    if (lastTime == 0) {
      return true;
    } else {
      long time = System.currentTimeMillis();
      // Integer division gives whole days: 90,000,000 ms elapsed gives 1 (true), while 86,399,999
      // ms gives 0 (false). A clock set back makes the difference negative, which gives false.
      return (time - lastTime) / 86400000 >= 1;
    }
  }

  /**
   * Builds fresh params under a new code id, copying the source's settings; returns null when the
   * source is null or codeId is empty.
   */
  public static AdParams cloneAdParams(AdParams adParams, String codeId) {
    if (adParams != null && !TextUtils.isEmpty(codeId)) {
      AdParams.Builder builder = new AdParams.Builder(codeId);
      builder
          .setWxAppid(adParams.getWxAppId())
          .setBackUrlInfo(adParams.getBackUrlInfo())
          .setGameId(adParams.getSourceAppend())
          .setFetchTimeout(adParams.getFetchTimeout())
          .setSplashOrientation(adParams.getSplashOrientation())
          .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
          .setVideoPolicy(adParams.getVideoPolicy())
          .setNativeExpressWidth(adParams.getNativeExpressWidth())
          .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
          .setFloorPrice(adParams.getFloorPrice())
          .setWxAppid(adParams.getWxAppId())
          .setVideoPlayMute(adParams.getVideoPlayMute())
          .setAudioFocus(adParams.getAudioFocus())
          .setAdCount(adParams.getAdCount());
      // The auto-height flag has no setter taking a value, so it is copied only when set.
      if (adParams.getAutoNativeExpressHegiht()) {
        builder.autoNativeExpressHegiht();
      }

      return builder.build();
    } else {
      return null;
    }
  }

  /**
   * Destroys each non-null ad and detaches its listener, then empties the map; a null or empty map
   * is left alone.
   */
  public static <T extends BaseAdWrapper> void destroyAds(HashMap<Integer, T> adHashMap) {
    if (adHashMap != null && !adHashMap.isEmpty()) {
      for (BaseAdWrapper ad : adHashMap.values()) {
        if (ad != null) {
          ad.destroy();
          ad.setListener((AdStateListener) null);
        }
      }

      adHashMap.clear();
    }
  }

  /**
   * The ad whose key equals retainKey is not destroyed, but clear() still removes it from the
   * array, so the caller must keep its own reference to it. A null retainKey destroys every ad.
   */
  public static <T extends BaseAdWrapper> void destroyViewsExcept(
      Integer retainKey, SparseArray<T> adSparseArray) {
    if (adSparseArray != null && adSparseArray.size() != 0) {
      for (int i = 0; i < adSparseArray.size(); ++i) {
        // keyAt returns an int, so retainKey is unboxed and compared by value, not by reference.
        if (retainKey == null || adSparseArray.keyAt(i) != retainKey) {
          T ad = adSparseArray.valueAt(i);
          if (ad != null) {
            ad.destroy();
            ad.setListener((AdStateListener) null);
          }
        }
      }
      adSparseArray.clear();
    }
  }

  /**
   * Same retain-and-clear rule as destroyViewsExcept; listeners are detached only for the four
   * wrapper types checked below, while other ads are just destroyed.
   */
  public static <T extends BaseUnifiedAd> void destroyAdsExcept(
      Integer retainKey, SparseArray<T> adSparseArray) {
    if (adSparseArray != null && adSparseArray.size() != 0) {
      for (int i = 0; i < adSparseArray.size(); ++i) {
        if (retainKey == null || adSparseArray.keyAt(i) != retainKey) {
          BaseUnifiedAd ad = adSparseArray.valueAt(i);
          if (ad != null) {
            ad.destroy();
            if (ad instanceof InterstitialAdWrapper) {
              ((InterstitialAdWrapper) ad).setListener((AdStateListener) null);
            }

            if (ad instanceof RewardVideoAdWrapper) {
              ((RewardVideoAdWrapper) ad).setListener((AdStateListener) null);
            }

            if (ad instanceof BannerAdWrapper) {
              ((BannerAdWrapper) ad).setListener((AdStateListener) null);
            }

            if (ad instanceof SplashAdWrapper) {
              ((SplashAdWrapper) ad).setListener((AdStateListener) null);
            }
          }
        }
      }
      adSparseArray.clear();
    }
  }

  /**
   * Returns an empty string when both inputs are empty, the non-empty one alone when only one is
   * set, and both joined by a separator otherwise; for example, ("a", "") gives "a".
   */
  public static String joinNonEmpty(String a, String b) {
    if (!TextUtils.isEmpty(a) || !TextUtils.isEmpty(b)) {
      if (!TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
        return a;
      } else {
        return TextUtils.isEmpty(a) && !TextUtils.isEmpty(b)
            ? b
            : a
                + StringDecoder.decode(new byte[]{}, 95)
                + b;
      }
    } else {
      return "";
    }
  }

  /**
   * Returns null for a null view or when any put or measurement throws, so callers never get a
   * partly filled object.
   */
  public static JSONObject buildViewInfoJson(View destView) {
    if (destView == null) {
      return null;
    } else {
      JSONObject viewMsgJson = null;

      try {
        viewMsgJson = new JSONObject();
        String ql = StringDecryptor.decrypt(new byte[]{}, 46);
        viewMsgJson.put(ql, ViewMeasurer.getViewInfo(destView));
        ql = StringDecoder.decode(new byte[]{}, 29);
        viewMsgJson.put(ql, getPositionType(ViewMeasurer.getStyle(destView)));
        ql = StringDecoder.decode(new byte[]{}, 218);
        viewMsgJson.put(ql, ViewMeasurer.getViewWidth(destView));
        ql = StringDecryptor.decrypt(new byte[]{}, 89);
        viewMsgJson.put(ql, ViewMeasurer.getExposureInfo(destView));
        ql = StringDecryptor.decrypt(new byte[]{}, 221);
        viewMsgJson.put(ql, ViewMeasurer.getLayoutInfo(destView));
      } catch (Exception e) {
        return null;
      }

      return viewMsgJson;
    }
  }

  // Checks whether the upper-cased first 16 bytes begin with a known header.
  public static boolean hasMagicHeader(byte[] data) {
    // Needs more than 16 bytes, so an array of exactly 16 returns false; the 16 bytes are decoded
    // with the default charset before upper-casing.
    if (data != null && data.length > 16) {
      return new String(data, 0, 16).toUpperCase()
          .startsWith(StringDecoder.decode(new byte[]{}, 23));
    }
    return false;
  }

  /**
   * Stores the click pack matching the wrapper's native ad type in ClickInfoHolder; a missing key
   * stores null, and a null map or another wrapper type leaves the holder untouched.
   */
  public static void setClickInfoByType(
      BaseAdWrapper adView, HashMap<Integer, String> clickPacks) {
    if (clickPacks != null) {
      if (adView instanceof NativeTextAdWrapper) {
        String textData = clickPacks.get(NativeAdType.TEXT);
        ClickInfoHolder.set(textData);
      } else if (adView instanceof NativeImageAdWrapper) {
        String imageData = clickPacks.get(NativeAdType.IMAGE);
        ClickInfoHolder.set(imageData);
      } else if (adView instanceof NativeDspAdWrapper) {
        String dspAd = clickPacks.get(NativeAdType.DSP);
        ClickInfoHolder.set(dspAd);
      } else if (adView instanceof NativeCustomAdWrapper) {
        String cs = clickPacks.get(NativeAdType.CUSTOM);
        ClickInfoHolder.set(cs);
      }
    }

  }

  public static boolean isLegacyMode() {
    return false;
  }

  /**
   * Returns the Configuration orientation value, or 0 when the context is null or the lookup
   * throws.
   */
  public static int getContextOrientation(Context context) {
    try {
      return context != null ? context.getResources().getConfiguration().orientation : 0;
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * Normalizes to 2 for landscape and 1 for everything else, including undefined orientation, no
   * context or an exception.
   */
  public static int getScreenOrientation() {
    try {
      if (AdManager3.getInstance().getContext() != null) {
        int orientation =
            AdManager3.getInstance().getContext().getResources().getConfiguration().orientation;
        return orientation == 2 ? 2 : 1;
      } else {
        return 1;
      }
    } catch (Exception e) {
      String message = e.getMessage();
      NativeLog.logDebugWithThrowable(StringDecoder.decode(new byte[]{}, 119), message, e);
      return 1;
    }
  }

  /**
   * mContext must be non-null; a package that is not installed is logged and reported as 0.
   */
  public static int getVersionCode(Context mContext, String packageName) {
    PackageManager pm = mContext.getPackageManager();
    int versionCode = 0;

    try {
      PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
      versionCode = packageInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      NativeLog.logDebugWithThrowable(StringDecryptor.decrypt(new byte[]{}, 19), "", e);
    }

    return versionCode;
  }

  /**
   * Finds the running process whose pid matches this one; returns empty when the context or list
   * is null, nothing matches, or a call throws.
   */
  public static String getProcessName(Context context) {
    if (context == null) {
      return "";
    } else {
      try {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager =
            (ActivityManager)context.getSystemService(StringDecryptor.decrypt(new byte[]{}, 148));
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos =
            mActivityManager.getRunningAppProcesses();
        if (appProcessInfos == null) {
          return "";
        } else {
          for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            if (appProcess.pid == pid) {
              return appProcess.processName;
            }
          }
        }
      } catch (Exception e) {
        return "";
      }

      return "";
    }
  }

  /**
   * Acts only on template types 3, 4 and 9 that carry bid params, and rebuilds the sub-ad list
   * from the config's sub items.
   */
  public static void trimSubAds(AdData response) {
    if (response == null) {
      return;
    }
    if (response.getTemplateType() != 3
        && response.getTemplateType() != 9
        && response.getTemplateType() != 4) {
      return;
    }
    AdConfig config = response.getBidParams();
    if (config == null) {
      return;
    }
    List<AdTextInfo> infoList = config.getSubItems();
    ArrayList<NodeInfo> nodeList = null;
    if (infoList != null && infoList.size() > 0) {
      nodeList = new ArrayList<>();
      for (int i = 0; i < infoList.size(); i++) {
        AdTextInfo info = infoList.get(i);
        // Null items are skipped, and index 1 is skipped unless AdTypeChecker supports the
        // response.
        if (info != null && (AdTypeChecker.isSupported(response) || i != 1)) {
          NodeInfo node = new NodeInfo();
          // Fields are copied in this pairing: name to title, description to iconUrl, url to desc,
          // iconUrl to parentId.
          node.setTitle(info.getName());
          node.setIconUrl(info.getDescription());
          node.setDesc(info.getUrl());
          node.setParentId(info.getIconUrl());
          // only the last node keeps the current sub ads as children
          if (i == infoList.size() - 1) {
            if (response.getSubAds() != null) {
              node.setChildren(new ArrayList<NodeInfo>(response.getSubAds()));
            }
          } else {
            node.setChildren((ArrayList<NodeInfo>) null);
          }

          nodeList.add(node);
        }
      }
    }

    // When no node was built, any existing sub ads are emptied.
    if (nodeList == null || nodeList.size() <= 0) {
      if (response.getSubAds() != null) {
        response.getSubAds().clear();
      }

    } else {
      // When the response had no list, a new empty one is set and the last node is dropped; for
      // example, three items give two stored nodes.
      if (response.getSubAds() == null) {
        response.setSubAds(new ArrayList<NodeInfo>());
        nodeList.remove(nodeList.size() - 1);
      }

      response.getSubAds().clear();
      response.getSubAds().addAll(nodeList);
    }
  }

  /**
   * Euclidean distance with an inclusive bound: (0,0) and (3,4) with threshold 5 give distance
   * 5.0, which returns true. The values are logged on each call.
   */
  public static boolean isWithinDistance(
      float x1, float y1, float x2, float y2, float threshold) {

    double distance = Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    String sb = StringDecryptor.decrypt(new byte[]{}, 136)
        + x1
        + StringDecoder.decode(new byte[]{}, 57)
        + y1
        + StringDecoder.decode(new byte[]{}, 50)
        + distance
        + StringDecoder.decode(new byte[]{}, 16)
        + threshold
        + StringDecryptor.decrypt(new byte[]{}, 81)
        + x2
        + StringDecryptor.decrypt(new byte[]{}, 173)
        + y2;
    NativeLog.logInfo(StringDecryptor.decrypt(new byte[]{}, 131), sb);

    return distance <= threshold;
  }

  /**
   * Returns null unless the view is a ComponentInfoProvider; each single component JSON is wrapped
   * in a one-element array, while button info is stored as returned.
   */
  public static com.vivo.mobilead.model.AdConfig buildAdModelFromView(View view) {
    com.vivo.mobilead.model.AdConfig adConfig = null;
    if (view instanceof ComponentInfoProvider) {
      adConfig = new com.vivo.mobilead.model.AdConfig();
      ComponentInfoProvider adv = (ComponentInfoProvider)view;
      JSONObject mlInfo = adv.getAdCompntInfo();
      if (mlInfo != null) {
        adConfig.adComponents = (new JSONArray()).put(mlInfo);
      }

      JSONObject closeInfo = adv.getCloseCompntInfo();
      if (closeInfo != null) {
        adConfig.closeComponents = (new JSONArray()).put(closeInfo);
      }

      adConfig.buttonComponents = adv.getBtnCompntInfos();
    }

    return adConfig;
  }

  /**
   * Creates an AdConfig when none is passed. Touch data comes from the clicked view when it
   * provides ClickInfo; otherwise it comes from renderView.
   */
  public static com.vivo.mobilead.model.AdConfig fillClickInfo(
      AdData response,
      com.vivo.mobilead.model.AdConfig adConfig,
      View clickView,
      View renderView) {
    if (adConfig == null) {
      adConfig = new com.vivo.mobilead.model.AdConfig();
    }

    if (clickView instanceof ClickInfoProvider) {
      ClickInfo ci = ((ClickInfoProvider)clickView).getClickInfo();
      if (ci != null) {
        adConfig.downX = ci.getDownX();
        adConfig.downY = ci.getDownY();
        adConfig.downTime = ci.getDownTime();
        adConfig.upX = ci.getUpX();
        adConfig.upY = ci.getUpY();
        adConfig.upTime = ci.getUpTime();
        adConfig.clickType = ci.getClickType();
        adConfig.longClick = ci.isLongClick() ? 1 : 0;
        adConfig.slideClick = ci.isSlideClick();
        adConfig.extraInfo = ci.getExtraInfo();
        adConfig.trackInfo = ci.getTrackInfo();
      }
    } else {
      ClickInfoProvider cv = (ClickInfoProvider)renderView;
      if (cv != null) {
        ClickInfo ci = cv.getClickInfo();
        if (ci != null) {
          adConfig.downX = ci.getDownX();
          adConfig.downY = ci.getDownY();
          adConfig.downTime = ci.getDownTime();
          adConfig.upX = ci.getUpX();
          adConfig.upY = ci.getUpY();
          adConfig.upTime = ci.getUpTime();
          adConfig.clickType = ci.getClickType();
          adConfig.longClick = ci.isLongClick() ? 1 : 0;
          adConfig.slideClick = ci.isSlideClick();
          adConfig.extraInfo = ci.getExtraInfo();
          adConfig.trackInfo = ci.getTrackInfo();
        }
      }
    }

    if (renderView instanceof ComponentInfoProvider) {
      ComponentInfoProvider adView = (ComponentInfoProvider)renderView;
      JSONObject adMlInfo = adView.getAdCompntInfo();
      if (adMlInfo != null) {
        adConfig.adComponents = (new JSONArray()).put(adMlInfo);
      }

      JSONObject closeInfo = adView.getCloseCompntInfo();
      if (closeInfo != null) {
        try {
          // Failure to read the close-area string is ignored, so closeArea keeps its earlier
          // value.
          adConfig.closeArea = closeInfo.getString(StringDecoder.decode(new byte[]{}, 251));
        } catch (Throwable e) {
          ;
        }

        adConfig.closeComponents = (new JSONArray()).put(closeInfo);
      }

      // Each extra close component adds its area string to closeAreas and its JSON to
      // closeComponents; an exception stops the remaining entries but keeps those already added.
      if (renderView instanceof AdLifecycleListener) {
        try {
          JSONArray moreCloseCompntInfos = ((AdLifecycleListener)renderView)
              .getCloseCompntInfos();
          if (moreCloseCompntInfos != null && moreCloseCompntInfos.length() > 0) {
            for (int i = 0; i < moreCloseCompntInfos.length(); ++i) {
              JSONObject info = moreCloseCompntInfos.getJSONObject(i);
              if (info != null) {
                String code = info.getString(StringDecryptor.decrypt(new byte[]{}, 197));
                adConfig.closeAreas.add(code);
                if (adConfig.closeComponents == null) {
                  adConfig.closeComponents = new JSONArray();
                }

                adConfig.closeComponents.put(info);
              }
            }
          }
        } catch (Exception e) {
          ;
        }
      }

      adConfig.buttonComponents = adView.getBtnCompntInfos();
    }

    // renderRect later serves as the search range in putAreaMatch.
    if (renderView != null) {
      Rect contentRect = new Rect();
      renderView.getGlobalVisibleRect(contentRect);
      adConfig.renderRect = contentRect;
    }

    // Must run last because it reads the touch point, renderRect and close areas set above.
    fillAreaClickInfo(response, clickView, adConfig);
    return adConfig;
  }

  public static void fillAreaClickInfo(
      AdData response, View clickView, com.vivo.mobilead.model.AdConfig adConfig) {
    // Frame and text-view click targets are excluded, so their clickAreaType is not set here.
    if (response != null
        && clickView != null
        && adConfig != null
        && !(clickView instanceof BaseAdFrame)
        && !(clickView instanceof BaseAdTextView)) {
      int viewWidth = ViewMeasurer.getViewWidth(clickView);
      int viewHeight = ViewMeasurer.getViewHeight(clickView);
      int viewDurationMs = ViewMeasurer.getViewDuration(clickView);
      double visibleWidthRatio = ViewMeasurer.getVisibleWidthRatio(clickView);
      double visibleHeightRatio = ViewMeasurer.getVisibleHeightRatio(clickView);
      AdConfig adServeConfig = response.getBidParams();
      if (adServeConfig == null) {
        return;
      }

      AdDetailInfo adDetailInfo = adServeConfig.getFeature();
      if (adDetailInfo == null) {
        return;
      }

      AdExtraInfo bannerInfo = adDetailInfo.getBannerInfo();
      if (bannerInfo == null) {
        return;
      }

      // A single configured item overrides all matching: the type is set to -1 and that rect is
      // used directly.
      AdRect adRect = bannerInfo.getItem();
      if (adRect != null) {
        adConfig.clickAreaType = -1;
        adConfig.clickRect = adRect;
      } else {
        AdReportConfig config = adDetailInfo.getShareInfo();
        List<AdRect> adRects = bannerInfo.getItems();
        if (adRects == null || adRects.isEmpty() || config == null) {
          return;
        }

        // Rects are keyed by getLeft, which serves as the area type code; a later rect with the
        // same code replaces an earlier one.
        HashMap<Integer, AdRect> adRectMap = new HashMap();
        Iterator rectIterator = adRects.iterator();

        while (rectIterator.hasNext()) {
          AdRect rect = (AdRect)rectIterator.next();
          adRectMap.put(rect.getLeft(), rect);
        }

        // matched areas, ordered by descending priority
        TreeMap<AdRect, Integer> adsInfoMap = new TreeMap(
            new Comparator<AdRect>() {
              @Override
              public int compare(AdRect o1, AdRect o2) {
                // Orders by getTop descending, so firstKey is the highest-top rect. Rects with
                // equal top compare as equal, and putting one keeps the existing key and only
                // replaces its value.
                return o1 != null && o2 != null
                    ? Integer.valueOf(o2.getTop()).compareTo(o1.getTop())
                    : 0;
              }
            });
        // Type 4 when showDuration is at most the exposure time.
        if (adConfig.showDuration <= config.getExposureTime()) {
          AdRect rect = (AdRect)adRectMap.get(4);
          if (rect != null) {
            adsInfoMap.put(rect, 4);
          }
        }

        // Type 8 when the view width is at most the configured click time.
        if ((long)viewWidth <= config.getClickTime()) {
          AdRect rect = (AdRect)adRectMap.get(8);
          if (rect != null) {
            adsInfoMap.put(rect, 8);
          }
        }

        long startTime;
        // Type 7 when the height is at or below endTime or at or above startTime; the duration
        // check below can add the same rect again, which only overwrites it.
        if ((long)viewHeight <= config.getEndTime() || (long)viewHeight >= config.getStartTime()) {
          AdRect rect = (AdRect)adRectMap.get(7);
          if (rect != null) {
            adsInfoMap.put(rect, 7);
          }
        }

        startTime = (long)viewDurationMs;
        if (startTime <= config.getInterval() || startTime >= config.getDelayTime()) {
          AdRect rect = (AdRect)adRectMap.get(7);
          if (rect != null) {
            adsInfoMap.put(rect, 7);
          }
        }

        // Type 6 for either visible ratio falling at or beyond its bounds, checked for width here
        // and height below.
        if (visibleWidthRatio <= config.getRatioY() || visibleWidthRatio >= config.getRatioX()) {
          AdRect rect = (AdRect)adRectMap.get(6);
          if (rect != null) {
            adsInfoMap.put(rect, 6);
          }
        }

        if (visibleHeightRatio <= config.getRatioW() || visibleHeightRatio >= config.getRatioZ()) {
          AdRect rect = (AdRect)adRectMap.get(6);
          if (rect != null) {
            adsInfoMap.put(rect, 6);
          }
        }

        // Visible-rect checks run only when checkViewRects is set and the click view has visible
        // rects. Type 9 requires the up point inside one of them; Rect.contains includes left and
        // top and excludes right and bottom.
        if (adConfig.checkViewRects) {
          List<Rect> viewRect = ViewMeasurer.getVisibleRects(clickView);
          if (viewRect != null && !viewRect.isEmpty()) {
            AdRect rect = (AdRect)adRectMap.get(9);
            if (rect != null) {
              Iterator viewRectIterator = viewRect.iterator();

              while (viewRectIterator.hasNext()) {
                Rect aRect = (Rect)viewRectIterator.next();
                if (aRect != null && aRect.contains((int)adConfig.upX, (int)adConfig.upY)) {
                  adsInfoMap.put(rect, 9);
                  break;
                }
              }
            }

            rect = (AdRect)adRectMap.get(11);
            // Type 11 depends only on click mode 1, not on the touch point.
            if (config.getClickMode() == 1 && rect != null) {
              adsInfoMap.put(rect, 11);
            }

            rect = (AdRect)adRectMap.get(10);
            // Type 10 uses a square of side twice the padding around the up point: up (100,100)
            // with padding 10 gives (90,90,110,110), and any visible rect intersecting it matches.
            if (rect != null && config.getClickPadding() > 0) {
              Rect aRect = new Rect();
              aRect.left = (int)adConfig.upX - config.getClickPadding();
              aRect.top = (int)adConfig.upY - config.getClickPadding();
              aRect.right = (int)adConfig.upX + config.getClickPadding();
              aRect.bottom = (int)adConfig.upY + config.getClickPadding();
              Iterator intersectIterator = viewRect.iterator();

              while (intersectIterator.hasNext()) {
                Rect aViewRect = (Rect)intersectIterator.next();
                if (aViewRect != null && Rect.intersects(aViewRect, aRect)) {
                  adsInfoMap.put(rect, 10);
                }
              }
            }
          }
        }

        // Type 12 comes from the strategy areas inside the rendered rect.
        putAreaMatch(
            config.getExtra(),
            adConfig.renderRect,
            adsInfoMap,
            (int)adConfig.upX,
            (int)adConfig.upY,
            (AdRect)adRectMap.get(12));
        Rect aRect;
        int i;
        // closeArea is split into four integers; any parse error or fewer than four parts leaves
        // aRect null and skips types 1 and 13.
        if (adConfig.closeArea != null) {
          aRect = null;

          try {
            aRect = new Rect();
            String[] strings = adConfig.closeArea.split(StringDecoder.decode(new byte[]{}, 70));
            aRect.left = Integer.parseInt(strings[0]);
            aRect.top = Integer.parseInt(strings[1]);
            aRect.right = Integer.parseInt(strings[2]);
            aRect.bottom = Integer.parseInt(strings[3]);
          } catch (Throwable e) {
            aRect = null;
          }

          if (aRect != null) {
            AdRect rect = (AdRect)adRectMap.get(1);
            if (rect != null && aRect.contains((int)adConfig.upX, (int)adConfig.upY)) {
              adsInfoMap.put(rect, 1);
            }

            rect = (AdRect)adRectMap.get(13);
            i = config.getClosePadding();
            if (rect != null && i > 0) {
              Rect outerRect = new Rect();
              outerRect.left = aRect.left - i;
              outerRect.top = aRect.top - i;
              outerRect.right = aRect.right + i;
              outerRect.bottom = aRect.bottom + i;
              // Type 13 means outside the close rect but inside its padded ring. For example,
              // close (10,10,50,50) with padding 5 gives (5,5,55,55), and up at (7,20) matches.
              if (!aRect.contains((int)adConfig.upX, (int)adConfig.upY)
                  && outerRect.contains((int)adConfig.upX, (int)adConfig.upY)) {
                adsInfoMap.put(rect, 13);
              }
            }
          }
        }

        // Same type 1 and type 13 checks for every extra close area; a parse error stops parsing
        // but keeps the rects parsed before it.
        if (adConfig.closeAreas != null && !adConfig.closeAreas.isEmpty()) {
          List<Rect> adMarkRects = new ArrayList();

          try {
            for (i = 0; i < adConfig.closeAreas.size(); ++i) {
              String adMarkRealRect = (String)adConfig.closeAreas.get(i);
              if (!TextUtils.isEmpty(adMarkRealRect)) {
                String[] adMarkStrings = adMarkRealRect.split(StringDecryptor.decrypt(new byte[]{}, 149));
                Rect adMarkRect = new Rect();
                adMarkRect.left = Integer.parseInt(adMarkStrings[0]);
                adMarkRect.top = Integer.parseInt(adMarkStrings[1]);
                adMarkRect.right = Integer.parseInt(adMarkStrings[2]);
                adMarkRect.bottom = Integer.parseInt(adMarkStrings[3]);
                adMarkRects.add(adMarkRect);
              }
            }
          } catch (Throwable e) {
          }

          if (!adMarkRects.isEmpty()) {
            AdRect adMarkRect = (AdRect)adRectMap.get(1);
            AdRect outerRect = (AdRect)adRectMap.get(13);
            int outerSize = config.getClosePadding();

            for (i = 0; i < adMarkRects.size(); ++i) {
              aRect = (Rect)adMarkRects.get(i);
              if (adMarkRect != null && aRect.contains((int)adConfig.upX, (int)adConfig.upY)) {
                adsInfoMap.put(adMarkRect, 1);
              }

              if (outerRect != null && outerSize > 0) {
                Rect outerRectRealRect = new Rect();
                outerRectRealRect.left = aRect.left - outerSize;
                outerRectRealRect.top = aRect.top - outerSize;
                outerRectRealRect.right = aRect.right + outerSize;
                outerRectRealRect.bottom = aRect.bottom + outerSize;
                if (!aRect.contains((int)adConfig.upX, (int)adConfig.upY)
                    && outerRectRealRect.contains((int)adConfig.upX, (int)adConfig.upY)) {
                  adsInfoMap.put(outerRect, 13);
                }
              }
            }
          }
        }

        // The highest-top match wins and its getLeft code becomes clickAreaType; with no match,
        // the earlier clickAreaType and clickRect are kept.
        if (!adsInfoMap.isEmpty()) {
          AdRect alsoClickedAd = (AdRect)adsInfoMap.firstKey();
          if (alsoClickedAd != null) {
            adConfig.clickAreaType = alsoClickedAd.getLeft();
            adConfig.clickRect = alsoClickedAd;
          }
        }

      }
    }
  }

  /**
   * Asks the strategy for area configs within the rendered rect's bounds. On the first non-null
   * area containing the click it records type 12 and returns; null configs and null areas are
   * skipped.
   */
  private static void putAreaMatch(
      AdStrategy adStrategy,
      Rect strategyRangeRect,
      TreeMap<AdRect, Integer> adsInfoMap,
      int clickX,
      int clickY,
      AdRect adRect) {
    if (adStrategy != null
        && strategyRangeRect != null
        && adsInfoMap != null
        && adRect != null) {
      List<ClickAreaConfig> sites = adStrategy.findAds(
          strategyRangeRect.left,
          strategyRangeRect.top,
          strategyRangeRect.right,
          strategyRangeRect.bottom);
      if (sites != null && !sites.isEmpty()) {
        Iterator siteIterator = sites.iterator();

        siteLoop:
        while (siteIterator.hasNext()) {
          ClickAreaConfig site = (ClickAreaConfig)siteIterator.next();
          if (site != null) {
            List<ClickArea> rectList = site.getItems();
            if (rectList != null && !rectList.isEmpty()) {
              Iterator areaIterator = rectList.iterator();

              while (true) {
                ClickArea area;
                do {
                  if (!areaIterator.hasNext()) {
                    // When a config's areas run out, the labeled continue moves on to the next
                    // config.
                    continue siteLoop;
                  }

                  area = (ClickArea)areaIterator.next();
                } while (area == null);

                if (area.contains(clickX, clickY)) {
                  adsInfoMap.put(adRect, 12);
                  return;
                }
              }
            }
          }
        }

      }
    }
  }

}
