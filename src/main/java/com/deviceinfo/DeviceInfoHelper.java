package com.deviceinfo;

/**
 * Reads the device's system properties.
 */
public class DeviceInfoHelper {

    /** The system property's value, null when it can't be read. */
    public static String getProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    /** The same read as getProperty, under the name that AdReportManager uses. */
    public static String getString(String key) {
        return getProperty(key);
    }
}
