package com.ads.mediation.vivo;

/**
 * The vivo adapter's x5/x6 rates that AdReportManager.reportRateStats reports; nothing in this
 * build sets them, so they stay 0.
 */
public class VivoAdapter {

    public static int x5_rate;
    public static int x6_rate;
}
