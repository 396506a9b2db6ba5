/*
 * Filled through the lettered setters, each of which maps to one field; every field keeps its
 * default, 0 or null, until its setter is called.
 */
package com.vivo.sdkplugin.entity;

import com.vivo.unionsdk.net.DataResult;

/**
 * The anti-addiction server's answer for the player's order session: status, refresh and interval
 * minutes, and the order token and session key it hands out.
 */
public class OrderInfo extends DataResult {

    private int status;
    private int refreshMinutes;
    private int intervalMinutes;
    private int remainMinutes;
    private String orderToken;
    private String sessionKey;
    private String message;

    /**
     * The letters map in order: IntFieldA is status, B the refresh minutes, C the interval minutes
     * and D the remaining minutes.
     */
    public void setIntFieldA(int value) {
        status = value;
    }

    public void setIntFieldB(int value) {
        refreshMinutes = value;
    }

    public void setIntFieldC(int value) {
        intervalMinutes = value;
    }

    public void setIntFieldD(int value) {
        remainMinutes = value;
    }

    /**
     * StringFieldA is the order token, B the session key and C the message.
     */
    public void setStringFieldA(String value) {
        orderToken = value;
    }

    public void setStringFieldB(String value) {
        sessionKey = value;
    }

    public void setStringFieldC(String value) {
        message = value;
    }

    /**
     * Status is stored as given; its values are not checked here.
     */
    public int getStatus() {
        return status;
    }

    public int getRefreshMinutes() {
        return refreshMinutes;
    }

    public int getIntervalMinutes() {
        return intervalMinutes;
    }

    public String getOrderToken() {
        return orderToken;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
