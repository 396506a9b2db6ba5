package com.vivo.mobilead.player;

/** What VideoPlayer's play report carries (AdReportUtil.reportDurations). */
public class PlayerParams {
    public String adItem;
    public String sourceAppend;
    public String playStartTime;
    public String playEndTime;
    /** 1 once the video played to its end. */
    public int playStatus;
    public String playProgress;
    public String duration;
    public String scene;
}
