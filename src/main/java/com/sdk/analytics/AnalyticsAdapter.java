/*
 * Forwards the game SDK's EventSink callbacks to the SessionTracker singleton, so all tracker
 * state lives there and not in the adapter. Level outcomes, custom events, global parameters,
 * account id, custom tag and application and activity lifecycle hooks each become one tracker
 * call. The three event overloads chain: the no-label form passes an empty label, the label form
 * builds a string map, and the map form copies it into an Object map for the static trackEvents.
 * Payment, item, profile, OpenGL, debug and activity-result callbacks have empty bodies.
 */
package com.sdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.analytics.session.SessionTracker;
import app.analytics.core.EventSink;
import app.config.assets.Logger;

public class AnalyticsAdapter extends EventSink {

    @Override
    public boolean init(Context context) {
        // Initialises the shared tracker with the context; true is returned without checking any
        // result from the tracker.
        SessionTracker.getInstance().init(context);
        return true;
    }

    @Override
    public void startLevel(String level) {
        // All three level outcomes use one reportAdEvent call told apart by the first argument: 0
        // for start, -1 for failure with the cause, 1 for finish with the score. Start passes an
        // empty third value.
        SessionTracker.getInstance().reportAdEvent(0, level, "");
    }

    @Override
    public void failLevel(String level, String cause) {
        SessionTracker.getInstance().reportAdEvent(-1, level, cause);
    }

    @Override
    public void finishLevel(String level, String score) {
        SessionTracker.getInstance().reportAdEvent(1, level, score);
    }

    /**
     * Static and synchronized on the class, so concurrent calls through any adapter instance reach
     * reportEvent one at a time. This is a different lock from the instance-synchronized event
     * overload.
     */
    public synchronized static void trackEvents(String eventId, Map<String, Object> mapString) {
        SessionTracker.getInstance().reportEvent(eventId, mapString);
    }

    @Override
    public void trackCommonParameter(Map<String, Object> parameter) {
        SessionTracker.getInstance().setGlobalParams(parameter);
    }

    @Override
    public void crashUpload(String eventId, HashMap<String, Object> parameter) {
        // Crash uploads go to cacheEvent, while realTimeUpload below goes to trackEvent, so the
        // same kind of map takes two different tracker paths.
        SessionTracker.getInstance().cacheEvent(eventId, parameter);
    }

    @Override
    public void realTimeUpload(String eventId, HashMap<String, Object> parameter) {
        SessionTracker.getInstance().trackEvent(eventId, parameter);
    }

    @Override
    public void event(Context context, String eventId) {
        // An empty label makes the next overload leave its map empty.
        this.event(context, eventId, "");
    }

    @Override
    public void event(Context context, String eventId, String label) {
        try {
            HashMap<String, String> mapString = new HashMap<String, String>();
            // The label is stored under the event id as key, e.g. event(ctx, "open", "menu") sends
            // {"open"="menu"}. A null or empty label sends an empty map.
            if (!TextUtils.isEmpty(label)) {
                mapString.put(eventId, label);
            }
            event(context, eventId, mapString);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    @Override
    public synchronized void event(Context context, String eventId, HashMap<String, String> map) {
        try {
            // Values are copied into an Object-typed map because trackEvents takes Map<String,
            // Object>. A null map makes putAll throw NullPointerException, which the catch below
            // logs.
            HashMap<String, Object> mapObj = new HashMap<String, Object>();
            mapObj.putAll(map);
            AnalyticsAdapter.trackEvents(eventId, mapObj);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.debug(StringDecoder.decode(new byte[]{}, 101), StringDecoder2.decode(new byte[]{}, 33) + e);
        }
    }

    @Override
    public void setAccountId(String userId) {
        SessionTracker.getInstance().saveSessionId(userId);
    }
    /**
     * Application.attachBaseContext
     */
    @Override
    public void applicationAttachBaseContext(Application application) {
        // Android calls attachBaseContext before Application.onCreate, so onApplicationCreate on
        // the tracker runs before recordInstallTime.
        SessionTracker.getInstance().onApplicationCreate(application);
    }
    /**
     * Application.OnCreate
     */
    @Override
    public void applicationOnCreate(Application application) {
        SessionTracker.getInstance().recordInstallTime();
    }

    @Override
    public void onCreate(Activity activity) {
        // Activity creation only refreshes the session time. Resume and pause pass the activity
        // itself, and destroy calls flushCache on the tracker.
        SessionTracker.getInstance().updateSessionTime();
    }
    @Override
    public void onResume(Activity activity) {
        SessionTracker.getInstance().onActivityResumed(activity);
    }

    @Override
    public void onPause(Activity activity) {
        SessionTracker.getInstance().onActivityPaused(activity);
    }

    @Override
    public void onDestroy(Activity activity){
        SessionTracker.getInstance().flushCache();
    }

    @Override
    public void trackCustomParameter(String customTag) {
        SessionTracker.getInstance().setCustomTag(customTag);
    }

    /**
     * This and every later callback has an empty body, so calls to them do nothing here.
     */
    @Override
    public void pay(double amount, String item, int number, double price, int source) {

    }

    @Override
    public void pay(double amount, double coin, int source) {
    }

    @Override
    public void buy(String item, int amount, double price) {

    }

    @Override
    public void use(String item, int amount, double price) {

    }

    @Override
    public void bonus(String product, int amount, double price, int reason) {

    }

    @Override
    public void bonus(double coin, int source) {

    }

    @Override
    public void setPlayerLevel(int level) {

    }

    @Override
    public void profileSignIn(String uid) {

    }

    @Override
    public void profileSignIn(String totalXpro, String uid) {

    }

    @Override
    public void profileSignOff() {

    }
    @Override
    public void setOpenGLContext(GL10 gl) {

    }

    @Override
    public void eventValue(Context context, String eventid, HashMap<String, String> attributes, int number) {

    }
    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
