/*
 * Forwards a report's type and parameters unchanged to DataReporter.reportX2Data with the given
 * context.
 */
package app.config.assets;

import android.content.Context;

import java.util.HashMap;

public class ReportHelper {

    public static void report(Context context, String type, HashMap<String, String> params) {
        DataReporter.reportX2Data(context, type, params);
    }

}
