package com.vivo.ad.model;

/** The overall configuration an AdData carries. */
public class ConfigInfo {
    private String name;

    public String getName() {
        return name;
    }

    // Its id goes with the reports; the flags keep a click or an exposure from being reported twice (AdDispatcher)
    private String id;
    private boolean clickReported;
    private boolean exposureReported;

    public String getId() {
        return id;
    }

    public boolean isClickReported() {
        return clickReported;
    }

    public void setClickReported(boolean clickReported) {
        this.clickReported = clickReported;
    }

    public boolean isExposureReported() {
        return exposureReported;
    }

    public void setExposureReported(boolean exposureReported) {
        this.exposureReported = exposureReported;
    }

    // Read by the quick-app helper (HybridAdHelper): not in this version's data, defaults
    private boolean videoConfig;
    private java.util.List<TextSpan> textSpans;

    public boolean getVideoConfig() {
        return videoConfig;
    }

    public java.util.List<TextSpan> getTextSpans() {
        return textSpans;
    }
}
