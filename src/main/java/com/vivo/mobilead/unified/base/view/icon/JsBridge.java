package com.vivo.mobilead.unified.base.view.icon;

/** Base of the objects an ad's web page calls through addJavascriptInterface; each page's bridge adds its calls. */
public abstract class JsBridge {
}
