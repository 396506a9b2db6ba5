package com.vivo.mobilead.player;

/**
 * What a video view's play report carries (AdReportUtil.reportDurations): the ad, where it showed
 * and how long it played. The video views and the image-as-video helper name the same report's
 * fields each their own way.
 */
public class ReportParams {
    public String appId;
    public String adId;
    public String pos;
    public String md5;
    /** 1 once the video played to its end. */
    public int durations;
    public String playTime;
    public String sourceAppend;
    public String tagId;
    public String xy;

    public String sessionId;
    public String positionId;
    public String materialId;
    /** 1 once the image's display time ran out. */
    public int reportType;
    public String adSource;
    public String adStyle;
    public String extra;
    public String token;
}
