package ads.api;

import java.util.Map;

public interface ParamsProvider {
    Map<String, Object> getParams();
}
