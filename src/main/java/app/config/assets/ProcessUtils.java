/*
 * Finds the name of the current process and checks whether it equals the package name.
 * getProcessName tries three sources in order: a static method found by reflection, a file read
 * byte by byte, then the running-process list matched by pid. It moves to the next source only
 * when the previous one returns an empty string. The first two sources catch every Throwable and
 * return "". isMainProcess compares the final result with context.getPackageName().
 */
package app.config.assets;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 进程工具类：用于获取当前应用的进程名，并判断当前进程是否为主进程。
 * 支持三种获取方式：
 * 1. 通过反射调用静态方法获取
 * 2. 读取进程文件
 * 3. 通过 ActivityManager 遍历运行中进程列表
 */
public final class ProcessUtils {

    /**
     * 通过读取进程文件获取当前进程名
     */
    public static String readProcessNameFromFile() {
        String filePath = StringDecoder.decodeString(new byte[]{}, 229);
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            byte[] buffer = new byte[256];
            int index = 0;
            // Reading stops at the first byte ≤ 0 (a NUL separator or end of stream) or after 256
            // bytes, so only the text before the first NUL is kept.
            for (int b; (b = inputStream.read()) > 0 && index < buffer.length; index++) {
                buffer[index] = (byte) b;
            }
            // An immediately empty file gives index 0 and so returns "".
            return index > 0 ? new String(buffer, 0, index, StringDecoder2.decode(new byte[]{}, 18)) : "";
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 通过 ActivityManager 获取当前进程名
     */
    public static String getProcessNameFromActivityManager(Context context) {
        int myPid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 25));
        // A null process list returns "" rather than iterating.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return "";
        }
        // Matches entries by this process's pid; if no entry matches, the method returns "".
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == myPid) {
                return info.processName;
            }
        }
        return "";
    }

    /**
     * 通过反射调用静态方法获取进程名
     */
    public static String getProcessNameViaReflection(Context context) {
        String className = StringDecoder2.decode(new byte[]{}, 197);
        try {
            // Passing false loads the class without running its static initialisers.
            Class<?> clazz = Class.forName(className, false, Application.class.getClassLoader());
            String methodName = StringDecoder2.decode(new byte[]{}, 176);
            Method method = clazz.getDeclaredMethod(methodName);
            // setAccessible allows calling the method even if it isn't public.
            method.setAccessible(true);
            // A null receiver invokes it as a static method; a null or non-String result becomes
            // "".
            Object result = method.invoke(null);
            return (result instanceof String) ? (String) result : "";
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 综合方式获取当前进程名（优先反射 -> 文件 -> AMS）
     */
    public static String getProcessName(Context context) {
        String process = getProcessNameViaReflection(context);
        if (process.isEmpty()) {
            process = readProcessNameFromFile();
            if (process.isEmpty()) {
                process = getProcessNameFromActivityManager(context);
            }
        }
        return process;
    }

    /**
     * 判断当前进程是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        // The length check means an empty name, left when all three sources fail, is never treated
        // as the main process.
        return packageName.equals(processName) && processName.length() > 0;
    }
}
