/*
 * Serves the SDK client calls inside the app itself. Login runs on a worker thread, payments go to
 * PaymentManager, account data comes from AccountManager and usage events go to StatReporter.
 * initSdk must run first on the main process, because it sets the context, app id and start time
 * that exit, jumpTo, order handling and reporting read later. Missed orders need
 * registerOrderResultEventHandler before queryOrderResult, which throws otherwise. Several
 * features answer at once with fixed results. The real-name check is a network request parsed into
 * RealNameResult.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.model.PluginManager;
import com.vivo.sdkplugin.model.RequestParams;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PaymentManager;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class LocalSdkAdapter extends BaseSdkClient {
    /**
     * Set only by initSdk on the main process and null before that, which is what
     * registerOrderResultEventHandler checks.
     */
    private Context context;

    /**
     * Created by registerOrderResultEventHandler; while it is null, reportOrderComplete does
     * nothing and queryOrderResult throws.
     */
    private MissOrderManager orderHandler;

    /**
     * Wall-clock millis taken in initSdk; the exit confirm handler subtracts it from the current
     * time to report how long the session lasted.
     */
    private long startTime;

    /**
     * App id from initSdk, passed with both the missed-order request and the completed-order
     * report.
     */
    private String appId;

    /** Parsed response of the real-name info request. */
    public static class RealNameResult extends DataResult {
        /**
         * Status parsed from the response JSON; isSuccess accepts only 200.
         */
        public int status;

        /**
         * Result code parsed from the response; -1 marks failure even with status 200, and any
         * other value is handed to the success callback.
         */
        public int resultCode;

        /**
         * Private, so only code inside LocalSdkAdapter, namely the parser in getRealNameInfo,
         * creates instances.
         */
        private RealNameResult() {
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getResultCode() {
            return this.resultCode;
        }

        /**
         * Example: status 200 with resultCode 0 succeeds, while status 200 with resultCode -1, or
         * status 500 with any code, fails.
         */
        public boolean isSuccess() {
            return (this.status == 200 && this.resultCode != -1);
        }
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        PaymentManager.getInstance().startPayWithType(activity, payInfo, callback, payType);
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        // Recharge is not served here: the callback receives code -11 at once, with a null second
        // argument.
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void login(Activity activity) {
        // Login work goes to a worker thread through LoginRunnable, which holds the activity that
        // LoginToastTask later reads.
        ThreadUtils.runOnWorkerThread(new LoginRunnable(this, activity));
    }

    @Override
    public void exit(Activity activity, final VivoExitCallback callback) {
        // Without an activity there is nothing to host the dialog, and without a callback no
        // outcome can be delivered, so the call is ignored.
        if (activity == null || callback == null)
            return;
        AlertDialog.Builder builder = (new AlertDialog.Builder(activity)).setTitle(StringDecoder2.decode(new byte[]{}, 100));
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                callback.onExitCancel();
            }
        };
        builder = builder.setNegativeButton(StringDecoder.decodeString(new byte[]{}, 102), onClickListener);
        onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                callback.onExitConfirm();
                // Payment resources are released only on a confirmed exit, after the game has been
                // told.
                PaymentManager.getInstance().release();
                // Report the time spent since initialization
                long elapsed = System.currentTimeMillis() - LocalSdkAdapter.this.startTime;
                // The report carries the current time, a fixed value and the elapsed millis. It
                // relies on initSdk having set context and startTime; with startTime still 0, the
                // elapsed value would equal the current time.
                HashMap<String, String> params = new HashMap<String, String>();
                String value = String.valueOf(System.currentTimeMillis());
                params.put(StringDecoder2.decode(new byte[]{}, 148), value);
                params.put(StringDecoder.decodeString(new byte[]{}, 204), StringDecoder.decodeString(new byte[]{}, 179));
                value = String.valueOf(elapsed);
                params.put(StringDecoder.decodeString(new byte[]{}, 22), value);
                StatReporter.reportWithPackageInfo(params, LocalSdkAdapter.this.context, 1, LocalSdkAdapter.this.context.getPackageName(), null);
            }
        };
        builder = builder.setPositiveButton(StringDecoder2.decode(new byte[]{}, 145), onClickListener);
        // Together with the next call this keeps the back key and outside taps from closing the
        // dialog, so it closes through the two buttons.
        builder = builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        super.initSdk(context, appId, params, sdkInitCallback, initCallback);
        // In any process but the main one, only base initialization happens and context, appId and
        // startTime stay unset, so later calls that need them act as if initSdk never ran.
        if (this.isOtherProcess) {
            LOG.d(StringDecoder.decodeString(new byte[]{}, 130), StringDecoder.decodeString(new byte[]{}, 11));
            return;
        }
        AccountManager.getInstance().init(context, this.configInfo);
        this.context = context;
        this.appId = appId;
        PluginManager.getInstance().init(this.context);
        // Remember the start time and report the launch event
        this.startTime = System.currentTimeMillis();
        // The launch report sends the start time and two fixed key-value pairs, with this
        // package's name.
        HashMap<String, String> reportParams = new HashMap<String, String>();
        String startTimeText = String.valueOf(this.startTime);
        reportParams.put(StringDecoder.decodeString(new byte[]{}, 84), startTimeText);
        reportParams.put(StringDecoder2.decode(new byte[]{}, 32), StringDecoder.decodeString(new byte[]{}, 192));
        reportParams.put(StringDecoder2.decode(new byte[]{}, 28), StringDecoder2.decode(new byte[]{}, 232));
        StatReporter.reportWithPackageInfo(reportParams, this.context, 1, this.context.getPackageName(), null);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        // Every jump type gets the same short toast; jumpType is not read, and context must
        // already be set by initSdk.
        Toast.makeText(this.context, StringDecoder2.decode(new byte[]{}, 156), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // No query is made, and the callback receives the fixed status 3.
        callback.onReceivedVibrateStatus(3);
    }

    @Override
    public RequestParams getUserInfo(String packageName) {
        // packageName is ignored, and the account manager's current login info is returned for any
        // package.
        return AccountManager.getInstance().getLoginInfo();
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        PaymentManager.getInstance().startPay(activity, payInfo, callback);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // context is set only by initSdk on the main process, so this throws unless initSdk ran
        // there first; the check comes before the isOtherProcess return.
        if (this.context == null)
            throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 175));
        if (this.isOtherProcess)
            return;
        // Replaces any earlier handler; it is built from the stored context, not the context
        // argument.
        this.orderHandler = new MissOrderManager(this.context, handler);
        PaymentManager.getInstance().setSandboxMode(true);
    }

    @Override
    public void reportOrderComplete(final List<String> orderIds, boolean flag) {
        // Unlike queryOrderResult, a missing handler makes this a silent no-op.
        if (this.orderHandler == null)
            return;
        // The completion report to the handler is posted to the UI thread, while the join and stat
        // report below run on the caller's thread right away.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                orderHandler.reportCompletedOrders(orderIds, appId);
            }
        });
        // Joins the IDs with a fixed separator placed only between items, so ["a","b","c"] gives
        // a, separator, b, separator, c with nothing trailing; an empty list gives an empty
        // string.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < orderIds.size(); i++) {
            stringBuilder.append(orderIds.get(i));
            if (i < orderIds.size() - 1)
                stringBuilder.append(StringDecoder.decodeString(new byte[]{}, 101));
        }
        // The stat value is one of two fixed strings, chosen by whether the handler reports
        // pending orders among these IDs; an empty join skips the report.
        boolean pending = this.orderHandler.containsPending(orderIds);
        if (!TextUtils.isEmpty(stringBuilder.toString()))
            StatReporter.reportParams(this.context, StringDecoder2.decode(new byte[]{}, 158), pending ? StringDecoder.decodeString(new byte[]{}, 223) : StringDecoder.decodeString(new byte[]{}, 191), stringBuilder.toString());
    }

    @Override
    public void queryOrderResult(final String orderId) {
        // Requires registerOrderResultEventHandler to have run first; otherwise this throws rather
        // than dropping the query.
        if (this.orderHandler == null)
            throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 70));
        // The missed-order request runs on the UI thread, while the stat event with no extra
        // values is reported immediately.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                orderHandler.requestMissedOrders(orderId, appId);
            }
        });
        StatReporter.reportParams(this.context, StringDecoder2.decode(new byte[]{}, 189), new String[0]);
    }

    @Override
    public void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Open id and auth token come from plugin info read through the application context, not
        // the activity; UrlHelpers then adds the account general params.
        RequestParams requestParams = CookieHelper.readPluginInfo(Constants.appContext);
        String value = requestParams.getOpenId();
        params.put(StringDecoder.decodeString(new byte[]{}, 195), value);
        value = requestParams.getAuthToken();
        params.put(StringDecoder2.decode(new byte[]{}, 142), value);
        UrlHelpers.appendAccountGeneralParams(activity, params);
        DataLoadCallback dataLoadCallback = new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(RequestError error) {
                callback.onGetRealNameInfoFailed();
            }

            @Override
            public void onDataLoadSucceeded(DataResult dataResult) {
                // The cast relies on DataLoader handing back what the parser below built, which is
                // always a RealNameResult.
                LocalSdkAdapter.RealNameResult realNameResult = (LocalSdkAdapter.RealNameResult) dataResult;
                int resultCode = realNameResult.getResultCode();
                // On success the first argument is always true and the second is the parsed result
                // code. Any other outcome, including a load failure, calls onGetRealNameInfoFailed
                // with no detail.
                if (realNameResult.isSuccess()) {
                    callback.onGetRealNameInfoSucc(true, resultCode);
                    return;
                }
                callback.onGetRealNameInfoFailed();
            }
        };
        DataParser dataParser = new DataParser() {
            @Override
            public boolean ignorResultCodeCheck() {
                // Returns true; the callback above judges the outcome from the two parsed fields
                // through RealNameResult.isSuccess.
                return true;
            }

            @Override
            public DataResult parseData(JSONObject json) {
                LocalSdkAdapter.RealNameResult realNameResult = new LocalSdkAdapter.RealNameResult();
                // Both fields are read with JsonParser.getInt, so what it yields for a missing key
                // decides whether isSuccess passes.
                int value = JsonParser.getInt(json, StringDecoder.decodeString(new byte[]{}, 117));
                realNameResult.setStatus(value);
                value = JsonParser.getInt(json, StringDecoder2.decode(new byte[]{}, 178));
                realNameResult.setResultCode(value);
                return realNameResult;
            }
        };
        DataLoader.request(StringDecoder2.decode(new byte[]{}, 16), params, dataLoadCallback, dataParser);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        // No community data is fetched: the callback gets false and two empty strings.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        // A null handler throws; otherwise the handler is told at once that the feature is off,
        // with the fixed code 4.
        if (handler == null)
            throw new RuntimeException(StringDecoder.decodeString(new byte[]{}, 253));
        handler.onSecretaryEnable(false, 4);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        // Account callbacks are kept by AccountManager, the same singleton whose login info
        // getUserInfo returns.
        AccountManager.getInstance().registerCallback(activity, callback);
    }

}
