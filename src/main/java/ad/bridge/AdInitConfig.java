package ad.bridge;

/**
 * What the ad SDK is started with: the app's media id on the ad platform.
 */
public class AdInitConfig {

    private final String appId;

    public AdInitConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
