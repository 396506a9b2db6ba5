package ads.api;

import java.util.List;

public interface AdStatusListener {

    void onFinish(int status);

    void onProgress(int param);

    void onErrorCode(int code);

    void onImpressionUrls(List<String> impressionUrls);

    void onErrorMessage(String message);
}
