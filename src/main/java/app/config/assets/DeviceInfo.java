/*
 * Static helpers that read device identifiers, network address and display state from Android
 * system services. Identifier getters for subscriber id and IMEI work only on API 28 or lower with
 * the runtime permission granted and return an empty string otherwise. getMacAddress builds on
 * getLocalIpAddress to find the interface whose hardware address it formats. Most failures are
 * caught and turned into a default value instead of being thrown.
 */
package app.config.assets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.display.insets.DisplayCutoutHelper;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 设备信息
 */
public final class DeviceInfo {

    @SuppressLint("HardwareIds")
    public static String getSimSubscriberId(Context context){
        // On API levels above 28 the lookup is skipped entirely and "" is returned.
        if ( Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            int permissionResult = ContextCompat.checkSelfPermission(context, StringDecoder2.decode(new byte[]{}, 214));
            if(permissionResult == PackageManager.PERMISSION_GRANTED){
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 103));
                    // getSubscriberId is called twice; the null check only guards the first call.
                    if(tm.getSubscriberId() != null){
                        return tm.getSubscriberId();
                    }
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }
        }
        return "";
    }

    /**
     * 是否是横屏
     */
    public static boolean isLandscape(Context context) {
        try {
            int orientation = context.getResources().getConfiguration().orientation;
            // Only the landscape constant gives true; portrait, undefined orientation or any
            // exception give false.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏
                return true;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏
                return false;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static InetAddress getLocalIpAddress() {
        InetAddress localAddress = null;
        try {
            // Walks every interface and returns the first non-loopback address whose host string
            // does not contain a decoded substring; returns null if none qualifies or enumeration
            // fails.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.getHostAddress().contains(StringDecoder2.decode(new byte[]{}, 249))) {
                        localAddress = inetAddress;
                        // This inner break only leaves the address loop; the check below then
                        // stops the interface loop too.
                        break;
                    }
                }
                if (localAddress != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return localAddress;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context){
        // Reads a value from Settings.Secure under a decoded key name; no permission check is made
        // here.
        return Settings.Secure.getString(context.getContentResolver(), StringDecoder.decodeString(new byte[]{}, 56));
    }

    /**
     * 获取设备的ime码
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceImei(Context context) {
        String deviceid = "";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            int permissionResult = ContextCompat.checkSelfPermission(context, StringDecoder.decodeString(new byte[]{}, 97));
            if(permissionResult == PackageManager.PERMISSION_GRANTED){
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 105));
                    if(telephonyManager.getDeviceId() != null){
                        deviceid = telephonyManager.getDeviceId();
                    }
                    // Below API 26 the device id is kept; from 26 it is overwritten by the IMEI,
                    // or by the MEID when the IMEI is null, so the result can be null.
                    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
                        if(telephonyManager.getDeviceId()!=null) {
                            deviceid = telephonyManager.getDeviceId();
                        }
                    }else{
                        deviceid= telephonyManager.getImei()!=null? telephonyManager.getImei():telephonyManager.getMeid();
                    }
                } catch (Exception e) {
                }
            }
        }
        return deviceid;
    }

    /**
     * Delegates to the cutout helper, so the result reports cutout presence; reflection errors are
     * passed on to the caller.
     */
    public static boolean isFullScreenActivity(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return DisplayCutoutHelper.hasDisplayCutout(activity);
    }

    public static Rect getVisibleFrame(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return DisplayCutoutHelper.getSafeAreaRect(activity);
    }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress(){
        // Default returned whenever anything below fails, for example when no local address is
        // found or the interface has no hardware address.
        String macSerial = StringDecoder2.decode(new byte[]{}, 177);
        try {
            InetAddress address = getLocalIpAddress();
            NetworkInterface network = NetworkInterface.getByInetAddress(address);
            byte[] buf = network.getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            for (int i=0;i<buf.length;i++) {   //遍历字节数组
                if (i != 0) {
                    sb.append(':');
                }
                // Masking with 0xFF gives each signed byte as 0 to 255; single-digit hex is padded
                // with "0", so bytes 0x0A and 0xFF become "0A:FF" after upper-casing.
                String s = Integer.toHexString(buf[i] & 0xFF);
                sb.append(s.length() == 1 ? 0 + s : s);
            }
            macSerial=sb.toString().toUpperCase();//转换成字符串
        } catch (Exception e) {

        }
        return macSerial;
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType(Context context) {
        String network = "";

        // The choice depends only on AppUtils.isLargeScreen, not on any connectivity query.
        if (AppUtils.isLargeScreen(context)) {
            network = StringDecoder2.decode(new byte[]{}, 102);
        } else {
            network = StringDecoder2.decode(new byte[]{}, 164);
        }
        return network;
    }

    /**
     * 获取屏幕的宽高
     */
    public static IntPair getScreenSize(Context context) {
        IntPair pair = new IntPair(0, 0);
        // An Activity reports its window's visible frame; any other context uses the default
        // display metrics, and (0, 0) is returned if no WindowManager is available.
        if (context instanceof Activity) {
            Rect outRect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            pair = new IntPair(outRect.width(),outRect.height());
        } else {
            WindowManager manager = (WindowManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 55));
            if (manager != null) {
                DisplayMetrics dm = new DisplayMetrics();
                manager.getDefaultDisplay().getMetrics(dm);
                pair = new IntPair(dm.widthPixels,dm.heightPixels);
            }
        }
        return pair;
    }

}
