package com.vivo.mobilead.model;

/**
 * What AdSelectTask chose among the ad sources: the winning and the weighted source types, the
 * winner's request id, response and details, and the codes of all sources.
 */
public class SelectResult {

    public String posId;
    public String subTitle;
    public String requestId;
    public String extraInfo;
    public Object response;
    public String selectedType;
    public String resultCodes;
    public String errorCodes;
    public int weightedType;
    public int winnerType;
}
