package com.vivo.mobilead.antifraud.core;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

/**
 * AppContextHolder under the name BatteryInfo uses.
 */
public class ContextHolder extends AppContextHolder {
}
