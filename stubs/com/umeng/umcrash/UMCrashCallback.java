/*
 * Stand-in for Umeng's crash SDK (com.umeng.umcrash, not served): the app's callback for crash scene info.
 */
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
