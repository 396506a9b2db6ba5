/*
 * Opens parts of vivo's ad SDK under Robolectric: an image ad dialog, a star rating view, a list
 * adapter filled then emptied, and the click jump to a landing page. Each step prints with a
 * "[views]" prefix and catches its own failure, so one stop does not skip the steps after it.
 * where names the failure by its first com.vivo. stack frame. The landing-page step reads the
 * activity intent recorded on the application's shadow, builds that activity and prints the URL
 * its WebView last loaded. describe turns a view tree into nested class names and texts for the
 * printed lines.
 */
package com.dw.ttdezbj.vivo.tour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vivo.ad.dialog.NativeImageAdDialog;
import com.vivo.ad.list.AdListAdapter;
import com.vivo.ad.model.NodeInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.rating.StarRatingView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdJumpHelper;
import com.vivo.mobilead.web.VivoADSDKWebView;

import org.json.JSONObject;

import java.util.ArrayList;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens the views of vivo's ad SDK that the start can reach on input it makes (the interstitial
 * dialog, the star rating) and runs the click code's jump to the landing page, printing what shows
 * and where a hidden name stops it. Start calls it.
 */
public class VivoViewsTour {

    public static void run() {
        Application app = RuntimeEnvironment.getApplication();
        dialog(app);
        rating(app);
        list(app);
        landingPage(app);
    }

    /** Where the stop happened: the first frame in the SDK's own code. */
    private static String where(Throwable e) {
        // Walks from the innermost frame outward, so a throw inside a platform call such as
        // Color.parseColor is reported at the SDK method that called it; with no com.vivo. frame
        // only the exception itself is returned.
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getClassName().startsWith("com.vivo.")) {
                return e + " at " + frame;
            }
        }
        return String.valueOf(e);
    }

    private static void dialog(Application app) {
        System.out.println("[views] NativeImageAdDialog on an AdModel from JSON, position pos-1");
        try {
            AdModel ad = new AdModel(new JSONObject("{\"\":\"1\"}")); // every key of the ad JSON is hidden: ""
            NativeImageAdDialog dialog = new NativeImageAdDialog(app, ad, ad.getEndCardInfo(), new AdParams.Builder("pos-1").build(),
                    "pos-1", (view, area) -> System.out.println("[views]   listener: click " + area), null, 0);
            dialog.show();
            System.out.println("[views]   shows: " + describe(dialog.getWindow().getDecorView()));
        } catch (Exception | Error e) {
            System.out.println("[views]   stopped where it reads a hidden colour (Color.parseColor of \"\"): " + where(e));
        }
    }

    private static void rating(Application app) {
        System.out.println("[views] StarRatingView, rating 4.5");
        try {
            StarRatingView stars = new StarRatingView(app);
            stars.setRating(4.5f);
            System.out.println("[views]   shows " + stars.getChildCount() + " stars");
        } catch (Exception e) {
            System.out.println("[views]   stopped by the hidden star pictures' names: " + where(e));
        }
    }

    private static void list(Application app) {
        System.out.println("[views] AdListAdapter, a list of two rows, then an empty list");
        AdListAdapter adapter = new AdListAdapter(app);
        ArrayList<NodeInfo> rows = new ArrayList<>();
        for (String name : new String[]{"row A", "row B"}) {
            NodeInfo row = new NodeInfo();
            row.setIconUrl(name); // the adapter shows this as the row's title
            rows.add(row);
        }
        // The count printed after the second, empty update shows whether updateItems replaced the
        // two rows (0) or kept them (2).
        adapter.updateItems(rows, 0);
        adapter.updateItems(new ArrayList<>(), 0);
        System.out.println("[views]   rows after the empty list: " + adapter.getCount());
        try {
            // Position 0 is requested even after the empty update; any exception from getView is
            // caught below.
            System.out.println("[views]   row 0 shows: " + describe(adapter.getView(0, null, null)));
        } catch (Exception e) {
            System.out.println("[views]   stopped where it reads a hidden colour (Color.parseColor of \"\"): " + where(e));
        }
    }

    private static void landingPage(Application app) {
        String url = "http://127.0.0.1:8080/landing.html";
        System.out.println("[views] click jump of an ad whose click opens its landing page (AdJumpHelper.openByType), URL " + url);
        try {
            AdModel ad = new AdModel(new JSONObject("{\"\":1}")); // hidden keys: every number of the ad is 1, a landing-page jump
            AdJumpHelper.openByType(app, ad, false, null, url, 0, 0, 0);
        } catch (Exception e) {
            System.out.println("[views]   stopped by a hidden name: " + where(e));
            return;
        }
        // Removes and returns the next intent that Robolectric recorded as started on the
        // application, or null when none was started.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            System.out.println("[views]   no screen started");
            return;
        }
        System.out.println("[views]   started " + started.getComponent().getClassName());
        // setup drives the activity through create, start and resume with the recorded intent, so
        // its onCreate reads the same extras the jump put.
        VivoADSDKWebView page = Robolectric.buildActivity(VivoADSDKWebView.class, started).setup().get();
        // Takes the first child of the content frame as the page's WebView.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("[views]   its WebView loaded: " + shadowOf(web).getLastLoadedUrl()
                + " (every extra goes under a hidden name, \"\", so each one put replaces the one before)");
    }

    private static String describe(View view) {
        // Example: a LinearLayout holding one TextView showing "Hi" gives LinearLayout[TextView
        // "Hi"]; subclasses of TextView, such as buttons, print their text too.
        StringBuilder out = new StringBuilder(view.getClass().getSimpleName());
        if (view instanceof android.widget.TextView) {
            out.append(" \"").append(((android.widget.TextView) view).getText()).append('"');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            out.append('[');
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recurses into each child, separating siblings with ", "; an empty group prints
                // as "[]".
                out.append(i == 0 ? "" : ", ").append(describe(group.getChildAt(i)));
            }
            out.append(']');
        }
        return out.toString();
    }
}
