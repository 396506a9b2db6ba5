/*
 * Keeps one process-wide list of CacheEntry modules and starts them in insertion order. Each start
 * runs in its own try/catch for Throwable, so a failing module is logged and reported to
 * StabilityReporter while the loop goes on to the next.
 */
package com.vivo.unionsdk.modules;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class ModuleManager {

    public static ModuleManager getInstance() {
        return ModuleManager.InstanceHolder.getInstance();
    }

    private ModuleManager() {
    }

    public void addModule(CacheEntry component) {
        modules.add(component);
    }

    public void startModules(Context context){
        for(CacheEntry cacheEntry:modules){
            try {
                cacheEntry.start(context);
            }catch (Throwable throwable){
                LOG.e(StringDecoderB.decode(new byte[]{},208),StringDecryptor.decodeAndDecrypt(new byte[]{},252),throwable);
                StabilityReporter.getInstance().report(throwable,false);
            }

        }
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, which getInstance triggers.
         */
        private static final ModuleManager instance = new ModuleManager();

        public InstanceHolder() {
        }

        public static ModuleManager getInstance() {
            return instance;
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by callers affect which modules later
     * start.
     */
    public List<CacheEntry> getModules() {
        return modules;
    }

    /**
     * Duplicates are allowed, so a module added twice is started twice.
     */
    private List<CacheEntry> modules=new ArrayList<>();
}
