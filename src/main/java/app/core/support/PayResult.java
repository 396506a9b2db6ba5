/*
 * Holds one payment outcome as public fields with defaults and converts it to and from a flat
 * string map. The map constructor walks each entry, compares its key with decoded names to send
 * the value to a typed setter, and keeps unmatched pairs in extras. toMap goes the other way: it
 * writes each standard field under a decoded key, then copies extras on top. setResultCode fills
 * resultMessage for a few codes, and some setters turn null into an empty string.
 */
package app.core.support;

import app.security.text.decode.impl.SecondaryStringDecoder;
import app.security.decode.StringDecoder;
import com.pay.base.BasePay;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 标准化的支付结果
 */
public class PayResult {
    /**
     * 协议
     */
    public int scheme;

    /**
     * 支付渠道类型
     */
    public int payType;

    /** The fee item this order pays. */
    public String payId;

    /**
     * 高级属性
     */
    public int payAttribute;

    /**
     * 支付连接
     */
    public String returnUrl;

    /**
     * 支付状态
     */
    public int status;

    /**
     * 订单标题
     */
    public String title;

    /**
     * 订单号
     */
    public String orderNo;

    /**
     * 响应码
     */
    public int resultCode;

    /**
     * 商品描述
     */
    public String body;

    public String resultMessage;

    /**
     * 备注
     */
    public String memo;

    public int timeout;

    /**
     * 实际支付的金额
     */
    public float amount;

    /**
     * 汇率
     */
    public float rate;

    public String sign;

    public String signature;

    /**
     * 拓展属性
     */
    public HashMap<String, String> extras;

    /**
     * 初始化，默认数据
     */
    public PayResult() {
        // Every String field starts as "" rather than null, so code that reads a fresh instance
        // needs no null checks; rate starts at 1, not 0.
        scheme = 1;
        payType = 0;
        payAttribute = -1;
        returnUrl = "";
        status = 0;
        title = "";
        orderNo = "";
        // -4 is not one of the codes setResultCode maps to a message, so a fresh result has an
        // empty resultMessage.
        resultCode = -4;
        body = "";
        resultMessage = "";
        memo = "";
        timeout = 0;
        amount = 0;
        rate = 1;
        sign = "";
        signature = "";
        extras = new HashMap<>();
    }

    /**
     * Runs the default constructor first, so any field whose key is absent keeps its default.
     */
    public PayResult(HashMap<String, String> extras) {
        this();
        // HashMap iteration order is not fixed, so when both the result-code key and the message
        // key are present, the final resultMessage depends on which entry is reached last.
        Iterator<Map.Entry<String, String>> iterator = extras.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null key or a null value are skipped entirely, so they never reach
            // extras.
            if (null != key && null != value) {
                if (key.equals(StringDecoder.decode(new byte[]{}, 110))) {
                    this.setSignature(value);
                } else if (key.equals(StringDecoder.decode(new byte[]{}, 199))) {
                    this.setBody(value);
                } else if (key.equals(StringDecoder.decode(new byte[]{}, 58))) {
                    this.setResultMessage(value);
                } else if (key.equals(StringDecoder.decode(new byte[]{}, 2))) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric value, which
                    // aborts construction; the same holds for the other parseInt and parseFloat
                    // branches.
                    this.setResultCode(Integer.parseInt(value));
                } else if (key.equals(StringDecoder.decode(new byte[]{}, 201))) {
                    this.setTitle(value);
                } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 189))) {
                    this.setOrderNo(value);
                } else if (key.equals(StringDecoder.decode(new byte[]{}, 246))) {
                    this.setPayType(Integer.parseInt(value));
                } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 6))) {
                    this.setTimeout(Integer.parseInt(value));
                } else if (key.equals(StringDecoder.decode(new byte[]{}, 112))) {
                    this.setAmount(Float.parseFloat(value));
                } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 36))) {
                    this.setSign(value);
                } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 7))) {
                    this.setReturnUrl(value);
                } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 195))) {
                    this.setRate(Float.parseFloat(value));
                } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 40))) {
                    this.setMemo(value);
                } else if (key.equals(SecondaryStringDecoder.decode(new byte[]{}, 165))) {
                    this.setStatus(Integer.parseInt(value));
                } else if (key.equals(StringDecoder.decode(new byte[]{}, 47))) {
                    this.setScheme(Integer.parseInt(value));
                } else {
                    // Any key that matches none of the decoded names is kept as is, so callers can
                    // read it back through getExtras.
                    this.putExtra(key, value);
                }
            }
        }
    }

    /**
     * Builds a new map, so changing the result does not change the map; extras values are the same
     * String objects.
     */
    public static HashMap<String, String> toMap(final PayResult payResult) {
        // The anonymous HashMap subclass fills itself in an instance initializer that reads the
        // final payResult parameter.
        HashMap<String, String> hashMap = new HashMap<String, String>() {
            {
                put(SecondaryStringDecoder.decode(new byte[]{}, 239), String.valueOf(payResult.getScheme()));
                put(SecondaryStringDecoder.decode(new byte[]{}, 112), String.valueOf(payResult.getPayType()));
                put(SecondaryStringDecoder.decode(new byte[]{}, 227), String.valueOf(payResult.getPayAttribute()));
                // String.valueOf on a null String gives the text "null", while fields put without
                // it, such as orderNo, are stored as a real null value.
                put(SecondaryStringDecoder.decode(new byte[]{}, 42), String.valueOf(payResult.getReturnUrl()));
                put(SecondaryStringDecoder.decode(new byte[]{}, 20), String.valueOf(payResult.getStatus()));
                put(StringDecoder.decode(new byte[]{}, 215), String.valueOf(payResult.getTitle()));
                put(StringDecoder.decode(new byte[]{}, 231), payResult.getOrderNo());
                put(StringDecoder.decode(new byte[]{}, 92), String.valueOf(payResult.getResultCode()));
                put(StringDecoder.decode(new byte[]{}, 55), payResult.getBody());
                put(SecondaryStringDecoder.decode(new byte[]{}, 140), String.valueOf(payResult.getResultMessage()));
                put(SecondaryStringDecoder.decode(new byte[]{}, 19), payResult.getMemo());
                put(StringDecoder.decode(new byte[]{}, 164), String.valueOf(payResult.getTimeout()));
                put(SecondaryStringDecoder.decode(new byte[]{}, 61), String.valueOf(payResult.getAmount()));
                put(SecondaryStringDecoder.decode(new byte[]{}, 135), String.valueOf(payResult.getRate()));
                put(SecondaryStringDecoder.decode(new byte[]{}, 105), payResult.getSign());
                put(SecondaryStringDecoder.decode(new byte[]{}, 252), payResult.getSignature());
            }
        };
        // Extras are copied after the standard fields, so an extra whose key equals a standard key
        // replaces that field's value in the map.
        Iterator<Map.Entry<String, String>> iterator = payResult.getExtras().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // Besides null keys and values, an empty key is also dropped here, which the
            // constructor does not do.
            if (null != key && !key.equals("") && null != value) {
                hashMap.put(key, value);
            }
        }
        return hashMap;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * The code is always stored; the message changes only for -1, -2 and -3. For example,
     * setResultCode(-2) sets both fields, while setResultCode(0) keeps whatever message was there
     * before.
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        String resultMessage;

        // only known codes update the message
        switch (resultCode) {
            case -1:
                resultMessage = StringDecoder.decode(new byte[]{}, 137);
                break;
            case -2:
                resultMessage = StringDecoder.decode(new byte[]{}, 47);
                break;
            case -3:
                resultMessage = SecondaryStringDecoder.decode(new byte[]{}, 185);
                break;
            // Returning here skips the assignment below, so an unknown code never clears an
            // earlier message.
            default:
                return;
        }

        this.resultMessage = resultMessage;
    }

    /**
     * Writes straight into the live extras map, so an existing key is overwritten.
     */
    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public int getPayAttribute() {
        return payAttribute;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getPayType() {
        return payType;
    }

    public void setBody(String body) {
        // Null becomes "" only through this setter; writing the public field directly can still
        // leave null.
        this.body = null == body ? "" : body;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Overwrites only payType and payAttribute with the values from payInfo's getters, leaving all
     * other fields as they were.
     */
    public void applyPayInfo(BasePay payInfo) {
        payType = payInfo.getPayType();
        payAttribute = payInfo.getPayAttribute();
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setMemo(String memo) {
        this.memo = null == memo ? "" : memo;
    }

    public String getBody() {
        return body;
    }

    public float getRate() {
        return rate;
    }

    /**
     * Returns the internal map itself, so changes made through it show up in this result and in
     * later toMap calls.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    public String getSignature() {
        return signature;
    }

    public int getScheme() {
        return scheme;
    }

    /**
     * Like setBody and setMemo, maps null to ""; setResultCode writes the same field without this
     * check.
     */
    public void setResultMessage(String resultMessage) {
        this.resultMessage = null == resultMessage ? "" : resultMessage;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setScheme(int scheme) {
        this.scheme = scheme;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    /**
     * No null check here, unlike the text setters above, so a null order number is stored and
     * later put into toMap as null.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getStatus() {
        return status;
    }

    public float getAmount() {
        return amount;
    }
}
