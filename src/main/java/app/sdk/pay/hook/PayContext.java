package app.sdk.pay.hook;

import android.app.Activity;

/**
 * The activity the pay channel started in.
 */
public class PayContext {

    private static Activity activity;

    public static void setActivity(Activity current) {
        activity = current;
    }

    public static Activity getActivity() {
        return activity;
    }
}
