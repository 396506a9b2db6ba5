package com.vivo.mobilead.unified;

/** A unified ad wrapper as the ad helpers name it: see UnifiedAdWrapper. */
public abstract class BaseUnifiedAd extends UnifiedAdWrapper {
}
