package ads.api;

import callback.AdCallback;

import loading.AdLoadListener;

public interface AdConfigurator {

    void setCallback(AdCallback adCallback);

    void setTimeout(int timeout);

    void setLoadListener(AdLoadListener adListener);

    void setHeight(int height);

    void setWidth(int width);
}
