package tracking;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.response.AdData2;

/**
 * The last ad read in this process for each position id.
 */
public class AdRegistry {

    private static final Map<String, AdData2> ADS = new ConcurrentHashMap<>();

    public static void register(AdData2 ad) {
        if (ad.posId != null) {
            ADS.put(ad.posId, ad);
        }
    }

    public static AdData2 get(String posId) {
        return ADS.get(posId);
    }
}
