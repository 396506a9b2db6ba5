/*
 * Robolectric tests that the SDK's web view activity loads the URL from its start intent and loads
 * nothing without one. open runs the activity through setup and takes the first child of the
 * content frame as the WebView, so the activity must set the WebView itself as its content view.
 * The shadow's last loaded URL is null when loadUrl was never called.
 */
package com.vivo.mobilead.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VivoADSDKWebViewTest {

    private static WebView open(Intent intent) {
        VivoADSDKWebView page = Robolectric.buildActivity(VivoADSDKWebView.class, intent).setup().get();
        // android.R.id.content is the frame that holds the content view; if its first child is not
        // a WebView, the cast throws ClassCastException.
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void loadsTheUrlItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VivoADSDKWebView.class);
        intent.putExtra("", "http://127.0.0.1:8080/landing.html"); // the extra's name is hidden: "" at run time
        assertEquals("http://127.0.0.1:8080/landing.html", shadowOf(open(intent)).getLastLoadedUrl());
    }

    @Test
    public void withoutAUrlNothingLoads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VivoADSDKWebView.class);
        assertNull(shadowOf(open(intent)).getLastLoadedUrl());
    }
}
