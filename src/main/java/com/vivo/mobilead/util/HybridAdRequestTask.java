/*
 * Builds and sends the hybrid request for launchHybridAd on the thread ThreadHelper runs it on. It
 * reads the ad id and the title from the ad's splash config, adds them and one fixed parameter to
 * a Request, and passes itself to a HybridRequestCallback to handle the result.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDetail;
import com.vivo.hybrid.sdk.Hybrid;
import com.vivo.hybrid.sdk.Request;
import com.vivo.mobilead.util.thread.SafeRunnable;

class HybridAdRequestTask extends SafeRunnable {

    final AdData adData;
    final Context context;
    /**
     * Span start and end that launchHybridAd matched, that is, its adType and adIndex.
     */
    final int start;
    final int end;

    public HybridAdRequestTask(AdData adData, Context context, int start, int end) {
        this.adData = adData;
        this.context = context;
        this.start = start;
        this.end = end;
    }

    @Override
    public void safelyRun() {
        // launchHybridAd posts this task only after isAdAvailable has confirmed that the splash
        // config is non-null.
        AdDetail split = adData.getSplashConfig();
        Request request = new Request(StringDecoderB.decode(new byte[]{}, 231));
        String adId = split.getContent();
        request.addParam(StringDecryptor.decodeAndDecrypt(new byte[]{}, 166), adId);
        String title = split.getTitle();
        request.addParam(StringDecryptor.decodeAndDecrypt(new byte[]{}, 195), title);
        request.addParam(StringDecoderB.decode(new byte[]{}, 190), StringDecryptor.decodeAndDecrypt(new byte[]{}, 72));
        Hybrid.execute(context, request, new HybridRequestCallback(this));
    }
}
