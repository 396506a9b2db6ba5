package com.vivo.ad.model;

import java.io.Serializable;

/** A source that may serve an ad position: its type, share (ratio, weight), name and id. */
public class AdSource implements Serializable {
    public int type;
    public float ratio;
    public int weight;
    public String positionId;
    public String name;
    public String id;

    public boolean isAvailable() {
        return ratio > 0 && weight > 0;
    }

    public String getId() {
        return id;
    }

    // Read by the report code (AdReportUtil)
    public int getType() {
        return type;
    }
}
