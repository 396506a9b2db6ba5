package ads;

/**
 * The kinds of ad that a request or an ad's page data names, with their numeric ids.
 */
public enum AdType {
    UNIFIED_BANNER(1, "unified_banner"),
    NATIVEEXPRESSAD(2, "nativeexpressad"),
    NATIVEUNIFIEDAD(3, "nativeunifiedad"),
    UNIFIED_INTERSTITIAL(4, "unified_interstitial"),
    UNIFIED_INTERSTITIAL_FULLSCREEN(5, "unified_interstitial_fullscreen"),
    REWARDVIDEOAD(6, "rewardvideoad");

    public final int id;
    private final String name;

    AdType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
