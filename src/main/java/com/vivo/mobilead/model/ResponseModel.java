package com.vivo.mobilead.model;

import com.vivo.ad.model.AdSource;
import com.vivo.ad.model.AdSourceInfo;
import com.vivo.ad.model.ReportData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's ad config as the server sends it: whether ads are on, the ad sources, the sources of
 * each position with their ratios, and the load timeout of each source type (ms).
 * AdModel and AdData are this config under the names the selectors use.
 */
public class ResponseModel {

    public static final Long DEFAULT_TIMEOUT = 3000L;
    public static final Long defaultTimeout = DEFAULT_TIMEOUT;

    public int status;
    public List<AdSourceInfo> sources;
    public HashMap<String, List<AdSource>> positionSources;
    public HashMap<String, List<ReportData>> positionModels;
    public Map<Integer, Long> timeouts;
}
