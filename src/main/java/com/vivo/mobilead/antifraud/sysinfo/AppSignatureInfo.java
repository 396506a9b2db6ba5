/*
 * Gathers facts about the host app from the context in AppContextHolder: package name, version
 * name, target SDK, the debuggable flag and several views of its signing certificate. The main
 * path, getSignatureInfo, opens the installed APK at the application's sourceDir, takes the first
 * certificate of the first chain found by ApkCertReader, and records its Signature hash together
 * with the path and a status text in a map. The map keys are four strings decoded once in the
 * static initializer. On API 28 and up it also adds the hash codes of the signers that
 * PackageManager reports. Other helpers reach PackageManager, Context and certificate objects
 * through ReflectUtil with decoded method and field names, and most of them return "", 0 or null
 * when no context is set or a call fails.
 */
package com.vivo.mobilead.antifraud.sysinfo;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.sysinfo.zip.ApkCertReader;
import com.vivo.mobilead.antifraud.util.ReflectUtil;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.RandomAccessFile;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All methods shown are static and read AppContextHolder.context on every call, so a context set
 * later is used by the next call.
 */
public final class AppSignatureInfo {
    /**
     * Map keys shared by getSignatureInfo, putApkSignature and putSignatureHashes; they are final
     * and assigned in the static block at the end of the class.
     */
    private static final String hashKey;
    private static final String pathKey;
    private static final String statusKey;
    private static final String listKey;

    /**
     * Returns 0 while no context has been set, so callers cannot tell that case apart from a real
     * value of 0.
     */
    public static int getTargetSdkVersion() {
        Context ctx = AppContextHolder.context;
        if (ctx == null) {
            return 0;
        }
        return ctx.getApplicationInfo().targetSdkVersion;
    }

    public static String getCertSubject(Object certificate) {
        if (certificate == null) {
            return "";
        }
        try {
            // Calls a no-argument method, named by a decoded string, on the certificate and casts
            // the result to its encoded bytes; a missing method or a wrong cast ends in the catch
            // and yields "".
            byte[] certBG = (byte[]) ReflectUtil.invokeMethod(certificate, decryptString(StringDecoder.decode(new byte[]{}, 163)));
            CertificateFactory certificateFactory = CertificateFactory.getInstance(StringDecryptor.decrypt(new byte[]{}, 22));
            // Parses those bytes with a CertificateFactory whose type comes from a decoded string,
            // and returns the subject DN text.
            X509Certificate x509Certificate = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(certBG));
            return x509Certificate.getSubjectDN().toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Adds a list of signer hash codes under listKey, and adds nothing when there is no context or
     * the API level is below 28.
     */
    private static void putSignatureHashes(Map<String, Object> info) {
        PackageInfo packageInfo;
        Signature[] signatures;
        Context ctx = AppContextHolder.context;
        if (ctx == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                // Builds one hash per signer, in the order getApkContentsSigners returns them, so
                // an app with two signers gives a list of two.
                signatures = packageInfo.signingInfo.getApkContentsSigners();
                List<Integer> hashcodeList = new ArrayList<>();
                for (Signature signature : signatures) {
                    hashcodeList.add(signature.hashCode());
                }
                info.put(listKey, hashcodeList);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only NameNotFoundException is caught here; any other exception reaches the caller.
            e.printStackTrace();
        }
    }

    /**
     * Stores the APK path and the signature hash in the caller's map, and reports problems through
     * statusKey instead of throwing.
     */
    private static void putApkSignature(Map<String, Object> info, String sourceDir) {
        RandomAccessFile raf = null;
        if (TextUtils.isEmpty(sourceDir)) {
            // With an empty path only a status is stored: no path, hash or signer list.
            info.put(statusKey, decryptString(StringDecryptor.decrypt(new byte[]{}, 234)));
            return;
        } else {
            info.put(pathKey, sourceDir);
            // A path without the expected prefix plus the package name only records a status; the
            // certificate is still read.
            if (!sourceDir.startsWith(decryptString(StringDecoder.decode(new byte[]{}, 91)) + getPackageName())) {
                info.put(statusKey, decryptString(StringDecoder.decode(new byte[]{}, 144)) + getPackageName() + StringDecoder.decode(new byte[]{}, 161));
            }
        }
        try {
            raf = new RandomAccessFile(sourceDir, StringDecryptor.decrypt(new byte[]{}, 49));
            // locate must run before parse on the same file; [0][0] is the first certificate of
            // the first chain, and an empty result throws and is caught below.
            Certificate certificate = ApkCertReader.parse(raf, ApkCertReader.locate(raf)).certChains[0][0];
            Signature signature = new Signature(certificate.getEncoded());
            info.put(hashKey, signature.hashCode());
        } catch (Throwable e) {
            try {
                // The exception message replaces any status set earlier, because the map keeps one
                // value per key.
                info.put(statusKey, e.getMessage());
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (Exception closeError) {
                    }
                }
            }
            return;
        }
        try {
            raf.close();
        } catch (Exception e) {
        }
    }

    /**
     * Asks PackageManager by reflection for package info with the (String, int) overload and
     * GET_SIGNATURES, then reads an array field from the result; an empty array, null or any
     * Throwable gives null.
     */
    private static Object[] getPackageSignatures(String packageName) {
        Context ctx = AppContextHolder.context;
        if (ctx == null) {
            return null;
        }
        try {
            Object packageInfo = ReflectUtil.invokeMethod(ctx.getPackageManager(),
                    decryptString(StringDecoder.decode(new byte[]{}, 65)),
                    new Class[]{String.class, Integer.TYPE},
                    new Object[]{packageName, PackageManager.GET_SIGNATURES});
            if (packageInfo == null) {
                return null;
            }
            Object[] ss = (Object[]) ReflectUtil.getFieldValue(packageInfo, decryptString(StringDecryptor.decrypt(new byte[]{}, 157)));
            if (ss != null && ss.length > 0) {
                return ss;
            }
        } catch (Throwable e) {
        }
        return null;
    }


    public static String getPackageName() {
        Context ctx = AppContextHolder.context;
        if (ctx == null) {
            return "";
        }
        String packageName = "";
        try {
            packageName = (String) ReflectUtil.invokeMethod(ctx, decryptString(StringDecryptor.decrypt(new byte[]{}, 115)));
        } catch (Exception e) {
        }
        return packageName;
    }

    public static Object getFirstSignature() {
        Context ctx = AppContextHolder.context;
        if (ctx == null) {
            return null;
        }
        // Returns element 0 or null; getPackageSignatures never returns an empty array, so the
        // length check only guards against null.
        Object[] signature = getPackageSignatures(ctx.getPackageName());
        return signature != null && signature.length > 0 ? signature[0] : null;
    }

    public static String getVersionName() {
        String versionName = "";
        Context ctx = AppContextHolder.context;
        if (ctx == null) {
            return versionName;
        }
        try {
            // Uses getPackageName(), which gives "" on failure; the lookup then throws, and the
            // catch leaves versionName as "".
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName == null ? "" : pi.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }


    /**
     * Gets bytes from the signature through a reflective call, hands them to an object built by a
     * decoded static factory, and hex-encodes the byte array that object returns; any failure
     * gives "".
     */
    private static String toHexSignature(Object signature) {
        if (signature == null) {
            return "";
        }
        try {
            StringBuilder hexBuilder = new StringBuilder();
            Object v = ReflectUtil.invokeMethod(signature, decryptString(StringDecoder.decode(new byte[]{}, 249)));
            Object m = ReflectUtil.invokeStaticMethod(decryptString(StringDecoder.decode(new byte[]{}, 164)),
                    decryptString(StringDecryptor.decrypt(new byte[]{}, 70)), new Class[]{String.class},
                    new String[]{decryptString(StringDecryptor.decrypt(new byte[]{}, 223))});
            ReflectUtil.invokeMethod(m, decryptString(StringDecryptor.decrypt(new byte[]{}, 108)));
            ReflectUtil.invokeMethod(m, decryptString(StringDecoder.decode(new byte[]{}, 207)),
                    new Class[]{byte[].class}, new Object[]{v});
            byte[] x = (byte[]) ReflectUtil.invokeMethod(m, decryptString(StringDecoder.decode(new byte[]{}, 195)));
            byte[] bytes = x;
            int length = x.length;
            for (int index = 0; index < length; ++index) {
                byte b = bytes[index];
                // Masking turns a signed byte into 0..255, so byte -1 becomes 255 and gives "ff",
                // while byte 10 gives "a", which is one character long and so gets the decoded
                // prefix first.
                int number = b & 255;
                String hex = Integer.toHexString(number);
                // single hex digits get a padding prefix
                if (Integer.toHexString(number).length() == 1) {
                    hexBuilder.append(StringDecryptor.decrypt(new byte[]{}, 45));
                    hex = Integer.toHexString(number);
                }
                hexBuilder.append(hex);
            }
            return hexBuilder.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    private static String decryptString(String input) {
        return StringUtils.decode(input);
    }

    /**
     * Always returns a map, possibly holding only a status when no context is set.
     */
    public static Map<String, Object> getSignatureInfo() {
        Map<String, Object> info = new HashMap<>();
        Context appContext = AppContextHolder.context;
        if (appContext == null) {
            info.put(statusKey, decryptString(StringDecryptor.decrypt(new byte[]{}, 252)));
            return info;
        } else {
            String sourceDir = appContext.getApplicationInfo().sourceDir;
            if (TextUtils.isEmpty(sourceDir)) {
                info.put(statusKey, decryptString(StringDecoder.decode(new byte[]{}, 179)));
            } else {
                info.put(pathKey, sourceDir);
                // A mismatched prefix is noted but does not stop the certificate read.
                if (!sourceDir.startsWith(decryptString(StringDecryptor.decrypt(new byte[]{}, 184)) + getPackageName())) {
                    info.put(statusKey, decryptString(StringDecoder.decode(new byte[]{}, 137)) + getPackageName() + StringDecoder.decode(new byte[]{}, 47));
                }
                RandomAccessFile raf = null;
                try {
                    raf = new RandomAccessFile(sourceDir, StringDecoder.decode(new byte[]{}, 150));
                    // Signature.hashCode of the encoded leaf certificate goes under hashKey.
                    Certificate certificate = ApkCertReader.parse(raf, ApkCertReader.locate(raf)).certChains[0][0];
                    Signature signature = new Signature(certificate.getEncoded());
                    info.put(hashKey, signature.hashCode());
                } catch (Throwable e) {
                    try {
                        // Stores the failure message as the status, overwriting any prefix status
                        // from above.
                        info.put(statusKey, e.getMessage());
                    } catch (Throwable putError) {
                        if (raf != null) {
                            try {
                                raf.close();
                            } catch (Exception ee) {
                            }
                        }
                        // If the put itself fails, the file is closed before the error is
                        // rethrown, so no handle stays open.
                        throw putError;
                    }
                    // A null raf means the file never opened, so the signer list is added and the
                    // map returned at once with nothing to close.
                    if (raf == null) {
                        putSignatureHashes(info);
                        return info;
                    }
                }
                try {
                    raf.close();
                } catch (Exception ee) {
                }
            }
        }
        // The signer list is added on every path that reaches here, after the APK work is done.
        putSignatureHashes(info);
        return info;
    }

    public static int isDebuggable() {
        int flag = AppContextHolder.context.getApplicationInfo().flags;
        // Bit 0x2 is ApplicationInfo.FLAG_DEBUGGABLE; the method returns 1 when it is set and 0
        // otherwise.
        return (2 & flag) > 0 ? 1 : 0;
    }

    static {
        // Runs once when the class is initialized, before any static method can use the keys.
        statusKey = decryptString(StringDecryptor.decrypt(new byte[]{}, 232));
        hashKey = decryptString(StringDecoder.decode(new byte[]{}, 11));
        pathKey = decryptString(StringDecryptor.decrypt(new byte[]{}, 241));
        listKey = decryptString(StringDecryptor.decrypt(new byte[]{}, 133));
    }

    /**
     * Holds a label, a priority and flags that both start at 0, a name list and an attribute map;
     * it declares no methods of its own.
     */
    public static final class InfoHolder {
        private String label;
        private int priority = 0;
        private int flags = 0;
        private List<String> names;
        private Map<String, Object> attributes;
    }
}
