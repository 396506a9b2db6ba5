/*
 * Forwards ad calls to gdtadv. Each static method passes a fixed selector number, the constant 1
 * and its own arguments to getIresult or getobjresult. getPairResult then casts the returned
 * object to an Integer and Boolean pair.
 */
package ads;

import android.graphics.Bitmap;
import android.util.Pair;

import analytics.AnalyticsHub;

import org.json.JSONObject;

import yaq.gdtadv;

public class GdtAdvBridge {
    public static int getIntResult(JSONObject adData, int requestId) {
        return gdtadv.getIresult(70, 1, adData, requestId);
    }

    public static Pair<Integer, Boolean> getPairResult(JSONObject requestBody) {
        return (Pair<Integer, Boolean>) gdtadv.getobjresult(64, 1, requestBody);
    }

    public static int getIntResultWithImage(String pic, String arg, String arg1, String arg2, Bitmap bitmap) {
        return gdtadv.getIresult(61, 1, pic, arg, arg1, arg2, bitmap);
    }

    static {
        AnalyticsHub.getInstance().initialize();
        if (true) {
            throw null;
        }
    }
}
