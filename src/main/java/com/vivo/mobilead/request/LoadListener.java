package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;

/**
 * Hears whether an ad's materials were preloaded.
 */
public interface LoadListener {

    void onSuccess();

    void onFailed(AdError error);
}
