/*
 * Fills the deeplink field of ad records with random UUID-based ids when their bid parameters or
 * splash timeout match fixed values. The list method applies the same rule to each record.
 */
package com.vivo.mobilead.util.broadcast;

import app.crypto.StringDecoderB;

import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;

import java.util.List;
import java.util.UUID;

public class AdIdGenerator {

    public static String generateId() {
        String uid = UUID.randomUUID().toString();
        // Every occurrence of the decoded string is removed from the UUID text before it is
        // returned.
        uid = uid.replace(StringDecoderB.decodeAndDecrypt(new byte[]{(byte) 117}, 88), "");
        return uid;
    }

    public static void ensureAdId(AdData data) {
        if (data != null && data.getBidParams() != null) {
            AdConfig config = data.getBidParams();
            int layoutType = config.getLayoutType();
            int endMode = config.getEndMode();

            // This branch overwrites any deeplink already set; the two later branches fill it only
            // while it is still empty.
            if (layoutType != 0 || endMode != 0) {
                data.setDeeplink(generateId());
            }

            if (TextUtils.isEmpty(data.getDeeplink())) {
                int interval = data.getSplashTimeout();
                // For example, layout type 0, end mode 0, an empty deeplink and timeout 4 get an
                // id here.
                if (interval == 3 || interval == 4 || interval == 5) {
                    data.setDeeplink(generateId());
                }
            }

            if (TextUtils.isEmpty(data.getDeeplink()) && config.getMaxRetry() == 1) {
                data.setDeeplink(generateId());
            }
        }
    }

    public static void ensureAdIds(List<AdData> data) {
        if (data != null && !data.isEmpty()) {
            for (AdData item : data) {
                ensureAdId(item);
            }
        }
    }
}
