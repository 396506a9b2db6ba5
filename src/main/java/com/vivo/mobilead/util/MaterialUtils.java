package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdMaterial;

import java.util.HashMap;

/**
 * Picks the material an ad shows from its bid's strategy map: the one for the ad's type.
 */
public class MaterialUtils {

    public static AdMaterial resolveMaterial(AdData data, HashMap<Integer, AdMaterial> strategyMap) {
        if (data == null || strategyMap == null) {
            return null;
        }
        return strategyMap.get(data.getAdType());
    }
}
