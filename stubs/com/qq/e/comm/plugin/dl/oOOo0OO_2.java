/*
 * Stand-in for GDT's ad SDK (com.qq.e, not in this project): the dynamic-layout build of an ad and
 * its exposure limit. The stand-in has no layout templates: build 0 unless the ad's cache status
 * allows it, and no exposure limit (0).
 */
package com.qq.e.comm.plugin.dl;

import ad.response.AdData2;
import ad.response.AdResponseStatus;

public class oOOo0OO_2 {

    public static int ooOOOOo0(AdData2 ad, AdResponseStatus status) {
        return status != null && status.isAvailable() ? 1 : 0;
    }

    public static int O0ooOOO(AdData2 ad) {
        return 0;
    }
}
