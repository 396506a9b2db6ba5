/*
 * Opens the SDK's UnionActivity through JumpUtils, exactly as the game would. It then finds the
 * page's WebView in the activity's view tree and checks that its WebViewClient refuses a link
 * instead of loading it.
 */
package com.vivo.unionsdk.cookie;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.ui.UnionActivity;
import com.vivo.unionsdk.cmd.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void aLinkToAnAddressTheAllowCheckRejectsIsNotLoaded() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpToClientActivity(game, "https://localhost/login", game.getPackageName(), new HashMap<>());
        // The intent that JumpUtils started from the game is replayed into UnionActivity, so the
        // host sees the same extras.
        UnionActivity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        WebView web = findWebView(host.getWindow().getDecorView());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // the allowed hosts are hidden names, so no address passes the check here
        assertTrue(client.shouldOverrideUrlLoading(web, "http://localhost/other.html"));
        // A null last URL also shows that the start address given to jumpToClientActivity was
        // never loaded.
        assertNull(shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Searches depth-first, checking a view before its children and the children in index order.
     * It returns the first WebView found, or null when the tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
