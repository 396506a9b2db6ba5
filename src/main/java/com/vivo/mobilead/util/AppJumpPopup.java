/*
 * Shows a small bottom popup that launches an app when tapped, for the package most recently
 * passed to showTip. The constructor builds the views once: a vertical LinearLayout holding a
 * title and a message TextView, wrapped in a PopupWindow that is as wide as the screen minus a
 * 16dp margin on each side. showTip stores the package, fills in both texts, shows the popup 45dp
 * above the bottom edge and starts a 3 second auto-dismiss on dismissHandler. A tap calls
 * launchApp, which starts the app if it can and then closes everything through dismiss2.
 */
package com.vivo.mobilead.util;

import app.util.DensityUtil2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AppJumpPopup {

    private Activity context;
    private PopupWindow popup;
    private LinearLayout container;
    private TextView titleView;
    private TextView messageView;

    /**
     * Package name written by showTip and read by the container's click listener; it stays null
     * until showTip has run.
     */
    private String pendingPackage;

    /**
     * Handler(Callback) binds to the Looper of the thread that builds this object, so the
     * constructor must run on a Looper thread such as the main thread. Any message it gets
     * dismisses the popup.
     */
    private Handler dismissHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            popup.dismiss();
            return false;
        }
    });

    public AppJumpPopup(Activity context) {
        this.context = context;

        container = new LinearLayout(context);
        container.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 119)));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        int padding = DensityUtil2.dpToPx(this.context, 10f);
        container.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(params1);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 121)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        messageView = new TextView(context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        messageView.setTop(DensityUtil2.dpToPx(context, 4.0f));
        messageView.setTextColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 164)));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        messageView.setGravity(Gravity.CENTER);
        messageView.setLayoutParams(params2);

        // The whole container is the tap target, so a tap anywhere on the title or the message
        // launches the pending package.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchApp(pendingPackage);
            }
        });

        container.addView(titleView);
        container.addView(messageView);

        // Popup width in pixels is the screen width minus twice the 16dp margin. For example, if
        // dpToPx gives 48 px for 16dp, a 1080 px screen yields 1080 - 96 = 984 px.
        int margin = this.context.getResources().getDisplayMetrics().widthPixels - DensityUtil2.dpToPx(this.context, 16f) * 2;

        popup = new PopupWindow(container, margin, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(false);
        popup.setOutsideTouchable(false);
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launchable activity. Then
     * nothing starts, but the popup is still dismissed.
     */
    private void launchApp(String appPackage) {
        Intent launchIntent = this.context.getPackageManager().getLaunchIntentForPackage(appPackage);
        if (launchIntent != null) {
            this.context.startActivity(launchIntent);
        }
        dismiss2();
    }

    public void showTip(String packageName, String appName) {
        pendingPackage = packageName;

        // Cancels the auto-dismiss left by an earlier showTip, so a repeated tip gets its full 3
        // seconds instead of closing early on the old timer.
        dismissHandler.removeCallbacksAndMessages(null);

        String title = StringDecoder2.decode(new byte[]{}, 31) + appName +
                StringDecoder2.decode(new byte[]{}, 6);
        titleView.setText(title);

        String desc = StringDecoder2.decode(new byte[]{}, 28);
        messageView.setText(desc);

        popup.showAtLocation(container, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtil2.dpToPx(context, 45));

        // Message 0 after 3000 ms. Its content is ignored, because the callback dismisses on any
        // message.
        dismissHandler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Besides closing the popup, this removes the pending auto-dismiss and drops dismissHandler.
     * Afterwards the handler field is null.
     */
    public void dismiss2() {
        popup.dismiss();
        if (dismissHandler != null) {
            dismissHandler.removeCallbacksAndMessages(null);
            dismissHandler = null;
        }
    }
}
