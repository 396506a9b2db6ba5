/*
 * Gathers screen, device and app facts from the ad manager's Context and caches them in static
 * fields. refreshScreenMetrics reads size and density lazily and falls back to a 1080 by 1920,
 * density 3 display when no Context is set or the read fails. initScreenInfo then derives the
 * diagonal in inches and the pixels-per-inch diagonal, and loads the app's version and install
 * times through AppInfo. Other helpers read view positions, orientation, window width, battery
 * level and a system setting, and get some values through reflection or shell commands whose names
 * are decoded at runtime.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.ic.SystemUtils;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class DeviceUtils {
    /**
     * Shorter and longer display side in pixels, so the pair does not depend on orientation.
     */
    private static int screenMinPx;
    private static int screenMaxPx;
    private static float screenDensity;
    private static double screenInches;
    private static long screenDiagonalDp;
    /**
     * Set only after a read from a real Context gave positive sizes and density; fallback values
     * leave it false so getDensity keeps retrying.
     */
    private static boolean screenInfoReady;
    /**
     * Empty until initScreenInfo or getPackageName fills it; getPackageName treats empty as not
     * yet known.
     */
    private static String packageName = "";
    /**
     * Cache for getReflectedString; while it is empty, or after a null result, every call repeats
     * the reflective lookup.
     */
    private static volatile String cachedReflectedString = "";

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    /**
     * 获取当前View所在屏幕中的y坐标
     *
     * @param view
     * @return
     */
    public static int getViewScreenY(View view) {
        int y;
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Index 1 of the array filled by getLocationOnScreen is y; index 0 is x.
        y = location[1];
        return y;
    }

    /**
     * -1 and "0" remain until AppInfo.loadPackageInfo or the setters store the package's real
     * values.
     */
    private static int versionCode = -1;
    private static String versionName = "0";

    public static float getDensity() {
        // Reads again while density is unset or the last read used fallback values, so a Context
        // that is set later is picked up.
        if (screenDensity <= 0 || !screenInfoReady) {
            refreshScreenMetrics();
        }
        return screenDensity;
    }

    public static void initScreenInfo(Context context) {
        try {
            // refreshScreenMetrics and calcScreenInches read the ad manager's Context, not the
            // argument, so that Context must already be set for real values; the argument is used
            // only for package data.
            refreshScreenMetrics();
            screenInches = calcScreenInches();
            // Pixel diagonal divided by inches: 1080 by 1920 gives sqrt(1166400 + 3686400) ≈
            // 2202.9 px, and over 5.0 inches that rounds to 441.
            screenDiagonalDp = Math.round(Math.sqrt(Math.pow(screenMinPx, 2.0D) + Math.pow(screenMaxPx, 2.0D)) / screenInches);
            String manufacturer = Build.MANUFACTURER;
            AppInfo.loadPackageInfo(context);
            packageName = context.getPackageName();
        } catch (Exception e) {
            NativeLog.logDebugWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[]{}, 224), StringDecryptor.decodeAndDecrypt(new byte[]{}, 182), e);
            // Any exception above, including one from loadPackageInfo, sets a 5-inch screen;
            // fields not yet reached keep their earlier values.
            screenInches = 5.0D;
        }
    }

    public static int getScreenWidth() {
        return DensityUtils.getScreenWidth(com.vivo.mobilead.manager.AdManager3.getInstance().getContext());
    }

    public static String getPackageName() {
        // Prefers DeviceInfo's package name and uses the Context's own name only when that is
        // empty; with no Context it returns the empty string and tries again on the next call.
        if (TextUtils.isEmpty(packageName)) {
            Context context = com.vivo.mobilead.manager.AdManager3.getInstance().getContext();
            if (context != null) {
                packageName = DeviceInfo.getInstance(context).getPackageName();
                if (TextUtils.isEmpty(packageName)) {
                    packageName = context.getPackageName();
                }
            }
        }
        return packageName;
    }

    private static double calcScreenInches() {
        Context context = com.vivo.mobilead.manager.AdManager3.getInstance().getContext();
        if (context == null) {
            return 5.0D;
        } else {
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoderB.decode(new byte[]{}, 161));
                Point point = new Point();
                windowManager.getDefaultDisplay().getRealSize(point);
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Real display size divided by per-axis dpi gives inches, e.g. 1080 by 2400 at 400
                // dpi is 2.7 by 6.0, diagonal sqrt(7.29 + 36) ≈ 6.58; 5.0 is returned with no
                // Context or on any exception.
                double xInch = (double) ((float) point.x / displayMetrics.xdpi);
                double yInch = (double) ((float) point.y / displayMetrics.ydpi);
                double diagonalInch = Math.sqrt(Math.pow(xInch, 2.0D) + Math.pow(yInch, 2.0D));
                return diagonalInch;
            } catch (Exception e) {
                String message = "" + e.getMessage();
                VOpenLog.w(StringDecoderB.decode(new byte[]{}, 251), message);
                return 5.0D;
            }
        }
    }

    public static String getVivoCommandOutput() {
        boolean isVivo = SystemUtils.isVivoPhone();
        // Returns output only on phones SystemUtils reports as vivo, with the second command's
        // line placed before the first's; on other devices it returns the empty string.
        return isVivo ? runCommandLineTwo() + runCommandLineOne() : "";
    }

    /**
     * Runs one decoded command and returns only the first line of its standard output, null if it
     * printed nothing, or empty on an exception.
     */
    @Nullable
    private static String runCommandLineOne() {
        BufferedReader bufferedReader = null;

        String result;
        try {
            Process pro = Runtime.getRuntime().exec(StringDecryptor.decodeAndDecrypt(new byte[]{}, 205));
            bufferedReader = new BufferedReader(new InputStreamReader(pro.getInputStream()), 1024);
            result = bufferedReader.readLine();
            bufferedReader.close();
            return result;
        } catch (Exception e) {
            result = "";
        } finally {
            try {
                bufferedReader.close();
            } catch (Exception ignored) {
                ;
            }

        }

        return result;
    }

    /**
     * Works like runCommandLineOne with a different decoded command.
     */
    @Nullable
    private static String runCommandLineTwo() {
        BufferedReader bufferedReader = null;

        String result;
        try {
            Process pro = Runtime.getRuntime().exec(StringDecryptor.decodeAndDecrypt(new byte[]{}, 248));
            bufferedReader = new BufferedReader(new InputStreamReader(pro.getInputStream()), 1024);
            result = bufferedReader.readLine();
            bufferedReader.close();
            return result;
        } catch (Exception e) {
            result = "";
        } finally {
            try {
                bufferedReader.close();
            } catch (Exception ignored) {
                ;
            }

        }

        return result;
    }

    public static String getReflectedString() {
        // Returns the first non-empty result found earlier without repeating the reflection.
        if (!TextUtils.isEmpty(cachedReflectedString)) {
            return cachedReflectedString;
        }
        try {
            Class cls = Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 104));
            String methodName = StringDecoderB.decode(new byte[]{}, 129);
            // Looks up a public method taking two Strings on a class named by a decoded string,
            // then calls it with two decoded arguments.
            Method method = cls.getMethod(methodName, String.class, String.class);
            String str = StringDecoderB.decode(new byte[]{}, 166);
            Object result = method.invoke(cls, str, StringDecoderB.decode(new byte[]{}, 203));
            cachedReflectedString = (String) result;
            return cachedReflectedString;
        } catch (Throwable t) {
            // Any Throwable, including a failed cast of the result, is logged and gives empty,
            // leaving the cache empty for a retry.
            String message = StringDecryptor.decodeAndDecrypt(new byte[]{}, 10) + t.getMessage();
            VOpenLog.w(StringDecoderB.decode(new byte[]{}, 44), message);
            return "";
        }
    }

    public static int getScreenHeight() {
        return DensityUtils.getScreenHeight(com.vivo.mobilead.manager.AdManager3.getInstance().getContext());
    }

    private static void refreshScreenMetrics() {
        try {
            // With no Context this uses the default 1080 by 1920, density 3 and returns before
            // logging, leaving screenInfoReady unchanged.
            if (com.vivo.mobilead.manager.AdManager3.getInstance().getContext() == null) {
                screenMinPx = 1080;
                screenMaxPx = 1920;
                screenDensity = 3.0F;
                return;
            }

            int screenWidthPx = com.vivo.mobilead.manager.AdManager3.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
            int screenHeightPx = com.vivo.mobilead.manager.AdManager3.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
            // Sorts the sides so landscape and portrait give the same pair, e.g. 2400 wide by 1080
            // high stores min 1080 and max 2400.
            if (screenHeightPx < screenWidthPx) {
                screenMaxPx = screenWidthPx;
                screenMinPx = screenHeightPx;
            } else {
                screenMaxPx = screenHeightPx;
                screenMinPx = screenWidthPx;
            }
            screenDensity = com.vivo.mobilead.manager.AdManager3.getInstance().getContext().getResources().getDisplayMetrics().density;
            // All three must be positive; a zero read leaves the flag false so getDensity reads
            // again later.
            if (screenMinPx > 0 && screenMaxPx > 0 && screenDensity > 0.0F) {
                screenInfoReady = true;
            }
        } catch (Exception e) {
            NativeLog.logDebugWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[]{}, 188), StringDecoderB.decode(new byte[]{}, 34), e);
            // Exception fallback; unlike the no-Context path, this path goes on to log the values
            // below.
            screenMinPx = 1080;
            screenMaxPx = 1920;
            screenDensity = 3.0F;
        }
        String info = StringDecoderB.decode(new byte[]{}, 53) + screenMinPx + StringDecoderB.decode(new byte[]{}, 71) + screenMaxPx + StringDecoderB.decode(new byte[]{}, 214) + screenDensity;
        NativeLog.logInfo(StringDecoderB.decode(new byte[]{}, 1), info);
    }

    public static int setVersionCode(int versionCode) {
        // Returns the stored value so it can be used inline; AppInfo.loadPackageInfo is the caller
        // in this file.
        DeviceUtils.versionCode = versionCode;
        return versionCode;
    }

    public static int[] getViewGlobalBottomRight(View view) {
        Rect rect = new Rect();
        // Only the part of the view visible on screen counts, so the result is that part's right
        // and bottom edges, not those of the full bounds.
        view.getGlobalVisibleRect(rect);
        return new int[]{rect.right, rect.bottom};
    }

    public static long getElapsedRealtime() {
        // Milliseconds since boot including deep sleep, so it only moves forward and ignores
        // wall-clock changes.
        return SystemClock.elapsedRealtime();
    }

    public static boolean isLandscape(Context context) {
        boolean result = false;
        // A null Context, Resources or Configuration gives false, as does any orientation other
        // than landscape.
        if (context == null)
            return false;
        Resources resources = context == null ? null : context.getResources();
        if (resources == null)
            return false;
        Configuration configuration = resources == null ? null : resources.getConfiguration();
        if (configuration == null)
            return false;
        int orientation = configuration.orientation;
        result = orientation == Configuration.ORIENTATION_LANDSCAPE;

        return result;
    }

    public static String setVersionName(String versionName) {
        DeviceUtils.versionName = versionName;
        return versionName;
    }

    public static int getSystemSettingInt(Context context) {
        // Context must be non-null because this call is outside the try; a missing setting
        // (SettingNotFoundException) or other failure returns -1.
        ContentResolver contentResolver = context.getContentResolver();
        int defVal = -1;
        try {
            String settingName = StringDecoderB.decode(new byte[]{}, 174);
            return Settings.System.getInt(contentResolver, settingName);
        } catch (Exception e) {
            return defVal;
        }
    }

    /**
     * 获取当前View所在屏幕中的坐标
     *
     * @param view
     * @return
     */
    public static int[] getViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public static boolean checkWindowState(Activity context) {
        boolean state = false;
        try {
            try {
                // On R and later the window's superclass is searched for a method by decoded name
                // and a second method is then called on the object it returns; if a name does not
                // match, state stays false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Window window = context.getWindow();
                    Method reflectedMethod = null;
                    if (window.getClass().getSuperclass() != null) {
                        Method[] methods = window.getClass().getSuperclass().getDeclaredMethods();
                        int methodCount = methods.length;

                        for (int index = 0; index < methodCount; ++index) {
                            Method method = methods[index];
                            // Scans all declared methods; when several share the name, the last
                            // one in array order is kept.
                            if (method != null && StringDecryptor.decodeAndDecrypt(new byte[]{}, 132).equals(method.getName())) {
                                reflectedMethod = method;
                            }
                        }
                    }

                    Object target;
                    if (reflectedMethod == null) {
                        NativeLog.logDebug(StringDecoderB.decode(new byte[]{}, 126), StringDecoderB.decode(new byte[]{}, 252));
                    } else if ((target = reflectedMethod.invoke(window)) != null) {
                        Method[] methods = target.getClass().getDeclaredMethods();
                        int methodCount = methods.length;

                        for (int index = 0; index < methodCount; ++index) {
                            Method method = methods[index];
                            if (method != null && StringDecoderB.decode(new byte[]{}, 242).equals(method.getName())) {
                                reflectedMethod = method;
                            }
                        }

                        state = (Boolean) reflectedMethod.invoke(target);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    String className = StringDecoderB.decode(new byte[]{}, 55);
                    String methodName = StringDecoderB.decode(new byte[]{}, 96);
                    // invokeNoArgMethod hides its exceptions and returns null, which is read here
                    // as false.
                    Object value = invokeNoArgMethod(context, className, methodName);
                    state = value != null ? (Boolean) value : false;
                } else {
                    String className = StringDecryptor.decodeAndDecrypt(new byte[]{}, 245);
                    String methodName = StringDecryptor.decodeAndDecrypt(new byte[]{}, 163);
                    Object value = invokeNoArgMethod(context, className, methodName);
                    if (value == null) {
                        state = false;
                    } else {
                        // Only the Integer 2 counts as true, so 0 or 1 give false.
                        state = (Integer) value == 2;
                    }
                }
            } catch (Exception e) {
                NativeLog.logDebugWithThrowable(StringDecoderB.decode(new byte[]{}, 63), StringDecoderB.decode(new byte[]{}, 195), e);
            }
        } catch (Throwable t) {
            // errors are swallowed so the state is still logged and returned
        }

        // The result is logged on every path, so failures above still end here with state false.
        String message = StringDecryptor.decodeAndDecrypt(new byte[]{}, 216) + state;
        NativeLog.logInfo(StringDecryptor.decodeAndDecrypt(new byte[]{}, 139), message);
        return state;
    }

    private static Object invokeNoArgMethod(Object target, String className, String methodName) {
        try {
            Class cls = Class.forName(className);
            // getMethod finds only public methods, inherited ones included; a missing class or
            // method, or a target of another type, ends in the catch and returns null.
            Method method = cls.getMethod(methodName);
            if (method != null) {
                method.setAccessible(true);
                Object value = method.invoke(target);
                return value;
            }
        } catch (Exception e) {
            String message = e.getMessage();
        }

        return null;
    }

    public static int getWindowWidth(Context context) {
        // Width of the Context's display metrics, which follows the current orientation; if
        // Context, Resources, metrics or Configuration is missing, 1080 passed through
        // DensityUtils.dip2px is returned instead.
        if (context == null)
            return DensityUtils.dip2px(context, 1080);
        Resources r = context == null ? null : context.getResources();
        if (r == null)
            return DensityUtils.dip2px(context, 1080);
        DisplayMetrics dm = r == null ? null : r.getDisplayMetrics();
        if (dm == null)
            return DensityUtils.dip2px(context, 1080);
        Configuration configuration = r == null ? null : r.getConfiguration();
        if (configuration == null)
            return DensityUtils.dip2px(context, 1080);

        return dm.widthPixels;
    }

    public static int getWindowWidthFallback(Context context) {
        // Same checks and result as getWindowWidth, written without the repeated null tests.
        if (context == null) {
            return DensityUtils.dip2px(context, 1080);
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return DensityUtils.dip2px(context, 1080);
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            return DensityUtils.dip2px(context, 1080);
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return DensityUtils.dip2px(context, 1080);
        }
        return displayMetrics.widthPixels;
    }

    public static long getScreenDiagonalDp() {
        // Zero until initScreenInfo has run.
        return screenDiagonalDp;
    }

    public static String getBatteryLevel(Context context) {
        try {
            // A missing service gives "-1", otherwise the charge percentage as text, e.g. "87"; an
            // exception, including from a null Context, is logged and returns a decoded default.
            BatteryManager managerObj = (BatteryManager) context.getSystemService(StringDecoderB.decode(new byte[]{}, 105));
            int level = -1;
            if (managerObj != null) {
                level = managerObj.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
            return String.valueOf(level);
        } catch (Exception e) {
            String message = "" + e.getMessage();
            VOpenLog.w(StringDecoderB.decode(new byte[]{}, 131), message);
            return StringDecoderB.decode(new byte[]{}, 240);
        }
    }

    /**
     * Holds the app's own PackageInfo data: version code and name go into DeviceUtils' fields,
     * while install and update times are kept here in volatile statics.
     */
    public static class AppInfo {
        private static volatile long firstInstallTime;
        private static volatile long lastUpdateTime;

        public static void loadPackageInfo(Context context) {
            PackageManager mPackageManager = context.getPackageManager();
            if (mPackageManager != null) {
                try {
                    PackageInfo packInfo = mPackageManager.getPackageInfo(context.getPackageName(), 0);
                    if (packInfo != null) {
                        DeviceUtils.setVersionCode(packInfo.versionCode);
                        DeviceUtils.setVersionName(packInfo.versionName);
                        // Milliseconds since the epoch; both stay 0 until a load succeeds.
                        firstInstallTime = packInfo.firstInstallTime;
                        lastUpdateTime = packInfo.lastUpdateTime;
                    }
                } catch (Exception e) {
                    // A NameNotFoundException or other failure is only logged and leaves earlier
                    // values unchanged.
                    String info = StringDecryptor.decodeAndDecrypt(new byte[]{}, 188) + e;
                    NativeLog.logInfo(StringDecoderB.decode(new byte[]{}, 39), info);
                }
            }
        }

        public static int getAppVersionCode() {
            return DeviceUtils.getVersionCode();
        }

        public static String getAppVersionName() {
            return DeviceUtils.getVersionName();
        }


        public static long getFirstInstallTime() {
            return firstInstallTime;
        }

        public static long getLastUpdateTime() {
            return lastUpdateTime;
        }
    }
}
