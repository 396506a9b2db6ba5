/*
 * Picks which ReportData entries to use for an ad tag, maps source ids to names and looks up
 * per-type timeouts, all from the AdData held by AdManager2. getAdModels rolls a random number for
 * each entry configured for the tag and keeps those whose ratio covers the roll. It then falls
 * back step by step, so the map it returns is never empty, and hasValidAdModel builds on that map.
 * getAdNames and getTimeout read the same AdData on their own and give empty or default results
 * when it is absent.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecryptor;

import com.vivo.ad.model.AdSourceInfo;
import com.vivo.ad.model.ReportData;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.model.AdData;
import com.vivo.mobilead.parser.BaseJsonParser;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class AdModelHelper {
    /**
     * Results are keyed by model type, so a later entry of the same type replaces an earlier one.
     * Each call makes a new Random and rolls afresh, so two calls for the same tag can return
     * different maps.
     */
    public static HashMap<Integer, ReportData> getAdModels(String currentAdTag) {
        AdData adData = AdManager2.getInstance().getAdData();
        HashMap<Integer, ReportData> data = new HashMap<>();
        try {
            // A disabled config, no sources or no position map all skip to the synthesized default
            // at the end.
            if (adData != null && adData.status != BaseJsonParser.ConfigStatus.DISABLED && adData.sources != null && adData.sources.size() > 0 && adData.positionModels != null) {
                Random r = new Random();
                List<ReportData> temp = adData.positionModels.get(currentAdTag);
                if (temp != null && temp.size() > 0) {
                    for (int i = 0; i < temp.size(); i++) {
                        ReportData model = temp.get(i);
                        if (model.ratio > 0 && model.scale > 0) {
                            // roll runs from 0 to 99, so ratio 0.3 passes for rolls 0 to 30, which
                            // is 31 of 100, and ratio 1.0 or more always passes.
                            int roll = r.nextInt(100);
                            if (roll <= model.ratio * 100) {
                                data.put(model.type, model);
                            }
                        }
                    }
                    // Nothing picked by ratio: fall back to the default type, then to the first entry
                    if (data.isEmpty()) {
                        Iterator<ReportData> iterator = temp.iterator();
                        while (iterator.hasNext()) {
                            ReportData model = iterator.next();
                            // Only the first entry of the default type is kept.
                            if (model.type == BaseJsonParser.AdConfig.DEFAULT_TYPE.intValue()) {
                                data.put(model.type, model);
                                break;
                            }
                        }
                    }

                    if (data.isEmpty()) {
                        ReportData model = temp.get(0);
                        data.put(model.type, model);
                    }
                }
            }
        } catch (Exception e) {
            // An exception is only logged; data keeps whatever was put before it, and the default
            // below still applies if it is empty.
            NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[0], 141), "" + e.getMessage());
        }
        // Guarantees at least one entry: a default-type model with ratio and scale 1, named after
        // the tag.
        if (data.isEmpty()) {
            ReportData model = new ReportData();
            model.type = BaseJsonParser.AdConfig.DEFAULT_TYPE;
            model.ratio = 1.0F;
            model.scale = 1.0F;
            model.name = currentAdTag;
            data.put(model.type, model);
        }
        return data;
    }

    public static boolean hasValidAdModel(String currentAdTag) {
        // The map is rebuilt on each call, so with ratios below 1 the answer can change between
        // calls; it is true as soon as one picked model reports isSuccess.
        HashMap<Integer, ReportData> modelHashMap = getAdModels(currentAdTag);
        if (!modelHashMap.isEmpty()) {
            Collection<ReportData> values = modelHashMap.values();

            for (ReportData reportData : values) {
                if (reportData != null && reportData.isSuccess()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static HashMap<Integer, String> getAdNames() {
        AdData adData = AdManager2.getInstance().getAdData();
        HashMap<Integer, String> temp = new HashMap<>();
        if (adData != null && adData.status != BaseJsonParser.ConfigStatus.DISABLED && adData.sources != null) {
            for (AdSourceInfo source : adData.sources) {
                // A repeated id overwrites the earlier name.
                temp.put(NumberUtil.parseInt(source.id), source.name);
            }
            return temp;
        }
        return temp;
    }

    public static Long getTimeout(int type) {
        AdData adData = AdManager2.getInstance().getAdData();
        Long defaultTimeout = AdData.defaultTimeout;
        long timeout = defaultTimeout;
        // Without AdData or its timeouts map, every type gets AdData.defaultTimeout. With the map
        // but no entry for the type, type 2 gets 1500, types 3, 4, 5 and 9 get 3000, and other
        // types keep the default.
        if (adData != null && adData.timeouts != null) {
            Long l = adData.timeouts.get(type);
            if (l == null) {
                if (type == 2) {
                    timeout = 1500L;
                } else if (type == 9 || type == 3 || type == 4 || type == 5) {
                    timeout = 3000L;
                }
            } else {
                timeout = l;
            }
        }
        return timeout;
    }
}
