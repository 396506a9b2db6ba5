package ad.splash.host;

/**
 * The host context under the name that the ad facade uses: the same singleton as SplashSdkManager.
 */
public class AppAdBodyHost extends SplashSdkManager {
}
