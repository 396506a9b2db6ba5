/*
 * Installs, loads and removes a plugin archive described by a ModuleInfo. installPlugin runs
 * verifyPlugin first, then, unless the module is already enabled, extracts native libraries into a
 * directory under the app's files directory named with the module name's hashCode, marks the
 * module enabled and saves it to ModuleStore. createClassLoader copies selected manifest meta-data
 * into SdkInitManager's config and builds a PluginClassLoader over the archive. deletePlugin
 * removes that module directory and the archive file.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.client2.PluginClassLoader;
import com.vivo.unionsdk.client2.SdkInitManager;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.modules.store.ModuleInfo;
import com.vivo.unionsdk.modules.store.ModuleStore;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class PluginManager {
    public static boolean installPlugin(Context context, ModuleInfo moduleInfo) {
        if (!verifyPlugin(moduleInfo)) {
            return false;
        }
        try {
            // Verification runs on every call, even for a module that is already enabled, which
            // returns true without extracting again.
            if (moduleInfo.enabled) {
                return true;
            }
            String absolutePath = context.getFilesDir().getAbsolutePath();
            // hashCode may be negative, so a hash of -5 yields a directory name ending in "-5";
            // two names with equal hashes map to the same directory.
            String moduleDir = absolutePath + StringDecoder.decodeString(new byte[0], 103) + moduleInfo.name.hashCode();
            NativeLibExtractor.extractNativeLibs(context, moduleInfo.path, moduleDir + StringDecoder.decodeString(new byte[0], 102));
            // enabled is set and saved only after extraction succeeds; any exception leaves it
            // unchanged, is reported to CrashReporter and yields false.
            moduleInfo.enabled = true;
            ModuleStore.getInstance(context).save(moduleInfo);
            return true;
        } catch (Exception e) {
            CrashReporter.getInstance().report(e, false);
            return false;
        }
    }

    public static ClassLoader createClassLoader(Context context, ModuleInfo moduleInfo) {
        // Flag 128 is PackageManager.GET_META_DATA; only meta-data keys with the decoded prefix
        // are copied into the config, read with getString.
        Bundle bundle = context.getPackageManager().getPackageArchiveInfo(moduleInfo.path, 128).applicationInfo.metaData;
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (!TextUtils.isEmpty(key) && key.startsWith(StringDecoder.decodeString(new byte[0], 155))) {
                    SdkInitManager.getInstance().putConfig(key, bundle.getString(key));
                }
            }
        }
        SdkInitManager.getInstance().putConfig(StringDecoder.decodeString(new byte[0], 217), moduleInfo.path);
        String absolutePath = context.getFilesDir().getAbsolutePath();
        String moduleDir = absolutePath + StringDecoder.decodeString(new byte[0], 201) + moduleInfo.name.hashCode();
        String libraryDir = moduleDir + StringDecoder.decodeString(new byte[0], 69);
        String optimizedDir = moduleDir + StringDecoder2.decode(new byte[0], 232);
        // The optimized directory is created before the loader is built over it.
        new File(optimizedDir).mkdirs();
        // The parent is the loader of the framework Context class, and this SDK's own class loader
        // is set as the fallback.
        PluginClassLoader pluginClassLoader = new PluginClassLoader(moduleInfo.path, optimizedDir, libraryDir, Context.class.getClassLoader());
        pluginClassLoader.setFallbackLoader(PluginManager.class.getClassLoader());
        return pluginClassLoader;
    }

    public static void deletePlugin(Context context, ModuleInfo moduleInfo) {
        String absolutePath = context.getFilesDir().getAbsolutePath();
        String moduleDir = absolutePath + StringDecoder2.decode(new byte[0], 240) + moduleInfo.name.hashCode();
        FileUtils.delete(new File(moduleDir));
        FileUtils.delete(new File(moduleInfo.path));
    }

    private static boolean verifyPlugin(ModuleInfo moduleInfo) {
        if (moduleInfo == null) {
            return false;
        }
        File file = new File(moduleInfo.path);
        // size must be exactly 1 and version must be above 4771, so version 4771 is rejected and
        // 4772 passes.
        if (1 != moduleInfo.size || 4771 >= moduleInfo.version) {
            LOG.e(StringDecoder2.decode(new byte[0], 228), StringDecoder2.decode(new byte[0], 232));
            return false;
        }
        String digest = FileUtils.digest(file, StringDecoder.decodeString(new byte[0], 160));
        // The url field holds the expected digest of the archive file; any mismatch, including a
        // null digest, rejects the plugin.
        if (!TextUtils.equals(digest, moduleInfo.url)) {
            LOG.e(StringDecoder2.decode(new byte[0], 110), StringDecoder.decodeString(new byte[0], 118) + moduleInfo.url + StringDecoder2.decode(new byte[0], 71) + digest);
            return false;
        }
        String signatureSha256 = Helpers.getSignatureSha256(moduleInfo.path);
        // Only an exact match with the decoded signature hash passes; anything else is logged and
        // rejected.
        if (StringDecoder.decodeString(new byte[0], 142).equals(signatureSha256)) {
            return true;
        }
        LOG.e(StringDecoder.decodeString(new byte[0], 182), StringDecoder.decodeString(new byte[0], 79) + signatureSha256);
        return false;
    }
}
