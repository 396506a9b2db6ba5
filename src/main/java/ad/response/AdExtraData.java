package ad.response;

import java.util.HashMap;
import java.util.Map;

/**
 * Values that the SDK attaches to an ad after it was parsed (never null on a parsed ad).
 */
public class AdExtraData {

    public final Map<String, Object> values = new HashMap<>();
}
