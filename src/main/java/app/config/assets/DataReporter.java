package app.config.assets;

import android.content.Context;

import java.util.HashMap;

import com.oo.analytics.AnalyticsDispatcher;

/**
 * Hands a report to the app's analytics plug-ins (AnalyticsDispatcher).
 */
public class DataReporter {

    public static void reportX2Data(Context context, String type, HashMap<String, String> params) {
        AnalyticsDispatcher.getInstance().event(context, type, params);
    }
}
