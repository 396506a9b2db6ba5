/*
 * Looks up methods and fields by name through reflection, on an object's runtime class or a class
 * loaded by name. Exceptions from lookup or invocation reach the caller.
 */
package com.vivo.mobilead.antifraud.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers of the collectors: methods and fields by name, of an object or a class by name.
 */
public class ReflectUtil {
    public static Object invokeMethod(Object target, String name) throws Exception {
        return invokeMethod(target, name, new Class[0], new Object[0]);
    }

    public static Object invokeMethod(Object target, String name, Class[] types, Object[] args) throws Exception {
        // getMethod finds only public methods, inherited ones included, whose parameter types
        // match exactly.
        Method method = target.getClass().getMethod(name, types);
        method.setAccessible(true);
        // An exception thrown by the invoked method arrives wrapped in InvocationTargetException.
        return method.invoke(target, args);
    }

    public static Object invokeStaticMethod(String className, String name, Class[] types, Object[] args)
            throws Exception {
        Method method = Class.forName(className).getMethod(name, types);
        method.setAccessible(true);
        // The receiver is null, so the method must be static; an instance method fails with
        // NullPointerException.
        return method.invoke(null, args);
    }

    public static Field[] getFields(String className) throws Exception {
        return Class.forName(className).getFields();
    }

    public static Object getFieldValue(Object target, String name) throws Exception {
        // getField, like getMethod, sees only public fields.
        Field field = target.getClass().getField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    public static Object getFieldValue(String className, String name) throws Exception {
        Field field = Class.forName(className).getField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
