package com.vivo.mobilead.util;

/**
 * The outcome of an ad's jump (deep link, landing page, market): whether it opened, its code and
 * error code, and a message.
 */
public class JumpResult {

    public boolean success;
    public int code;
    public int errorCode;
    public String message;
}
