/*
 * Gathers static Android helpers: screen-size and network-type queries, exact decimal division,
 * manifest meta-data and resource-id lookups, and switching an activity to immersive full-screen.
 * Each method is stateless and reads only the Context or Activity it is given.
 * getDefaultResourceId gets a resource name and type from StringDecoder and StringDecoder2 and
 * passes them to getResourceId. The lookups absorb failures instead of throwing: missing
 * meta-data, an unresolved package or no connected network gives an empty string or 0.
 */
package app.config.assets;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.telephony.TelephonyManager;

import java.math.BigDecimal;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public final class AppUtils {

    /**
     * Masks screenLayout with 15, the size bits (SCREENLAYOUT_SIZE_MASK), and accepts size classes
     * 3 and up, which are SCREENLAYOUT_SIZE_LARGE and SCREENLAYOUT_SIZE_XLARGE, so small and
     * normal screens return false.
     */
    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout
            & 15) >= 3;
    }

    /**
     * Divides with BigDecimal values built from Double.toString, so each operand keeps its
     * shortest decimal form instead of its binary expansion. The quotient is rounded half-up to
     * scale digits and converted back to double; for example 1 / 8 at scale 2 is 0.125, which
     * rounds to 0.13. A zero divisor throws ArithmeticException, and a NaN or infinite operand
     * makes the BigDecimal constructor throw NumberFormatException.
     */
    public static double dividePrecise(double firstOperand, double secondOperand, int scale) {
        int roundingMode = BigDecimal.ROUND_HALF_UP;
        BigDecimal b1 = new BigDecimal(Double.toString(firstOperand));
        BigDecimal b2 = new BigDecimal(Double.toString(secondOperand));

        return b1.divide(b2, scale, roundingMode).doubleValue();
    }

    public static String getMetaDataString(Context context, String key) {
        // Starts empty, so a missing key and any caught failure both return the empty string.
        String data = "";
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data; the NullPointerException
            // this causes on the next line is caught below.
            Bundle bundle = ai.metaData;
            if (bundle.get(key) != null) {
                // Appending converts the value to text instead of casting it, so integer meta-data
                // 5 comes back as "5".
                data += bundle.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Hides the status and navigation bars and lets content lay out behind them; the sticky
     * immersive flag means a swipe shows the bars only for a moment. Below KITKAT, where
     * IMMERSIVE_STICKY does not exist, nothing changes.
     */
    public static void setImmersiveMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Returns 0 for a null context; otherwise it looks up, in this app's own package, the
     * identifier whose name comes from StringDecoder and whose type comes from StringDecoder2.
     */
    public static int getDefaultResourceId(Context context) {
        if (context != null) {
            String resourceName = StringDecoder.decodeString(new byte[]{}, 224);
            String resourceType = StringDecoder2.decode(new byte[]{}, 243);
            int resourceId = getResourceId(context, resourceName, resourceType);
            return resourceId;
        } else {
            return 0;
        }
    }

    /**
     * Resolves the name against this package's own Resources. getIdentifier returns 0 when no such
     * resource exists, so 0 means not found, an unresolved package or a null context.
     */
    public static int getResourceId(Context context, String resourceName, String resourceType) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                Resources resourcesForApplication = packageManager.getResourcesForApplication(context.getPackageName());
                return resourcesForApplication.getIdentifier(resourceName, resourceType, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 0;
            }
        }
        else return 0;
    }

    public static String getNetworkType(Context context) {
        // Stays empty when the context is null or when no network is active and connected or
        // connecting.
        String networkStatus = "";
        if (context != null)
        {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 66));
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting() )
            {
                // A type name that equals this string after lowercasing gets its own label and
                // skips the subtype check.
                if (netInfo.getTypeName().toLowerCase().equals(StringDecoder.decodeString(new byte[]{}, 22)))
                    networkStatus = StringDecoder2.decode(new byte[]{}, 202);
                else {
                    // Default label for any other connection. It is kept when the subtype is not
                    // among the cases below; each listed TelephonyManager subtype replaces it with
                    // its own label.
                    networkStatus = StringDecoder2.decode(new byte[]{}, 152);
                    switch (netInfo.getSubtype())
                    {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            networkStatus = StringDecoder2.decode(new byte[]{}, 84);
                            break;

                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            networkStatus = StringDecoder.decodeString(new byte[]{}, 111);
                            break;

                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            networkStatus = StringDecoder2.decode(new byte[]{}, 64);
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            networkStatus = StringDecoder2.decode(new byte[]{}, 26);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            networkStatus = StringDecoder.decodeString(new byte[]{}, 38);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            networkStatus = StringDecoder.decodeString(new byte[]{}, 253);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            networkStatus = StringDecoder2.decode(new byte[]{}, 17);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            networkStatus = StringDecoder2.decode(new byte[]{}, 163);
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkStatus = StringDecoder2.decode(new byte[]{}, 74);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            networkStatus = StringDecoder2.decode(new byte[]{}, 215);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            networkStatus = StringDecoder.decodeString(new byte[]{}, 133);
                            break;
                    }
                }
            }
        }
        return networkStatus;
    }

}
