/*
 * Declares the hooks an analytics backend supplies: a Context init that reports success, Activity
 * lifecycle and result callbacks, three event overloads and two payment reports.
 */
package app.analytics2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsProvider {
    public abstract boolean init(Context ctx);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void event(Context ctx, String eventId, String value);

    public abstract void event(Context ctx, String eventId);

    public abstract void event(Context ctx, String eventId, HashMap<String, String> params);

    /**
     * The only non-abstract method here. A subclass that does not override it ignores the call.
     */
    public void trackEvent(Context ctx, String eventId, HashMap<String, String> params) {}

    public abstract void pay(double cachedAmount, String orderId, int source, double couponAmount, int payChannel);

    public abstract void pay(double price, double coinAmount, int payChannel);
}
