package com.vivo.mobilead.antifraud.report;

/**
 * AppContextHolder under the name StickyIntentExtras uses.
 */
public class AppContext extends AppContextHolder {
}
