/*
 * Stand-in for GDT's ad SDK (com.qq.e, not in this project); GDT's ad server is not rebuilt.
 * Loading serves plain ads made from the request (a solid view with the position id as its text)
 * once GDTAdSdk.init ran; an empty position id or an SDK that was not started gets onNoAD.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    private final Context context;
    private final ADSize adSize;
    private final String posId;
    private final NativeExpressADListener listener;
    private final String token;
    private VideoOption videoOption;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this(context, adSize, posId, listener, null);
    }

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener, String token) {
        this.context = context;
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
        this.token = token;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void loadAD(int count) {
        if (listener == null) {
            return;
        }
        if (!GDTAdSdk.isInitialized() || TextUtils.isEmpty(posId) || count <= 0) {
            listener.onNoAD(new AdError(AdError.NO_AD, TextUtils.isEmpty(posId) ? "empty position id" : "no ad"));
            return;
        }
        List<NativeExpressADView> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new NativeExpressADView(context, adSize, posId, token, listener));
        }
        listener.onADLoaded(ads);
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderSuccess(NativeExpressADView adView);

        void onRenderFail(NativeExpressADView adView);

        void onNoAD(AdError adError);

        void onADClicked(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);
    }
}
