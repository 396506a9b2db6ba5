package ads.api;

import java.util.Map;

import util.ScreenUtils;

public interface AdObject extends ScreenUtils, AdEventListener {
    boolean isValid();

    String getAdId();

    int getAdType();

    Map<String, Object> getReportParams();

}
