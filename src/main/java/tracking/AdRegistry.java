package tracking;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.response.AdData2;

/**
 * The ads read in this process, by their session id.
 */
public class AdRegistry {

    private static final Map<String, AdData2> ADS = new ConcurrentHashMap<>();

    public static void register(AdData2 ad) {
        ADS.put(ad.sessionId, ad);
    }

    public static AdData2 get(String sessionId) {
        return ADS.get(sessionId);
    }
}
