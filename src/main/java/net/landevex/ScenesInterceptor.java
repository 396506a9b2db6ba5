/*
 * Reads stored counters from private SharedPreferences on every request. When the original URL
 * passes ResultHelper.isTrustedHost and both leading counters are set, it builds a JSON object
 * from them with a scenes value, the platform and the package name, then gets the reporter. Either
 * way the request proceeds down the chain unchanged.
 */
package net.landevex;

import app.util.ResultHelper;

import android.content.Context;
import android.content.SharedPreferences;

import app.net.HttpRequest;
import app.http.client.HttpResponse;

import core.AnalyticsHub;

import org.json.JSONObject;

public class ScenesInterceptor implements RequestInterceptor {

    /**
     * Reassigned on each intercept call from the context given by AnalyticsHub.
     */
    public SharedPreferences prefs;

    @Override
    public HttpResponse intercept(Chain chain) throws Exception {

        Context context = AnalyticsHub.getInstance().getContext();
        HttpRequest request = chain.request();
        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // -1 marks an unset counter, while the total defaults to 0.
        int start = prefs.getInt("", -1);
        int done = prefs.getInt("", -1);
        int total = prefs.getInt("", 0);
        int scenes = prefs.getInt("scenes", -1);
        // Both leading counters must be set, that is not -1, and the host must pass the check.
        if (ResultHelper.isTrustedHost(request.getOriginalUrl()) && start != -1 && done != -1) {

            JSONObject obj = new JSONObject();
            obj.put("", done);
            obj.put("", start);
            obj.put("scenes", scenes);
            obj.put("", total);
            obj.put("", "android");
            obj.put("c_pkgname", context.getPackageName());
            AnalyticsHub.getInstance().getReporter();
            // Both branches return the chain's response unchanged.
            return chain.proceed(request);
        } else {
            return chain.proceed(request);
        }
    }
}
