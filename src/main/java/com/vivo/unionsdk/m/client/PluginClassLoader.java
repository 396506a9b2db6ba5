/*
 * Dex class loader whose lookups can be steered to a second loader set after construction. Classes
 * under one name prefix go straight to that loader, and any class the normal dex lookup fails on
 * is retried there.
 */
package com.vivo.unionsdk.m.client;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {
    /**
     * Set only through setParentLoader, separately from the constructor's parent; null until then.
     */
    private ClassLoader parentLoader;

    // 指定前缀的类交给另设的加载器；其余先由本加载器加载，失败后再回退到该加载器
    public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        if (this.parentLoader != null && !TextUtils.isEmpty(className) && className.startsWith(StringDecoderB.decodeAndDecrypt(new byte[] {}, 252))) {
            return this.parentLoader.loadClass(className);
        } else {
            try {
                return super.loadClass(className, resolve);
            } catch (Throwable e) {
                String msg = StringDecryptor.decodeAndDecrypt(new byte[] {}, 104) + className;
                LOG.d(StringDecoderB.decodeAndDecrypt(new byte[] {}, 157), msg);
                // Any Throwable from the normal lookup lands here. This path dereferences
                // parentLoader, so it must already be set, and the resolve flag is not passed on.
                return this.parentLoader.loadClass(className);
            }
        }
    }

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void setParentLoader(ClassLoader parent) {
        parentLoader = parent;
    }
}
