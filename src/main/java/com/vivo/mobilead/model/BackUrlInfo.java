package com.vivo.mobilead.model;

import java.io.Serializable;

/**
 * Where the user goes back to after an ad's jump: the back URL and the back button's name.
 */
public class BackUrlInfo implements Serializable {

    private final String backUrl;
    private final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getBtnName() {
        return btnName;
    }
}
