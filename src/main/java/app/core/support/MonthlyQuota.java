/*
 * Tracks how much has been paid in the current calendar month and decides whether a new payment
 * should trigger a warning dialog. loadPreferences must run first, because every other method
 * reads the prefs field. recordPayment adds successful payments to an in-memory total and to
 * stored totals. checkLimit compares the total against a cached tier to choose a message, and
 * showDialog displays it on the main thread. When a PayStats counter exists, its count replaces
 * the in-memory total.
 */
package app.core.support;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dw.ttdezbj.vivo.R;
import com.deviceinfo.DeviceInfoHelper;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.config.loader.ConfigManager;
import ad.splash.host.SplashSdkManager;
import app.core.sdk.common.stats.PayStats;
import app.core.sdk.common.stats.counter.PayCounter;
import app.config.assets.DeviceInfo;
import app.config.assets.KvStore;
import app.config.assets.Logger;
import app.config.assets.MainThread;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * Keeps a running payment total for the current calendar month and
 * shows a warning dialog when a payment is over the limit of the
 * configured tier. The total is reset by {@link #resetIfNewMonth()}
 * when the calendar month of the stored timestamp differs from the
 * current one.
 */
public class MonthlyQuota {

    /**
     * Stays null until loadPreferences runs, so calling any other method first throws a
     * NullPointerException.
     */
    public SharedPreferences prefs = null;
    /**
     * In-memory running total for the month; the limits below treat it in hundredths, since
     * remaining amounts are divided by 100 for display.
     */
    public int thisMonth = 0;
    /**
     * -1 means the tier is not yet loaded; checkLimit parses it once and caches it.
     */
    public int tierIndex = -1;

    /**
     * Adds a payment whose result code is 0 to the totals and stores
     * the payment time.
     */
    public void recordPayment(PayResult pr) {
        // Runs before adding, so a total from an earlier month is cleared before this payment
        // counts.
        resetIfNewMonth();
        if (pr.getResultCode() == 0) {
            addAmount(pr.getStatus());
            SharedPreferences prefs1 = prefs;
            // Written after the amount, so the next resetIfNewMonth compares against this
            // payment's month.
            prefs1.edit().putLong(StringDecoder.decodeString(new byte[] {}, 213), System.currentTimeMillis()).apply();
            try {
                PayCounter counter = PayStats.instance;
                if (counter != null) {
                    counter.record(pr.getStatus());
                    // The counter's count replaces the locally summed total; any Throwable is
                    // swallowed and the local total is kept.
                    thisMonth = PayStats.instance.getCount();
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Resets the stored monthly total when the current calendar month
     * differs from the month of the stored timestamp.
     */
    public void resetIfNewMonth() {
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        // Field 2 is Calendar.MONTH, which is zero-based; only this field is compared.
        int currentMonth = calendar.get(2);
        // With no stored timestamp the default is now, so the months match and nothing is reset.
        calendar.setTimeInMillis(prefs.getLong(StringDecoder2.decode(new byte[]{}, 82), now));
        if (currentMonth != calendar.get(2)) {
            prefs.edit().putInt(StringDecoder.decodeString(new byte[]{}, 107), 0).apply();
            thisMonth = 0;
        }
    }

    public int getStoredAmount() {
        return this.prefs.getInt(StringDecoder.decodeString(new byte[]{}, 57), 0);
    }

    /**
     * Returns true when a warning dialog is shown for the given amount.
     */
    public boolean checkLimit(int i) {
        String property = DeviceInfoHelper.getProperty(StringDecoder2.decode(new byte[]{}, 230));
        // When the property is missing or matches the decoded value and the menu is not shown, no
        // limit applies and no dialog is shown.
        if ((property == null || property.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 99))) && !ConfigManager.getInstance().isShowMenu()) {
            return false;
        }
        try {
            PayCounter counter = PayStats.instance;
            if (counter != null) {
                // Refreshes the total from the counter before comparing, so payments counted
                // elsewhere are included.
                this.thisMonth = counter.getCount();
            }
        } catch (Throwable th) {
        }
        if (this.tierIndex == -1) {
            String tierKey;
            String defaultTier;
            if (TextUtils.isEmpty(KvStore.getString(StringDecoder.decodeString(new byte[]{}, 100), ""))) {
                tierKey = StringDecoder.decodeString(new byte[]{}, 68);
                defaultTier = StringDecoder.decodeString(new byte[]{}, 150);
            } else {
                tierKey = StringDecoder.decodeString(new byte[]{}, 132);
                defaultTier = StringDecoder.decodeString(new byte[]{}, 231);
            }
            // parseInt throws NumberFormatException on a non-numeric stored value, and nothing
            // here catches it.
            this.tierIndex = Integer.parseInt(KvStore.getString(tierKey, defaultTier));
        }
        // Log text built from the current total, the tier and the projected total after this
        // payment.
        String monthLimit = StringDecoder2.decode(new byte[]{}, 48)
                + thisMonth
                + StringDecoder.decodeString(new byte[]{}, 173)
                + tierIndex
                + StringDecoder.decodeString(new byte[]{}, 209)
                + (thisMonth + i);
        Logger.info(
                StringDecoder.decodeString(new byte[]{}, 26),
                monthLimit);
        // Tiers below 8 always warn; tiers 8-15 allow 5000 per payment and 20000 in total,
        // tiers 16-17 allow 10000 and 40000; tiers from 18 on have no limit.
        int tier = this.tierIndex;
        String message;
        // A parsed value below zero gets its own message; a parsed -1 also leaves the sentinel, so
        // the tier is parsed again on the next call.
        if (tier < 0) {
            message = StringDecoder.decodeString(new byte[]{}, 205);
        } else if (tier < 8) {
            message = StringDecoder2.decode(new byte[]{}, 30);
        } else if (tier < 16) {
            // Example: tier 10, total 18000 and payment 3000 gives 21000 > 20000, so a warning
            // shows 2000 remaining, formatted as 20.0.
            if (i > 5000 || this.thisMonth + i > 20000) {
                // Clamped at zero: with a total of 21000 the remaining -1000 is shown as 0.
                int remaining = 20000 - this.thisMonth;
                String format = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 39)).format((remaining >= 0 ? remaining : 0) / 100.0f);
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder2.decode(new byte[]{}, 175));
                sb.append(format);
                sb.append(StringDecoder2.decode(new byte[]{}, 136));
                message = sb.toString();
            } else {
                return false;
            }
        } else {
            // Tiers 18 and up fail this test and return false, so they never warn.
            if (tier < 18 && (i > 10000 || this.thisMonth + i > 40000)) {
                int remaining = 40000 - this.thisMonth;
                String format = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 238)).format((remaining >= 0 ? remaining : 0) / 100.0f);
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decodeString(new byte[]{}, 242));
                sb.append(format);
                sb.append(StringDecoder.decodeString(new byte[]{}, 90));
                message = sb.toString();
            } else {
                return false;
            }
        }
        showDialog(message);
        return true;
    }

    /**
     * Shows the message in a centered dialog on the main thread.
     */
    public final void showDialog(final String s) {
        // Dialogs must be built on the UI thread, so the whole construction is posted there.
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(SplashSdkManager.getInstance().getContext(), R.style.xsr);
                dialog.setCancelable(true);
                // Touching outside does not close the dialog, but the back key still does, since
                // it is cancelable.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        // -2 is WRAP_CONTENT for both dimensions.
                        attributes.height = -2;
                        attributes.width = -2;
                        attributes.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(attributes);
                }
                LinearLayout layout = (LinearLayout) LayoutInflater.from(SplashSdkManager.getInstance().getContext()).inflate(R.layout.va1, null);
                TextView textView = (TextView) layout.findViewById(R.id.tv_content);
                TextView textView2 = (TextView) layout.findViewById(R.id.tv_OK);
                // The content is four fifths of the screen width and wraps its height.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((DeviceInfo.getScreenSize(SplashSdkManager.getInstance().getContext()).getWidth() * 4) / 5, -2);
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                textView.setText(s);
                dialog.setContentView(layout, layoutParams);
                dialog.show();
            }
        });
    }

    /**
     * Adds the amount to the current total and updates both stored totals.
     */
    public void addAmount(int i) {
        // The in-memory total grows before the writes below, so getAmount already includes i.
        this.thisMonth += i;
        this.prefs.edit().putInt(StringDecoder.decodeString(new byte[]{}, 20), getAmount() + i).apply();
        this.prefs.edit().putInt(StringDecoder2.decode(new byte[]{}, 225), getStoredAmount() + i).apply();
    }

    public int getAmount() {
        return this.thisMonth;
    }

    public void loadPreferences(String str) {
        // Mode 0 is MODE_PRIVATE; the name passed in selects the preference file.
        this.prefs = PayManager.getManager().getApplication().getApplicationContext().getSharedPreferences(str, 0);
        this.thisMonth = this.prefs.getInt(StringDecoder.decodeString(new byte[]{}, 136), 0);
        // Clears a stale total right after loading, so a first check in a new month does not use
        // last month's amount.
        resetIfNewMonth();
    }

}
