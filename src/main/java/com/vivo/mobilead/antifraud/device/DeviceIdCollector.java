/*
 * Collects a device identifier kept in several places at once: private SharedPreferences files
 * named by hashes or decoded strings, and plain files under external storage. init builds one
 * IdReader per place from the app key and a category. storeValue writes a value to the cached
 * prefs source and the app-key file source, while populate and getAnyId read values back. Every
 * source goes through BaseIdSource, which guards reads and writes with a fair read-write lock and
 * turns failures and lock timeouts into the empty string. init must run before populate, which
 * calls read on each source without a null check.
 */
package com.vivo.mobilead.antifraud.device;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.DeviceInfo;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.util.CodecUtil;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 设备标识采集类，用于读取本地文件、缓存等
 */
public class DeviceIdCollector {
    /**
     * Shared fallback returned whenever a lookup finds nothing, times out or fails; callers test
     * results with TextUtils.isEmpty, so a null from a source counts the same as this.
     */
    private static String emptyValue = "";
    private static DeviceIdCollector instance;
    private IdReader cachedSource;
    private IdReader fileSource;
    private IdReader keySource;
    private IdReader listSource;
    private IdReader packageSource;
    private IdReader externalSource;

    private DeviceIdCollector() {
    }

    /**
     * Lazily builds the singleton under the class lock, with a second null check so that
     * concurrent first calls share one instance.
     */
    public static DeviceIdCollector getInstance() {
        if (instance == null) {
            synchronized (DeviceIdCollector.class) {
                if (instance == null) {
                    instance = new DeviceIdCollector();
                }
            }
        }
        return instance;
    }

    /**
     * Asks each reader in list order and returns the first non-empty value; any Throwable from a
     * reader is swallowed so the next one is tried, and emptyValue comes back when all are empty
     * or fail.
     */
    private static String firstNonEmpty(List<IdReader> list) {
        for (IdReader item : list) {
            try {
                String value = item.read();
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Throwable ignored) {
            }
        }
        return emptyValue;
    }

    /**
     * Copies every source's current value into payload, then sets the device id to whichever value
     * getAnyId picks.
     */
    public final void populate(DeviceInfo payload) {
        payload.setHashedId(cachedSource.read());
        payload.setFileId(fileSource.read());
        payload.setSettingsId(keySource.read());
        payload.setListId(listSource.read());
        payload.setPackageId(packageSource.read());
        payload.setExternalId(externalSource.read());
        payload.setDeviceId(getAnyId());
    }

    /**
     * Only the cached prefs source and the app-key file source are written, and null fields from
     * an uninitialised collector are skipped; empty values are dropped later by
     * BaseIdSource.write.
     */
    public final void storeValue(String value) {
        if (cachedSource != null) {
            cachedSource.write(value);
        }
        if (fileSource != null) {
            fileSource.write(value);
        }
    }

    /**
     * Rebuilds all six sources on each call, under the instance lock. A constructor that throws is
     * swallowed, leaving that field and the ones after it with their earlier values, which are
     * null on the first call.
     */
    public final synchronized void init(String category, String appKey) {
        try {
            cachedSource = new CachedPrefsSource(appKey);
            fileSource = new FileSource(appKey, category);
            keySource = new KeyPrefsSource();
            listSource = new ListPathSource();
            packageSource = new PackagePrefsSource();
            externalSource = new ExternalFileSource(category);
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取本地文件存储的数据
     *
     * @return 文件中数值
     */
    public final synchronized String getFileId() {
        // Before init this yields emptyValue rather than failing.
        return fileSource == null ? emptyValue : fileSource.read();
    }

    /**
     * 获取第一个非空的存储值
     *
     * @return 第一个非空值
     */
    public final synchronized String getAnyId() {
        // Priority order is cached, then package, then key; file-based sources are never consulted
        // here. Null sources are left out, so before init the loop is empty and emptyValue is
        // returned.
        List<IdReader> sources = new ArrayList<>();
        if (cachedSource != null) {
            sources.add(cachedSource);
        }
        if (packageSource != null) {
            sources.add(packageSource);
        }
        if (keySource != null) {
            sources.add(keySource);
        }
        for (IdReader item : sources) {
            String value = item.read();
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return emptyValue;
    }

    /**
     * 获取内缓存存储的值
     *
     * @return 缓存值
     */
    public final synchronized String getCachedId() {
        return cachedSource == null ? emptyValue : cachedSource.read();
    }

    /**
     * Contract shared by every storage location: read returns the stored id or an empty or null
     * value, and write persists one.
     */
    public interface IdReader {
        String read();

        void write(String value);
    }

    public static abstract class BaseIdSource implements IdReader {
        /**
         * Fair lock, so a waiting writer is not starved by a stream of readers; each source has
         * its own lock, so different sources never block each other.
         */
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        @Override
        public final String read() {
            try {
                // Waits at most 50 ms for the read lock and gives up with emptyValue on timeout or
                // interruption. Example: a write holding the lock for 200 ms makes a concurrent
                // read return empty instead of blocking.
                if (lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        return doRead();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
            } catch (Exception ignored) {
            }
            return emptyValue;
        }

        @Override
        public void write(String value) {
            // Empty or null values are never stored, so a blank value cannot overwrite a saved id.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            try {
                // Unlike read, the write lock is waited for without a time limit; exceptions from
                // doWrite are swallowed and the lock is released in finally.
                lock.writeLock().lock();
                doWrite(value);
            } catch (Exception ignored) {
            } finally {
                lock.writeLock().unlock();
            }
        }

        /**
         * Subclass hooks, called only while read or write holds the lock.
         */
        public abstract String doRead();

        public abstract void doWrite(String value);
    }

    public static abstract class PrefsIdSource extends BaseIdSource {
        private PrefsIdSource() {
        }

        /**
         * Returns null until the application context has been set, which callers treat as nothing
         * stored.
         */
        private static SharedPreferences getPrefs(String prefsKey) {
            final Context context = AppContextHolder.context;
            return context == null ? null : context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE);
        }

        @Override
        public String doRead() {
            try {
                final String prefsKey = prefsName();
                final String valueKey = keyName();
                // A missing prefs file or key name gives null, not emptyValue; both mean no value
                // to callers.
                if (TextUtils.isEmpty(prefsKey) || TextUtils.isEmpty(valueKey)) {
                    return null;
                }
                final SharedPreferences prefs = getPrefs(prefsKey);
                // An absent key reads as emptyValue.
                return prefs == null ? null : prefs.getString(valueKey, emptyValue);
            } catch (Exception ignored) {
                return emptyValue;
            }
        }

        @Override
        public final void doWrite(String value) {
            try {
                final String prefsKey = prefsName();
                final String valueKey = keyName();
                if (TextUtils.isEmpty(prefsKey) || TextUtils.isEmpty(valueKey)) {
                    return;
                }
                final SharedPreferences prefs = getPrefs(prefsKey);
                if (prefs == null) {
                    return;
                }
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putString(valueKey, value);
                // apply updates the in-memory prefs at once and writes to disk asynchronously, so
                // write returns before the file is saved.
                editor.apply();
            } catch (Exception ignored) {
            }
        }

        public abstract String prefsName();

        public abstract String keyName();
    }

    public abstract static class FileIdSource extends BaseIdSource {
        /**
         * Every relative path from getPaths is resolved against this external storage root.
         */
        private static String externalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        @Override
        public String doRead() {
            try {

                // Reading is gated by CodecUtil.isEnabled on a decoded setting name; when it
                // refuses, null is returned and no file is touched.
                if (!CodecUtil.isEnabled(StringDecoderB.decodeAndDecrypt(new byte[]{-110, -4, -104, -22, -123, -20, -120, -90,
                        -42, -77, -63, -84, -59, -74, -59, -84, -61, -83, -125, -47, -108, -43, -111, -50, -117, -45, -121,
                        -62, -112, -34, -97, -45, -116, -33, -117, -60, -106, -41, -112, -43}, 243))) {
                    return null;
                }
                // If the configured excluded-item set holds this decoded item name, the read is
                // skipped with emptyValue.
                Set<String> option = VivoAntiFraud.option.getExcludedItems();
                boolean filterStatus = option != null && option.contains(StringUtils.decode(StringDecoderB.decodeAndDecrypt(new byte[]{}, 9)));
                if (filterStatus) {
                    return emptyValue;
                }

                final List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return null;
                }
                final String root = externalRoot();
                // Paths are tried in list order and the first existing file wins, even if its
                // content is empty; a file that fails to read is passed over for the next path.
                for (String path : paths) {
                    File tmp = new File(root + File.separator + path);
                    try {
                        if (!tmp.exists()) {
                            continue;
                        }
                        return CodecUtil.readFile(tmp);
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception ignored) {
            }
            return emptyValue;
        }

        @Override
        public final void doWrite(String value) {
            try {

                // Writes have their own enable check and exclusion check, separate from those in
                // doRead.
                if (!CodecUtil.isEnabled(StringDecryptor.decodeAndDecrypt(new byte[]{}, 125))) {
                    return;
                }
                Set<String> option = VivoAntiFraud.option.getExcludedItems();
                boolean filterStatus = option != null && option.contains(StringUtils.decode(StringDecoderB.decodeAndDecrypt(new byte[]{}, 78)));
                if (filterStatus) {
                    return;
                }

                final List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }
                final String root = externalRoot();
                File dst;
                File tmp;
                Writer writer;
                // Each path is handled on its own: an existing file is left untouched, so a stored
                // id is never replaced, and a failure on one path does not stop the others.
                for (String path : paths) {
                    String tmpPath = root + File.separator + path;
                    dst = new File(tmpPath);
                    try {
                        if (dst.exists()) {
                            continue;
                        }
                        // Parent directories are created first so the temporary file can be
                        // opened.
                        dst.getParentFile().mkdirs();
                        // 先写入临时文件，成功后再重命名为目标文件
                        tmp = new File(dst.getPath() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 41));
                        if (!StringUtils.isEmpty(value)) {
                            writer = null;
                            try {
                                // The writer is closed on both the failure and success paths
                                // before the rename, so the data is flushed before the temporary
                                // file takes the target name.
                                writer = new FileWriter(tmp);
                                writer.write(value);
                            } catch (Throwable e) {
                                if (writer != null) {
                                    writer.close();
                                }
                                throw e;
                            }
                            writer.close();
                            tmp.renameTo(dst);
                        } else {
                            // An empty value aborts this path through the catch below;
                            // BaseIdSource.write already drops empty values, so this branch only
                            // matters for direct doWrite calls.
                            throw new IOException(StringDecryptor.decodeAndDecrypt(new byte[]{53, 89, 122, 103, 104, 97, 88, 75,
                                    117, 74, 106, 54, 103, 47, 101, 83, 52, 99, 71, 107, 121, 98, 110, 78, 116, 65, 61, 61, 10}, 131));
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception ignored) {
                // 空方法，防止未定义的异常抛出
            }
        }

        /**
         * Relative paths, resolved under the external storage root and tried in list order.
         */
        public abstract List<String> getPaths();
    }

    /**
     * Prefs file and key names are decoded once when the class loads and are shared by all
     * instances.
     */
    public static final class ConstantPrefsSource extends PrefsIdSource {
        private static final String prefsValue = StringUtils.decode(StringDecryptor.decodeAndDecrypt(new byte[]{}, 100));

        private static final String keyValue = StringUtils.decode(StringDecoderB.decodeAndDecrypt(new byte[]{}, 179));

        @Override
        public String prefsName() {
            return prefsValue;
        }

        @Override
        public String keyName() {
            return keyValue;
        }
    }

    /**
     * Keeps one file name, fileSuffix plus category, under each of the five rootDirs entries; the
     * first entry is empty, so one copy sits directly under the external root.
     */
    public static final class ExternalFileSource extends FileIdSource {
        private static final String fileSuffix = StringUtils.decode(StringDecryptor.decodeAndDecrypt(new byte[]{}, 43));

        private static final String[] rootDirs = new String[]{"",
                StringUtils.decode(StringDecryptor.decodeAndDecrypt(new byte[]{}, 79)),
                StringUtils.decode(StringDecoderB.decodeAndDecrypt(new byte[]{}, 182))
                , StringUtils.decode(StringDecoderB.decodeAndDecrypt(new byte[]{}, 153)),
                StringUtils.decode(StringDecryptor.decodeAndDecrypt(new byte[]{}, 41))
        };

        private List<String> paths;
        private String fileName;


        public ExternalFileSource(String category) {
            // fileName is kept because doRead passes it to SMSDK.xx6 along with the stored
            // content.
            fileName = fileSuffix + category;
            paths = new ArrayList<>();

            for (String dir : rootDirs) {
                paths.add(dir + File.separator + fileName);
            }
        }

        @Override
        public List<String> getPaths() {
            return paths;
        }

        @Override
        public String doRead() {
            String ret = super.doRead();
            // Non-empty file content is passed through SMSDK.xx6 with fileName as the second
            // argument; empty or null content becomes emptyValue.
            return TextUtils.isEmpty(ret) ? emptyValue : SMSDK.xx6(ret, fileName);
        }

    }

    /**
     * Prefs file and key share one name, derived from the app key and the package.
     */
    public static final class CachedPrefsSource extends PrefsIdSource {
        private String cachedValue;

        public CachedPrefsSource(String appKey) {
            final Context context = AppContextHolder.context;
            if (context == null) {
                return;
            }
            try {
                // Hash of the app key, a decoded separator and the package name; left null when
                // the context is missing or hashing fails, in which case reads give null and
                // writes do nothing.
                cachedValue = CodecUtil.hash(appKey + StringDecoderB.decodeAndDecrypt(new byte[]{}, 90) + context.getPackageName());
            } catch (Exception ignored) {
            }
        }

        @Override
        public String prefsName() {
            return cachedValue;
        }

        @Override
        public String keyName() {
            return cachedValue;
        }
    }

    /**
     * Looks in exactly one fixed relative path under external storage.
     */
    public static final class ListPathSource extends FileIdSource {
        private static final String pathName = StringUtils.decode(StringDecoderB.decodeAndDecrypt(new byte[]{}, 33));
        private List<String> paths;

        public ListPathSource() {
            paths = new ArrayList<>();
            paths.add(pathName);
        }


        @Override
        public List<String> getPaths() {
            return paths;
        }
    }

    /**
     * Stores a digest rather than the raw value: write hashes the app key, a decoded separator and
     * the value, then hands the digest to BaseIdSource.write, so the saved file does not hold the
     * original id.
     */
    public static final class FileSource extends FileIdSource {
        private static final String fileSuffix = StringUtils.decode(StringDecryptor.decodeAndDecrypt(new byte[]{}, 58));

        private static final String[] rootDirs = new String[]{};

        private String fileName;

        private List<String> paths;

        public FileSource(String appKey, String category) {
            // fileName holds the app key and is used only as the digest prefix in write.
            fileName = appKey;
            String tmp = fileSuffix + category;
            paths = new ArrayList<>();

            for (int i = 0; i < 4; i++) {
                paths.add(rootDirs[i] + File.separator + tmp);
            }
        }

        @Override
        public List<String> getPaths() {
            return paths;
        }

        @Override
        public void write(String value) {
            try {
                // An IOException from CodecUtil.digest is swallowed before super.write runs, so
                // nothing is written on any path.
                super.write(CodecUtil.digest((fileName
                        + StringDecryptor.decodeAndDecrypt(new byte[]{}, 39) + value).getBytes()));
            } catch (IOException e) {
                // 空方法，防止未定义的异常抛出
            }
        }
    }

    /**
     * Both names are recomputed on every call from the current context, so they follow the running
     * package.
     */
    public static final class PackagePrefsSource extends PrefsIdSource {
        private static final String suffix = StringUtils.decode(StringDecryptor.decodeAndDecrypt(new byte[]{}, 229));

        @Override
        public String prefsName() {
            final Context context = AppContextHolder.context;
            // A null context gives a null name, which makes reads return null and writes do
            // nothing.
            return context == null ? null : CodecUtil.hash(context.getPackageName() + suffix);
        }

        @Override
        public String keyName() {
            return prefsName();
        }

        @Override
        public String doRead() {
            final String ret = super.doRead();
            // The stored value is passed through SMSDK.xx6 with the prefs name as the second
            // argument; empty results become emptyValue.
            return TextUtils.isEmpty(ret) ? emptyValue : SMSDK.xx6(ret, prefsName());
        }
    }

    /**
     * Fixed prefs and key names, decoded anew on each call.
     */
    public static final class KeyPrefsSource extends PrefsIdSource {

        @Override
        public String prefsName() {
            return StringUtils.decode(StringDecryptor.decodeAndDecrypt(new byte[]{}, 82));
        }

        @Override
        public String keyName() {
            return StringUtils.decode(StringDecoderB.decodeAndDecrypt(new byte[]{}, 253));
        }
    }
}
