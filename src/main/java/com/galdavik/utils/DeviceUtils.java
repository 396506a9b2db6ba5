/*
 * Static helpers that read device and app state: the app version code, the full display size, the
 * OS level, tablet and portrait state, and removing a view from its parent. getPhysicalScreenSize
 * picks one of two private measuring methods by SDK level. It falls back to display metrics when
 * either side is -1.
 */
package com.galdavik.utils;

import app.config.assets.Logger;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

/**
 * @Note: 设备信息工具类
 */
public class DeviceUtils {

  private static final String TAG = null;

  /**
   * 获取app版本号
   *
   * @return
   */
  public static long getAppVersionCode(Context context) {
    // Stays 0 when the package lookup throws, so callers get 0 instead of an exception.
    long versionCode = 0L;
    try {
      PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
      // getLongVersionCode exists only from API 28 (P); older releases read the int versionCode
      // field.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        versionCode = packageInfo.getLongVersionCode();
      } else {
        versionCode = packageInfo.versionCode;
      }
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(StringDecryptor.decodeAndDecrypt(new byte[]{}, 176), StringDecryptor.decodeAndDecrypt(new byte[]{}, 188) + e.getMessage());
    }
    return versionCode;
  }

  /**
   * 获取屏幕真实的宽和高
   *
   * @param context
   * @return
   */
  public static Pair<Integer, Integer> getPhysicalScreenSize(Context context) {
    // -1 marks an unmeasured side and triggers the display-metrics fallback below.
    int width = -1, height = -1;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      Size size = getPhysicalScreenSize30(context);
      width = size.getWidth();
      height = size.getHeight();
      Logger.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 40), StringDecoderB.decodeAndDecrypt(new byte[]{}, 194) + size.getWidth() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 253) + size.getHeight());
    } else {
      Size size = getPhysicalScreenSize29(context);
      width = size.getWidth();
      height = size.getHeight();
      Logger.logDebug(StringDecoderB.decodeAndDecrypt(new byte[]{}, 56), StringDecryptor.decodeAndDecrypt(new byte[]{}, 5) + size.getWidth() + StringDecoderB.decodeAndDecrypt(new byte[]{}, 143) + size.getHeight());
    }
    if (width == -1 || height == -1) {
      // displayMetrics gives the app's usable area, which can be smaller than the real display
      // size.
      width = context.getResources().getDisplayMetrics().widthPixels;
      height = context.getResources().getDisplayMetrics().heightPixels;
    }
    return new Pair<>(width, height);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  private static Size getPhysicalScreenSize29(Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(StringDecryptor.decodeAndDecrypt(new byte[]{}, 35));
    if (windowManager != null) {
      Point point = new Point();
      // getRealSize includes system decorations such as the navigation bar, unlike getSize.
      windowManager.getDefaultDisplay().getRealSize(point);
      return new Size(point.x, point.y);
    }
    return new Size(0, 0);
  }

  @RequiresApi(api = Build.VERSION_CODES.R)
  private static Size getPhysicalScreenSize30(Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(StringDecryptor.decodeAndDecrypt(new byte[]{}, 20));
    if (windowManager != null) {
      // getCurrentWindowMetrics needs API 30, which is why this method requires R.
      Rect rect = windowManager.getCurrentWindowMetrics().getBounds();
      return new Size(rect.width(), rect.height());
    }
    return new Size(0, 0);
  }

  /**
   * 判断当前 OS 是否小于等于 Android 7.1.X(包括7.1.2)
   */
  public static boolean isLowerThenAndroid7() {
    // N_MR1 is API 25, so every release up to 7.1.2 returns true.
    return Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1;
  }

  /**
   * 是否平板: 最短边不小于 600dp
   */
  public static boolean isTablet(Context context) {
    // A null context returns false instead of throwing; a smallest width of 600dp returns true,
    // 599 returns false.
    return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
  }

  /**
   * 是否竖屏
   */
  public static boolean isPortrait(Context context) {
    return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
  }

  /**
   * 从父布局移除 view
   */
  public static void releaseView(View view) {
    // Only a ViewGroup parent can remove children, so a view with no parent or a non-ViewGroup
    // parent is left alone.
    if (view != null && view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
  }
}
