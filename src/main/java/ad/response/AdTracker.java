package ad.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracking of one ad: the URLs that report its exposure and clicks.
 */
public class AdTracker {

    public final List<String> exposureUrls = new ArrayList<>();
    public final List<String> clickUrls = new ArrayList<>();
}
