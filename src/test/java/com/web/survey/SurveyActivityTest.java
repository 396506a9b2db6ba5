/*
 * Tests SurveyActivity, which loads a URL from its intent and exposes a JsBridge to pages on the
 * survey's host. On pause, it reports through the CdkManager callback whether the counting answer
 * arrived. Each test opens the page through open(), drives the WebViewClient or bridge, and reads
 * the booleans collected in answers.
 */
package com.web.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dw.ttdezbj.vivo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.cdkey.redeem.CdkManager;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<Boolean> answers = new ArrayList<>();

    @Before
    public void listen() {
        // CdkManager is a singleton, so the callback is replaced before each test to point at the
        // current list.
        CdkManager.getInstance().setCallback(answers::add);
    }

    /**
     * A null URL leaves the extra off. setup() takes the activity through create, start and resume
     * before the test looks at it.
     */
    private ActivityController<SurveyActivity> open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class);
        if (url != null) {
            intent.putExtra("", url); // the extra's name is hidden: "" at run time
        }
        return Robolectric.buildActivity(SurveyActivity.class, intent).setup();
    }

    @Test
    public void loadsTheGivenUrlAndTheBridgeAnswerReachesCdkManager() {
        ActivityController<SurveyActivity> page = open("http://127.0.0.1:8080/survey.html");
        WebView web = page.get().findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1:8080/survey.html", shadowOf(web).getLastLoadedUrl());

        // The bridge is looked up under its interface name on the shadow WebView and cast to
        // JsBridge to call it directly.
        SurveyActivity.JsBridge bridge = (SurveyActivity.JsBridge) shadowOf(web).getJavascriptInterface("");
        bridge.showDescription("skipped");
        bridge.showDescription(""); // the answer that counts (hidden: "")
        // After these two calls and the pause, the list is [false, true]: one false, then one
        // true.
        page.pause();
        assertEquals(List.of(false, true), answers);
    }

    @Test
    public void aPageOnAnotherHostGetsNoBridgeAndOneBackOnTheSurveysHostDoes() {
        WebView web = open("http://127.0.0.1:8080/survey.html").get().findViewById(R.id.web_view);
        // Same port but a different host: the page still loads, and the assert on the next line
        // shows the bridge is removed.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:8080/other.html");
        assertEquals("http://localhost:8080/other.html", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getJavascriptInterface(""));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8080/page2.html");
        assertNotNull(shadowOf(web).getJavascriptInterface(""));
    }

    @Test
    public void leavingWithoutTheAnswerTellsCdkManagerNo() {
        // Pausing with no answer sends exactly one false.
        open("http://127.0.0.1:8080/survey.html").pause();
        assertEquals(List.of(false), answers);
    }

    @Test
    public void withoutUrlThePageCloses() {
        // Without the extra, the activity is already finishing by the end of setup().
        assertTrue(open(null).get().isFinishing());
    }
}
