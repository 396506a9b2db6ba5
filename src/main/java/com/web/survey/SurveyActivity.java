/*
 * Opens a survey page in a WebView from a URL passed in the intent and reports the outcome to
 * CdkManager. The page calls showDescription through a JavaScript bridge: an exact match with a
 * fixed string reports true, and anything else reports false. keepAlive records whether a true
 * result arrived. Each pause without one reports false again. Without a URL, a toast chosen by
 * locale is shown and the activity finishes.
 */
package com.web.survey;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dw.ttdezbj.vivo.R;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.config.assets.Logger;
import app.cdkey.redeem.CdkManager;

public class SurveyActivity extends AppCompatActivity {

    public WebView webView;
    public String logTag = StringDecoder2.decode(new byte[]{}, 192);
    /**
     * Written only by the bridge and reset in onCreate; onPause reads it to decide whether to send
     * a failure.
     */
    public boolean keepAlive = false;
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        // Must run before configureWebView, which dereferences webView.
        bindWebView();
        // Read before configureWebView, which either loads this URL or, when it is null, finishes.
        url = getIntent().getStringExtra(StringDecoder2.decode(new byte[]{}, 113));
        configureWebView();
        // A freshly created screen counts as unanswered until the page reports otherwise.
        keepAlive = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // After a true result no pause sends anything; otherwise every pause, including temporary
        // ones, repeats the false report.
        if (!keepAlive) {
            CdkManager.getInstance().notifyResponse(false);
        }
    }

    public final void bindWebView() {
        webView = findViewById(R.id.web_view);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        // Pages loaded from file URLs may read neither other files nor content from any other
        // origin.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Registered before loadUrl so the first page can already reach the bridge.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decodeString(new byte[]{}, 206));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }
        // finish does not stop this method, so the WebViewClient below is still installed when url
        // is null.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            // The language code is compared case-insensitively to pick one of two toast texts.
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 82))) {
                Toast.makeText(this, StringDecoder.decodeString(new byte[]{}, 113), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, StringDecoder.decodeString(new byte[]{}, 196), Toast.LENGTH_SHORT).show();
            }
            finish();
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The bridge is only for pages on the survey's own host
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(SurveyActivity.this.url).getHost())) {
                    view.addJavascriptInterface(new JsBridge(), StringDecoder.decodeString(new byte[]{}, 206));
                } else {
                    view.removeJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 206));
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes, a further fixed URL is loaded into the same view, then
                // the default handling runs.
                view.loadUrl(StringDecoder.decodeString(new byte[]{}, 32));
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    /**
     * Bridge methods run on a WebView background thread, not the main thread, so keepAlive is
     * written off the thread where onPause reads it.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void showDescription(String str) {
            Logger.warn(logTag, StringDecoder2.decode(new byte[]{}, 215) + url + StringDecoder.decodeString(new byte[]{}, 60)
                    + str);
            // Any string other than the exact match reports false and clears keepAlive, so a later
            // pause reports false again.
            if (str.equals(StringDecoder2.decode(new byte[]{}, 153))) {
                keepAlive = true;
                CdkManager.getInstance().notifyResponse(true);
            } else {
                keepAlive = false;
                CdkManager.getInstance().notifyResponse(false);
            }
        }
    }
}
