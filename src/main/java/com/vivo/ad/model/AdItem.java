package com.vivo.ad.model;

/** A material item of a click config: a PriorityTextItem (type, text, priority). */
public class AdItem extends PriorityTextItem {
    public AdItem(int type, String text, int priority) {
        super(type, text, priority);
    }
}
