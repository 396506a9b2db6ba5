/*
 * Runs one web-based payment at a time through a single shared instance that is created on first
 * use. startPay or startPayWithType clears the previous payment's state and stores the caller's
 * pay info and callback. It then builds a query map from the pay info, the stored account and the
 * sandbox flag, appends that map to a base URL and opens the URL as a web page. While the page is
 * open, setPayResult can record a result. finishPay(Activity) reopens the saved URL and counts one
 * pending return. finishPay(Context) skips each counted return, then hands the result to the
 * callback, reports it and clears the state.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.RequestParams;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

import app.security.decode.StringDecoder;
import stringguard.runtime.core.codec.text.StringDecryptor;

public class PaymentManager {
    private static PaymentManager instance;
    private boolean sandbox;
    private AccountInfo accountInfo;
    private VivoPayCallback payCallback;
    private VivoPayInfo payInfo;
    private boolean paying;
    private String payUrl;
    private int pendingResumes;
    private OrderResultInfo resultInfo;

    /**
     * Only the lazy creation is synchronized; the instance's fields are read and written without
     * any lock.
     */
    public static synchronized PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    /**
     * Clears only the per-payment fields. The account, callback and sandbox flag survive, so the
     * account and mode carry over to the next payment.
     */
    private void resetState() {
        paying = false;
        resultInfo = null;
        payUrl = null;
        payInfo = null;
        pendingResumes = 0;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * Also drops the account, so pay URLs built afterwards carry no account fields until
     * setAccount or setAccountFromLogin runs again.
     */
    public void release() {
        resetState();
        accountInfo = null;
    }

    private void reportPayStart(Context context) {
        String[] params = {StringDecryptor.decode(new byte[]{}, 102)};
        StatReporter.reportParams(context, StringDecoder.decode(new byte[]{}, 91), params);
    }

    /**
     * Replaces the stored account with whatever CookieHelper reads for this token.
     */
    public void setAccount(String token) {
        accountInfo = CookieHelper.readAccountInfo(token);
    }

    /**
     * A null argument leaves both the current account and the AccountManager login untouched.
     */
    public void setAccountFromLogin(RequestParams accountInfo) {
        if (accountInfo == null) {
            return;
        }
        this.accountInfo = new AccountInfo(accountInfo.getOpenId(), accountInfo.getOpenId(), accountInfo.getAuthToken());
        AccountManager.getInstance().setLoginInfo(accountInfo);
    }

    public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // The reset comes first so a result or pending-return count left from an earlier payment
        // cannot leak into this one.
        resetState();
        payCallback = callback;
        this.payInfo = payInfo;
        StatReporter.reportPayStart(activity, payInfo);
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecryptor.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 251));
        params.put(StringDecryptor.decode(new byte[]{}, 208), payInfo.getOrderAmount());
        params.put(StringDecryptor.decode(new byte[]{}, 86), payInfo.getProductDesc());
        params.put(StringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 158));
        // Whether the pay info has a transaction number selects which of two fixed entries goes
        // into the map.
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(StringDecryptor.decode(new byte[]{}, 30), StringDecryptor.decode(new byte[]{}, 40));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 193), StringDecryptor.decode(new byte[]{}, 251));
        }
        // Must run after the pay info's own parameters are copied, because the account entries
        // overwrite any equal keys.
        addAccountParams(params);
        String packageVersion = Helpers.formatPackageVersion(activity);
        params.put(StringDecryptor.decode(new byte[]{}, 38), packageVersion);
        params.put(StringDecryptor.decode(new byte[]{}, 171), StringDecryptor.decode(new byte[]{}, 149));
        // The sandbox flag is read only here, when the URL is built. Changing it while a payment
        // page is open does not change that URL.
        params.put(StringDecoder.decode(new byte[]{}, 43), sandbox ? StringDecoder.decode(new byte[]{}, 237) : StringDecoder.decode(new byte[]{}, 141));
        Map<String, String> extraMap = payInfo.getExtraMap();
        if (extraMap != null && extraMap.containsKey(StringDecoder.decode(new byte[]{}, 38))) {
            String value = extraMap.get(StringDecoder.decode(new byte[]{}, 194));
            params.put(StringDecoder.decode(new byte[]{}, 169), value);
        }
        this.payUrl = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 46), params);
        // The paying flag is set only once the URL exists, just before the page opens.
        paying = true;
        AccountManager.getInstance().jumpToWebPage(activity, this.payUrl, 1);
        reportPayStart(activity.getApplicationContext());
    }

    /**
     * Does nothing when the map or the stored account is null, so the URL then simply lacks the
     * account fields.
     */
    private void addAccountParams(Map<String, String> params) {
        if (params != null && accountInfo != null) {
            String dependency = accountInfo.getDependency();
            params.put(StringDecryptor.decode(new byte[]{}, 222), dependency);
            String name = accountInfo.getName();
            params.put(StringDecoder.decode(new byte[]{}, 105), name);
            String packageName = accountInfo.getPackageName();
            params.put(StringDecryptor.decode(new byte[]{}, 87), packageName);
        }
    }

    public void startPayWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        resetState();
        payCallback = callback;
        this.payInfo = payInfo;
        StatReporter.reportPayStart(activity, payInfo);
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecoder.decode(new byte[]{}, 62), StringDecryptor.decode(new byte[]{}, 148));
        // The pay type is sent as decimal text; for example, payType 2 becomes "2".
        String typeStr = String.valueOf(payType);
        params.put(StringDecoder.decode(new byte[]{}, 107), typeStr);
        String amount = payInfo.getOrderAmount();
        params.put(StringDecryptor.decode(new byte[]{}, 91), amount);
        String desc = payInfo.getProductDesc();
        params.put(StringDecoder.decode(new byte[]{}, 64), desc);
        params.put(StringDecryptor.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 252));
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(StringDecryptor.decode(new byte[]{}, 122), StringDecryptor.decode(new byte[]{}, 115));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 185), StringDecryptor.decode(new byte[]{}, 248));
        }
        addAccountParams(params);
        String version = Helpers.formatPackageVersion(activity);
        params.put(StringDecryptor.decode(new byte[]{}, 224), version);
        params.put(StringDecryptor.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 38));
        params.put(StringDecoder.decode(new byte[]{}, 217), sandbox ? StringDecoder.decode(new byte[]{}, 201) : StringDecoder.decode(new byte[]{}, 149));
        this.payUrl = UrlHelpers.appendParams(StringDecryptor.decode(new byte[]{}, 204), params);
        paying = true;
        AccountManager.getInstance().jumpToWebPage(activity, this.payUrl, 1);
        reportPayStart(activity.getApplicationContext());
    }

    /**
     * Acts only while a payment's URL and info are still stored. Each reopen adds one to
     * pendingResumes, so the matching return in finishPay(Context) is skipped instead of ending
     * the payment. For example, after two reopens the next two finishPay(Context) calls only
     * decrement the count, and the third delivers the result.
     */
    public void finishPay(Activity activity) {
        if (!TextUtils.isEmpty(this.payUrl) && payInfo != null) {
            pendingResumes++;
            AccountManager.getInstance().jumpToWebPage(activity, payUrl, 1);
        }
    }

    /**
     * Only records the result and does not notify; the callback fires later from
     * finishPay(Context). The price comes from the stored pay info, not from the caller.
     */
    public void setPayResult(int resultCode, String orderNum, String transNo) {
        if (payInfo != null && payCallback != null) {
            String s = StringDecoder.decode(new byte[]{}, 153) + resultCode + StringDecoder.decode(new byte[]{}, 232) + orderNum + StringDecoder.decode(new byte[]{}, 45) + transNo;
            LOG.d(StringDecryptor.decode(new byte[]{}, 10), s);
            resultInfo = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(orderNum).productPrice(payInfo.getOrderAmount()).resultCode(resultCode).build();
        }
    }

    public void finishPay(Context context) {
        // Returns caused by reopening the pay page are skipped
        if (pendingResumes > 0) {
            pendingResumes--;
            return;
        }
        // When no result was recorded, one is built from the pay info with code -1, so the
        // callback always receives a result object.
        if (resultInfo == null) {
            resultInfo = new OrderResultInfo.Builder().transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo()).productPrice(payInfo.getOrderAmount()).resultCode(-1).build();
        }
        payCallback.onVivoPayResult(resultInfo.getResultCode(), resultInfo);
        // The report sends the pay info's transaction number, not the number held in the result.
        reportResult(context, resultInfo.getResultCode(), payInfo.getTransNo());
        String s = StringDecryptor.decode(new byte[]{}, 26) + resultInfo.getResultCode() + StringDecoder.decode(new byte[]{}, 80) + resultInfo.getTransNo();
        LOG.d(StringDecryptor.decode(new byte[]{}, 98), s);
        // The reset comes last because the callback, report and log above still read payInfo and
        // resultInfo.
        resetState();
    }

    private void reportResult(Context context, int resultCode, String transNo) {
        // The array holds three entries: a fixed tag, the result code as text, and the transaction
        // number.
        String[] params = new String[3];
        params[0] = StringDecryptor.decode(new byte[]{}, 111);
        params[1] = String.valueOf(resultCode);
        params[2] = transNo;
        StatReporter.reportParams(context, StringDecryptor.decode(new byte[]{}, 77), params);
    }

    /**
     * Affects only pay URLs built by later calls to startPay or startPayWithType.
     */
    public void setSandboxMode(boolean sandbox) {
        this.sandbox = sandbox;
    }
}
