/*
 * Shows one of two dialogs, chosen by a type value in the component params: an agreement prompt or
 * a payment confirmation. Each result is reported to AuthenticManager, either as notifySuccess or
 * as notifyFailed with a code (101 declined, 102 stopped at start, 105 no pay info, 106 pay
 * declined, 107 unknown type, or the pay result code). Cancelling a dialog closes this component
 * through its cancel listener. Button presses and back presses are also sent to StatReporter
 * through trackEvent.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.unionsdk.account.AuthenticManager;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.client2.SdkInitManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.ui.UiComponent;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class PaymentDialog extends UiComponent {
    /**
     * Most recently created dialog; onShow replaces it, and onStart reads it to reset the click
     * guard.
     */
    private BaseDialog dialog;

    public PaymentDialog(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    /**
     * Wraps the single parameter in a one-element array for StatReporter.
     */
    public static void trackEvent(Context context, String event, String param) {
        StatReporter.reportParams(context, event, new String[]{param});
    }

    @Override // com.vivo.unionsdk.ui.UiComponent
    public void onStart() {
        super.onStart();
        LOG.d(StringDecoder2.decode(new byte[]{}, 176), StringDecoder2.decode(new byte[]{}, 58));
        BaseDialog baseDialog = this.dialog;
        if (baseDialog != null) {
            // Clears the agreement dialog's guard so its next button click is handled again.
            baseDialog.resetClicked();
        }
        // When this param matches the given value, the component closes and reports failure 102.
        if (TextUtils.equals(this.params.get(StringDecoder.decodeString(new byte[]{}, 117)), StringDecoder.decodeString(new byte[]{}, 213))) {
            close();
            AuthenticManager.getInstance().notifyFailed(102);
        }
    }

    @Override // com.vivo.unionsdk.ui.UiComponent
    public void onShow() {
        super.onShow();
        String type = this.params.get(StringDecoder2.decode(new byte[]{}, 191));
        LOG.d(StringDecoder.decodeString(new byte[]{}, 192), StringDecoder2.decode(new byte[]{}, 99) + type);
        // compiled string switch on the dialog type
        String typeValue = String.valueOf(type);
        int hashCode = typeValue.hashCode();
        int index = -1;
        // Cheap hashCode check first, then equals to confirm; index 0 selects the agreement
        // dialog, 1 the pay confirmation, and -1 anything else.
        if (hashCode != 49) {
            if (hashCode == 50 && typeValue.equals(StringDecoder.decodeString(new byte[]{}, 19))) {
                index = 1;
            }
        } else if (typeValue.equals(StringDecoder2.decode(new byte[]{}, 199))) {
            index = 0;
        }
        if (index != 0) {
            if (index != 1) {
                // An unrecognised type closes the component and reports 107 without creating a
                // dialog.
                close();
                AuthenticManager.getInstance().notifyFailed(107);
            } else {
                StatReporter.reportParams(this.activity, StringDecoder.decodeString(new byte[]{}, 34), new String[0]);
                this.dialog = new PayConfirmDialog(this.activity);
            }
        } else {
            StatReporter.reportParams(this.activity, StringDecoder.decodeString(new byte[]{}, 102), new String[0]);
            this.dialog = new AgreementDialog(this.activity);
        }
        BaseDialog baseDialog = this.dialog;
        if (baseDialog != null) {
            // Only cancel() or the back key fire this listener; a plain dismiss() does not, which
            // the pay flow relies on to keep the component open.
            baseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() { // from class: com.vivo.sdkplugin.dialog.PaymentDialog.1
                @Override // android.content.DialogInterface.OnCancelListener
                public void onCancel(DialogInterface dialogInterface) {
                    PaymentDialog.this.close();
                }
            });
            this.dialog.show();
        }
    }

    @Override // com.vivo.unionsdk.ui.UiComponent
    public boolean canCancel() {
        LOG.d(StringDecoder.decodeString(new byte[]{}, 199), StringDecoder.decodeString(new byte[]{}, 242));
        // Logs and then defers the decision to UiComponent.
        return super.canCancel();
    }

    @Override // com.vivo.unionsdk.ui.UiComponent
    public int getType() {
        return 1;
    }

    /**
     * Asks the user to accept an agreement. The right button opens a page in the browser, and the
     * left button and back key decline with 101.
     */
    public static class AgreementDialog extends BaseDialog {
        @Override // android.app.Dialog
        public void onBackPressed() {
            // Dialog's default back handling cancels the dialog, which closes the component; the
            // decline is reported after that.
            super.onBackPressed();
            PaymentDialog.trackEvent(getContext(), StringDecoder.decodeString(new byte[]{}, 71), StringDecoder.decodeString(new byte[]{}, 40));
            AuthenticManager.getInstance().notifyFailed(101);
        }

        public AgreementDialog(Context context) {
            super(context);
            initView();
        }

        public void initView() {
            setTitleText(StringDecoder2.decode(new byte[]{}, 24));
            setMessage(StringDecoder2.decode(new byte[]{}, 237));
            setRightButtonText(StringDecoder.decodeString(new byte[]{}, 55)).setOnClickListener(new View.OnClickListener() { // from class: com.vivo.sdkplugin.dialog.PaymentDialog.AgreementDialog.1
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // Only the first click opens the browser; later clicks are ignored until
                    // onStart calls resetClicked.
                    if (AgreementDialog.this.clicked) {
                        return;
                    }
                    AgreementDialog.this.clicked = true;
                    PaymentDialog.trackEvent(AgreementDialog.this.getContext(), StringDecoder2.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 86));
                    // The host context is the Activity passed in by PaymentDialog.onShow, so this
                    // cast holds for dialogs it creates.
                    Helpers.openByBrowser((Activity) AgreementDialog.this.getHostContext(), StringDecoder2.decode(new byte[]{}, 5));
                }
            });
            setLeftButtonText(StringDecoder.decodeString(new byte[]{}, 105)).setOnClickListener(new View.OnClickListener() { // from class: com.vivo.sdkplugin.dialog.PaymentDialog.AgreementDialog.2
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    PaymentDialog.trackEvent(AgreementDialog.this.getContext(), StringDecoder2.decode(new byte[]{}, 68), StringDecoder2.decode(new byte[]{}, 60));
                    // Reports 101 before cancelling, so the failure is sent before the component
                    // closes.
                    AuthenticManager.getInstance().notifyFailed(101);
                    AgreementDialog.this.cancel();
                }
            });
            LOG.d(StringDecoder.decodeString(new byte[]{}, 25), StringDecoder2.decode(new byte[]{}, 248));
        }
    }

    /**
     * Confirms a payment. The right button fetches pay info and starts payment, and the left
     * button or back key decline with 106.
     */
    public static class PayConfirmDialog extends BaseDialog {
        @Override // android.app.Dialog
        public void onBackPressed() {
            super.onBackPressed();
            PaymentDialog.trackEvent(getContext(), StringDecoder.decodeString(new byte[]{}, 216), StringDecoder.decodeString(new byte[]{}, 161));
            AuthenticManager.getInstance().notifyFailed(106);
        }

        public PayConfirmDialog(Context context) {
            super(context);
            initView();
        }

        public void initView() {
            setTitleText(StringDecoder2.decode(new byte[]{}, 135));
            setMessage(StringDecoder2.decode(new byte[]{}, 120));
            setRightButtonText(StringDecoder.decodeString(new byte[]{}, 216)).setOnClickListener(new View.OnClickListener() { // from class: com.vivo.sdkplugin.dialog.PaymentDialog.PayConfirmDialog.1
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    PaymentDialog.trackEvent(PayConfirmDialog.this.getContext(), StringDecoder.decodeString(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 69));
                    // dismiss() hides the dialog without firing the cancel listener, so the
                    // component stays open while pay info is fetched.
                    PayConfirmDialog.this.dismiss();
                    com.vivo.sdkplugin.command.PayInfoCommand command = new com.vivo.sdkplugin.command.PayInfoCommand();
                    // The command carries the params currently held by AuthenticManager.
                    command.setParams(AuthenticManager.getInstance().getParams());
                    UnionSdkManager.getInstance().sendCommand(command, new com.vivo.sdkplugin.callback.PayResultListener() { // from class: com.vivo.sdkplugin.dialog.PaymentDialog.PayConfirmDialog.1.1
                        @Override // com.vivo.sdkplugin.callback.PayResultListener
                        public void onPayInfo(VivoPayInfo vivoPayInfo) {
                            // No pay info means failure 105; cancel() still fires the cancel
                            // listener on the hidden dialog, closing the component.
                            if (vivoPayInfo == null) {
                                AuthenticManager.getInstance().notifyFailed(105);
                                PayConfirmDialog.this.cancel();
                                return;
                            }
                            Activity activity = (Activity) PayConfirmDialog.this.getHostContext();
                            LOG.d(StringDecoder.decodeString(new byte[]{}, 41), StringDecoder2.decode(new byte[]{}, 167));
                            SdkInitManager.getInstance().getProxyClient().payV2(activity, vivoPayInfo, new VivoPayCallback() { // from class: com.vivo.sdkplugin.dialog.PaymentDialog.PayConfirmDialog.1.1.1
                                @Override // com.vivo.unionsdk.open.VivoPayCallback
                                public void onVivoPayResult(int i, OrderResultInfo orderResultInfo) {
                                    // A result of 0 is success; any other value is passed on
                                    // unchanged as the failure code. In both cases cancel then
                                    // closes the component.
                                    if (i == 0) {
                                        AuthenticManager.getInstance().notifySuccess();
                                    } else {
                                        AuthenticManager.getInstance().notifyFailed(i);
                                    }
                                    PayConfirmDialog.this.cancel();
                                }
                            });
                        }
                    }, PayConfirmDialog.this.getContext().getPackageName());
                }
            });
            setLeftButtonText(StringDecoder2.decode(new byte[]{}, 145)).setOnClickListener(new View.OnClickListener() { // from class: com.vivo.sdkplugin.dialog.PaymentDialog.PayConfirmDialog.2
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    PaymentDialog.trackEvent(PayConfirmDialog.this.getContext(), StringDecoder2.decode(new byte[]{}, 34), StringDecoder.decodeString(new byte[]{}, 32));
                    // Unlike the agreement dialog, this cancels first and reports 106 afterwards.
                    PayConfirmDialog.this.cancel();
                    AuthenticManager.getInstance().notifyFailed(106);
                }
            });
            LOG.d(StringDecoder2.decode(new byte[]{}, 144), StringDecoder.decodeString(new byte[]{}, 126));
        }
    }
}
