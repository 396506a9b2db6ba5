/*
 * Holds the state of one in-app payment at a time and turns a payment request into a web page. pay
 * or payWithChannel copies the order and account fields into a URL, opens it through
 * AccountManager and marks a payment as in progress. setPayResult records the outcome the page
 * reports, and notifyResult then hands it to the caller's callback and clears the per-payment
 * state. resume reopens the same URL, and each reopen makes one later notifyResult call return
 * without reporting.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.PluginConfig;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

/**
 * One shared instance keeps the pending order, so a second payment started before notifyResult
 * replaces the first one's state.
 */
public class PayManager {

    private VivoPayCallback payCallback;
    /**
     * Account fields used by addConfigParams; set by loadConfig or applyConfig, and cleared only
     * by release, not by reset.
     */
    private AccountInfo config;
    private VivoPayInfo payInfo;

    /**
     * Stays null until setPayResult runs; notifyResult treats null as a failed payment with code
     * -1.
     */
    private OrderResultInfo orderResult;
    private boolean paying;
    /**
     * Survives both reset and release, so the mode set once applies to every later payment URL.
     */
    private boolean sandboxMode;
    private static PayManager sInstance;
    /**
     * Kept so resume can reopen the page without rebuilding the parameters.
     */
    private String payUrl;
    /**
     * Counts pages reopened by resume that have not yet been matched by a notifyResult call.
     */
    private int resumeCount;

    public static synchronized PayManager getInstance(){
        if(sInstance==null){
            sInstance = new PayManager();
        }
        return sInstance;
    }

    /**
     * Clears only per-payment data; the callback, account config and sandbox flag are left in
     * place.
     */
    private void reset(){
        paying = false;
        orderResult = null;
        payUrl = null;
        payInfo = null;
        resumeCount = 0;
    }

    /**
     * True from the moment a payment page is opened until notifyResult or release calls reset.
     */
    public boolean isPaying() {
        return paying;
    }

    public void release(){
        reset();
        config = null;
    }

    private void reportEvent(Context context){
        String[] args = new String[]{

        };
        ReportHelper.reportEvent(context, app.crypto.StringDecoderB.decode(new byte[]{}, 236), args);
    }

    public void loadConfig(String str) {
        config = CookieHelper.parseAccountInfo(str);
    }

    /**
     * A null config is ignored and keeps any account already loaded; otherwise the open id is
     * passed for both of the first two AccountInfo arguments.
     */
    public void applyConfig(PluginConfig cfg){
        if(cfg == null){
            return;
        }
        config = new AccountInfo(cfg.getOpenId(), cfg.getOpenId(), cfg.getUserName());
        AccountManager.getInstance().setLoginInfo(cfg);
    }

    public void pay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        // Resetting first stops an earlier order result or resume count from being reported for
        // this payment.
        reset();
        payCallback = callback;
        payInfo = info;
        ReportHelper.reportPayment(activity, info);

        Map<String, String> map = info.toMapParams();
        map.put(app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 226), app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 24));
        String orderAmount = info.getOrderAmount();
        map.put(app.crypto.StringDecoderB.decode(new byte[]{}, 47), orderAmount);
        String productDesc = info.getProductDesc();
        map.put(app.crypto.StringDecoderB.decode(new byte[]{}, 39), productDesc);
        map.put(app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 150), app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 79));

        // Which parameter is added depends on whether the caller supplied a transaction number; a
        // null or empty one both take the first branch.
        if (TextUtils.isEmpty(info.getTransNo())) {
            map.put(app.crypto.StringDecoderB.decode(new byte[]{}, 204), app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 176));
        } else {
            map.put(app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 192), app.crypto.StringDecoderB.decode(new byte[]{}, 62));
        }

        // Account fields are added only if a config was loaded beforehand; otherwise the URL goes
        // out without them.
        addConfigParams(map);

        String pkgVersion = Helpers.formatPackageVersion(activity);
        map.put(app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 22), pkgVersion);
        map.put(app.crypto.StringDecoderB.decode(new byte[]{}, 73), app.crypto.StringDecoderB.decode(new byte[]{}, 25));
        // The sandbox flag picks one of two values for this parameter.
        map.put(app.crypto.StringDecoderB.decode(new byte[]{}, 166),
                sandboxMode ? app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 223) : app.crypto.StringDecoderB.decode(new byte[]{}, 75));

        Map<String, String> extraMap = info.getExtraMap();
        // The user parameter is copied only when the extra map exists and contains the checked
        // key; otherwise it is left out of the URL.
        if ((extraMap != null) && (extraMap.containsKey(app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 63)))) {
            String userParams = extraMap.get(app.crypto.StringDecoderB.decode(new byte[]{}, 167));
            map.put(app.crypto.StringDecoderB.decode(new byte[]{}, 86), userParams);
        }
        String url = UrlHelpers.appendParams(app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 212), map);
        // Stored before the page opens, so resume can reopen it as soon as the payment has
        // started.
        payUrl = url;
        paying = true;
        AccountManager.getInstance().jumpToWebPage(activity, url,1);
        reportEvent(activity.getApplicationContext());
    }

    /**
     * Writes into the caller's map in place; a null map or missing config makes it a no-op.
     */
    private void addConfigParams(Map<String, String> map) {
        if ((map != null) && (config != null)) {
            String openIdStr = config.getOpenId();
            map.put(app.crypto.StringDecoderB.decode(new byte[]{}, 162), openIdStr);
            String tokenStr = config.getToken();
            map.put(app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 24), tokenStr);
            String userName = config.getUserName();
            map.put(app.crypto.StringDecoderB.decode(new byte[]{}, 92),userName);
        }
    }


    /**
     * Follows the same steps as pay, but also sends the payment method as its decimal text, for
     * example 2 becomes "2".
     */
    public void payWithChannel(Activity activity, VivoPayInfo info, VivoPayCallback callback, int payMethod) {
        reset();
        payCallback = callback;
        payInfo = info;
        ReportHelper.reportPayment(activity, info);

        Map<String, String> map = info.toMapParams();

        map.put(app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 242), app.crypto.StringDecoderB.decode(new byte[]{}, 83));

        String payMethodStr = String.valueOf(payMethod);
        map.put(app.crypto.StringDecoderB.decode(new byte[]{}, 183), payMethodStr);

        String orderAmount = info.getOrderAmount();
        map.put(app.crypto.StringDecoderB.decode(new byte[]{}, 194), orderAmount);
        String productDesc = info.getProductDesc();
        map.put(app.crypto.StringDecoderB.decode(new byte[]{}, 170), productDesc);
        map.put(app.crypto.StringDecoderB.decode(new byte[]{}, 134), app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 4));

        if (TextUtils.isEmpty(info.getTransNo())) {
            map.put(app.crypto.StringDecoderB.decode(new byte[]{}, 222), app.crypto.StringDecoderB.decode(new byte[]{}, 102));
        } else {
            map.put(app.crypto.StringDecoderB.decode(new byte[]{}, 151), app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 209));
        }

        addConfigParams(map);

        String pkgVersion = Helpers.formatPackageVersion(activity);

        map.put(app.crypto.StringDecoderB.decode(new byte[]{}, 162), pkgVersion);

        map.put(app.crypto.StringDecoderB.decode(new byte[]{}, 222), app.crypto.StringDecoderB.decode(new byte[]{}, 167));
        map.put(app.crypto.StringDecoderB.decode(new byte[]{}, 235),
                sandboxMode ? app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 224) : app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 101));
        String url = UrlHelpers.appendParams(app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 95), map);
        payUrl = url;
        paying = true;
        AccountManager.getInstance().jumpToWebPage(activity, url, 1);

        reportEvent(activity.getApplicationContext());
    }

    public void resume(Activity activity){
        // A URL and order exist only between pay or payWithChannel and the reset that ends
        // notifyResult, so outside that window this does nothing.
        if(!TextUtils.isEmpty(payUrl) && payInfo!=null ){
            ++resumeCount;
            AccountManager.getInstance().jumpToWebPage(activity, payUrl, 1);
        }
    }

    /**
     * Records the outcome without notifying anyone; the callback fires only when notifyResult
     * runs. Results that arrive when no payment is pending are dropped.
     */
    public void setPayResult(int code, String cpOrderNo, String transNo){
        if((payInfo==null) || (payCallback==null)){
            return;
        }
        String logSb = app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 145) + code + app.crypto.StringDecoderB.decode(new byte[]{}, 149) + cpOrderNo + app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 238) + transNo;
        LOG.d(app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 217), logSb);
        orderResult = new OrderResultInfo.Builder()
                .transNo(transNo)
                .cpOrderNumber(cpOrderNo)
                .productPrice(payInfo.getOrderAmount())
                .resultCode(code)
                .build();
    }

    /**
     * Must be called only while a payment is pending, because payInfo and payCallback are used
     * without null checks. Example: two resume calls set the count to 2, so the first two calls
     * return early and the third reports the result.
     */
    public void notifyResult(Context context){
        // Each page reopened by resume() consumes one close without reporting a result
        if(resumeCount>0){
            --resumeCount;
            return;
        }
        // No result was recorded, so a failure with code -1 is built from the original order
        // details.
        if(orderResult==null){
            orderResult = new OrderResultInfo.Builder()
                    .transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }
        payCallback.onVivoPayResult(orderResult.getResultCode(), orderResult);
        reportResult(context, orderResult.getResultCode(), payInfo.getTransNo());
        String logSb = app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 130) + orderResult.getResultCode() + app.crypto.StringDecoderB.decode(new byte[]{}, 37) + orderResult.getTransNo();
        LOG.d(app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 120), logSb);
        // Resetting last ends the payment, so further resume or setPayResult calls do nothing
        // until a new payment starts.
        reset();
    }

    private void reportResult(Context context, int code, String transNo){
        // The event carries a fixed label, the result code as text and the caller's transaction
        // number, which may be null.
        String[] args = new String[]{app.crypto.StringDecryptor.decodeAndDecrypt(new byte[]{}, 225),String.valueOf(code),transNo};
        ReportHelper.reportEvent(context, app.crypto.StringDecoderB.decode(new byte[]{}, 30), args);
    }

    public void setSandboxMode(boolean sandboxMode) {
        this.sandboxMode = sandboxMode;
    }
}
