/*
 * Builds a device risk report by running a fixed sequence of environment checks and concatenating
 * one marker string per check. The order is su path presence, a keyword search in a decoded file,
 * binary path presence, a constant false, host name match, a Build property match and a lowercase
 * device-name match. The file and name checks share the static path and keyword tables and wrap
 * their work in try blocks, so any exception there is reported as false rather than aborting the
 * rest. buildDeviceInfo is the public entry and calls the private checks in that order.
 */
package com.vivo.mobilead.antifraud.sysinfo;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import com.vivo.mobilead.antifraud.util.CodecUtil;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 风险检测集合
 *
 */
public final class DeviceEnvironmentChecker {

    private static String lastResult = "";

    private static final String[] binaryPaths = {
    };

    private static final String[] suPaths = {
    };

    private static final String[] cpuInfoKeywords = {
    };

    private static final String[] knownHostNames = {
    };

     /**
      * Probes the first two entries of suPaths and returns true at the first path that exists on
      * the file system; any exception thrown while probing yields false.
      */
     private static boolean hasSuFile() {
        try {
            for (int i = 0; i < 2; i++) {
                String path = suPaths[i];
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

     /**
      * Same probe as hasSuFile but over the first two entries of binaryPaths; any exception yields
      * false.
      */
     private static boolean hasBinaryFile() {
        try {

            for (int i = 0; i < 2; i++) {
                String binaryPath = binaryPaths[i];
                File file = new File(binaryPath);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

     private static boolean hasCpuInfoKeyword() {
        try {
            // The path is a decoded constant; the file must both exist and be readable before it
            // is opened, otherwise false is returned without reading anything.
            File file = new File(StringDecryptor.decode(new byte[]{}, 161));
            if (file.exists()) {
                if (file.canRead()) {
                    // the file reports no length: it is read to its end
                    ByteArrayOutputStream content = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    FileInputStream inputStream = null;
                    try {
                        inputStream = new FileInputStream(file);
                        int count;
                        while ((count = inputStream.read(buffer)) > 0) {
                            content.write(buffer, 0, count);
                        }
                        // Turns the collected bytes into text with the platform default charset,
                        // then searches the whole text, not line by line.
                        String data = content.toString();
                        // only the first keyword is checked
                        for (int i = 0; i <= 0; i++) {
                            if (data.contains(cpuInfoKeywords[0])) {
                                return true;
                            }
                        }
                    } catch (Exception ex) {
                    } finally {
                        // Runs on every path, including the early return on a match; inputStream
                        // is still null here if opening the file failed.
                        CodecUtil.closeQuietly(inputStream);
                    }
                }
            }
        } catch (Throwable t) {
        }
        return false;
    }

     /**
      * equalsIgnoreCase returns false for a null argument, so a null hostName gives false without
      * reaching the catch.
      */
     private static boolean matchesHostName(String hostName) {
        try {
            for (int i = 0; i <= 0; i++) {
                if (knownHostNames[0].equalsIgnoreCase(hostName)) {
                    return true;
                }
            }
        } catch (Exception ex) {
        }

        return false;
    }

     /**
      * The else-if chain stops at the first Build field equal to its decoded constant, so any
      * single match makes the result true. The decoded value is the receiver of equals, so a null
      * Build field compares false instead of throwing.
      */
     private static boolean isBuildEmulator() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;

        boolean isEmulator = false;

        if (StringDecryptor.decode(new byte[]{}, 182).equals(board)) {
            isEmulator = true;
        } else if (StringDecryptor.decode(new byte[]{}, 161).equals(bootloader)) {
            isEmulator = true;
        } else if (StringDecryptor.decode(new byte[]{}, 221).equals(brand)) {
            isEmulator = true;
        } else if (StringDecoder.decode(new byte[]{}, 73).equals(device)) {
            isEmulator = true;
        } else if (StringDecoder.decode(new byte[]{}, 98).equals(model)) {
            isEmulator = true;
        } else if (StringDecoder.decode(new byte[]{}, 22).equals(product)) {
            isEmulator = true;
        } else if (StringDecoder.decode(new byte[]{}, 72).equals(hardware)) {
            isEmulator = true;
        }
        return isEmulator;
    }

     private static boolean isVirtualEnvironment() {

        return false;
    }

     /**
      * Lowercases with the default locale before comparing; a null deviceName throws inside the
      * try and so yields false.
      */
     private static boolean matchesLowerCaseName(String deviceName) {
        try {
            String lowerCase = deviceName.toLowerCase();
            boolean equals = lowerCase.equals(StringDecoder.decode(new byte[]{}, 192));
            return equals;
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Each check's result becomes one of two decoded markers, so a position in the final string
     * only has meaning through the call order in buildDeviceInfo.
     */
    private static String booleanToFlag(boolean flag) {
        if (flag) {
            return StringDecryptor.decode(new byte[]{}, 56);
        }
        return StringDecryptor.decode(new byte[]{}, 170);
    }

    public static String buildDeviceInfo(String hostName, String deviceName) {
        StringBuilder builder = new StringBuilder();
        builder.append(booleanToFlag(hasSuFile()));
        builder.append(booleanToFlag(hasCpuInfoKeyword()));
        builder.append(booleanToFlag(hasBinaryFile()));
        // The fourth position always carries the false marker.
        builder.append(booleanToFlag(false));
        builder.append(booleanToFlag(matchesHostName(hostName)));

        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;

        // Uses different decoded constants from isBuildEmulator, with the same rules: || stops at
        // the first match, and a null Build field compares false.
        boolean buildMatched = StringDecryptor.decode(new byte[]{}, 39).equals(board)
                || StringDecoder.decode(new byte[]{}, 90).equals(bootloader)
                || StringDecryptor.decode(new byte[]{}, 28).equals(brand)
                || StringDecoder.decode(new byte[]{}, 128).equals(device)
                || StringDecryptor.decode(new byte[]{}, 175).equals(model)
                || StringDecryptor.decode(new byte[]{}, 85).equals(product)
                || StringDecoder.decode(new byte[]{}, 42).equals(hardware);

        builder.append(booleanToFlag(buildMatched));
        builder.append(booleanToFlag(matchesLowerCaseName(deviceName)));
        // The report is returned to the caller without being stored.
        return builder.toString();
    }

}
