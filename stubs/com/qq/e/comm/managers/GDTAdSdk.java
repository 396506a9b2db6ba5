/*
 * Stand-in for GDT's ad SDK (com.qq.e, not in this project): its start and its ad manager. init keeps
 * the app id; the manager answers from it (no server: the buyer id is made on this device).
 */
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.status.SDKStatus;

import java.util.Map;
import java.util.UUID;

public class GDTAdSdk {

    private static GDTAdManger manager;

    public static synchronized void init(Context context, String appId) {
        if (context != null && appId != null && !appId.isEmpty()) {
            manager = new GDTAdManger(context.getApplicationContext(), appId);
        }
    }

    public static synchronized boolean isInitialized() {
        return manager != null;
    }

    public static synchronized GDTAdManger getGDTAdManger() {
        if (manager == null) {
            throw new IllegalStateException("GDTAdSdk.init was not called");
        }
        return manager;
    }

    public static class GDTAdManger {
        private final Context context;
        private final String appId;
        private final String buyerId = UUID.randomUUID().toString();

        GDTAdManger(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        public String getBuyerId(Map<String, Object> extra) {
            return buyerId;
        }

        public String getSDKInfo(String posId) {
            return "{\"appid\":\"" + appId + "\",\"posid\":\"" + posId + "\",\"sdkv\":\"" + SDKStatus.getSDKVersion() + "\"}";
        }
    }
}
