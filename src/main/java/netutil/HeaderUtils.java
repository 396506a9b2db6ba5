package netutil;

import com.qq.e.comm.managers.status.SDKStatus;

/**
 * The header that names the SDK on each of its requests.
 */
public class HeaderUtils {

    public static String getHeaderName() {
        return "User-Agent";
    }

    public static String getHeaderValue() {
        return System.getProperty("http.agent", "Android") + " GDTMobSDK/" + SDKStatus.getSDKVersion();
    }
}
