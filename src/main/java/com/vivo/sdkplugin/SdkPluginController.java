/*
 * Fetches a server decision about the running app and enforces it: init stores the context and app
 * id and requests a config, and every response goes through applyResponse on the main thread. A
 * response with status 1 either launches the plugin screen at once or starts a countdown whose end
 * launches it, while a delayed runnable polls a status endpoint every intervalMinutes and feeds
 * its reply back into applyResponse. launchPlugin reports a stat event and then either kills the
 * process (no logged-in activity) or opens an in-app activity through a URI. All timers and
 * callbacks share the one main-looper handler.
 */
package com.vivo.sdkplugin;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.entity.OrderInfo;
import com.vivo.sdkplugin.parser.OrderInfoParser;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.config.ConfigStore;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class SdkPluginController {

    /**
     * Set only by init; requests, launchPlugin and toasts all read it, so init must run before
     * anything else.
     */
    private Context context;
    private String appId;
    /**
     * Starts as an empty OrderInfo and is replaced only by a status-1 response; its session key
     * and order token feed later requests.
     */
    private OrderInfo userInfo = new OrderInfo();
    /**
     * Minutes between status polls; the default 10 gives a 600000 ms delay, and only a positive
     * server value overrides it.
     */
    private long intervalMinutes = 10;
    private RefreshTimer timer;

    private boolean reported = false;
    private boolean checkNetwork = true;
    private Runnable refreshRunnable;
    /**
     * Bound to the main looper, so response handling, polling and timer creation all run on the UI
     * thread, and the fields they touch are never written from two threads.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that creation happen once.
     */
    public static class Holder {
        public static final SdkPluginController INSTANCE = new SdkPluginController();
    }

    public static SdkPluginController getInstance() {
        return Holder.INSTANCE;
    }

    @SuppressLint("LongLOGTag")
    public void launchPlugin() {
        String sb = StringDecoderB.decode(new byte[]{}, 34) + AccountManager.getInstance().hasLoggedInActivity();
        LOG.i(StringDecoderB.decode(new byte[]{}, 170), sb);
        if (reported) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoderB.decode(new byte[]{}, 222), StringDecoderB.decode(new byte[]{}, 131));

        // Without a logged-in activity the event is reported and the process is killed 2000 ms
        // later instead of opening anything.
        if (!AccountManager.getInstance().hasLoggedInActivity()) {
            params.put(StringDecoderB.decode(new byte[]{}, 69), StringDecryptor.decodeAndDecrypt(new byte[]{}, 209));
            StatReporter.reportWithDefaults(params, context);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Helpers.killCurrentProcess();
                }
            }, 2000);
            return;
        }

        try {
            Intent intent = new Intent(StringDecryptor.decodeAndDecrypt(new byte[]{}, 137));

            HashMap<String, String> dataMap = new HashMap<>();
            // When checkNetwork is true, or there is no connection, the URI carries code 1004 with
            // the session key and package name; otherwise it carries code 1001 with two other
            // fixed entries.
            if (checkNetwork || !NetworkUnit.isNetConnected(context)) {
                params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 208), StringDecoderB.decode(new byte[]{}, 218));
                dataMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 30), String.valueOf(1004));

                OrderInfo info = userInfo;
                if (info != null) {
                    String sessionKey = info.getSessionKey();
                    dataMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 192), sessionKey);
                }
                dataMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 217), context.getPackageName());
            } else {
                params.put(StringDecoderB.decode(new byte[]{}, 233), StringDecoderB.decode(new byte[]{}, 69));
                dataMap.put(StringDecoderB.decode(new byte[]{}, 36), StringDecryptor.decodeAndDecrypt(new byte[]{}, 211));
                dataMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 50), StringDecryptor.decodeAndDecrypt(new byte[]{}, 77));
                dataMap.put(StringDecoderB.decode(new byte[]{}, 16), String.valueOf(1001));
            }
            // One report covers whichever branch filled params.
            StatReporter.reportWithDefaults(params, context);

            dataMap.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 65), context.getPackageName());
            // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and context
            // may be the application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(UrlHelpers.appendParams(StringDecoderB.decode(new byte[]{}, 0), dataMap)));
            // Restricting the intent to this app's package keeps the URI from resolving to another
            // app.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 165), StringDecoderB.decode(new byte[]{}, 143) + e);
        }
    }


    /**
     * Removes any pending poll before posting a new one, so repeated calls leave one poll queued
     * rather than stacking them.
     */
    private void scheduleRefresh() {
        try {
            handler.removeCallbacks(refreshRunnable);
        } catch (Exception e) {
            String msg = StringDecryptor.decodeAndDecrypt(new byte[]{}, 111) + e;
            LOG.i(StringDecoderB.decode(new byte[]{}, 243), msg);
        }
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                requestStatus();
            }
        };
        // With the default 10 minutes: 10 * 60 * 1000 = 600000 ms until requestStatus runs.
        handler.postDelayed(refreshRunnable, intervalMinutes * 60 * 1000);
    }

    public void requestConfig() {
        LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 6), StringDecryptor.decodeAndDecrypt(new byte[]{}, 167));
        HashMap<String, String> params = new HashMap<>();
        putCommonParams(params);
        // A failed load retries later through scheduleRefresh; a successful one hands the parsed
        // result to applyResponse.
        DataLoader.load(Constants.CONFIG_URL, params, new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(RequestError error) {
                String sb = StringDecryptor.decodeAndDecrypt(new byte[]{}, 72) + error.toString();
                LOG.i(StringDecoderB.decode(new byte[]{}, 11), sb);
                scheduleRefresh();
            }

            @Override
            public void onDataLoadSucceeded(DataResult data) {
                LOG.i(StringDecoderB.decode(new byte[]{}, 138), StringDecryptor.decodeAndDecrypt(new byte[]{}, 243));
                applyResponse(data);
            }
        }, new OrderInfoParser());
    }


    /**
     * Stores the three settings before requestConfig, because putCommonParams reads context and
     * appId.
     */
    @SuppressLint("LongLOGTag")
    public void init(Context context, String appId, boolean checkNetwork) {
        LOG.i(StringDecoderB.decode(new byte[]{}, 53), StringDecoderB.decode(new byte[]{}, 151));
        this.context = context;
        this.appId = appId;
        this.checkNetwork = checkNetwork;

        requestConfig();
    }

    /**
     * Adds app id, package name, a fixed entry and device parameters; a further flag is added on
     * non-vivo devices.
     */
    private void putCommonParams(HashMap<String, String> params) {
        params.put(StringDecoderB.decode(new byte[]{}, 12), appId);
        if (!Helpers.isVivoMobile()) {
            params.put(StringDecoderB.decode(new byte[]{}, 171), StringDecoderB.decode(new byte[]{}, 107));
        }
        params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 20), context.getPackageName());
        params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 246), StringDecoderB.decode(new byte[]{}, 180));
        UrlHelpers.appendDeviceParams(context, params);
    }

    private void requestStatus() {
        HashMap<String, String> params = new HashMap<>();
        putCommonParams(params);
        // The order token and last status are sent only after a response carrying a non-empty
        // token has been stored.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getOrderToken())) {
            params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 66), userInfo.getOrderToken());
            params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 93), String.valueOf(userInfo.getStatus()));
        }

        DataLoader.load(Constants.STATUS_URL, params, new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(RequestError error) {
                scheduleRefresh();
            }

            @Override
            public void onDataLoadSucceeded(DataResult data) {
                applyResponse(data);
            }
        }, new OrderInfoParser());
    }

    /**
     * Handles both config and status replies; the work is posted to the handler because loader
     * callbacks may arrive off the main thread.
     */
    private void applyResponse(final DataResult model) {
        LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 109), StringDecoderB.decode(new byte[]{}, 179));

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (model instanceof OrderInfo) {
                    OrderInfo orderInfo = (OrderInfo) model;
                    // Results that are not OrderInfo, or whose status is not 1, change nothing and
                    // stop polling, since no new refresh is scheduled.
                    if (orderInfo.getStatus() != 1) {
                        return;
                    }
                    userInfo = orderInfo;
                    int refreshMinutes = orderInfo.getRefreshMinutes();
                    // Zero or negative refresh minutes means launch now, with no timer and no
                    // further polling.
                    if (refreshMinutes <= 0) {
                        launchPlugin();
                        return;
                    }

                    int intervalMins = orderInfo.getIntervalMinutes();
                    if (intervalMins > 0) {
                        intervalMinutes = intervalMins;
                    }

                    // Cancelling the old timer keeps exactly one countdown running.
                    if (timer != null) {
                        timer.cancel();
                    }
                    // refreshMinutes of 15 gives a 900000 ms countdown ticking every 30000 ms.
                    timer = new RefreshTimer(refreshMinutes * 60 * 1000L, 30 * 1000);
                    timer.start();

                    scheduleRefresh();
                }
            }
        });
    }


    /**
     * Counts down to launchPlugin and shows one warning toast when the rounded-up minutes left
     * reach 10.
     */
    public class RefreshTimer extends android.os.CountDownTimer {

        /**
         * Per timer, so each new RefreshTimer may warn again.
         */
        private boolean notified = false;

        public RefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("LongLOGTag")
        @Override
        public void onTick(long millisUntilFinished) {
            String str1 = StringDecryptor.decodeAndDecrypt(new byte[]{}, 206) + millisUntilFinished;
            LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 193), str1);
            // Rounds up to whole minutes: 570000 ms gives (570000 + 59999) / 60000 = 10, and
            // 540000 gives 9, so the warning fires in the 540001 to 600000 ms range; countdowns
            // under 10 minutes never warn.
            int left = (int) ((millisUntilFinished + 60 * 1000 - 1) / (60 * 1000));
            if (left == 10 && !notified) {
                notified = true;
                String toast = new ConfigStore(context).getValue(StringDecryptor.decodeAndDecrypt(new byte[]{}, 209), StringDecoderB.decode(new byte[]{}, 110));
                showToast(toast);
            }
        }

        @SuppressLint("LongLOGTag")
        @Override
        public void onFinish() {
            LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 138), StringDecoderB.decode(new byte[]{}, 36));
            launchPlugin();
        }
    }

    /**
     * Skipped without a logged-in activity, so the warning shows only while the user is in a
     * logged-in screen.
     */
    private void showToast(String msg) {
        if (!AccountManager.getInstance().hasLoggedInActivity()) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
