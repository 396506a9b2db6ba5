/*
 * Holds the single process-wide list of modules in registration order and runs their
 * initialisation one by one. The list only grows, so calling initAll again re-runs initialisation
 * for every module registered so far.
 */
package com.vivo.unionsdk.modules;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ModuleRegistry {

    /**
     * 获取线程安全的单例对象
     */
    public static ModuleRegistry getInstance() {
        // The JVM initialises the holder class on first use, which creates the one instance lazily
        // and without explicit locking.
        return InstanceHolder.getInstance();
    }

    // ----------------------------- 对外接口 -----------------------------
    /**
     * 获取模块清单
     */
    public List<Module> getModules() {
        // Returns the backing list itself, so changes made by a caller affect the registry.
        return modules;
    }

    /**
     * 保存所有模块
     */
    private List<Module> modules = new ArrayList<>();

    private ModuleRegistry() {
    }

    /**
     * 将模块保存起来
     * @param module 模块
     */
    public void register(Module module) {
        modules.add(module);
    }

    /**
     * 依次调用所有模块的初始化方法
     * @param context 外部传入的上下文对象
     */
    public void initAll(Context context) {
        for (Module module : modules) {
            // Catching Throwable keeps one failing module from stopping the initialisation of the
            // modules after it.
            try {
                module.initAll(context);
            } catch (Throwable e) {
                LOG.e(StringDecoder2.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 234), e);
                CrashReporter.getInstance().report(e, false);
            }
        }
    }

    public static class InstanceHolder {
        private static final ModuleRegistry instance = new ModuleRegistry();
        public static ModuleRegistry getInstance() {
            return InstanceHolder.instance;
        }
    }
}
