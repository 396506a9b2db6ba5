package com.adsdk.core.nativead.template;

import com.adsdk.core.ad.AdParam;

/**
 * Maps an AdParam to an int type code; each implementation decides the mapping.
 */
public interface AdTypeResolver {
    int resolveType(AdParam adParam);
}
