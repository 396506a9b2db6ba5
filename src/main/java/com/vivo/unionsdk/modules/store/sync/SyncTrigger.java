/*
 * Connects the server check to the download step. checkAndSync requests the update configuration;
 * when an update comes back and the device is on Wi-Fi, it passes it through sync to ApkInstaller
 * for download and installation. On any other network the result is dropped, and nothing here
 * retries it.
 */
package com.vivo.unionsdk.modules.store.sync;

import android.content.Context;

import com.vivo.unionsdk.modules.store.sync.model.InstallParams;
import com.vivo.unionsdk.apk.verify.ApkInstaller;
import com.vivo.unionsdk.apk.verify.SyncRequest;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * 检查并升级
 */
public class SyncTrigger {

    /**
     * 升级/同步<br/>
     * 有升级包时下载安装
     * @param context 上下文
     * @param params 升级信息
     */
    public static void sync(Context context, InstallParams params) {
        dispatchSync(context, params);
    }

    // 下载并安装
    private static void dispatchSync(Context context, InstallParams params) {
        ApkInstaller.downloadAndInstall(context, params);
    }

    public static void checkAndSync(final Context context) {
        SyncRequest.requestConfig(context, new SyncRequest.Callback() {
            @Override
            public void onResult(InstallParams params) {
                // Guards against a null result before params.url is read below.
                if (params == null) {
                    LOG.d(StringDecoder2.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 203));
                    return;
                }
                LOG.d(StringDecoder.decode(new byte[]{}, 29), StringDecoder2.decode(new byte[]{}, 203) + params.url);

                boolean isWiFi = NetworkUnit.isWifiConnected(context);
                // Downloads only over Wi-Fi; sync can still be called directly to install without
                // this network check.
                if (isWiFi) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 85), StringDecoder2.decode(new byte[]{}, 144));
                    sync(context, params);
                }
            }
        });
    }
}
