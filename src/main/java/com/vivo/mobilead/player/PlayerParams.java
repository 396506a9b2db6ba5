package com.vivo.mobilead.player;

/** What VideoPlayer's play report carries (AdReportUtil.reportDurations): ReportParams under VideoPlayer's names. */
public class PlayerParams extends ReportParams {
    public String adItem;
    public String playStartTime;
    public String playEndTime;
    /** 1 once the video played to its end. */
    public int playStatus;
    public String playProgress;
    public String duration;
    public String scene;
}
