/*
 * A payment channel that, once its fee info loads, registers itself as the manager's pay agent and
 * hands each order to two other agents, types 11 and 10, looked up from PayManager. When both
 * agents are inited, it shows a non-cancelable dialog. Its left and right buttons submit a copy of
 * the order to agent 11 or 10, and its close or back images end the order with result code 2. When
 * only one agent is available, that one is launched directly with JSON from buildPayJson. Most
 * steps send an analytics event built from two device identifiers, fields copied from
 * OrderPayFacade's temp order info, and any extra key-value text parsed from that info. pay
 * depends on a successful init.
 */
package com.synono.channel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pay.base.BasePay;
import com.paybridge.PayLauncher;
import com.oo.analytics.AnalyticsDispatcher;
import com.rxhecm.DeviceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.core.support.OrderPayFacade;
import app.core.support.ActionDialog;
import app.core.support.PayResult;
import app.core.support.PayManager;
import app.config.assets.Logger;
import app.config.assets.PrefsHelper;
import ad.splash.host.SplashSdkManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FeePayChannel extends BasePay {
    public static final String defaultTag = null;

    /**
     * Constants returned by getPayAttribute and getPayType; type 13 is this channel's own type,
     * distinct from agent types 10 and 11 that it delegates to.
     */
    public static final int payAttribute = 2;
    public static final int payType = 13;

    @Override
    public String getFeeInfoFileName() {
        // The name is decoded on every call rather than held in a field.
        return StringDecoder.decodeString(new byte[]{}, 17);
    }

    @Override
    public int getPayAttribute() {
        return payAttribute;
    }

    @Override
    public int getPayType() {
        return payType;
    }

    @Override
    public boolean init(final Context context) {
        // A repeated init returns true at once, without reloading fee info or registering again.
        if (isInited()) {
            return true;
        }

        // Registration with PayManager and onInitFinish happen only when the fee info loads;
        // otherwise init returns false and registers nothing.
        if (initFeeInfo(context)) {
            PayManager.getManager().setPayAgent(this);
            onInitFinish();
            return true;
        }

        return false;
    }
    @Override
    public void pay(Activity activity, final PayResult payResult) {
        // Paying before a successful init reports code -2 through onPayFinish and opens no dialog.
        if (!isInited()) {
            payResult.setResultCode(-2);
            onPayFinish(payResult);
            return;
        }

        // The dialog is built first because both start methods attach their button listener to it.
        // Each start method returns whether its agent exists and is inited.
        final ActionDialog dialog = createPayDialog(payResult);
        final boolean isBsSucc = startBasePay(dialog, payResult);
        final boolean isAhSucc = startAltPay(dialog, payResult);

        // Debug line recording both availability flags, so logs show which branch below was taken.
        final String logMessage = StringDecoder2.decode(new byte[]{}, 108) + isBsSucc + StringDecoder2.decode(new byte[]{}, 179) + isAhSucc;
        Logger.debug(StringDecoder.decodeString(new byte[]{}, 141), logMessage);

        // With both agents ready, the user picks one from the dialog. The show event is sent only
        // when temp order info exists and is non-empty.
        if (isBsSucc && isAhSucc) {
            dialog.show();
            String eventName = StringDecoder2.decode(new byte[]{}, 16);
            final HashMap<String, String> orderInfo = OrderPayFacade.getInstance().getOrderTempInfo();
            if (orderInfo != null && !orderInfo.isEmpty()) {
                // The event holds the unique id and Android id plus five order fields copied by
                // key. A key missing from orderInfo is stored with a null value rather than
                // skipped.
                final HashMap<String, String> event = new HashMap<>();
                event.put(StringDecoder2.decode(new byte[]{}, 236), DeviceInfo.getUniqueId());
                event.put(StringDecoder2.decode(new byte[]{}, 82), DeviceInfo.getDeviceAndroidId());
                event.put(StringDecoder2.decode(new byte[]{}, 66), orderInfo.get(StringDecoder.decodeString(new byte[]{}, 212)));
                event.put(StringDecoder.decodeString(new byte[]{}, 121), orderInfo.get(StringDecoder2.decode(new byte[]{}, 122)));
                event.put(StringDecoder.decodeString(new byte[]{}, 184), orderInfo.get(StringDecoder.decodeString(new byte[]{}, 14)));
                event.put(StringDecoder.decodeString(new byte[]{}, 48), orderInfo.get(StringDecoder2.decode(new byte[]{}, 138)));
                event.put(StringDecoder2.decode(new byte[]{}, 48), orderInfo.get(StringDecoder2.decode(new byte[]{}, 252)));
                String extraText = orderInfo.get(StringDecoder.decodeString(new byte[]{}, 126));
                // Extra text is parsed into a map and merged last, so any parsed key that matches
                // an earlier one overwrites it. A parse failure is only logged, and the event is
                // still sent without extras.
                if (extraText != null && extraText.length() > 0) {
                    try {
                        event.putAll(PrefsHelper.parseStringMap(extraText));
                    } catch (Exception e) {
                        String extraMessage = StringDecoder2.decode(new byte[]{}, 111) + e.toString();
                        Logger.debug(StringDecoder2.decode(new byte[]{}, 49), extraMessage);
                    }
                }
                AnalyticsDispatcher.getInstance().event(SplashSdkManager.getInstance().getContext(), eventName, event);
            }
        } else if (isBsSucc || isAhSucc) {
            // Only one agent is available: hand the order over directly
            PayLauncher.startPay(buildPayJson(payResult, isBsSucc ? 11 : 10));
        }
    }

    /**
     * Builds the order dialog from the result's status and order number, wires its dismiss images
     * to end the order, and sets its progress to the order amount. Which images are wired depends
     * on which resource names the layout actually contains.
     */
    public final ActionDialog createPayDialog(final PayResult payResult){
        // Captured so the inner listeners can pass this channel to the static finishPayFromDialog.
        final FeePayChannel self = this;
        final ActionDialog dialog = new ActionDialog(SplashSdkManager.getInstance().getContext(), payResult.getStatus(), payResult.getOrderNo());
        dialog.setCancelable(false);
        String dialogTitle = StringDecoder2.decode(new byte[]{}, 56);
        dialog.setTitle(dialogTitle);
        // Without a window no views can be looked up, so null is returned before any listener or
        // progress is set.
        if(dialog.getWindow() == null){
            return null;
        }
        // Resolved by resource name at runtime in the app's package. An unknown name yields id 0,
        // findViewById then returns null, and that selects the else branch.
        ImageView closeImg = dialog.getWindow().findViewById(SplashSdkManager.getInstance().getContext().getResources().
                getIdentifier(StringDecoder.decodeString(new byte[]{}, 147), StringDecoder2.decode(new byte[]{}, 160), DeviceInfo.getPackageName()));

        if(closeImg != null){
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This close path reports its own event inline, then sets code 2, finishes and
                    // dismisses, the same sequence reportPayResult follows but with its own keys
                    // and event name.
                    HashMap<String, String> orderInfo = OrderPayFacade.getInstance().getOrderTempInfo();
                    if (orderInfo != null && !orderInfo.isEmpty()) {
                        HashMap<String, String> event = new HashMap<>();
                        String uniqueIdKey = StringDecoder.decodeString(new byte[]{}, 32);
                        event.put(uniqueIdKey, DeviceInfo.getUniqueId());
                        event.put(StringDecoder2.decode(new byte[]{}, 86), DeviceInfo.getDeviceAndroidId());
                        event.put(StringDecoder2.decode(new byte[]{}, 217), orderInfo.get(StringDecoder2.decode(new byte[]{}, 0)));
                        event.put(StringDecoder2.decode(new byte[]{}, 9), orderInfo.get(StringDecoder2.decode(new byte[]{}, 49)));
                        event.put(StringDecoder.decodeString(new byte[]{}, 164), orderInfo.get(StringDecoder.decodeString(new byte[]{}, 13)));
                        event.put(StringDecoder2.decode(new byte[]{}, 160), orderInfo.get(StringDecoder2.decode(new byte[]{}, 191)));
                        event.put(StringDecoder2.decode(new byte[]{}, 200), orderInfo.get(StringDecoder.decodeString(new byte[]{}, 22)));
                        event.put(StringDecoder2.decode(new byte[]{}, 206), orderInfo.get(StringDecoder2.decode(new byte[]{}, 181)));
                        String extraText = orderInfo.get(StringDecoder.decodeString(new byte[]{}, 39));
                        if (extraText != null && extraText.length() > 0) {
                            try {
                                event.putAll(PrefsHelper.parseStringMap(extraText));
                            } catch (Exception e) {
                                String extraInfoLog = StringDecoder2.decode(new byte[]{}, 50) + e.toString();
                                Logger.debug(StringDecoder.decodeString(new byte[]{}, 145), extraInfoLog);
                            }
                        }
                        AnalyticsDispatcher.getInstance().event(SplashSdkManager.getInstance().getContext(), StringDecoder.decodeString(new byte[]{}, 242), event);
                    }
                    // Code 2 and onPayFinish happen even when no temp order info exists and the
                    // event is skipped.
                    payResult.setResultCode(2);
                    onPayFinish(payResult);
                    dialog.dismiss();
                }
            });
        } else {
            // Fallback layout: a back image and a second close image, both routed through
            // finishPayFromDialog to reportPayResult. Either may be absent, in which case it
            // simply gets no listener.
            ImageView backImg = dialog.getWindow().findViewById(SplashSdkManager.getInstance().getContext().getResources().
                    getIdentifier(StringDecoder.decodeString(new byte[]{}, 42), StringDecoder.decodeString(new byte[]{}, 186), DeviceInfo.getPackageName()));

            closeImg = dialog.getWindow().findViewById(SplashSdkManager.getInstance().getContext().getResources().
                    getIdentifier(StringDecoder.decodeString(new byte[]{}, 114), StringDecoder.decodeString(new byte[]{}, 115), DeviceInfo.getPackageName()));
            Logger.info(StringDecoder2.decode(new byte[]{}, 193), StringDecoder.decodeString(new byte[]{}, 178));
            if (backImg != null) {
                backImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishPayFromDialog(self, payResult, dialog);
                    }
                });
            }
            if (closeImg != null) {
                closeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishPayFromDialog(self, payResult, dialog);
                    }
                });
            }
        }
        // Reached in both layouts, so the amount is shown whichever images were found.
        dialog.setProgress(payResult.getAmount());
        return dialog;
    }

    /**
     * Ends an order from the dialog. It sends an event shaped like the others when temp order info
     * is non-empty, then always sets code 2, calls onPayFinish and dismisses. The dialog argument
     * must not be null.
     */
    public final void reportPayResult(final PayResult payResult, ActionDialog dialog) {
        Logger.info(StringDecoder2.decode(new byte[]{}, 102), StringDecoder.decodeString(new byte[]{}, 143));
        // The event name is decoded before the emptiness check, so it is computed even when no
        // event is sent.
        String eventName = StringDecoder2.decode(new byte[]{}, 76);
        final HashMap<String, String> orderInfo = OrderPayFacade.getInstance().getOrderTempInfo();
        if (orderInfo != null && !orderInfo.isEmpty()) {
            HashMap<String, String> event = new HashMap();
            String uniqueIdKey = StringDecoder2.decode(new byte[]{}, 218);
            String androidIdKey = StringDecoder2.decode(new byte[]{}, 139);
            event.put(uniqueIdKey, DeviceInfo.getUniqueId());
            event.put(androidIdKey, DeviceInfo.getDeviceAndroidId());
            event.put(StringDecoder2.decode(new byte[]{}, 187), orderInfo.get(StringDecoder2.decode(new byte[]{}, 221)));
            event.put(StringDecoder2.decode(new byte[]{}, 223), orderInfo.get(StringDecoder.decodeString(new byte[]{}, 18)));
            event.put(StringDecoder2.decode(new byte[]{}, 70), orderInfo.get(StringDecoder.decodeString(new byte[]{}, 14)));
            event.put(StringDecoder.decodeString(new byte[]{}, 209), orderInfo.get(StringDecoder.decodeString(new byte[]{}, 72)));
            event.put(StringDecoder.decodeString(new byte[]{}, 106), orderInfo.get(StringDecoder.decodeString(new byte[]{}, 26)));
            event.put(StringDecoder.decodeString(new byte[]{}, 143), orderInfo.get(StringDecoder.decodeString(new byte[]{}, 139)));
            String extraText = orderInfo.get(StringDecoder2.decode(new byte[]{}, 204));

            if (extraText != null && extraText.length() > 0) {
                try {
                    event.putAll(PrefsHelper.parseStringMap(extraText));
                } catch (Exception e) {
                    String errorMessage = StringDecoder2.decode(new byte[]{}, 130) + e.toString();
                    Logger.debug(StringDecoder.decodeString(new byte[]{}, 244), errorMessage);
                }
            }
            AnalyticsDispatcher.getInstance().event(SplashSdkManager.getInstance().getContext(), eventName, event);
        }
        // The order is finished before the dialog closes, so onPayFinish runs while the dialog is
        // still showing.
        payResult.setResultCode(2);
        onPayFinish(payResult);
        dialog.dismiss();
    }

    /**
     * Prepares agent 10 for the dialog's right button and reports whether that agent can take the
     * order. Nothing is submitted here; submission waits for a click.
     */
    public final boolean startAltPay(ActionDialog dialog, final PayResult payResult){
        BasePay payAgent = PayManager.getManager().getAgent(10);
        if (payAgent != null && payAgent.isInited()) {
            // The finish listener only dismisses the dialog; it does not call this channel's
            // onPayFinish.
            payAgent.setOnBasePayFinish(new PayFinishListener() {
                @Override
                public void onPayFinish(PayResult payResult) {
                    if(dialog != null){
                        dialog.dismiss();
                    }
                }
            });
            // The copy is made through toMap so that setting the scheme and type leaves the
            // caller's result untouched. For example, an order of type 13 becomes a copy with
            // scheme 2 and type 10, and submitOrder then sends 10 as its pay type.
            final PayResult result = new PayResult(PayResult.toMap(payResult));
            result.setScheme(2);
            result.setPayType(10);
            dialog.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payAndReport(result, 10);
                }
            });
            return true;
        }

        return false;
    }

    /**
     * Mirror of startAltPay for agent 11, wired to the dialog's left button instead of the right
     * one.
     */
    public final boolean startBasePay(ActionDialog dialog, final PayResult payResult) {
        BasePay payAgent = PayManager.getManager().getAgent(11);
        if (payAgent != null && payAgent.isInited()) {
            payAgent.setOnBasePayFinish(new PayFinishListener() {
                @Override
                public void onPayFinish(PayResult payResult) {
                    if(dialog != null){
                        dialog.dismiss();
                    }
                }
            });
            // Same copy step as startAltPay, but the copy's type is set to 11 before the left
            // button can submit it.
            final PayResult result = new PayResult(PayResult.toMap(payResult));
            result.setScheme(2);
            result.setPayType(11);
            dialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payAndReport(result, 11);
                }
            });
            return true;
        }

        return false;
    }

    /**
     * Serialises seven order fields into a JSON string for PayLauncher. The pay type comes from
     * the argument rather than from payResult; pay passes 11 when only agent 11 is ready and 10
     * otherwise.
     */
    public final String buildPayJson(PayResult payResult, int payType) {
        String eventExstr = "";
        JSONObject jsonObject = new JSONObject();
        try {
            String returnUrlKey = StringDecoder.decodeString(new byte[]{}, 112);
            {
                jsonObject.put(returnUrlKey, payResult.getReturnUrl());
                String statusKey = StringDecoder2.decode(new byte[]{}, 234);
                jsonObject.put(statusKey, payResult.getStatus());
                String orderNoKey = StringDecoder.decodeString(new byte[]{}, 192);
                jsonObject.put(orderNoKey, payResult.getOrderNo());
                String payTypeKey = StringDecoder2.decode(new byte[]{}, 224);
                jsonObject.put(payTypeKey, payType);
                String titleKey = StringDecoder.decodeString(new byte[]{}, 245);
                jsonObject.put(titleKey, payResult.getTitle());
                String signKey = StringDecoder.decodeString(new byte[]{}, 226);
                jsonObject.put(signKey, payResult.getSign());
                String signatureKey = StringDecoder.decodeString(new byte[]{}, 217);
                jsonObject.put(signatureKey, payResult.getSignature());
            }
        } catch (JSONException e) {
            // A JSONException is only printed, so the returned JSON holds whatever fields were put
            // before the failure.
            e.printStackTrace();
        }
        eventExstr = jsonObject.toString();

        return eventExstr;
    }

    /**
     * Static bridge that lets the dialog's anonymous listeners reach reportPayResult on the
     * captured channel.
     */
    public static void finishPayFromDialog(FeePayChannel feePayChannel, PayResult payResult, ActionDialog dialog) {
        feePayChannel.reportPayResult(payResult, dialog);
    }


    /**
     * Forwards unchanged to submitOrder; the dialog buttons call this with the copied result and
     * its agent type.
     */
    public static void payAndReport(PayResult result, int payType) {
        submitOrder(result,payType);
    }

    /**
     * Sends the order to OrderPayFacade and then reports a submit event. The params map holds six
     * result fields followed by every extra, so an extra whose key matches one of the six replaces
     * that value.
     */
    public static void submitOrder(PayResult payResult, int payType) {
        final Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{}, 126),payResult.getReturnUrl());
        params.put(StringDecoder2.decode(new byte[]{}, 186),payResult.getStatus());
        params.put(StringDecoder2.decode(new byte[]{}, 197),payResult.getOrderNo());
        params.put(StringDecoder.decodeString(new byte[]{}, 103),payResult.getPayType());
        params.put(StringDecoder2.decode(new byte[]{}, 162),payResult.getSign());
        params.put(StringDecoder2.decode(new byte[]{}, 133),payResult.getSignature());
        final HashMap<String, String> extras = payResult.getExtras();
        if (extras != null && !extras.isEmpty()) {
            Set<String> keys = extras.keySet();
            for (final String key : keys) {
                Object value = extras.get(key);
                params.put(key,value);
            }
        }
        // orderPay runs before the temp info is read, so the event reflects whatever order state
        // orderPay leaves behind.
        OrderPayFacade.getInstance().orderPay(params);
        final HashMap<String, String> originalInfo = OrderPayFacade.getInstance().getOrderTempInfo();
        if (originalInfo != null && !originalInfo.isEmpty()) {
            final HashMap<String, String> event = new HashMap<>();
            event.put(StringDecoder.decodeString(new byte[]{}, 87), DeviceInfo.getUniqueId());
            event.put(StringDecoder2.decode(new byte[]{}, 216), DeviceInfo.getDeviceAndroidId());
            event.put(StringDecoder2.decode(new byte[]{}, 175), originalInfo.get(StringDecoder.decodeString(new byte[]{}, 199)));
            event.put(StringDecoder.decodeString(new byte[]{}, 191), originalInfo.get(StringDecoder2.decode(new byte[]{}, 17)));
            event.put(StringDecoder.decodeString(new byte[]{}, 12), originalInfo.get(StringDecoder2.decode(new byte[]{}, 236)));
            event.put(StringDecoder2.decode(new byte[]{}, 82), originalInfo.get(StringDecoder.decodeString(new byte[]{}, 49)));
            event.put(StringDecoder2.decode(new byte[]{}, 8), originalInfo.get(StringDecoder2.decode(new byte[]{}, 197)));
            // Unlike the other events, this one records the chosen agent type as text, for example
            // "10" for the right button.
            event.put(StringDecoder2.decode(new byte[]{}, 90), String.valueOf(payType));
            // Extra text is merged the same way as in pay, and a parse failure is only logged.
            String extraText = originalInfo.get(StringDecoder.decodeString(new byte[]{}, 128));
            if (extraText != null && extraText.length() > 0) {
                try {
                    event.putAll(PrefsHelper.parseStringMap(extraText));
                } catch (Exception e) {
                    String message = StringDecoder2.decode(new byte[]{}, 132) + e.toString();
                    Logger.debug(StringDecoder.decodeString(new byte[]{}, 41), message);
                }
            }
            AnalyticsDispatcher.getInstance().event(SplashSdkManager.getInstance().getContext(), StringDecoder.decodeString(new byte[]{}, 57), event);
        }
    }


}
