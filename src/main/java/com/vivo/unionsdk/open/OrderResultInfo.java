/*
 * Holds an order's outcome for the game, filled once through its Builder; the class has no
 * setters, so the getters return only what the Builder set.
 */
package com.vivo.unionsdk.open;

/**
 * The end of an order as the game hears it: its transaction and cp order numbers, price and result.
 */
public class OrderResultInfo {

    private String transNo;
    private String cpOrderNumber;
    private String productPrice;
    private int resultCode;

    public static class Builder {
        /**
         * Each Builder owns one instance and build returns that same object, so calling a setter
         * after build still changes the built result.
         */
        private final OrderResultInfo info = new OrderResultInfo();

        public Builder transNo(String transNo) {
            info.transNo = transNo;
            return this;
        }

        public Builder cpOrderNumber(String cpOrderNumber) {
            info.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder productPrice(String productPrice) {
            info.productPrice = productPrice;
            return this;
        }

        public Builder resultCode(int resultCode) {
            info.resultCode = resultCode;
            return this;
        }

        public OrderResultInfo build() {
            return info;
        }
    }

    /** The result of an order that did not reach the platform. */
    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        // A null order yields an empty result: null strings and result code 0.
        if (payInfo == null) {
            return new Builder().build();
        }
        // The result code is never set here, so it stays 0; the price is the order amount exactly
        // as the order holds it, whether unitConvert ran or not.
        return new Builder().transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo())
                .productPrice(payInfo.getOrderAmount()).build();
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{transNo=" + transNo + ", cpOrderNumber=" + cpOrderNumber + ", price=" + productPrice + "}";
    }
}
