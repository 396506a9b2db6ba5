/*
 * Finds the Activity behind a Context or View and checks whether it is still usable.
 * findActivityForView starts at the view's root and asks findActivity, which peels ContextWrapper
 * layers until it reaches an Activity. Only when the root's own context yields nothing does it
 * walk the root's children through findActivityInChildren, which applies the same unwrapping to
 * each child's context.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import app.core.AnalyticsHub;
import app.crypto.StringDecryptor;

public class ActivityUtils {

    /**
     * Depth-first search: a child whose context yields an Activity wins at once, but the first
     * child that is a ViewGroup ends the loop with whatever its subtree yields, even null, so
     * later siblings are reached only past plain views with no Activity.
     */
    public static Activity findActivityInChildren(ViewGroup viewGroup) {
        if (viewGroup == null) return null;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt != null) {
                Activity findActivity = findActivity(childAt.getContext());
                if (findActivity != null) return findActivity;
                if (childAt instanceof ViewGroup) return findActivityInChildren((ViewGroup) childAt);
            }
        }
        return null;
    }

    public static void throwNotAvailable() {
        AnalyticsHub.getInstance().prepare();
        StringDecryptor.decodeAndDecrypt(new byte[]{},248);
        throw null;
    }

    public static Activity findActivity(Context context) {
        if (!(context instanceof ContextWrapper)) return null;
        if (context instanceof Activity) return (Activity) context;
        return findActivity(((ContextWrapper) context).getBaseContext());
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) return false;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static Activity findActivityForView(View view) {
        if (view == null) return null;
        View rootView = view.getRootView();
        if (rootView == null) return null;
        Activity findActivity = findActivity(rootView.getContext());
        if (findActivity != null) return findActivity;
        return !(rootView instanceof ViewGroup) ? null : findActivityInChildren((ViewGroup) rootView);
    }
}
