/*
 * Stand-in for GDT's ad SDK (com.qq.e, not in this project): its global settings.
 */
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    private static boolean agreePrivacyStrategy = true;

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }

}
