package com.vivo.unionsdk.dynamic.stability.data;

/**
 * How long the SDK's start took: in all, loading the client, and the client's init.
 */
public class StabilityRecord {

    public long totalTime;
    public long clientLoadTime;
    public long initTime;

    @Override
    public String toString() {
        return "total=" + totalTime + " clientLoad=" + clientLoadTime + " init=" + initTime;
    }
}
