package ads.api;

import java.util.Map;

public interface AdEventListener {

    void onAdEvent(Map<String, Object>  param);

    @Deprecated
    void reportError(int errorCode, int requestType, String message);

    void onAdStatus(int statusCode);

    void onAdExtras(Map<String, Object> params);

    @Deprecated
    void sendWinNotification(int price);
}
