/*
 * The base class for analytics plug-ins. Each subclass overrides only the calls its own SDK
 * records: app lifecycle, activity lifecycle, custom events, payments and items, levels, sign-in,
 * pages, and the shared-param and crash uploads. Any call a subclass leaves alone falls through to
 * an empty body here and does nothing. Because of this, adding a method to this class does not
 * break existing plug-ins, as long as the new method also gets an empty body.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * An analytics plug-in that com.oo.analytics.AnalyticsDispatcher loads by its class name and hands
 * every call on to. A plug-in overrides what its SDK records; the rest does nothing.
 */
public abstract class EventSink {

    /**
     * By default a plug-in reports that it set up successfully. A plug-in whose SDK can fail to
     * start overrides this to return false.
     */
    public boolean init(Context context) {
        return true;
    }

    public void applicationAttachBaseContext(Application application) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void event(Context context, String eventId) {
    }

    public void event(Context context, String eventId, String label) {
    }

    public void event(Context context, String eventId, HashMap<String, String> attributes) {
    }

    public void eventValue(Context context, String eventId, HashMap<String, String> attributes, int counter) {
    }

    public void pay(double amount, double coinAmount, int source) {
    }

    public void pay(double amount, String item, int num, double coinAmount, int source) {
    }

    public void buy(String item, int num, double coinAmount) {
    }

    public void use(String item, int num, double coinAmount) {
    }

    public void bonus(double coinAmount, int source) {
    }

    public void bonus(String item, int num, double coinAmount, int source) {
    }

    public void startLevel(String level) {
    }

    public void finishLevel(String level, String detail) {
    }

    public void failLevel(String level, String detail) {
    }

    public void profileSignIn(String userId) {
    }

    public void profileSignIn(String provider, String userId) {
    }

    public void profileSignOff() {
    }

    public void onPageStart(String pageId) {
    }

    public void onPageEnd(String pageId) {
    }

    public void setPlayerLevel(int level) {
    }

    public void setAccountId(String accountId) {
    }

    public void setFirstLaunchEvent(Context context, List<String> keys) {
    }

    public void setOpenGLContext(GL10 gl) {
    }

    /**
     * This receives the full param map, which may already include the common params that
     * AnalyticsReporter.buildCommonParams merges in.
     */
    public void crashUpload(String eventId, HashMap<String, Object> params) {
    }

    public void realTimeUpload(String eventId, HashMap<String, Object> params) {
    }

    public void trackCommonParameter(Map<String, Object> params) {
    }

    public void trackCustomParameter(String tag) {
    }

    /**
     * Like every other hook in this class, this does nothing unless a plug-in overrides it.
     */
    public void setDebugMode(boolean debug) {
    }
}
