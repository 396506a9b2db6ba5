package ads.api;

import android.view.ViewGroup;

import listener.AdListener;

import loading.AdLoadListener;

public interface AdContainer extends AdObject {

    void setStatusListener(AdLoadListener listener);

    void attachContainer(ViewGroup container);

    void load();

    void detachContainer();

    void removeFromContainer(ViewGroup container);

    void setVisibility(int visibility);

    void setAdListener(AdListener listener);

    void attachSplash(ViewGroup container);

    void pauseAd();

    void setRefreshInterval(int timeSeconds);

    void attachOverlay(ViewGroup container);

    void setImageData(byte[] result);
}
