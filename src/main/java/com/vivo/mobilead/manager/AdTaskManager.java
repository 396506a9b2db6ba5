package com.vivo.mobilead.manager;

import android.text.TextUtils;

import com.vivo.mobilead.cache.AdInfo;
import com.vivo.mobilead.cache.PageCacheManager;
import com.vivo.mobilead.request.HttpPinger;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

/**
 * Sends the tracking reports kept in the page cache (cache.AdInfo, whose token is the report URL,
 * in PageCacheManager) with HttpPinger; a sent report leaves the cache, one that fails stays there.
 */
public class AdTaskManager {

    private static final AdTaskManager INSTANCE = new AdTaskManager();

    public static AdTaskManager getInstance() {
        return INSTANCE;
    }

    public static String replacePlaceholder(String content, String placeholder, String value) {
        return ReportManager.replaceMacro(content, placeholder, value);
    }

    public void addTask(final AdInfo info) {
        if (info == null) {
            return;
        }
        ThreadUtils2.executeSerial(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (!TextUtils.isEmpty(info.getToken()) && new HttpPinger().ping(info.getToken())) {
                    PageCacheManager.getInstance().delete(info);
                }
            }
        });
    }
}
