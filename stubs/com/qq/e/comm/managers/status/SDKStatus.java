/*
 * Stand-in for GDT's ad SDK (com.qq.e, not in this project): the SDK's version, which names this
 * stand-in.
 */
package com.qq.e.comm.managers.status;

public class SDKStatus {

    public static String getSDKVersion() {
        return "stand-in";
    }
}
