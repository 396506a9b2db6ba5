/*
 * Connects the game-facing SDK client calls to the AccountManager and PayManager singletons, to
 * reporting through ReportHelper and to network loads through DataLoader. initSdk must run first
 * in the main process: it stores the context and appId and records the start time that exit later
 * uses to report session length. In any other process it stops after the base setup and leaves the
 * context null. registerOrderResultEventHandler creates the missed-order handler, which
 * reportOrderComplete and queryOrderResult then drive on the UI thread. Several features answer
 * their callback at once with fixed values instead of doing any work.
 */
package com.vivo.unionsdk.client;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.model.PluginConfig;
import com.vivo.sdkplugin.model.PluginRegistry;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.network.DataLoadError;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataModel;
import com.vivo.unionsdk.network.DataParser;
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
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.plugin.PluginInfoParser;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VivoPlatformImpl extends AbstractSdkClient {
    /**
     * Set only by initSdk in the main process. registerOrderResultEventHandler throws while it is
     * null, and the reports and the toast use it.
     */
    private Context context;
    private String appId;

    /**
     * Created only by registerOrderResultEventHandler. Until then reportOrderComplete does nothing
     * and queryOrderResult throws.
     */
    private MissOrderManager missOrderHandler;

    /**
     * Milliseconds recorded at main-process init and sent in the start report. The exit confirm
     * handler subtracts it to get the session duration.
     */
    private long startTime;

    @Override
    public void initSdk(Context context, String appId, Map<String, String> gameConfig,
                        SdkInitCallback initCallback, InitCallback initResultCallback) {
        // The base setup runs before this method reads the inherited otherProcess and configInfo
        // fields.
        super.initSdk(context, appId, gameConfig, initCallback, initResultCallback);
        // Nothing more to set up outside the main process
        if (otherProcess) {
            LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 33), StringDecryptor.decodeAndDecrypt(new byte[]{}, 147));
            return;
        }
        AccountManager.getInstance().init(context, configInfo);
        this.context = context;
        this.appId = appId;
        PluginRegistry.getInstance().init(this.context);
        startTime = System.currentTimeMillis();
        Map<String, String> reportInfos = new HashMap<>();
        reportInfos.put(StringDecoderB.decode(new byte[]{}, 212), String.valueOf(startTime));
        reportInfos.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 233), StringDecoderB.decode(new byte[]{}, 142));
        reportInfos.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 184), StringDecryptor.decodeAndDecrypt(new byte[]{}, 145));
        // Sends the start report with device info, tagged with the host app's package name.
        ReportHelper.reportWithDeviceInfo(reportInfos, this.context, 1,
                this.context.getPackageName(), null);
    }

    @Override
    public PluginConfig getUserInfo(String openId) {
        return AccountManager.getInstance().getLoginInfo();
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        AccountManager.getInstance().registerCallback(activity, callback);
    }

    @Override
    public void login(Activity activity) {
        // Login runs off the UI thread, as a LoginTask that holds this client and the activity.
        ThreadUtils.runOnWorkerThread(new LoginTask(this, activity));
    }

    @Override
    public void payNowV2(final Activity activity, VivoPayInfo payInfo,
                         VivoPayCallback callback, int channelId) {
        PayManager.getInstance().payWithChannel(activity, payInfo, callback, channelId);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        PayManager.getInstance().pay(activity, payInfo, callback);
    }

    @Override
    public void reportOrderComplete(final List<String> transNos, boolean payCallbackStatus) {
        // With no registered handler the whole call is ignored, including the event report below.
        if (missOrderHandler == null) {
            return;
        }
        // Handler reporting is posted to the UI thread, so it can run after the event below has
        // been sent.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                missOrderHandler.reportOrders(transNos, appId);
            }
        });
        // Joins the numbers with a separator placed only between items: three numbers give two
        // separators, and an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < transNos.size(); i++) {
            sb.append(transNos.get(i));
            if (i < (transNos.size() - 1)) {
                sb.append(StringDecryptor.decodeAndDecrypt(new byte[]{}, 118));
            }
        }
        // Picks which event value to send, depending on whether the handler already holds any of
        // these numbers.
        boolean containOrder = missOrderHandler.containsAnyTransNo(transNos);
        // An empty list, or one holding only empty strings, sends no event.
        if (!TextUtils.isEmpty(sb.toString())) {
            ReportHelper.reportEvent(context,
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 157),
                    containOrder ? StringDecoderB.decode(new byte[]{}, 58) : StringDecryptor.decodeAndDecrypt(new byte[]{}, 12),
                    sb.toString());
        }
    }

    @Override
    public void queryOrderResult(final String orderId) {
        // Unlike reportOrderComplete, a missing handler here is an error rather than being
        // ignored.
        if (missOrderHandler == null) {
            throw new RuntimeException(StringDecryptor.decodeAndDecrypt(new byte[]{}, 47));
        }
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                missOrderHandler.reportStatus(orderId, appId);
            }
        });
        ReportHelper.reportEvent(context, StringDecryptor.decodeAndDecrypt(new byte[]{}, 192));
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo info, VivoPayCallback callback) {
        // Recharge is not carried out. The callback gets result -11 and null data right away, on
        // the caller's thread.
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void exit(final Activity activity, final VivoExitCallback callback) {
        // A null activity or callback returns without showing a dialog or calling back.
        if ((activity == null) || (callback == null)) {
            return;
        }
        DialogInterface.OnClickListener onCancelClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed before the game is told, so the game's handler does not run
                // with the dialog still showing.
                dialog.cancel();
                callback.onExitCancel();
            }
        };

        DialogInterface.OnClickListener onConfirmClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm closes the dialog, notifies the game, releases PayManager and then sends
                // the end report.
                dialog.cancel();
                callback.onExitConfirm();
                PayManager.getInstance().release();
                // The duration is measured from the startTime set in initSdk. For example, init at
                // 1000 and confirm at 61000 give 60000.
                long during = System.currentTimeMillis() - startTime;
                Map<String, String> reportInfos = new HashMap<>();
                String endTime = String.valueOf(System.currentTimeMillis());
                reportInfos.put(StringDecoderB.decode(new byte[]{}, 203), endTime);
                reportInfos.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 242), StringDecryptor.decodeAndDecrypt(new byte[]{}, 203));
                String duringStr = String.valueOf(during);
                reportInfos.put(StringDecoderB.decode(new byte[]{}, 227), duringStr);
                ReportHelper.reportWithDeviceInfo(reportInfos, context, 1, context.getPackageName(), null);
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(StringDecryptor.decodeAndDecrypt(new byte[]{}, 156));
        builder.setNegativeButton(StringDecoderB.decode(new byte[]{}, 224), onCancelClickListener);
        builder.setPositiveButton(StringDecryptor.decodeAndDecrypt(new byte[]{}, 164), onConfirmClickListener);
        // Back presses and outside taps are both disabled, so the dialog closes only through one
        // of its two buttons.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // Requires initSdk to have stored the context first. The handler is built with that stored
        // context, not with the context passed here.
        if (this.context == null) {
            throw new RuntimeException(StringDecryptor.decodeAndDecrypt(new byte[]{}, 123));
        }
        // Other processes get no handler, so later order calls there see null.
        if (otherProcess) {
            return;
        }
        missOrderHandler = new MissOrderManager(this.context, handler);
        PayManager.getInstance().setSandboxMode(true);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(StringDecryptor.decodeAndDecrypt(new byte[]{}, 232));
        }
        // Reports the feature as disabled, with the fixed value 4, straight away.
        handler.onSecretaryEnable(false, 4);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // Answers at once with the fixed status 3 without querying anything.
        callback.onReceivedVibrateStatus(3);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        // Always reports no community data, with empty strings.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        // Every jump type gets the same short toast; the type argument is never read.
        Toast.makeText(context, StringDecryptor.decodeAndDecrypt(new byte[]{}, 159), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The library and version names from the parsed info for Constants.PLUGIN_ID go into the
        // request, followed by the general account parameters.
        PluginConfig config = PluginInfoParser.parseUpdateInfo(Constants.PLUGIN_ID);
        String libVersion = config.getLibVersion();
        params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 152), libVersion);
        String pluginVersion = config.getVersionName();
        params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 60), pluginVersion);
        UrlHelpers.appendAccountGeneralParams(activity, params);

        DataLoadListener loadListener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataModel model) {
                RealNameResult result = (RealNameResult) model;
                // The code field is passed on as the age. Because isSuccess needs a code other
                // than -1, a code of -1 always reports failure, even with status 200.
                int age = result.getCode();
                if (result.isSuccess()) {
                    callback.onGetRealNameInfoSucc(true, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                // A network failure gets the same failure callback as a rejected result.
                callback.onGetRealNameInfoFailed();
            }
        };
        DataParser dataParser = new DataParser() {
            @Override
            public DataModel parseData(JSONObject result) {
                RealNameResult deviceInfo = new RealNameResult();
                // Both fields are read as ints from the response JSON and stored as given.
                deviceInfo.setStatus(JsonParser.getInt(result, StringDecryptor.decodeAndDecrypt(new byte[]{}, 32)));
                deviceInfo.setCode(JsonParser.getInt(result, StringDecryptor.decodeAndDecrypt(new byte[]{}, 210)));
                return deviceInfo;
            }

            // The status is judged by the result model itself
            @Override
            public boolean ignorResultCodeCheck() {
               return true;
            }

        };
        // Starts the load. The outcome reaches the game only through loadListener, because this
        // method returns nothing.
        DataLoader.load(StringDecoderB.decode(new byte[]{}, 122), params, loadListener, dataParser);
    }

    /**
     * Holds the parsed real-name reply. Its constructor is private, so only code in this file,
     * such as the parser above, creates it.
     */
    public static class RealNameResult extends DataModel {
        int code;
        int status;

        private RealNameResult() {
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * For example, status 200 with code 18 is a success. Status 200 with code -1, or any
         * status other than 200, is a failure.
         */
        public boolean isSuccess() {
            return (status == 200) && (code != -1);
        }
    }
}
