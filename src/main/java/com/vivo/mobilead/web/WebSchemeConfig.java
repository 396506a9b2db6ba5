package com.vivo.mobilead.web;

import java.util.HashMap;

/** The apps that open the URL schemes an ad's page may link to: scheme to package name. */
public class WebSchemeConfig {

    public static final HashMap<String, String> SCHEME_PACKAGES = new HashMap<>();
}
