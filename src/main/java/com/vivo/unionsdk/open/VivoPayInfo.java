/*
 * Describes an order for the SDK to pay: the game fills it through the Builder, the SDK later sets
 * uid, token and the pay flags, and toMapParams turns it into the command's parameters. Each
 * instance takes its transaction number once, at construction, from UnionSdkManager, and that
 * number is also the key for the order's pay callback.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import com.vivo.unionsdk.account.UnionSdkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * An order the game asks the SDK to pay: made by its Builder; the SDK gives it its transaction number.
 */
public class VivoPayInfo {

    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String uid;
    private String token;
    private String cpAgreementNo;
    private String accessOpenid;
    private boolean withHoldPay;
    private boolean pushBySdk;
    /**
     * Drawn when the object is made, so each Builder (which holds one instance) calls nextTransNo
     * exactly once; the field is final and never changes.
     */
    private final String transNo = String.valueOf(UnionSdkManager.nextTransNo());
    /**
     * Extra parameters from appendExtParams; toMapParams starts from them, so a named field with
     * the same key overrides them.
     */
    private final HashMap<String, String> extraMap = new HashMap<>();

    public static class Builder {
        /**
         * build returns this same instance, so one Builder yields one order with its one
         * transaction number.
         */
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public Builder setCpAgreementNo(String cpAgreementNo) {
            info.cpAgreementNo = cpAgreementNo;
            return this;
        }

        /**
         * A repeated key keeps the last value.
         */
        public Builder appendExtParams(String key, String value) {
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public String getTransNo() {
        return transNo;
    }

    /**
     * Returns the live map, not a copy; changes through it reach toMapParams.
     */
    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    /** The key under which the SDK keeps the order's pay callback: its transaction number. */
    public String getCallbackKey() {
        return transNo;
    }

    /** True when the order carries a second number, the agreement of a sign pay. */
    public boolean hasSecondNum() {
        // Null and empty both count as no second number.
        return !TextUtils.isEmpty(cpAgreementNo);
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    /** Older platform apps take the amount in yuan: converts it from fen. */
    public void unitConvert() {
        try {
            // Parses whole fen and divides by 100 with two decimals in US format: "1999" gives
            // "19.99", "5" gives "0.05". A second call leaves "19.99" as it is, since it no longer
            // parses as a long; a null amount also stays null.
            orderAmount = String.format(java.util.Locale.US, "%.2f", Long.parseLong(orderAmount) / 100.0);
        } catch (Exception ignored) {
            // not a whole number of fen: kept as given
        }
    }

    /** The order as the command to the platform carries it. */
    public Map<String, String> toMapParams() {
        // Starts from a copy of the extra map, so the named keys below win over any extra with the
        // same name, and the returned map can be changed without touching this order.
        HashMap<String, String> map = new HashMap<>(extraMap);
        map.put("appId", appId);
        map.put("cpOrderNumber", cpOrderNo);
        map.put("productName", productName);
        map.put("productDesc", productDesc);
        // Sent as it stands now: whatever unitConvert did before this call is what the platform
        // gets.
        map.put("orderAmount", orderAmount);
        map.put("vivoSignature", vivoSignature);
        map.put("extUid", extUid);
        map.put("notifyUrl", notifyUrl);
        map.put("expireTime", expireTime);
        map.put("extInfo", extInfo);
        map.put("uid", uid);
        map.put("token", token);
        // Unset fields go in as null values; cpAgreementNo, accessOpenid and withHoldPay are not
        // part of this map.
        map.put("transNo", transNo);
        map.put("pushBySdk", String.valueOf(pushBySdk));
        return map;
    }

    @Override
    public String toString() {
        // Shows only the order number, transaction number and amount; no signature or token.
        return "VivoPayInfo{cpOrderNo=" + cpOrderNo + ", transNo=" + transNo + ", amount=" + orderAmount + "}";
    }
}
