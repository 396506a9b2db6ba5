package app.sdk.core.config.host;

import ad.splash.host.SplashSdkManager;

/**
 * The host context under the name that SdkHelper imports: the same singleton as SplashSdkManager.
 */
public class DownloadStatus extends SplashSdkManager {
}
