/*
 * Stand-in for Umeng's analytics SDK (com.umeng.analytics, not served): keeps each call it is given, in order,
 * as a line in RECORDED; nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public static final List<String> RECORDED = new ArrayList<>();

    /**
     * Added by this stub and not part of Umeng's class; UMGameAgent's stub records through it too.
     */
    public static synchronized void record(String call) {
        RECORDED.add(call);
    }

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getSimpleName());
    }

    /**
     * Only records the call here, while Umeng's version saves the collected data before the app
     * ends its process.
     */
    public static void onKillProcess(Context context) {
        record("onKillProcess");
    }

    public static void setFirstLaunchEvent(Context context, List<String> keys) {
        record("setFirstLaunchEvent " + keys);
    }

    public static void onProfileSignIn(String userId) {
        record("onProfileSignIn " + userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        record("onProfileSignIn " + provider + " " + userId);
    }

    public static void onProfileSignOff() {
        record("onProfileSignOff");
    }

    public static void onPageStart(String page) {
        record("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd " + page);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        record("onEventObject " + eventId + " " + params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        record("onEventValue " + eventId + " " + params + " " + value);
    }
}
