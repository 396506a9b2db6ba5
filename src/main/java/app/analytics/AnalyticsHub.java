package app.analytics;

import ad.splash.host.SplashSdkManager;

/**
 * The host context under the name that some callers import: the same singleton as SplashSdkManager.
 */
public class AnalyticsHub extends SplashSdkManager {
}
