package com.vivo.mobilead.model;

/** A widget's click: the AdConfig that AdCallback.onADWidgetClick hands on. */
public class AdClickInfo extends AdConfig {
}
