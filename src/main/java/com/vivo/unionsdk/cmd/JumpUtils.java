package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.ui.UnionActivity;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

/**
 * Opens pages for the game: the SDK's own pages in its host activity, or a page of the platform app.
 */
public class JumpUtils {

    /** Opens a web page of the SDK's (login, pay) in its host activity. */
    public static void jumpToClientActivity(Activity activity, String url, String packageName, Map<String, String> params) {
        Intent intent = UnionActivity.intent(activity, UnionActivity.TYPE_WEB, params);
        intent.putExtra(UnionActivity.URL, url);
        start(activity, intent);
    }

    /** Opens one of the SDK's pages by its type in its host activity. */
    public static void jumpTo(Activity activity, int type, String packageName, Map<String, String> params) {
        start(activity, UnionActivity.intent(activity, type, params));
    }

    /** Opens a page of the platform app by its uri. */
    public static void jumpTo(Activity activity, String uri, String packageName, Map<String, String> params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelpers.appendParams(uri, params)));
        intent.setPackage(packageName);
        start(activity, intent);
    }

    /** Opens the game's page in the game center. */
    public static void jumpToGameCenter(Activity activity, String uri, String packageName, Map<String, String> params) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelpers.appendParams(uri, params))));
    }

    private static void start(Activity activity, Intent intent) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.e("JumpUtils", "no page for " + intent, e);
        }
    }
}
