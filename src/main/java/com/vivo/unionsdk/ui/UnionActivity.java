/*
 * Builds and runs the launch intent for the SDK's pages. intent() packs a string map and a type
 * number into extras. onCreate unpacks the string extras back into a map, picks the page by type
 * and then forwards each lifecycle callback to it. The page is created once per activity instance,
 * and every later callback assumes it is set.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.sdkplugin.dialog.ErrorNotice;
import com.vivo.sdkplugin.dialog.PaymentDialog;
import com.vivo.unionsdk.cookie.WebPage;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's host activity: shows the page its intent names by type with the intent's string extras as
 * the page's parameters: the error notice and the payment dialog by the host's own numbers, the web page
 * (login, pay, forum) for every other type.
 */
public class UnionActivity extends Activity {

    public static final String TYPE = "type";
    public static final String URL = "url";
    public static final int TYPE_WEB = 0;
    public static final int TYPE_ERROR = 100;
    public static final int TYPE_PAYMENT = 101;

    private UiComponent page;

    /**
     * Each map entry becomes a string extra under its own key, and the type is written last. So a
     * param named type is replaced by the int.
     */
    public static Intent intent(Context context, int type, Map<String, String> params) {
        Intent intent = new Intent(context, UnionActivity.class);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        return intent.putExtra(TYPE, type);
    }

    public UiComponent getPage() {
        return page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only String extras reach the page. The int type extra and any other non-string value are
        // left out, so the type never appears in the params.
        Map<String, String> params = new HashMap<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    params.put(key, (String) value);
                }
            }
        }
        // A missing type reads as TYPE_WEB. Any number other than 100 or 101 also goes to the web
        // page, for example 0 or 7.
        switch (getIntent().getIntExtra(TYPE, TYPE_WEB)) {
            case TYPE_ERROR:
                page = new ErrorNotice(this, params);
                break;
            case TYPE_PAYMENT:
                page = new PaymentDialog(this, params);
                break;
            default:
                page = new WebPage(this, params);
                break;
        }
        // Orientation is set before super.onCreate. The page's own onCreate runs after it.
        page.setOrientation();
        super.onCreate(savedInstanceState);
        page.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        page.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onShow();
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only when the page did not handle it and allows cancelling. A
        // page that handled it, or one whose canCancel is false, keeps the activity open.
        if (!page.onBackPressed() && page.canCancel()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        page.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The page is told it is dismissed and then destroyed, both before the activity's own
        // onDestroy.
        page.onDismiss();
        page.onDestroy();
        super.onDestroy();
    }
}
