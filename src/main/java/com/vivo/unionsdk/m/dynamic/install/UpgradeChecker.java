/*
 * Starts an upgrade request and hands each PluginInfo that reaches the callback to
 * ApkInstaller.loadAndInstall. The hand-off happens only while Wi-Fi is connected. On any other
 * network the result is logged and dropped, and this code does not retry.
 */
package com.vivo.unionsdk.m.dynamic.install;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.install.apk.ApkInstaller;
import com.vivo.unionsdk.install.apk.UpgradeRequester;
import com.vivo.unionsdk.install.apk.UpgradeRequester.ResultCallback;
import com.vivo.unionsdk.component.dynamic.install.plugin.PluginInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

/**
 * 升级检测
 */
public class UpgradeChecker {

    /**
     * 升级检测
     */
    public static void checkUpgrade(final Context context) {
        UpgradeRequester.requestUpgrade(context, new ResultCallback() {
            @Override
            public void onUpgradeResult(PluginInfo result) {
                // A null result is logged and ignored.
                if (result == null) {
                    LOG.d(StringDecoderB.decode(new byte[]{},164), StringDecoderB.decode(new byte[]{},222));
                    return;
                }
                String msg = StringDecoderB.decode(new byte[]{},4) + result.pluginName;
                LOG.d(StringDecoderB.decode(new byte[]{},198), msg);
                // Wi-Fi is checked when the result arrives, not when the request is made.
                if (NetworkUnit.isWifiConnected(context)) {
                    LOG.d(StringDecoderB.decode(new byte[]{},153), StringDecryptor.decodeAndDecrypt(new byte[]{},122));
                    cacheResponse(context, result);
                }
            }
        });
    }

    /**
     * It passes straight through storeResponse to ApkInstaller.loadAndInstall, so nothing is
     * stored here.
     */
    public static void cacheResponse(final Context context, final PluginInfo info) {
        storeResponse(context, info);
    }

    private static void storeResponse(final Context context, final PluginInfo info) {
        ApkInstaller.loadAndInstall(context, info);
    }
}
