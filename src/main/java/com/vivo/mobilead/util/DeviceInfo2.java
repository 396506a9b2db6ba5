/*
 * Collects device and host-app facts for the ad code: screen size in pixels, density, physical
 * diagonal and pixels per inch, orientation, whether a display cutout is reported, a ROM string
 * from shell output, a system setting, battery level and the host package's version and install
 * times. init must run first to fill the cached statics that the plain getters return; it reads
 * pixel sizes through refreshScreenMetrics and the diagonal through computeScreenInches, and both
 * take their Context from AdConfigManager, not from init's argument. getDensity re-reads the
 * metrics on demand until they are valid. Most lookups catch their own exceptions and fall back to
 * fixed values such as 1080×1920 at density 3 or a 5-inch screen.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdConfigManager;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class DeviceInfo2 {
    /**
     * Stays -1 until init's package lookup succeeds or setVersionCode is called.
     */
    private static int versionCode = -1;
    private static String versionName = "0";
    private static String packageName = "";
    /**
     * Both sides are written by refreshScreenMetrics and ordered so shortSidePx is never above
     * longSidePx, whatever the current orientation.
     */
    private static int shortSidePx;
    private static int longSidePx;
    private static float density;
    /**
     * Set to true only when both sides and the density are positive, and never reset to false
     * anywhere in this class.
     */
    private static boolean sizeReady;
    private static double screenInches;
    /**
     * Stays 0 until init computes it from the cached sides and screenInches.
     */
    private static long ppi;

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    /**
     * Returns the value just assigned, so a call can also be used as an expression.
     */
    public static int setVersionCode(int code) {
        return versionCode = code;
    }

    public static String setVersionName(String name) {
        return versionName = name;
    }

    /**
     * While the metrics are not valid, each call re-reads them. With no context, the fallback
     * density is 3.0 but sizeReady stays false, so later calls retry once a context exists.
     */
    public static float getDensity() {
        if (density <= 0.0F || !sizeReady) {
            refreshScreenMetrics();
        }

        return density;
    }

    public static void init(Context context) {
        try {
            // This must come before the ppi line, because ppi is derived from the side lengths
            // cached here.
            refreshScreenMetrics();
            // For 1080×2400 pixels on a 6.5-inch diagonal, ppi is sqrt(1080² + 2400²) = 2631.8,
            // then 2631.8 / 6.5 = 404.9, which rounds to 405.
            screenInches = computeScreenInches();
            // pixels along the diagonal divided by the diagonal in inches
            ppi = Math.round(Math.sqrt(Math.pow((double) shortSidePx, 2.0D) +
                    Math.pow((double) longSidePx, 2.0D)) / screenInches);
            String manufacturer = Build.MANUFACTURER;
            // Fills versionCode, versionName and the install times in AppVersionInfo.
            DeviceInfo2.AppVersionInfo.loadPackageInfo(context);
            packageName = context.getPackageName();
        } catch (Exception e) {
            LogUtil.debugWithThrowable(StringDecoder2.decode(new byte[]{}, 233),
                    StringDecoder.decodeString(new byte[]{}, 33), e);
            // Only screenInches is reset on failure; packageName and the version fields keep
            // whatever they held before the exception.
            screenInches = 5.0D;
        }

    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Returns {x, y} of the view's top-left corner in screen coordinates.
     */
    public static int[] getViewLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public static int getViewTopOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Returns the right and bottom edges of the part of the view that getGlobalVisibleRect reports
     * as visible.
     */
    public static int[] getViewVisibleBottomRight(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return new int[]{rect.right, rect.bottom};
    }

    /**
     * The dp values come from DensityUtil using the AdConfigManager context, not a caller's
     * context.
     */
    public static int getDeviceWidthDp() {
        return DensityUtil.getWidthDp(AdConfigManager.getInstance().getContext());
    }

    public static int getDeviceHeightDp() {
        return DensityUtil.getHeightDp(AdConfigManager.getInstance().getContext());
    }

    public static long getPpi() {
        return ppi;
    }

    public static String getPackageName() {
        return packageName;
    }

    // Physical screen diagonal in inches; 5.0 when it cannot be determined.
    private static double computeScreenInches() {
        // getRealSize needs API 17, so older versions go straight to the 5.0 default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Context context = AdConfigManager.getInstance().getContext();
            if (context == null) {
                return 5.0D;
            } else {
                try {
                    WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 216));
                    Point realSize = new Point();
                    windowManager.getDefaultDisplay().getRealSize(realSize);
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    // realSize includes the system bars. Each side in pixels is divided by that
                    // axis's dpi to get inches, then combined by Pythagoras. For example,
                    // 1080×2400 at 400 dpi gives 2.7 and 6.0 inches, and sqrt(7.29 + 36) ≈ 6.58.
                    return Math.sqrt(Math.pow(realSize.x / displayMetrics.xdpi, 2.0D) +
                            Math.pow(realSize.y / displayMetrics.ydpi, 2.0D));
                } catch (Exception e) {
                    // Prefixing "" means a null exception message is logged as the text null
                    // instead of failing.
                    String message = "" + e.getMessage();
                    VOpenLog.w(StringDecoder2.decode(new byte[]{}, 16), message);
                }
            }
        }

        return 5.0D;
    }

    /**
     * The output of execShellLineAlt comes first in the result. A command with no output yields
     * null from readLine, and string concatenation renders that as the text null.
     */
    public static String getRomInfo() {
        if (SystemUtils.isVivoPhone()) {
            String first = execShellLineAlt();
            String second = execShellLine();
            return first + second;
        } else {
            return "";
        }
    }

    @Nullable
    private static String execShellLine() {
        BufferedReader reader = null;

        String result;
        try {
            Process process = Runtime.getRuntime().exec(StringDecoder2.decode(new byte[]{}, 170));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = reader.readLine();
            result = line;
            // The finally block still runs before this return, so the reader is closed on the
            // success path too.
            return result;
        } catch (Exception e) {
            result = "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }

        }

        return result;
    }

    @Nullable
    private static String execShellLineAlt() {
        BufferedReader reader = null;

        String result;
        try {
            Process process = Runtime.getRuntime().exec(StringDecoder2.decode(new byte[]{}, 18));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = reader.readLine();
            result = line;
            return result;
        } catch (Exception e) {
            result = "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }

        }

        return result;
    }

    private static void refreshScreenMetrics() {
        try {
            // A missing context gives the 1080×1920 at 3.0 defaults and returns early. That path
            // skips the log line and leaves sizeReady unchanged.
            if (AdConfigManager.getInstance().getContext() == null) {
                shortSidePx = 1080;
                longSidePx = 1920;
                density = 3.0F;
                return;
            }

            int widthPixels = AdConfigManager.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
            int heightPixels = AdConfigManager.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
            // Ordering by size makes portrait and landscape give the same pair. For example, a
            // landscape 2400×1080 screen stores long 2400 and short 1080.
            if (heightPixels < widthPixels) {
                longSidePx = widthPixels;
                shortSidePx = heightPixels;
            } else {
                longSidePx = heightPixels;
                shortSidePx = widthPixels;
            }

            density = AdConfigManager.getInstance().getContext().getResources().getDisplayMetrics().density;
            // A zero dimension or zero density leaves sizeReady false, so getDensity keeps
            // retrying.
            if (shortSidePx > 0 && longSidePx > 0 && density > 0.0F) {
                sizeReady = true;
            }
        } catch (Exception e) {
            LogUtil.debugWithThrowable(StringDecoder2.decode(new byte[]{}, 251),
                    StringDecoder.decodeString(new byte[]{}, 56), e);
            // The fallback values are written here without touching sizeReady.
            shortSidePx = 1080;
            longSidePx = 1920;
            density = 3.0F;
        }

        // The log is reached on both the normal path and the exception path, so it always shows
        // the values that ended up cached.
        String message =
                StringDecoder.decodeString(new byte[]{}, 156) + shortSidePx + StringDecoder.decodeString(new byte[]{}, 51) + longSidePx + StringDecoder.decodeString(new byte[]{}, 105) + density;
        LogUtil.verbose(StringDecoder2.decode(new byte[]{}, 49), message);
    }

    /**
     * Each missing piece along the chain falls back to DensityUtil.dp2px(context, 1080), with the
     * context possibly null. The Configuration is fetched only to check that it is non-null; the
     * result is widthPixels for the current orientation.
     */
    public static int getScreenWidthPx(Context context) {
        if (context == null) {
            return DensityUtil.dp2px(context, 1080.0F);
        } else {
            Resources resources = context.getResources();
            if (resources == null) {
                return DensityUtil.dp2px(context, 1080.0F);
            } else {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                if (displayMetrics == null) {
                    return DensityUtil.dp2px(context, 1080.0F);
                } else {
                    Configuration configuration = resources.getConfiguration();
                    if (configuration == null) {
                        return DensityUtil.dp2px(context, 1080.0F);
                    } else {
                        return displayMetrics.widthPixels;
                    }
                }
            }
        }
    }

    public static int getScreenHeightPx(Context context) {
        if (context == null) {
            return DensityUtil.dp2px(context, 1080.0F);
        } else {
            Resources resources = context.getResources();
            if (resources == null) {
                return DensityUtil.dp2px(context, 1080.0F);
            } else {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                if (displayMetrics == null) {
                    return DensityUtil.dp2px(context, 1080.0F);
                } else {
                    Configuration configuration = resources.getConfiguration();
                    if (configuration == null) {
                        return DensityUtil.dp2px(context, 1080.0F);
                    } else {
                        int pixels;
                        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. On a 1080×2400
                        // portrait screen this returns widthPixels, 1080; after rotation to
                        // 2400×1080 it returns heightPixels, still 1080.
                        if (configuration.orientation == 2) {
                            pixels = displayMetrics.heightPixels;
                        } else {
                            pixels = displayMetrics.widthPixels;
                        }

                        return pixels;
                    }
                }
            }
        }
    }

    public static boolean isLandscape(Context context) {
        // Any null along the way gives false; only ORIENTATION_LANDSCAPE (2) gives true.
        if (context == null) {
            return false;
        } else {
            Resources resources = context.getResources();
            if (resources == null) {
                return false;
            } else {
                Configuration configuration = resources.getConfiguration();
                if (configuration == null) {
                    return false;
                } else {
                    boolean landscape;
                    if (configuration.orientation == 2) {
                        landscape = true;
                    } else {
                        landscape = false;
                    }

                    return landscape;
                }
            }
        }
    }

    public static boolean hasNotch(Activity activity) {
        // The starting true is overwritten on every path, so the returned value always comes from
        // one of the branches below.
        boolean hasNotch = true;
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // Three strategies apply by SDK level. Below 28, a reflected no-arg call returns an
            // Integer, and 2 counts as a cutout. From 28 to 29, the reflected call returns a
            // Boolean. From 30 on, a method is found on the window's superclass and then on the
            // object it returns.
            if (sdkInt < 30) {
                if (sdkInt >= 28) {
                    Object result = invokeNoArgMethod(activity,
                            StringDecoder.decodeString(new byte[]{}, 121),
                            StringDecoder.decodeString(new byte[]{}, 190));
                    // A non-Boolean result throws ClassCastException here, and the outer Throwable
                    // catch turns that into false.
                    hasNotch = result != null && (Boolean) result;
                } else {
                    Object result = invokeNoArgMethod(activity,
                            StringDecoder2.decode(new byte[]{}, 60),
                            StringDecoder.decodeString(new byte[]{}, 71));
                    hasNotch = result != null && ((Integer) result).intValue() == 2;
                }
            } else {
                Window window = activity.getWindow();
                try {
                    // Look the cutout accessor up by reflection on the window's superclass
                    Class<?> windowClass = window.getClass();
                    Method method = null;
                    if (windowClass != null && windowClass.getSuperclass() != null) {
                        Method[] declaredMethods = windowClass.getSuperclass().getDeclaredMethods();
                        // The loop does not break, so if several declared methods share the name,
                        // the last one in declaration order is used.
                        for (Method candidate : declaredMethods) {
                            if (candidate != null
                                    && StringDecoder2.decode(new byte[]{}, 149).equals(candidate.getName())) {
                                method = candidate;
                            }
                        }
                    }

                    if (method == null) {
                        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 81),
                                StringDecoder2.decode(new byte[]{}, 164));
                        hasNotch = false;
                    } else {
                        Object cutoutInfo = method.invoke(window);
                        if (cutoutInfo == null) {
                            hasNotch = false;
                        } else {
                            Method[] declaredMethods = cutoutInfo.getClass().getDeclaredMethods();
                            // If no method here matches, method still refers to the window-side
                            // method. Invoking that on cutoutInfo throws IllegalArgumentException,
                            // which the catch below turns into false.
                            for (Method candidate : declaredMethods) {
                                if (candidate != null
                                        && StringDecoder.decodeString(new byte[]{}, 239).equals(candidate.getName())) {
                                    method = candidate;
                                }
                            }
                            // A null return would fail on unboxing, which also reaches the catch
                            // and yields false.
                            hasNotch = (Boolean) method.invoke(cutoutInfo);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.debugWithThrowable(StringDecoder.decodeString(new byte[]{}, 249),
                            StringDecoder.decodeString(new byte[]{}, 218), e);
                    hasNotch = false;
                }
            }
        } catch (Throwable t) {
            hasNotch = false;
        }

        String message = StringDecoder.decodeString(new byte[]{}, 255) + hasNotch;
        LogUtil.verbose(StringDecoder.decodeString(new byte[]{}, 230), message);
        return hasNotch;
    }

    /**
     * Loads the class by name and invokes its public no-arg method on target. getMethod throws
     * instead of returning null, so a missing class or method, or a failed invocation, all land in
     * the catch and produce null.
     */
    private static Object invokeNoArgMethod(Object target, String className, String methodName) {
        try {
            Method method;
            if ((method = Class.forName(className).getMethod(methodName)) != null) {
                method.setAccessible(true);
                return method.invoke(target);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return null;
    }

    /**
     * context must be non-null, since getContentResolver runs outside the try. A missing setting
     * makes Settings.System.getInt throw, which leaves the result at -1.
     */
    public static int getSystemSettingInt(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        int value = -1;

        try {
            value = Settings.System.getInt(contentResolver, StringDecoder.decodeString(new byte[]{}, 82));
        } catch (Exception ignored) {
        }

        return value;
    }

    /**
     * Property 4 is BatteryManager.BATTERY_PROPERTY_CAPACITY, the remaining charge in percent,
     * returned as text such as "87". A null service gives "-1". Below Lollipop, or on an
     * exception, the fixed decoded default is returned instead.
     */
    public static String getBatteryCapacity(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                BatteryManager batteryManager =
                        (BatteryManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 50));
                return String.valueOf(batteryManager != null ? batteryManager.getIntProperty(4) : -1);
            } catch (Exception e) {
                String message = "" + e.getMessage();
                VOpenLog.w(StringDecoder2.decode(new byte[]{}, 36), message);
            }
        }

        return StringDecoder.decodeString(new byte[]{}, 102);
    }

    public static class AppVersionInfo {
        /**
         * These are volatile so that values written by loadPackageInfo are visible to other
         * threads. Both stay 0 until a lookup succeeds.
         */
        private static volatile long firstInstallTime;
        private static volatile long lastUpdateTime;

        public AppVersionInfo() {
        }

        public static void loadPackageInfo(Context context) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    // Flags 0 request only the basic package fields. A failed lookup is logged and
                    // leaves every earlier value in place.
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    if (packageInfo != null) {
                        DeviceInfo2.setVersionCode(packageInfo.versionCode);
                        DeviceInfo2.setVersionName(packageInfo.versionName);
                        firstInstallTime = packageInfo.firstInstallTime;
                        lastUpdateTime = packageInfo.lastUpdateTime;
                    }
                } catch (Exception e) {
                    String message = StringDecoder.decodeString(new byte[]{},
                            2) + e;
                    LogUtil.verbose(StringDecoder2.decode(new byte[]{}, 62), message);
                }
            }

        }

        public static long getFirstInstallTime() {
            return firstInstallTime;
        }

        public static long getLastUpdateTime() {
            return lastUpdateTime;
        }

        /**
         * Both getters delegate to the outer class, so the two classes always report the same
         * version.
         */
        public static int getVersionCode() {
            return DeviceInfo2.getVersionCode();
        }

        public static String getVersionName() {
            return DeviceInfo2.getVersionName();
        }
    }
}
