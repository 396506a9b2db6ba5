package com.vivo.mobilead.util;

/** The click info of the native ad wrapper that is reporting now (AdUtils2.setClickInfoByType). */
public class ClickInfoHolder {

    private static volatile String clickInfo;

    public static void set(String info) {
        clickInfo = info;
    }
}
