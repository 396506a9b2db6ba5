package com.vivo.mobilead.unified.base;

/** An ad wrapper as the ad units' helpers name it: see BaseAdWrapper. */
public abstract class BaseAdUnit extends BaseAdWrapper {
}
