/*
 * Installs, loads and removes a plugin APK described by an UpgradeInfo. install checks the file's
 * digest and signature, extracts its native libraries into a per-plugin directory under the host's
 * files directory, and then marks the record silent and saves it so later calls skip extraction.
 * createClassLoader copies selected manifest metadata into SdkManager config and builds a
 * PluginClassLoader over the APK. clearPlugin deletes the per-plugin directory and the APK file.
 * Each method names the per-plugin directory from title.hashCode().
 */
package com.vivo.unionsdk.m.b.loader;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.vivo.unionsdk.m.client.PluginClassLoader;
import com.vivo.unionsdk.m.client.SdkManager;
import com.vivo.unionsdk.m.dynamic.DynamicClientStore;
import com.vivo.unionsdk.m.dynamic.UpgradeInfo;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;

public class PluginLoader {

    public static boolean install(Context hostContext, UpgradeInfo upgradeInfo) {
        // Verification runs before the silent check, so the file is rechecked on every install
        // call, even after a completed install.
        if (!verifyPlugin(upgradeInfo)) {
            return false;
        }
        try {
            if (upgradeInfo.silent) {
                return true;
            }
            String loaderPath = hostContext.getFilesDir().getAbsolutePath() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 175) + upgradeInfo.title.hashCode();
            NativeLibExtractor.extractLibs(hostContext, upgradeInfo.url, loaderPath + StringDecoderB.decodeAndDecrypt(new byte[]{}, 117));
            // silent is set only after extraction finishes. If extraction or saving throws, the
            // catch returns false and the next call extracts again.
            upgradeInfo.silent = true;
            DynamicClientStore.getInstance(hostContext).save(upgradeInfo);
            return true;
        } catch (Exception e) {
            StabilityReporter.getInstance().report(e, false);
            return false;
        }
    }

    public static ClassLoader createClassLoader(Context hostContext, UpgradeInfo upgradeInfo) {
        // getPackageArchiveInfo returns null for a file it cannot parse, and this chained access
        // then throws NullPointerException.
        BaseBundle metaData = hostContext.getPackageManager().getPackageArchiveInfo(upgradeInfo.url, PackageManager.GET_META_DATA).applicationInfo.metaData;
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                // Only non-empty keys with the given prefix are copied. Bundle.getString yields
                // null for a value that is not a String.
                if (!TextUtils.isEmpty(key) && key.startsWith(StringDecryptor.decodeAndDecrypt(new byte[]{}, 7))) {
                    SdkManager.getInstance().putConfig(key, metaData.getString(key));
                }
            }
        }
        SdkManager.getInstance().putConfig(StringDecoderB.decodeAndDecrypt(new byte[]{}, 81), upgradeInfo.url);
        String loaderPath = hostContext.getFilesDir().getAbsolutePath() + StringDecoderB.decodeAndDecrypt(new byte[]{}, 30) + upgradeInfo.title.hashCode();
        String odex = loaderPath + StringDecryptor.decodeAndDecrypt(new byte[]{}, 185);
        String libPath = loaderPath + StringDecoderB.decodeAndDecrypt(new byte[]{}, 126);
        new File(libPath).mkdirs();
        // The constructor's parent is the loader that loaded Context, that is, the framework
        // classes. The SDK's own loader is handed over separately through setParentLoader.
        PluginClassLoader pluginClassLoader = new PluginClassLoader(upgradeInfo.url, libPath, odex, Context.class.getClassLoader());
        pluginClassLoader.setParentLoader(PluginLoader.class.getClassLoader());
        return pluginClassLoader;
    }

    /**
     * Only files are removed here. The UpgradeInfo and its silent flag are left unchanged.
     */
    public static void clearPlugin(Context hostContext, UpgradeInfo upgradeInfo) {
        String loaderPath = hostContext.getFilesDir().getAbsolutePath() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 21) + upgradeInfo.title.hashCode();
        FileUtils.delete(new File(loaderPath));
        FileUtils.delete(new File(upgradeInfo.url));
    }

    // Accepts the plugin only if its file digest and its signing certificate match the expected values
    private static boolean verifyPlugin(UpgradeInfo upgradeInfo) {
        if (upgradeInfo == null) {
            return false;
        }
        File loaderFile = new File(upgradeInfo.url);
        // Only records with minVersion exactly 1 and versionCode above 4771 reach the file checks.
        // For example, 4771 is rejected and 4772 proceeds.
        if (1 == upgradeInfo.minVersion && 4771 < upgradeInfo.versionCode) {
            String digest = FileUtils.digest(loaderFile, StringDecoderB.decodeAndDecrypt(new byte[]{}, 4));
            // versionName is compared with the computed file digest, so it must hold the expected
            // digest rather than a display name.
            if (TextUtils.equals(digest, upgradeInfo.versionName)) {
                String signature = Helpers.getSignatureSha256(upgradeInfo.url);
                // The result of Helpers.getSignatureSha256 must equal one fixed constant. Any
                // other value, null included, is logged and rejected.
                if (StringDecryptor.decodeAndDecrypt(new byte[]{}, 202).equals(signature)) {
                    return true;
                }
                LOG.e(StringDecryptor.decodeAndDecrypt(new byte[]{}, 134), StringDecoderB.decodeAndDecrypt(new byte[]{}, 65) + signature);
                return false;
            }
            LOG.e(StringDecryptor.decodeAndDecrypt(new byte[]{}, 196), StringDecoderB.decodeAndDecrypt(new byte[]{}, 76) + upgradeInfo.versionName + StringDecoderB.decodeAndDecrypt(new byte[]{}, 163) + digest);
            return false;
        }
        LOG.e(StringDecoderB.decodeAndDecrypt(new byte[]{}, 219), StringDecoderB.decodeAndDecrypt(new byte[]{}, 94));
        return false;
    }
}
