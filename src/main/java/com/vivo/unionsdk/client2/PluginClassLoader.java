/*
 * Dex class loader that can hand class loading to a second loader set later. Names starting with a
 * fixed prefix go straight to that loader, and any failure of normal loading is retried there. The
 * prefix routing only applies once setFallbackLoader has been called.
 */
package com.vivo.unionsdk.client2;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class PluginClassLoader extends DexClassLoader {
    private ClassLoader fallbackLoader;

    public PluginClassLoader(String dexPath, String optimizedDir, String librarySearchPath, ClassLoader parentCLassLoader) {
        super(dexPath, optimizedDir, librarySearchPath, parentCLassLoader);
    }

    public void setFallbackLoader(ClassLoader fallbackLoader) {
        this.fallbackLoader = fallbackLoader;
    }

    // Classes under the shared prefix come from the fallback loader; others fall back to it when not found here
    @Override
    public Class<?> loadClass(String className, boolean resolveIt) throws ClassNotFoundException {
        // Empty or null names skip the prefix test and take the normal path.
        if (fallbackLoader != null && !TextUtils.isEmpty(className) && className.startsWith(StringDecoder2.decode(new byte[]{}, 34))) {
            return fallbackLoader.loadClass(className);
        }
        try {
            // Standard delegation: the parent loader is asked first, then this dex path.
            return super.loadClass(className, resolveIt);
        } catch (Throwable th) {
            String message = StringDecoder2.decode(new byte[]{}, 98) + className;
            LOG.d(StringDecoder.decodeString(new byte[]{}, 84), message);
            return fallbackLoader.loadClass(className);
        }
    }
}
