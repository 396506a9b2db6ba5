/*
 * Singleton that obtains one location fix for a caller-supplied callback. requestLocation checks
 * runtime permission, the system location setting and the available providers. If any check fails,
 * it records a status and invokes the callback with whatever lastLocation holds. Otherwise it
 * returns a cached last-known fix at once, or registers the inner listener on each available
 * provider. The listener stores the first non-null fix, unregisters itself and fires the callback,
 * which is then cleared so it fires only once. The static locationStatus records the outcome: 1 no
 * permission, 2 setting off, 3 no provider, 4 in progress, 5 retries used up, 6 fix obtained.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.vivo.mobilead.model.VLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 定位工具类
 */
public class LocationHelper {
    /**
     *   locationEnabled用于标识是否允许获取定位信息
     */
    public static boolean locationEnabled;

    /**
     *  locationStatus：用于记录定位过程中得到的状态
     */
    public static int locationStatus;

    static{
        // locationStatus starts at 4, the same value requestLocation sets while a request is in
        // progress.
        locationEnabled = true;
        locationStatus = 4;
    }

    /**
     * volatile, so a fix written from the listener's thread is visible to later reads from other
     * threads.
     */
    private  volatile VLocation lastLocation;

    /**
     * Holds only the latest caller's callback. A second requestLocation before the first completes
     * replaces it, and the earlier caller is not notified.
     */
    private LocationCallback callback;

    /**
     * LocationManager: 系统服务，通过标准接口监听卫星发送回来的数据，并提供给调用的应用程序。
     * 通过LocationManager，应用程序实际上只通过卫星和Location Providers进行间接通信。运用该机制，可以获取最佳的地理位置，
     * 更好处理多重定位功能的切换（卫星连接断开切换到基站/WiFi定位等）。 使用LocationManager的步骤：
     *
     * 1、调用系统服务getSystemService()得到LocationManager对象
     *
     * 2、调用requestLocationUpdates()注册Listener，当移动一定距离时通知Listener
     *
     * 3、当位置改变时，Listener通过onLocationChanged()响应
     */
    private LocationListener locationListener = new LocationCallbackListener();

    /**
     * Assigned in requestLocation only after every check passes; the listener uses it to
     * unregister itself.
     */
    private LocationManager locationManager = null;

    /**
     * Shared by all requests on the singleton; it counts null fixes delivered to the listener.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);

    private LocationHelper() {
    }

    public static class LocationHolder {
        /**
         * Created when LocationHolder is first loaded; JVM class initialization guarantees a
         * single instance across threads.
         */
        private static final LocationHelper INSTANCE = new LocationHelper();

        public static LocationHelper get() {
            return INSTANCE;
        }
    }

    /**
     * 单例模式
     */
    public static LocationHelper getInstance() {
        return LocationHolder.get();
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(StringDecryptor.decode(new byte[]{}, 216));
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // True only when an active network exists and reports connected. A null context or a
            // missing service throws, and the catch returns false.
            return activeNetwork != null && activeNetwork.isConnected();
        }catch (Throwable tr){
            NativeLog.logThrowable(tr);
        }
        return false;
    }

    /**
     * 检测是否已经去系统设置中打开允许。
     */
    public static boolean isLocationDisabled(Context context) {
        try {
            int locationMode =
                    Settings.Secure.getInt(context.getContentResolver(), StringDecryptor.decode(new byte[]{}, 224));
            // A missing setting is treated the same as location mode off.
            return locationMode == Settings.Secure.LOCATION_MODE_OFF;

        } catch (Settings.SettingNotFoundException e) {
            return true;
        }
    }

    /**
     * 获取地址信息，是一个异步方法
     *
     * @param context  context
     * @param callback LocationCallback
     */
    public void requestLocation(Context context, LocationCallback callback) {
        try {
            // The callback is stored before the checks because every early exit below reports
            // through notifyCallback.
            this.callback = callback;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Runtime permissions are checked only on API 23 and above. The request stops only
                // when both permissions are denied, so one granted permission is enough, and a
                // null context skips this check.
                if (context != null && context.checkSelfPermission(StringDecryptor.decode(new byte[]{}, 137)) != PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(StringDecoderB.decode(new byte[]{}, 56)) != PackageManager.PERMISSION_GRANTED) {
                    locationStatus = 1;
                    NativeLog.logInfo(StringDecryptor.decode(new byte[]{}, 180), StringDecoderB.decode(new byte[]{}, 5));
                    // lastLocation may still hold a fix from an earlier request, so even this
                    // failure path can hand the caller a location.
                    notifyCallback();
                    return;
                }
            }

            if (LocationHelper.isLocationDisabled(context)) {
                locationStatus = 2;
                NativeLog.logInfo(StringDecryptor.decode(new byte[]{}, 44), StringDecryptor.decode(new byte[]{}, 230));
                notifyCallback();
                return;
            }

            List<String> availableProviders = getAvailableProviders(context);

            if (availableProviders.isEmpty()) {
                locationStatus = 3;
                NativeLog.logInfo(StringDecryptor.decode(new byte[]{}, 229), StringDecryptor.decode(new byte[]{}, 7));
                notifyCallback();
                return;
            }

            locationStatus = 4;
            NativeLog.logInfo(StringDecryptor.decode(new byte[]{}, 65), StringDecryptor.decode(new byte[]{}, 66));

            locationManager = (LocationManager) context.getSystemService(StringDecryptor.decode(new byte[]{}, 118));

            // A cached fix short-circuits the request, so no listener is registered.
            lastLocation = getLastKnownLocation();
            if (lastLocation != null) {
                locationStatus = 6;
                NativeLog.logInfo(StringDecoderB.decode(new byte[]{}, 139), StringDecryptor.decode(new byte[]{}, 8));
                notifyCallback();
                return;
            }

            /*
             * 参数一：provider
             * 参数二：minTime: 产生Update时候的时间间隔毫秒数
             * 参数三：minDistance：产生Update时候的最小位置间隔米数
             * 参数四：listener: LocationListener 对象，用于监听位置信息
             */
            for (String locationProvider : availableProviders) {
                // Updates are requested at a 200 ms minimum interval and 0 m minimum distance. The
                // same listener serves every provider, so the first fix from any of them removes
                // all updates.
                locationManager.requestLocationUpdates(locationProvider, 200, 0, this.locationListener);
            }
        } catch (Exception e) {
            // Concatenating with "" turns a null message into "null". The callback is not invoked
            // on this path.
            String msg ="" + e.getMessage();
            VOpenLog.w(StringDecoderB.decode(new byte[]{}, 247), msg);
        }
    }

    private void notifyCallback() {
        if (this.callback != null) {
            this.callback.onLocation(this.lastLocation);
        }
        // Clearing the callback limits each request to one notification; later listener events
        // find it null and notify nobody.
        this.callback = null;
    }

    /**
     * 获取可用的定位设备
     */
    public static List<String> getAvailableProviders(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoderB.decode(new byte[]{}, 75));

        // Capacity 2 matches the two providers this method can add.
        List<String> res = new ArrayList<>(2);

        if (locationManager.isProviderEnabled(StringDecoderB.decode(new byte[]{}, 102))) {
            res.add(StringDecoderB.decode(new byte[]{}, 47));
        }

        // The second provider is listed only when it is enabled and a network is also connected.
        if (locationManager.isProviderEnabled(StringDecoderB.decode(new byte[]{}, 128)) && LocationHelper.isNetworkConnected(context)) {
            res.add(StringDecoderB.decode(new byte[]{}, 100));
        }

        return res;
    }

    /**
     * 尝试先获取上次的最佳地址
     */
    @SuppressLint("MissingPermission")
    private  VLocation getLastKnownLocation() {
        // Two providers are tried in order, and the first non-null fix wins; null is returned when
        // both are empty or locationManager is still unset.
        if (this.locationManager != null) {
            Location res = this.locationManager.getLastKnownLocation(StringDecoderB.decode(new byte[]{}, 192));
            if (res != null) {
                return toVLocation(res);
            }
            res = this.locationManager.getLastKnownLocation(StringDecryptor.decode(new byte[]{}, 173));
            if (res != null) {
                return toVLocation(res);
            }
        }

        return null;
    }

    /**
     * fills in a VLocation from a Location
     */
    private VLocation toVLocation(Location location) {
        // Only longitude, latitude and the fix time are kept, passed in that order.
        return new VLocation(location.getLongitude(), location.getLatitude(), location.getTime());
    }

    /**
     * Location Listener
     */
    public class LocationCallbackListener implements LocationListener {

        private LocationCallbackListener() {
        }

        /**
         * Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        /**
         * Provider被enable时触发此函数
         */
        @Override
        public void onProviderEnabled(String provider) {
        }

        /**
         * Provider被disable时触发此函数
         */
        @Override
        public void onProviderDisabled(String provider) {
        }

        /**
         * 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发;
         * 设置minTime和minDistance可以降低此监听程序被调用的频率
         *
         * @param location 坐标
         */
        @Override
        public void onLocationChanged(Location location) {
            // A real fix ends the request: store it, unregister the listener, set status 6 and
            // notify the caller.
            if (location != null) {
                lastLocation = toVLocation(location);
                locationManager.removeUpdates(locationListener);
                NativeLog.logInfo(StringDecryptor.decode(new byte[]{}, 142), StringDecryptor.decode(new byte[]{}, 159));
                locationStatus = 6;
                notifyCallback();
            } else {
                // Null fixes are retried: the first three increment the counter to 3, the fourth
                // unregisters and sets status 5 without notifying the callback.
                if (LocationHelper.this.retryCount.get() >= 3) {
                    locationManager.removeUpdates(locationListener);
                    NativeLog.logInfo(StringDecoderB.decode(new byte[]{}, 115), StringDecoderB.decode(new byte[]{}, 106));
                    locationStatus = 5;
                } else {
                    LocationHelper.this.retryCount.incrementAndGet();
                }
            }
        }
    }
}
