/*
 * Shows a message from the launching intent in a small window pinned to the top of the screen. The
 * window closes when its close button is tapped or when the user touches outside it. onCreate sets
 * the orientation and window attributes before super.onCreate and the layout. After the text is
 * set, it stores a boolean true in preferences.
 */
package com.selnedor;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dw.game.vivo.R;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.config.assets.Logger;
import app.config.assets.PrefsHelper;
import app.config.loader.ConfigManager;
import app.util.DensityUtil2;

public class NoticeActivity extends Activity {


    public TextView titleView;
    public String message;

    /**
     * Looks up a dimension resource by name. A lookup that finds nothing returns id 0 and so
     * yields 0, while any exception falls back to 30dp converted to pixels.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            int resourceId = getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 105), StringDecoder.decodeString(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 133));
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            statusBarHeight = DensityUtil2.dpToPx(this, 30.0F);

        }
        return statusBarHeight;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        int apiVersion = getApplicationInfo().targetSdkVersion;
        int orientation = ConfigManager.getInstance().getOrientation();
        // When the app targets P or later and the device runs an 8.x release, the orientation
        // request is skipped and only a log line is written.
        if (apiVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger.info(StringDecoder.decodeString(new byte[]{}, 23), StringDecoder.decodeString(new byte[]{}, 217));
        } else {
            setRequestedOrientation(orientation);
        }
        // touches outside the window pass through and are reported as ACTION_OUTSIDE
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        Window window = getWindow();
        View decorView = window.getDecorView();
        int offsetY = 0;
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.horizontalMargin = 0;
        // In landscape the window spans the full width at the very top; in other orientations it
        // is shifted down by the status bar height.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.verticalMargin = 0;
        } else {
            offsetY = getStatusBarHeight();
        }
        lp.y = offsetY;
        window.setAttributes(lp);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        message = getIntent().getStringExtra(StringDecoder2.decode(new byte[]{}, 124));
        titleView = findViewById(R.id.tv_message);
        // Landscape also uses smaller, left-aligned text with 10dp side margins and a 2dp top
        // margin.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 110), StringDecoder.decodeString(new byte[]{}, 235));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            titleView.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin10dp = DensityUtil2.dpToPx(this, 10.0F);
            layoutParams.leftMargin = margin10dp;
            layoutParams.rightMargin = margin10dp;
            layoutParams.topMargin = DensityUtil2.dpToPx(this, 2.0F);
            titleView.setLayoutParams(layoutParams);
        }
        titleView.setText(message);
        // Stores true under a fixed preference key each time the activity is created.
        PrefsHelper.saveBoolean(StringDecoder.decodeString(new byte[]{}, 147), StringDecoder2.decode(new byte[]{}, 251), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // FLAG_WATCH_OUTSIDE_TOUCH makes a tap outside the window arrive here as ACTION_OUTSIDE,
        // which closes the activity and consumes the event.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
