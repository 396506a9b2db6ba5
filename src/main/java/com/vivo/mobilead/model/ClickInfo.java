package com.vivo.mobilead.model;

/** A click that a slide made: the AdConfig of the touch controllers. */
public class ClickInfo extends AdConfig {
}
