/*
 * Resolves the identity of the running process (its package name, pid and process name) and caches
 * each per instance once a usable value is found. getProcessName tries three sources in turn:
 * Application.getProcessName, a reflected static method, and the ActivityManager entry matching
 * this pid. It keeps the first non-empty answer. getProcessSuffix, isMainProcess and
 * appendProcessSuffix all compare or cut the process name against the package name, so they depend
 * on both lookups succeeding.
 */
package com.vivo.httpdns.device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.vivo.httpdns.log.Logger;

public final class ProcessInfo {
    private int cachedPid = 0;
    private String cachedPackageName = "";
    private final Context context;
    /**
     * Serialises the process-name lookup in getProcessName; the package-name and pid caches are
     * filled without it.
     */
    private final Object lock = new Object();
    private String cachedProcessName = "";
    private static final String NULL_VALUE = null;

    public ProcessInfo(Context context) {
        this.context = context;
    }

    // Reads the process name through a static method looked up by reflection
    private static String getProcessNameByReflection() {
        String notFound = "";
        String className = StringDecoder.decode(new byte[]{}, 95);
        Throwable th;
        try {
            // Loads the class without running its static initializer, through Application's class
            // loader, then calls a declared no-argument method with a null receiver, as a static
            // call.
            Class clazz = Class.forName(className, false, Application.class.getClassLoader());
            String methodName = StringDecoder2.decode(new byte[]{}, 6);
            try {
                Method declaredMethod = clazz.getDeclaredMethod(methodName);
                declaredMethod.setAccessible(true);
                Object result = declaredMethod.invoke(null);
                if (result instanceof String) {
                    String processName = (String) result;
                    if (!TextUtils.isEmpty(processName)) {
                        return processName;
                    }
                }

                // A non-String or empty result returns "" without logging; only errors thrown by
                // the lookup or the call reach the log below.
                return notFound;
            } catch (Throwable invokeError) {
                th = invokeError;
            }
        } catch (Throwable lookupError) {
            th = lookupError;
        }

        if (Logger.sVerbose) {
            Logger.error(StringDecoder.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 91), th);
        }
        return notFound;
    }

    private static String getProcessNameFromApplication() {
        // Application.getProcessName exists only from API 28 (P); on older versions this step
        // gives "" and getProcessName moves on to the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String processName = Application.getProcessName();
                if (!TextUtils.isEmpty(processName)) {
                    return processName;
                }
            } catch (Throwable th) {
                if (Logger.sVerbose) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 186), th);
                }
            }
        }
        return "";
    }

    public String getProcessSuffix() {
        String packageName = getPackageName();
        String processName = getProcessName();
        if (packageName.equals(processName)) {
            return "";
        }
        // If the process name has no separator or starts with one, the whole name is returned.
        // Otherwise the text after the first separator is returned, so a separator at index 7
        // gives the characters from index 8 on. An unresolved process name ("") yields "".
        int separatorIndex = processName.indexOf(StringDecoder.decode(new byte[]{}, 140));
        return separatorIndex <= 0 ? processName : processName.substring(separatorIndex + 1);
    }

    public String getPackageName() {
        if (TextUtils.isEmpty(cachedPackageName)) {
            String packageName = context.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                cachedPackageName = packageName;
            }
        }
        return cachedPackageName;
    }

    public int getPid() {
        // The cache starts at 0, so the first call asks Process.myPid and later calls reuse the
        // value.
        if (cachedPid <= 0) {
            cachedPid = android.os.Process.myPid();
        }
        return cachedPid;
    }

    public String getProcessName() {
        // The emptiness check sits outside the lock, so concurrent first callers can each run the
        // lookup in turn. An all-empty result is not cached and is tried again on the next call.
        if (TextUtils.isEmpty(cachedProcessName)) {
            synchronized (lock) {
                String processName = getProcessNameFromApplication();
                if (TextUtils.isEmpty(processName)) {
                    processName = getProcessNameByReflection();
                }
                if (TextUtils.isEmpty(processName)) {
                    processName = getProcessNameFromActivityManager(context);
                }
                if (!TextUtils.isEmpty(processName)) {
                    cachedProcessName = processName;
                }
            }
        }
        return cachedProcessName;
    }

    public boolean isMainProcess() {
        // With a non-empty package name, an unresolved process name ("") makes this false.
        return getPackageName().equals(getProcessName());
    }

    public String appendProcessSuffix(String name) {
        String processSuffix = getProcessSuffix();
        // An empty suffix, as in the main process, appends one fixed string; otherwise the suffix
        // is wrapped between two other strings.
        if (TextUtils.isEmpty(processSuffix)) {
            return name + StringDecoder2.decode(new byte[]{}, 55);
        }
        return name + StringDecoder.decode(new byte[]{}, 253) + processSuffix + StringDecoder.decode(new byte[]{}, 185);
    }

    private static String getProcessNameFromActivityManager(Context context) {
        if (context == null) {
            return "";
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 22));
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
                    String processName;
                    // Walks the running processes up to the first entry whose pid equals this
                    // process's pid; no match or an empty name gives "".
                    do {
                        if (!iterator.hasNext()) {
                            processName = "";
                            break;
                        }
                        ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
                        if (processInfo.pid == pid) {
                            processName = processInfo.processName;
                            break;
                        }
                    } while (true);
                    return TextUtils.isEmpty(processName) ? "" : processName;
                }
            }
        } catch (Throwable th) {
            if (Logger.sVerbose) {
                Logger.error(StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 152), th);
            }
        }
        // A null context, a missing manager or list, or any Throwable all end here with "", and
        // getProcessName then leaves its cache empty.
        return "";

    }
}
