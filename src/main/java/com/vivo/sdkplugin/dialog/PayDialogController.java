/*
 * Shows one of two payment dialogs, chosen by a type entry in the params map, and reports the
 * outcome to the PluginVerifier singleton as success or as a numeric failure code. PayHelpDialog
 * opens a help link in the browser or declines with 101; PayConfirmDialog either fetches pay info
 * and starts payV2 through the SDK proxy client, or declines with 106. Cancelling either dialog
 * finishes the controller through the cancel listener set in onCreate. onResume clears the
 * dialog's clicked flag and finishes with code 102 when a params flag matches.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.unionsdk.account.CallbackDispatcher;
import com.vivo.unionsdk.account.PluginVerifier;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.m.client.SdkManager;
import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.ui.BaseUiController;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PayDialogController extends BaseUiController {
    /**
     * Stays null when onCreate saw an unknown type, and onResume then skips the reset.
     */
    private BaseAlertDialog dialog;

    @Override
    public int getType() {
        return 1;
    }

    public PayDialogController(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(StringDecoderB.decode(new byte[]{}, 26), StringDecryptor.decodeAndDecrypt(new byte[]{}, 29));
        BaseAlertDialog baseAlertDialog = this.dialog;
        if (baseAlertDialog != null) {
            // Re-enables the help button after the user comes back from the browser.
            baseAlertDialog.resetClicked();
        }
        // TextUtils.equals treats two nulls as equal and a single null as unequal; on a match the
        // controller finishes and reports 102 on each such resume.
        if (TextUtils.equals(this.params.get(StringDecoderB.decode(new byte[]{}, 16)), StringDecoderB.decode(new byte[]{}, 102))) {
            finish();
            PluginVerifier.getInstance().onVerifyFailed(102);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String type = this.params.get(StringDecoderB.decode(new byte[]{}, 5));
        String decodeAndDecrypt = StringDecryptor.decodeAndDecrypt(new byte[]{}, 121);
        LOG.d(StringDecoderB.decode(new byte[]{}, 243), decodeAndDecrypt + type);
        // Picks the dialog for the requested type; any other type finishes with an error.
        String key = String.valueOf(type);
        // String.valueOf turns a missing type into the text "null", which reaches the error branch
        // instead of throwing. Each branch checks the hash first and then equals against a decoded
        // constant, so both tests must pass.
        int hashCode = key.hashCode();
        if (hashCode == 49 && key.equals(StringDecoderB.decode(new byte[]{}, 188))) {
            ReportHelper.reportEvent(this.activity, StringDecoderB.decode(new byte[]{}, 213), new String[0]);
            this.dialog = new PayHelpDialog(this.activity);
        } else if (hashCode == 50 && key.equals(StringDecoderB.decode(new byte[]{}, 178))) {
            ReportHelper.reportEvent(this.activity, StringDecryptor.decodeAndDecrypt(new byte[]{}, 118), new String[0]);
            this.dialog = new PayConfirmDialog(this.activity);
        } else {
            // For an unknown type the controller finishes and reports 107, and dialog stays null
            // so nothing is shown.
            finish();
            PluginVerifier.getInstance().onVerifyFailed(107);
        }
        Dialog dialog = this.dialog;
        if (dialog != null) {
            // Cancelling, whether by the back key or by cancel() in a button handler, finishes the
            // controller; dismiss() alone does not fire this listener.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    PayDialogController.this.finish();
                }
            });
            this.dialog.show();
        }
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(StringDecoderB.decode(new byte[]{}, 220), StringDecryptor.decodeAndDecrypt(new byte[]{}, 6));
        return super.onBackPressed();
    }

    public static void trackEvent(Context context, String str, String str2) {
        // Reports a single event carrying exactly one extra value.
        ReportHelper.reportEvent(context, str, new String[]{str2});
    }

    public static class PayHelpDialog extends BaseAlertDialog {
        public PayHelpDialog(Context context) {
            super(context);
            initDialog();
        }

        public void initDialog() {
            setTitleText(StringDecryptor.decodeAndDecrypt(new byte[]{}, 54));
            setContentText(StringDecryptor.decodeAndDecrypt(new byte[]{}, 101));
            setRightButtonText(StringDecoderB.decode(new byte[]{}, 226)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignore repeated taps until the flag is reset on resume.
                    if (!PayHelpDialog.this.clicked) {
                        // The flag is set before the browser opens, so further taps do nothing
                        // until onResume calls resetClicked.
                        PayHelpDialog.this.clicked = true;
                        PayDialogController.trackEvent(PayHelpDialog.this.getContext(), StringDecoderB.decode(new byte[]{}, 41), StringDecoderB.decode(new byte[]{}, 238));
                        // The cast to Activity holds because the controller builds this dialog
                        // with its activity as the context.
                        Helpers.openByBrowser((Activity) PayHelpDialog.this.getHostContext(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 76));
                    }
                }
            });
            setLeftButtonText(StringDecoderB.decode(new byte[]{}, 118)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayDialogController.trackEvent(PayHelpDialog.this.getContext(), StringDecoderB.decode(new byte[]{}, 230), StringDecoderB.decode(new byte[]{}, 170));
                    // Declining reports 101 and then cancels, which finishes the controller
                    // through the listener.
                    PluginVerifier.getInstance().onVerifyFailed(101);
                    PayHelpDialog.this.cancel();
                }
            });
            LOG.d(StringDecoderB.decode(new byte[]{}, 47), StringDecoderB.decode(new byte[]{}, 222));
        }

        @Override
        public void onBackPressed() {
            // super.onBackPressed cancels the dialog, and with it the controller, before the event
            // and failure 101 are reported, matching the left button.
            super.onBackPressed();
            PayDialogController.trackEvent(getContext(), StringDecoderB.decode(new byte[]{}, 241), StringDecoderB.decode(new byte[]{}, 101));
            PluginVerifier.getInstance().onVerifyFailed(101);
        }
    }

    public static class PayConfirmDialog extends BaseAlertDialog {
        public PayConfirmDialog(Context context) {
            super(context);
            initDialog();
        }

        public void initDialog() {
            setTitleText(StringDecoderB.decode(new byte[]{}, 24));
            setContentText(StringDecoderB.decode(new byte[]{}, 247));
            setRightButtonText(StringDecryptor.decodeAndDecrypt(new byte[]{}, 145)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayDialogController.trackEvent(PayConfirmDialog.this.getContext(), StringDecoderB.decode(new byte[]{}, 240), StringDecoderB.decode(new byte[]{}, 185));
                    // The dialog is dismissed rather than cancelled, so the controller stays alive
                    // while pay info is fetched; cancel runs later, once the outcome is known.
                    PayConfirmDialog.this.dismiss();
                    PayRequest payRequest = new PayRequest();
                    // The pay request reuses the params held by PluginVerifier.
                    payRequest.setParams(PluginVerifier.getInstance().getParams());
                    CallbackDispatcher.getInstance().requestPayInfo(payRequest, new PayCallback() {
                        @Override
                        public void onPayInfo(VivoPayInfo vivoPayInfo) {
                            // With no pay info, 105 is reported and the dialog cancelled, ending
                            // the flow before any payment starts.
                            if (vivoPayInfo == null) {
                                PluginVerifier.getInstance().onVerifyFailed(105);
                                PayConfirmDialog.this.cancel();
                                return;
                            }
                            final Activity activity = (Activity) PayConfirmDialog.this.getHostContext();
                            LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 198), StringDecoderB.decode(new byte[]{}, 37));
                            SdkManager.getInstance().getProxyClient().payV2(activity, vivoPayInfo, new VivoPayCallback() {
                                @Override
                                public void onVivoPayResult(int i, OrderResultInfo orderResultInfo) {
                                    // Result code 0 counts as success; any other code is passed on
                                    // unchanged as the failure code.
                                    if (i == 0) {
                                        PluginVerifier.getInstance().onVerifySuccess();
                                    } else {
                                        PluginVerifier.getInstance().onVerifyFailed(i);
                                    }
                                    // Calling cancel on the already dismissed dialog still fires
                                    // the cancel listener, so the controller finishes after every
                                    // payment result.
                                    PayConfirmDialog.this.cancel();
                                }
                            });
                        }
                    }, PayConfirmDialog.this.getContext().getPackageName());
                }
            });
            setLeftButtonText(StringDecoderB.decode(new byte[]{}, 30)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayDialogController.trackEvent(PayConfirmDialog.this.getContext(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 203), StringDecoderB.decode(new byte[]{}, 240));
                    // Unlike the help dialog's decline, this one cancels first and then reports
                    // 106.
                    PayConfirmDialog.this.cancel();
                    PluginVerifier.getInstance().onVerifyFailed(106);
                }
            });
            LOG.d(StringDecoderB.decode(new byte[]{}, 47), StringDecoderB.decode(new byte[]{}, 75));
        }

        @Override
        public void onBackPressed() {
            // Back cancels through super and reports 106, the same code as the left button.
            super.onBackPressed();
            PayDialogController.trackEvent(getContext(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 184), StringDecryptor.decodeAndDecrypt(new byte[]{}, 80));
            PluginVerifier.getInstance().onVerifyFailed(106);
        }
    }
}
