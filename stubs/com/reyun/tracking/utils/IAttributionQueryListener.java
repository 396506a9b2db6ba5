/*
 * Stand-in for Reyun's tracking SDK (com.reyun.tracking, not served): hears the attribution query's answer.
 */
package com.reyun.tracking.utils;

public interface IAttributionQueryListener {
    void onComplete(int code, String data);
}
