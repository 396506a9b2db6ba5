/*
 * Keeps one lazily made instance per class, shared across the process: the synchronized
 * getInstance finds the cached instance, or builds one through the no-argument constructor and
 * stores it.
 */
package app.singleton;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance per class, made on first use through the class's no-argument constructor.
 */
public class Singleton {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    public static synchronized Object getInstance(Class<?> cls) {
        Object instance = INSTANCES.get(cls);
        if (instance == null) {
            try {
                java.lang.reflect.Constructor<?> constructor = cls.getDeclaredConstructor();
                // The constructor is made accessible so that classes with a private constructor
                // can be created too.
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            // Stored only after construction succeeds, so a failed creation is tried again on the
            // next call.
            INSTANCES.put(cls, instance);
        }
        return instance;
    }
}
