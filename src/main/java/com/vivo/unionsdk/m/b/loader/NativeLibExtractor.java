/*
 * Copies native shared libraries for a single ABI out of an APK into a flat directory. extractLibs
 * creates the directory and builds a preference-ordered ABI list: ABIs packaged in the host app's
 * own APK, intersected with Build.SUPPORTED_ABIS. extractFromApk then tries those ABIs against the
 * APK at apkPath and stops at the first one for which extractEntries returns true. Only one ABI's
 * libraries are copied by a single run.
 */
package com.vivo.unionsdk.m.b.loader;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class NativeLibExtractor {

    public static void extractLibs(Context context, String apkPath, String projectPath) throws IOException {
        File libDir = new File(projectPath);
        libDir.mkdirs();
        // The ABI list comes from the host APK (sourceDir), while extraction reads the archive at
        // apkPath.
        extractFromApk(apkPath, libDir, findSupportedAbis(context));
    }

    private static void extractFromApk(String apkPath, File libDir, ArrayList<String> supportedAbis) throws IOException {
        try (ZipFile apkZip = new ZipFile(apkPath)) {
            Iterator<String> it = supportedAbis.iterator();
            while (it.hasNext()) {
                String abi = it.next();
                // The break stops after the first success, so a less preferred ABI never adds
                // files. If no ABI succeeds, the loop ends with nothing copied and no exception.
                if (extractEntries(apkZip, abi, libDir)) {
                    String TAG = StringDecryptor.decodeAndDecrypt(new byte[]{}, 156);
                    LOG.d(TAG, StringDecoderB.decodeAndDecrypt(new byte[]{}, 172) + abi);
                    break;
                }
            }
        }
    }

    // ABIs packaged in the host APK that the device supports, in the order of Build.SUPPORTED_ABIS;
    // falls back to a default entry when none match
    private static ArrayList<String> findSupportedAbis(Context context) throws IOException {
        ArrayList<String> abis = new ArrayList<>();
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> e = apk.entries();
            while (e.hasMoreElements()) {
                String name = e.nextElement().getName();
                if (name.startsWith(StringDecryptor.decodeAndDecrypt(new byte[]{}, 180)) && name.endsWith(StringDecryptor.decodeAndDecrypt(new byte[]{}, 169))) {
                    // An entry name that splits into exactly three pieces contributes its middle
                    // piece as an ABI name. The contains check keeps each ABI once even when many
                    // libraries share it.
                    String[] parts = name.split(StringDecryptor.decodeAndDecrypt(new byte[]{}, 212));
                    if (parts.length == 3 && !abis.contains(parts[1])) {
                        abis.add(parts[1]);
                    }
                }
            }
        }
        String TAG = StringDecryptor.decodeAndDecrypt(new byte[]{}, 25);
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoderB.decodeAndDecrypt(new byte[]{}, 62));
        sb.append(abis);
        LOG.d(TAG, sb.toString());
        ArrayList<String> sysAbis = new ArrayList<>();
        // Build.SUPPORTED_ABIS lists the device's ABIs with the most preferred first.
        sysAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        String TAG2 = StringDecryptor.decodeAndDecrypt(new byte[]{}, 3);
        StringBuilder sysAbisMessage = new StringBuilder();
        sysAbisMessage.append(StringDecryptor.decodeAndDecrypt(new byte[]{}, 133));
        sysAbisMessage.append(sysAbis);
        LOG.d(TAG2, sysAbisMessage.toString());
        ArrayList<String> result = new ArrayList<>();
        Iterator<String> it = sysAbis.iterator();
        // Iterating the device list rather than the packaged list keeps device preference order.
        // For example, packaged [x86, arm64-v8a] and device [arm64-v8a, armeabi-v7a, armeabi] give
        // [arm64-v8a].
        while (it.hasNext()) {
            String abi = it.next();
            if (abis.contains(abi)) {
                result.add(abi);
            }
        }
        if (result.isEmpty()) {
            // With no overlap, the list still has exactly one element, so extractFromApk always
            // has an ABI to try.
            result.add(StringDecoderB.decodeAndDecrypt(new byte[]{}, 155));
        }
        String TAG3 = StringDecryptor.decodeAndDecrypt(new byte[]{}, 138);
        StringBuilder resultMessage = new StringBuilder();
        resultMessage.append(StringDecoderB.decodeAndDecrypt(new byte[]{}, 135));
        resultMessage.append(result);
        LOG.d(TAG3, resultMessage.toString());
        return result;
    }

    // Returns true when libraries for the ABI were copied, or when the APK has no library entries at all
    private static boolean extractEntries(ZipFile apkZip, String abi, File libDir) throws IOException {
        String message = StringDecryptor.decodeAndDecrypt(new byte[]{}, 197) + abi;
        LOG.d(StringDecoderB.decodeAndDecrypt(new byte[]{}, 245), message);
        // Library entries must start with this prefix, which embeds the ABI, to be copied.
        String abiPrefix = StringDecoderB.decodeAndDecrypt(new byte[]{}, 237) + abi + StringDecryptor.decodeAndDecrypt(new byte[]{}, 239);
        Enumeration<? extends ZipEntry> e = apkZip.entries();
        byte[] buffer = null;
        boolean libEntrySeen = false;
        boolean nativeLibFound = false;
        while (e.hasMoreElements()) {
            ZipEntry entry = e.nextElement();
            String entryName = entry.getName();
            char firstLetter = entryName.charAt(0);
            // Only entries starting with 'l' are looked at, wherever they stand in the archive
            if (firstLetter < 'l') {
                continue;
            }
            if (firstLetter > 'l') {
                continue;
            }
            // Until the first entry passes this prefix test, other 'l' entries are skipped. After
            // libEntrySeen becomes true at the end of the loop body, every later 'l' entry reaches
            // the copy test without it.
            if (!libEntrySeen && !entryName.startsWith(StringDecoderB.decodeAndDecrypt(new byte[]{}, 227))) {
                continue;
            }
            if (entryName.endsWith(StringDecryptor.decodeAndDecrypt(new byte[]{}, 99)) && entryName.startsWith(abiPrefix)) {
                // The null check lets the per-ABI log and the nativeLibFound flag happen only on
                // the first matching entry.
                if (buffer == null) {
                    String TAG2 = StringDecryptor.decodeAndDecrypt(new byte[]{}, 209);
                    LOG.d(TAG2, StringDecryptor.decodeAndDecrypt(new byte[]{}, 157) + abi);
                    buffer = new byte[8192];
                    nativeLibFound = true;
                }
                // Only the text after the last '/' is kept, so subdirectories are flattened, and
                // two entries with the same base name map to the same target file.
                File target = new File(libDir, entryName.substring(entryName.lastIndexOf('/') + 1));
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecryptor.decodeAndDecrypt(new byte[]{}, 168));
                sb.append(entry.getName());
                sb.append(StringDecryptor.decodeAndDecrypt(new byte[]{}, 100));
                sb.append(abi);
                LOG.d(StringDecoderB.decodeAndDecrypt(new byte[]{}, 119), sb.toString());
                FileUtils.copyToFile(apkZip.getInputStream(entry), target, true);
            }
            libEntrySeen = true;
        }
        if (!libEntrySeen) {
            LOG.d(StringDecoderB.decodeAndDecrypt(new byte[]{}, 182), StringDecoderB.decodeAndDecrypt(new byte[]{}, 41));
            // An archive with no qualifying entry counts as success, which makes extractFromApk
            // stop at the first ABI without copying anything.
            return true;
        }
        // Returns false when library entries exist but none match this ABI, so the caller moves on
        // to the next ABI.
        return nativeLibFound;
    }
}
