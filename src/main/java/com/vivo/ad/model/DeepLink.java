package com.vivo.ad.model;

import android.text.TextUtils;

import java.io.Serializable;

/** An ad's deep link: the URL that opens the advertised app at the ad's page. */
public class DeepLink implements Serializable {
    private final String url;

    public DeepLink(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEnabled() {
        return !TextUtils.isEmpty(url);
    }
}
