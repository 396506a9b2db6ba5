package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Collections;

import app.security.decode.StringDecoder0;
import app.security.decode.StringDecoder1;

public class DeviceMacUtil {
    private static final String TAG = StringDecoder0.decodeString(new byte[]{}, 204);


    private static String getWifiInfoMac(Context context) {

        try {
            Object systemService = context.getApplicationContext().getSystemService(StringDecoder1.decode(new byte[]{}, 26));
            WifiManager mWifiManager = (WifiManager) systemService;
            if (mWifiManager != null) {
                WifiInfo info = mWifiManager.getConnectionInfo();
                if (info != null) {
                    return info.getMacAddress();
                }
            }
        } catch (Exception e) {
            VOpenLog.w(TAG, "" + e.getMessage());
        }
        return "";
    }

    public static String getMacAddress(Context context) {
        String mac = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtil.debug(StringDecoder1.decode(new byte[]{}, 151), StringDecoder1.decode(new byte[]{}, 9));
            mac = getWifiInfoMac(context);

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtil.debug(StringDecoder0.decodeString(new byte[]{}, 40), StringDecoder1.decode(new byte[]{}, 162));
            mac = getMacAddressFromCommand(context);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            LogUtil.debug(StringDecoder1.decode(new byte[]{}, 178), StringDecoder0.decodeString(new byte[]{}, 213));
            if (!TextUtils.isEmpty(getMacAddressFromCommand(context))) {
                LogUtil.debug(StringDecoder1.decode(new byte[]{}, 141), StringDecoder1.decode(new byte[]{}, 85));
                mac = getMacAddressFromCommand(context);

            } else if (!TextUtils.isEmpty(getMacFromNetworkInterface())) {
                LogUtil.debug(StringDecoder0.decodeString(new byte[]{}, 94), StringDecoder1.decode(new byte[]{}, 119));
                mac = getMacFromNetworkInterface();
            } else {
                LogUtil.debug(StringDecoder0.decodeString(new byte[]{}, 6), StringDecoder0.decodeString(new byte[]{}, 165));
                mac = getMacFromCommandOutput();
            }
        }
        return mac;
    }

    private static String getMacAddressFromCommand(Context context) {
        String mac = "";
        Process pro = null;
        Runtime runtime = Runtime.getRuntime();
        InputStreamReader inputStream = null;
        LineNumberReader lineNumberReader = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String wifiManagerMac = getMacFromWifiManager(context);
            if (!TextUtils.isEmpty(wifiManagerMac)) return wifiManagerMac;
        }
        try {
            pro = runtime.exec(StringDecoder0.decodeString(new byte[]{}, 84));
            inputStream = new InputStreamReader(pro.getInputStream());
            lineNumberReader = new LineNumberReader(inputStream);
            String line = "";
            // only the first line of the command output is used
            while (line != null) {
                line = lineNumberReader.readLine();
                if (line != null) {
                    mac = line.trim();
                    break;
                }
            }
        } catch (Exception ex) {
            LogUtil.debug(TAG, StringDecoder0.decodeString(new byte[]{}, 235) + ex.toString());

        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(lineNumberReader);
        }
        if (TextUtils.isEmpty(mac)) {
            String macAddress = "";
            try {
                macAddress = readFileContent(StringDecoder0.decodeString(new byte[]{}, 22));
                macAddress = macAddress.toUpperCase().substring(0, 17);
                return macAddress;
            } catch (Exception ex) {
                LogUtil.debug(TAG, StringDecoder0.decodeString(new byte[]{}, 43) + ex.toString());
            }

        }
        return mac;
    }

    private static String getMacFromWifiManager(Context context) {
        String macAddress = "";
        try {
            if (hasWifiStatePermission(context)) {
                Object systemService = context.getApplicationContext()
                        .getSystemService(StringDecoder1.decode(new byte[]{}, 228));
                WifiManager mWifiManager = (WifiManager) systemService;
                WifiInfo info = mWifiManager.getConnectionInfo();
                if (info != null)
                    macAddress = info.getMacAddress();
            }
        } catch (Exception e) {
            LogUtil.debug(TAG, StringDecoder0.decodeString(new byte[]{}, 250) + e.getMessage());
        }
        return macAddress;
    }

    private static boolean hasWifiStatePermission(Context context) {
        boolean hasPermission = context.checkCallingOrSelfPermission(StringDecoder0.decodeString(new byte[]{}, 31)) == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            LogUtil.debug(TAG + StringDecoder0.decodeString(new byte[]{}, 227), StringDecoder0.decodeString(new byte[]{}, 54));
        }
        return hasPermission;
    }

    private static String getMacFromCommandOutput() {
        String mac = execCommandForLine(StringDecoder1.decode(new byte[]{}, 187), StringDecoder1.decode(new byte[]{}, 117));
        if (mac == null) {
            return StringDecoder0.decodeString(new byte[]{}, 218);
        }
        if (mac.length() > 0 && mac.contains(StringDecoder0.decodeString(new byte[]{}, 76))) {
            mac = mac.substring(mac.indexOf(StringDecoder0.decodeString(new byte[]{}, 92)) + 6, mac.length() - 1);
        }
        return mac;
    }

    private static String execCommandForLine(String command, String sInfoFrag) {
        String line = "";
        Process pro = null;
        Runtime runtime = Runtime.getRuntime();
        InputStreamReader in = null;
        BufferedReader br = null;
        try {
            pro = runtime.exec(command);
            in = new InputStreamReader(pro.getInputStream());
            br = new BufferedReader(in);
            String readLine = "";
            while ((readLine = br.readLine()) != null && !readLine.contains(sInfoFrag)) {
                line = line + readLine;
            }
            return readLine;
        } catch (Exception ex) {
            LogUtil.verbose(TAG, StringDecoder1.decode(new byte[]{}, 19) + ex);
        } finally {
            IoUtils.closeQuietly(br);
            IoUtils.closeQuietly(in);
        }
        return line;
    }

    private static String getMacFromNetworkInterface() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase(StringDecoder0.decodeString(new byte[]{}, 133)))
                    continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    String hex = StringDecoder0.decodeString(new byte[]{}, 167);
                    res1.append(String.format(hex, b));
                }
                if (res1.length() > 0) res1.deleteCharAt(res1.length() - 1);
                return res1.toString();
            }
        } catch (Exception ex) {
            LogUtil.debug(TAG, StringDecoder1.decode(new byte[]{}, 216) + ex);
        }
        return null;
    }

    /**
     * 读取指定路径文件的全部内容，读取失败时返回空字符串
     */
    private static String readFileContent(String path) throws Exception {
        FileReader reader = null;
        String content;
        try {
            reader = new FileReader(path);
            content = readAllText(reader);
        } catch (Exception ex) {
            LogUtil.debug(TAG, StringDecoder0.decodeString(new byte[]{}, 117) + ex.getMessage());
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception closeEx) {
                    LogUtil.debug(TAG, StringDecoder1.decode(new byte[]{}, 116) + closeEx.getMessage());
                }
            }
            return "";
        } catch (Throwable t) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception closeEx) {
                    LogUtil.debug(TAG, StringDecoder0.decodeString(new byte[]{}, 41) + closeEx.getMessage());
                }
            }
            throw t;
        }
        try {
            reader.close();
        } catch (Exception ex) {
            LogUtil.debug(TAG, StringDecoder0.decodeString(new byte[]{}, 98) + ex.getMessage());
        }
        return content;
    }

    private static String readAllText(Reader reader) throws Exception {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        int read;
        while ((read = reader.read(buffer)) >= 0) {
            sb.append(buffer, 0, read);
        }
        return sb.toString();
    }

}
