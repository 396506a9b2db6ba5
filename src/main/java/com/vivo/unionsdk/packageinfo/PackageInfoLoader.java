/*
 * Builds a ManifestStore describing the app's own manifest by reflectively creating the platform
 * package parser and parsing the installed APK at its source path. loadPackageData picks the
 * parser constructor and parse method signature by SDK level. It then reads two activity-type
 * lists, a service list, a list of component names and a meta-data Bundle from the parsed result.
 * Each is handed to an add helper that copies names, themes and intent filters into the store. Any
 * failure along the way is logged and yields null instead of a partly filled store.
 */
package com.vivo.unionsdk.packageinfo;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ManifestStore;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class PackageInfoLoader {
    public static ManifestStore loadPackageData(Context context) {
        //通过反射获得manifest信息
        ApplicationInfo appInfo = null;
        try {
            // Flags 0 are enough here because only sourceDir, the APK path, is used afterwards; a
            // NameNotFoundException is swallowed and ends in the null return below.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (appInfo == null) {
            return null;
        }

        try {
            // True below API 21. There the parser is built with the APK path and parsed with
            // (File, String, DisplayMetrics, int). From API 21 on, the no-argument constructor and
            // a (File, int) method are used instead.
            boolean isLollipop = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;//android5.0以后方法不同

            Object retPackageData;
            ManifestStore mainifestStore = new ManifestStore();

            // Null signature and arguments make createInstance call the no-argument constructor,
            // so both arrays must be null or non-null together.
            Class[] packageParserInit = isLollipop ? new Class[] {String.class} : null;
            Object[] packageParserArguments = isLollipop ? new Object[] {appInfo.sourceDir} : null;
            Object packageParser = createInstance(StringDecoder.decodeString(new byte[]{}, 231),
                    packageParserInit, packageParserArguments);

            Method parsePackageMethod;

            if (isLollipop) {
                parsePackageMethod = findDeclaredMethod(packageParser, StringDecoder.decodeString(new byte[]{}, 115),
                        File.class, String.class, DisplayMetrics.class, int.class);
            } else {
                parsePackageMethod = findDeclaredMethod(packageParser, StringDecoder2.decode(new byte[]{}, 102),
                        File.class, int.class);
            }

            if (isLollipop) {
                // The older parse signature requires a DisplayMetrics; setToDefaults fills in
                // default values so one can be supplied without a display.
                DisplayMetrics mDisplayMetrics = new DisplayMetrics();
                mDisplayMetrics.setToDefaults();
                retPackageData = parsePackageMethod.invoke(packageParser, new File(appInfo.sourceDir),
                        appInfo.sourceDir, mDisplayMetrics, 0);
            } else {
                retPackageData = parsePackageMethod.invoke(packageParser, new File(appInfo.sourceDir), 0);
            }

            //获得activity组件信息，主要是reciever和activity
            addActivities(mainifestStore, findDeclaredField(retPackageData, StringDecoder2.decode(new byte[]{}, 66)).get(retPackageData), false);
            // Same field lookup as the line above, but the true flag routes these entries to the
            // store's secondary activity list.
            addActivities(mainifestStore, findDeclaredField(retPackageData, StringDecoder2.decode(new byte[]{}, 10)).get(retPackageData), true);
            //获得之前声明的service信息
            addServices(mainifestStore, findDeclaredField(retPackageData, StringDecoder2.decode(new byte[]{}, 151)).get(retPackageData));
            //获得之前声明的组件信息
            addComponentNames(mainifestStore, (ArrayList<String>)findDeclaredField(retPackageData, StringDecoder2.decode(new byte[]{}, 135)).get(retPackageData));
            //获得metadata
            addMetaData(mainifestStore, (Bundle) findDeclaredField(retPackageData, StringDecoder2.decode(new byte[]{}, 136)).get(retPackageData));

            // Reached only when every reflective lookup and read succeeded; any exception skips to
            // the catch and the method returns null.
            return mainifestStore;
        } catch (Exception e) {
            LOG.e(StringDecoder.decodeString(new byte[]{}, 176), StringDecoder2.decode(new byte[]{}, 198), e);
        }
        return null;
    }

    /**
     * getField finds only public fields but also searches superclasses, unlike findDeclaredField,
     * which looks at fields of the object's own class.
     */
    private static Field findPublicField(Object target, String name) throws NoSuchFieldException {
        Field field = target.getClass().getField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * The list arrives untyped and is cast unchecked; a null list adds nothing. For each entry,
     * the name and theme come from its ActivityInfo field.
     */
    private static void addActivities(ManifestStore mainifestStore, Object bActivities, Boolean isSecondaryActivity) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> activities = (ArrayList<Object>)bActivities;
        if(activities == null) {
            return;
        }
        for (Object activity : activities) {
            ActivityInfo activityInfo = (ActivityInfo)findDeclaredField(activity, StringDecoder.decodeString(new byte[]{}, 250)).get(activity);
            ComponentInfo componentInfo = new ComponentInfo(activityInfo.name);
            componentInfo.setTheme(activityInfo.theme);

            // Read through findPublicField, so the field may be inherited from the entry's
            // superclass. A null list simply leaves the component with no filters.
            ArrayList<IntentFilter> intentFilters = (ArrayList<IntentFilter>) findPublicField(activity, StringDecoder.decodeString(new byte[]{}, 177)).get(activity);
            if(intentFilters != null) {
                for(IntentFilter intentFilter : intentFilters) {
                    componentInfo.addIntentFilter(intentFilter);
                }
            }
            // The Boolean is unboxed here, so a null flag would throw; both callers pass a
            // literal.
            if(isSecondaryActivity) {
                mainifestStore.addSecondaryActivity(componentInfo);
            } else {
                mainifestStore.addActivity(componentInfo);
            }
        }
    }

    /**
     * Services keep only their class name: no theme or intent filters are copied, so they are
     * stored as plain ComponentBase entries.
     */
    private static void addServices(ManifestStore mainifestStore, Object bServices) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> services = (ArrayList<Object>)bServices;
        if(services == null) {
            return;
        }

        for (Object service : services) {
            ServiceInfo serviceInfo = (ServiceInfo)findDeclaredField(service, StringDecoder.decodeString(new byte[]{}, 12)).get(service);
            mainifestStore.addService(new ComponentBase(serviceInfo.name));
        }
    }

    /**
     * Each name is wrapped in a ComponentBase; a null list adds nothing.
     */
    private static void addComponentNames(ManifestStore mainifestStore, ArrayList<String> componentNames) {
        if(componentNames == null) {
            return;
        }

        for (String componentName : componentNames) {
            mainifestStore.addComponentName(new ComponentBase(componentName));
        }
    }

    /**
     * A null Bundle leaves the store's meta-data untouched.
     */
    private static void addMetaData(ManifestStore mainifestStore, Bundle intent) {
        if(intent == null) {
            return;
        }
        mainifestStore.setMetaData(intent);
    }

    /**
     * Example: className with initSigs {String.class} and args {path} calls the one-String
     * constructor with that path. Both arrays null calls the no-argument one.
     */
    private static Object createInstance(String className, Class<?>[] initSigs, Object[] args) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> objClass = Class.forName(className);
        Constructor ctor = initSigs == null ? objClass.getDeclaredConstructor() :
                objClass.getDeclaredConstructor(initSigs);
        return args == null ? ctor.newInstance() : ctor.newInstance(args);
    }
    /**
     * Searches only the runtime class of target, not its superclasses, and makes private methods
     * callable.
     */
    private static Method findDeclaredMethod(Object target, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method method = target.getClass().getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
    }
    /**
     * Looks up the field on the object's runtime class, private ones included, and makes it
     * readable before returning it.
     */
    private static Field findDeclaredField(Object target, String name) throws NoSuchFieldException {
        Field field = target.getClass().getDeclaredField(name);
        if(field == null) {
            field = target.getClass().getField(name);
        }
        field.setAccessible(true);
        return field;
    }

}
