/*
 * Collects app, device and locale values once into a lazily created shared instance and hands them
 * out through getters. The private constructor fills the cached fields from the Context,
 * DeviceInfo2 and AdJumpHelper. The other getters query the Context, DensityUtils, DeviceInfo2 or
 * system properties again on each call, so their values can change between calls while the cached
 * ones do not. The object is obtained only through getInstance, and only the Context passed on the
 * first call is kept.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class DeviceInfo {

  private Context context;
  private int buildCode;
  private String buildName;
  private String deviceKey;
  private int primaryVersionCode;
  private int secondaryVersionCode;
  private long startTime;
  private String locale;
  private long freeStorage;
  private String packageName;
  private String operator;

  private DeviceInfo(Context context) {
    this.context = context;
    // All fields are filled inside one try block; if a step throws, the fields not yet reached
    // keep their defaults (0 or null) and the error is only logged.
    try {
      this.packageName = context.getPackageName();
      this.buildCode = DeviceInfo2.AppVersionInfo.getVersionCode();
      this.buildName = DeviceInfo2.AppVersionInfo.getVersionName();
      this.primaryVersionCode =  AdJumpHelper.getVersionCode(this.context,StringDecoder2.decode(new byte[]{}, 147));
      this.secondaryVersionCode = AdJumpHelper.getVersionCode(this.context,StringDecoder.decodeString(new byte[]{}, 132));
      String deviceWidth = String.valueOf(DeviceInfo2.getDeviceWidthDp());
      String deviceHeight = String.valueOf(DeviceInfo2.getDeviceHeightDp());
      // The key joins the two DeviceInfo2 values, one on each side of a separator string.
      this.deviceKey = deviceWidth + StringDecoder.decodeString(new byte[]{}, 198) + deviceHeight;
      // This is taken once, when the single instance is built, so it records the first getInstance
      // call rather than each request.
      this.startTime = System.currentTimeMillis();

      Locale locale = this.context.getResources().getConfiguration().locale;
      String language = locale.getLanguage();
      String country = locale.getCountry();
      this.locale = language;
      // With an empty country the locale is the language alone; otherwise it is the language, a
      // separator, then the country.
      if (!TextUtils.isEmpty(country)) {
        this.locale += StringDecoder.decodeString(new byte[]{}, 87) + country;
      }

      DeviceInfo2.getSystemSettingInt(context);
      this.operator = DeviceInfo2.getRomInfo();

      DeviceInfo2.getBatteryCapacity(context);

      this.freeStorage = DeviceInfo2.getElapsedRealtime();
    } catch (Exception e) {
      LogUtil.verboseWithThrowable(StringDecoder2.decode(new byte[]{}, 118), StringDecoder2.decode(new byte[]{}, 204), e);
    }
  }

  private static DeviceInfo instance;
  /**
   * Because the method is synchronized, concurrent first calls build only one instance; later
   * calls return that instance and ignore their Context argument.
   */
  public synchronized static DeviceInfo getInstance(Context context) {
    if(instance == null) {
      instance = new DeviceInfo(context);
    }
    return instance;
  }

  public int getBuildCode() {
    return this.buildCode;
  }

  public String getBuildName() {
    return this.buildName;
  }

  public int getPrimaryVersionCode() {
    return this.primaryVersionCode;
  }

  public String getNetworkType(){
    return DeviceInfo2.getBatteryCapacity(this.context);
  }

  public long getStartTime() {
    return this.startTime;
  }

  public long getFreeStorage() {
    return this.freeStorage;
  }

  public int getSecondaryVersionCode() {
    return this.secondaryVersionCode;
  }

  public String getLocale() {
    return this.locale;
  }

  public int getConnectionType(){
    return DeviceInfo2.getSystemSettingInt(this.context);
  }

  public String getDeviceKey() {
    return this.deviceKey;
  }

  public String getOperator() {
    return this.operator;
  }

  public String getPackageName(){
    return this.packageName;
  }

  // The screen and device values the request parameters carry.
  public int getScreenWidth() {
    return DensityUtils.getScreenWidth(context);
  }

  public int getScreenHeight() {
    return DensityUtils.getScreenHeight(context);
  }

  public float getScreenDensity() {
    return context.getResources().getDisplayMetrics().density;
  }

  public int getDensityDpi() {
    return context.getResources().getDisplayMetrics().densityDpi;
  }

  public int getOrientation() {
    return DensityUtils.getOrientation(context);
  }

  public String getModel() {
    return android.os.Build.MODEL;
  }

  public String getLanguage() {
    // This is read from the current configuration on each call, so it can differ from getLocale,
    // which keeps the value from construction.
    return context.getResources().getConfiguration().locale.getLanguage();
  }

  public String getBatteryLevel() {
    return DeviceInfo2.getBatteryCapacity(context);
  }

  public String getAndroidId() {
    // This is read from the secure settings on every call; nothing is cached.
    return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
  }

  /** No OAID service answers here: none. */
  public String getOaid() {
    return "";
  }

  public String getUserAgent() {
    // System.getProperty returns null when the http.agent property is not set.
    return System.getProperty("http.agent");
  }

  /** The location's accuracy is not kept (VLocation has none): unknown, -1. */
  public int getLocationAccuracy() {
    return -1;
  }
}
