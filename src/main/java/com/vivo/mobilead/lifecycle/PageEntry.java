package com.vivo.mobilead.lifecycle;

/**
 * A downloaded app that ActivityTracker may offer to open: its package, when it was added and
 * whether its download finished.
 */
public class PageEntry {

    private String packageName;
    private long addTime;
    private boolean finished;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
