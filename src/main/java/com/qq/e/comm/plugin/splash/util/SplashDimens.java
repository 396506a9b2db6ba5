/*
 * Converts a fixed set of dp sizes to pixels once, when the class is first initialised, using the
 * context held by AnalyticsHub. It exposes them as static ints for splash layout code, such as the
 * image margin and bottom offset used by SplashImageView. That context must therefore be available
 * before any field here is first read.
 */
package com.qq.e.comm.plugin.splash.util;

import app.util.DensityUtil2;

import core.AnalyticsHub;

public class SplashDimens {

    /**
     * sidePadding and topOffset are not final, so other code may reassign them after load. The
     * final fields below are fixed once the class is initialised.
     */
    public static int sidePadding = DensityUtil2.dpToPx(
            				AnalyticsHub.getInstance().getContext(), 16);

    public static int topOffset = DensityUtil2.dpToPx(
            				AnalyticsHub.getInstance().getContext(), 42);

    public final static int bottomOffset = DensityUtil2.dpToPx(
            				AnalyticsHub.getInstance().getContext(), 49);

    public final static int gapSmall = DensityUtil2.dpToPx(
        				AnalyticsHub.getInstance().getContext(), 6);

    public final static int gapMedium = DensityUtil2.dpToPx(
        				AnalyticsHub.getInstance().getContext(), 9);

    public final static int marginStandard = DensityUtil2.dpToPx(
                                AnalyticsHub.getInstance().getContext(), 10);

    public final static int imageMargin = DensityUtil2.dpToPx(
                                AnalyticsHub.getInstance().getContext(), 12);

    public final static int gapHuge = DensityUtil2.dpToPx(
                                AnalyticsHub.getInstance().getContext(), 64);

    static {
        // these sizes are computed but not kept
        DensityUtil2.dpToPx(AnalyticsHub.getInstance().getContext(), 4);
        DensityUtil2.dpToPx(AnalyticsHub.getInstance().getContext(), 17);
        DensityUtil2.dpToPx(AnalyticsHub.getInstance().getContext(), 60);
    }
}
