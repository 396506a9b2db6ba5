/*
 * Copies the native library files for a single ABI from an archive into a destination directory.
 * listSupportedAbis scans the host application's own installed APK, not the source archive, for
 * ABI names, keeps those the device supports in device preference order, and falls back to one
 * decoded default if none match. extractMatchingAbis then opens the source archive and tries those
 * ABIs in order, stopping at the first one that extractAbiLibs reports as done. IOExceptions from
 * opening or reading either archive reach the caller.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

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

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class NativeLibExtractor {
    public static void extractNativeLibs(Context context, String sourceDir, String destDir) throws IOException {
        File file = new File(destDir);
        // mkdirs also creates any missing parent directories; a directory that already exists is
        // accepted as is.
        file.mkdirs();
        extractMatchingAbis(sourceDir, file, listSupportedAbis(context));
    }

    private static void extractMatchingAbis(String apkPath, File nativeLibDir, ArrayList<String> abis) throws IOException {
        // try-with-resources closes the archive even when a copy throws.
        try (ZipFile zipFile = new ZipFile(apkPath)) {
            Iterator<String> it = abis.iterator();
            while (it.hasNext()) {
                String abi = it.next();
                // Only the first ABI that succeeds is copied; the remaining ABIs are never tried,
                // even if the archive holds files for them too.
                if (extractAbiLibs(zipFile, abi, nativeLibDir)) {
                    LOG.d(StringDecoder.decodeString(new byte[0], 159), StringDecoder2.decode(new byte[0], 146) + abi);
                    break;
                }
            }
        }
    }

    private static ArrayList<String> listSupportedAbis(Context context) throws IOException {
        ArrayList<String> apkAbis = new ArrayList<>();
        try (ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(StringDecoder.decodeString(new byte[0], 20)) && name.endsWith(StringDecoder2.decode(new byte[0], 142))) {
                    String[] split = name.split(StringDecoder2.decode(new byte[0], 186));
                    // A name that splits into exactly three parts, say X, Y and Z, contributes Y;
                    // names with more or fewer parts are skipped, and contains keeps each ABI only
                    // once.
                    if (split.length == 3 && !apkAbis.contains(split[1])) {
                        apkAbis.add(split[1]);
                    }
                }
            }
        }
        LOG.d(StringDecoder2.decode(new byte[0], 211), StringDecoder.decodeString(new byte[0], 202) + apkAbis);
        ArrayList<String> deviceAbis = new ArrayList<>();
        // On API 21 and above SUPPORTED_ABIS is already ordered by preference; older releases
        // expose CPU_ABI and an optional CPU_ABI2 instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            deviceAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            deviceAbis.add(Build.CPU_ABI);
            String cpuAbi2 = Build.CPU_ABI2;
            if (!TextUtils.isEmpty(cpuAbi2)) {
                deviceAbis.add(cpuAbi2);
            }
        }
        LOG.d(StringDecoder2.decode(new byte[0], 4), StringDecoder2.decode(new byte[0], 109) + deviceAbis);
        ArrayList<String> matchedAbis = new ArrayList<>();
        // The result keeps device order, so the device's preferred ABI is tried first even if the
        // APK lists it later.
        Iterator<String> it = deviceAbis.iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (apkAbis.contains(next)) {
                matchedAbis.add(next);
            }
        }
        // With no overlap the list still holds one entry, so extractMatchingAbis always has an ABI
        // to try.
        if (matchedAbis.isEmpty()) {
            matchedAbis.add(StringDecoder.decodeString(new byte[0], 246));
        }
        LOG.d(StringDecoder.decodeString(new byte[0], 112), StringDecoder.decodeString(new byte[0], 135) + matchedAbis);
        return matchedAbis;
    }

    /**
     * Returns true when at least one file was copied for this ABI, and also when no examined entry
     * passed the decoded start filter; returns false when such entries exist but none belong to
     * this ABI.
     */
    private static boolean extractAbiLibs(ZipFile apk, String abi, File output) throws IOException {
        LOG.d(StringDecoder.decodeString(new byte[0], 226), StringDecoder.decodeString(new byte[0], 125) + abi);
        String prefix = StringDecoder2.decode(new byte[0], 91) + abi + StringDecoder.decodeString(new byte[0], 109);
        Enumeration<? extends ZipEntry> entries = apk.entries();
        byte[] buffer = null;
        boolean foundEntry = false;
        boolean extracted = false;
        while (entries.hasMoreElements()) {
            ZipEntry nextElement = entries.nextElement();
            String name = nextElement.getName();
            // Only entries whose name starts with 'l' are examined; the scan stops once past them.
            if (name.charAt(0) < 'l') {
                continue;
            }
            if (name.charAt(0) > 'l') {
                // This early exit relies on the archive listing entries in name order; in any
                // other order, later entries starting with 'l' are never seen.
                break;
            }
            // Once any entry has passed this filter, foundEntry stays true, so every later entry
            // starting with 'l' is examined without the check.
            if (!foundEntry && !name.startsWith(StringDecoder2.decode(new byte[0], 245))) {
                continue;
            }
            // A file must both start with the decoded directory prefix built around abi and end
            // with the decoded suffix.
            if (name.endsWith(StringDecoder.decodeString(new byte[0], 43)) && name.startsWith(prefix)) {
                // Only the first matching file takes this branch, which sets extracted and logs
                // the chosen ABI once.
                if (buffer == null) {
                    LOG.d(StringDecoder.decodeString(new byte[0], 141), StringDecoder.decodeString(new byte[0], 193) + abi);
                    buffer = new byte[8192];
                    extracted = true;
                }
                // Only the part after the last '/' is kept, so "x/y/name" is written as
                // output/name and the archive's folders are not recreated.
                File file = new File(output, name.substring(name.lastIndexOf('/') + 1));
                LOG.d(StringDecoder2.decode(new byte[0], 160), StringDecoder2.decode(new byte[0], 118) + nextElement.getName() + StringDecoder2.decode(new byte[0], 195) + abi);
                FileUtils.copyToFile(apk.getInputStream(nextElement), file, true);
            }
            foundEntry = true;
        }
        if (!foundEntry) {
            LOG.d(StringDecoder.decodeString(new byte[0], 36), StringDecoder.decodeString(new byte[0], 105));
            // Reporting success here makes extractMatchingAbis stop at the first ABI when the
            // archive has no such entries at all.
            return true;
        }
        return extracted;
    }
}
