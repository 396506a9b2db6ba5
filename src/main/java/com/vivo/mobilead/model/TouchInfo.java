package com.vivo.mobilead.model;

/** The touch that a touch ad view keeps. */
public class TouchInfo {
}
