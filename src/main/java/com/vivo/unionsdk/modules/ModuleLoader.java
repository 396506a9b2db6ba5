/*
 * Creates module objects by reflection from the class names in a map, then initialises every
 * module held by the shared registry. Only entries whose key has the required prefix and whose
 * value is non-empty are used. Each class needs a public no-argument constructor and must
 * implement Module.
 */
package com.vivo.unionsdk.modules;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;
import java.util.Set;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ModuleLoader {

    public static void loadModules(Context context, Map<String, String> moduleList) {
        Set<String> keySet = moduleList.keySet();
        for (String key : keySet) {
            // 只处理带有指定前缀的键，其值为模块的类名
            if (TextUtils.isEmpty(key) || !key.startsWith(StringDecoder.decode(new byte[]{}, 116))) {
                continue;
            }
            String className = moduleList.get(key);
            if (TextUtils.isEmpty(className)) {
                continue;
            }
            try {
                Class<?> clazz = Class.forName(className);
                // A class that cannot be found, built or cast to Module throws here; the catch
                // logs and reports it, and the loop moves on to the next entry.
                Module module = (Module) clazz.newInstance();
                ModuleRegistry.getInstance().register(module);
            } catch (Exception e) {
                String msg = StringDecoder2.decode(new byte[]{}, 233) + className + StringDecoder.decode(new byte[]{}, 69);
                LOG.e(StringDecoder2.decode(new byte[]{}, 110), msg, e);
                CrashReporter.getInstance().report(e, false);
            }
        }
        // 调用所有已注册模块的初始化方法
        ModuleRegistry.getInstance().initAll(context);
    }

}
