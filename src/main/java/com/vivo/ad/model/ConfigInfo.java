package com.vivo.ad.model;

/** The overall configuration an AdData carries. */
public class ConfigInfo {
    private String name;

    public String getName() {
        return name;
    }
}
