package com.vivo.ad.model;

/** A material item of a click config: a PriorityTextItem (type, text, priority). */
public class AdItem extends PriorityTextItem {
    public AdItem(int type, String text, int priority) {
        super(type, text, priority);
    }

    // Read by the report code (AdReportUtil, ReportUtil): its id is its type, its price its priority

    public int getId() {
        return getType();
    }

    public int getPrice() {
        return getPriority();
    }

    // Read by the reward video view: the item's play time in seconds, not in the parsed JSON
    private int duration;

    public int getDuration() {
        return duration;
    }
}
