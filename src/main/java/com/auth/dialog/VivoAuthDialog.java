/*
 * Shows a centered, full-width, wrap-content-height confirmation window. Back presses do nothing,
 * so pressing the confirm button, which finishes the activity, is the only exit handled here.
 * Orientation and other setup come from ConfigManager before the activity is created.
 */
package com.auth.dialog;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.dw.ttdezbj.vivo.R;

import app.config.loader.ConfigManager;

public class VivoAuthDialog extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events reaching the activity are reported as unhandled and never acted on.
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.vivo_auth_confirm) {
            finish();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The configured orientation is applied on every API level except 26 (Android 8.0), where
        // it is skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ConfigManager.getInstance().getOrientation());
        }
        // Called before super.onCreate, so this setup is in place before the activity is created.
        ConfigManager.getInstance().prepareActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vo_auth_dialog);
        findViewById(R.id.vivo_auth_confirm).setOnClickListener(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

}
