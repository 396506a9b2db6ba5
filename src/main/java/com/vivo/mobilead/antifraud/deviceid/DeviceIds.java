/*
 * Keeps one device identifier in several persistent places, SharedPreferences files and files
 * under external storage, and reads it back from whichever place still holds it. A lazily created
 * singleton owns six IdSource stores that init builds from a salt and a base URL. saveAll writes
 * to the hashed preferences store and the file store, while fillInfo copies each store's own
 * value, plus the first non-empty one of three, into a DeviceInfo. Every store extends
 * LockedStore, which guards its reads and writes with a per-store read/write lock. The PrefsStore
 * and FileStore subclasses only supply where the value lives.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.util.DeviceIdCodec;
import com.vivo.mobilead.antifraud.util.HashUtils;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class DeviceIds {
    /**
     * Created on the first getInstance call and shared by all callers afterwards.
     */
    private static DeviceIds instance;
    /**
     * Returned by firstNonEmpty when no store yields a value, and by LockedStore.read when the
     * lock is not obtained or reading throws.
     */
    private static String defaultValue = "";
    private IdSource fileStore;
    private IdSource hashedStore;
    private IdSource listStore;
    private IdSource externalStore;
    private IdSource settingsStore;
    private IdSource packageStore;

    /**
     * Tries the stores in list order, treats a store that throws like an empty one, and returns
     * the first non-empty value.
     */
    private static String firstNonEmpty(List<IdSource> stores){
        for (IdSource store : stores) {
            try {
                String value = store.read();
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Throwable ex) {

            }
        }

        return defaultValue;
    }

    /**
     * The second null check, made while holding the class lock, stops two threads that both saw
     * null from each creating an instance.
     */
    public static DeviceIds getInstance() {
        if (instance == null) {
            synchronized (DeviceIds.class) {
                if (instance == null) {
                    instance = new DeviceIds();
                }
            }
        }

        return instance;
    }

    private DeviceIds() {
    }

    /**
     * Requires a completed init: fillInfo reads every store field directly, so a field still null
     * makes it throw NullPointerException. The final readFirst reads the hashed, package and
     * settings stores a second time.
     */
    public final void fillInfo(DeviceInfo deviceInfo){
        deviceInfo.setHashedId(hashedStore.read());
        deviceInfo.setFileId(fileStore.read());
        deviceInfo.setSettingsId(settingsStore.read());
        deviceInfo.setListId(listStore.read());
        deviceInfo.setPackageId(packageStore.read());
        deviceInfo.setExternalId(externalStore.read());
        deviceInfo.setDeviceId(readFirst());
    }

    /**
     * Writes to only two of the six stores, and null checks make it a no-op before init. For the
     * hashed store an empty value is dropped by LockedStore.write.
     */
    public final void saveAll(String value){
        if (hashedStore!=null){
            hashedStore.write(value);
        }
        if (fileStore!=null){
            fileStore.write(value);
        }
    }

    /**
     * Assignment order matters: if a constructor throws, the catch leaves that store and every
     * later one null, or at their values from an earlier init. Calling init again replaces all
     * stores with new instances. The salt goes into external file names, and the base URL goes
     * into the hashed preference name and the file store's content.
     */
    public final synchronized void init(String salt, String baseUrl) {
        try {
            hashedStore = new HashedPackageStore(baseUrl);
            fileStore = new FileWriteStore(baseUrl, salt);
            settingsStore = new PrefsStoreB();
            listStore = new PathListStore();
            packageStore = new PackagePrefsStore();
            externalStore = new HashedExternalStore(salt);
        } catch (Exception ex) {
        }
    }

    /**
     * Returns "" rather than throwing when init has not created the file store yet.
     */
    public final synchronized String readFileStore() {
        if (fileStore==null) {
            return "";
        }

        return fileStore.read();
    }

    /**
     * Priority is hashed preferences, then package preferences, then settings preferences. Stores
     * not yet created are skipped, and "" comes back when none has a value.
     */
    public final synchronized String readFirst() {

        List<IdSource> stores = new ArrayList<>();
        if (hashedStore!=null){
            stores.add(hashedStore);
        }
        if (packageStore!=null){
            stores.add(packageStore);
        }
        if (settingsStore!=null){
            stores.add(settingsStore);
        }

        for (IdSource store : stores) {
            String value = store.read();

            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }

        return "";
    }

    public final synchronized String readHashed() {
        if (hashedStore==null) {
            return "";
        }

        return hashedStore.read();
    }

    /**
     * read gives the stored identifier, or null or "" when there is none. write stores a value,
     * and the LockedStore implementation ignores empty values.
     */
    public interface IdSource {
        String read();
        void write(String value);
    }

    /**
     * Subclasses supply a preferences file name and a key. readRaw and doWrite refuse to act when
     * either is empty.
     */
    public static abstract class PrefsStore extends LockedStore {

        private PrefsStore() {
        }

        @Override
        public String readRaw() {
            // Returns null when the name, key or context is missing and "" when the key is absent
            // or an exception occurs. Callers test with TextUtils.isEmpty, so both mean no value.
            try {
                String prefsName = getPrefsName();
                String key = getKey();

                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(key)) {
                    return null;
                }

                SharedPreferences sp = openPrefs(prefsName);

                if (sp == null) {
                    return null;
                }

                return sp.getString(key, "");
            } catch (Exception ex) {
                return "";
            }
        }

        @Override
        public final void doWrite(String value){
            // A missing name, key or context silently drops the write.
            try {
                String prefsName = getPrefsName();
                String key = getKey();

                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(key)) {
                    return;
                }

                SharedPreferences sp = openPrefs(prefsName);

                if (sp == null) {
                    return;
                }

                SharedPreferences.Editor editor = sp.edit();

                editor.putString(key, value);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a disk failure is not reported here.
                editor.apply();
            } catch (Exception ex) {

            }
        }

        private static SharedPreferences openPrefs(String prefsName) {
            // Depends on AppContextHolder.context being set before any preferences store is used.
            // Until then every read and write of a PrefsStore does nothing.
            Context applicationContext = AppContextHolder.context;

            if (applicationContext == null) {
                return null;
            }

            return applicationContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        public abstract String getPrefsName();
        public abstract String getKey();

    }

    /**
     * The preference file name is a hash of the package name plus a constant suffix, and the key
     * is that same hash.
     */
    public static final class PackagePrefsStore extends PrefsStore {
        private static final String suffix = DeviceIdCodec.decode(StringDecoder.decode(new byte[] {}, 136));

        private PackagePrefsStore() {
        }

        @Override
        public final String getPrefsName() {
            // Recomputed on each call. With no context it returns null, and readRaw then yields
            // "".
            Context applicationContext = AppContextHolder.context;

            if (applicationContext == null) {
                return null;
            }

            String packageName = applicationContext.getPackageName();

            return HashUtils.hash(packageName + suffix);
        }
        @Override
        public final String getKey() {
            return getPrefsName();
        }
        @Override
        public final String readRaw() {
            String rawData = super.readRaw();

            if (TextUtils.isEmpty(rawData)) {
                return "";
            }

            // The stored text is passed through SMSDK.xx6, with the preference name as its second
            // argument, before being returned. doWrite, inherited and final, stores the value
            // without this step.
            return SMSDK.xx6(rawData, getPrefsName());
        }
    }

    public static final class PrefsStoreA extends PrefsStore {
        /**
         * Both strings are decoded once, when the class is initialised.
         */
        private static final String primaryKey = DeviceIdCodec.decode(StringDecoder2.decode(new byte[] {}, 218));
        private static final String secondaryKey = DeviceIdCodec.decode(StringDecoder2.decode(new byte[] {}, 238));

        @Override
        public final String getPrefsName() {
            return primaryKey;
        }

        @Override
        public final String getKey() {
            return secondaryKey;
        }
    }

    public static final class PrefsStoreB extends PrefsStore {
        private PrefsStoreB() {
        }

        @Override
        public final String getPrefsName() {
            // Name and key are decoded again on every call rather than cached.
            return DeviceIdCodec.decode(StringDecoder.decode(new byte[] {}, 18));
        }

        @Override
        public final String getKey() {
            return DeviceIdCodec.decode(StringDecoder2.decode(new byte[] {}, 30));
        }
    }

    /**
     * Each store instance has its own lock, so different stores never block one another.
     */
    public static abstract class LockedStore implements IdSource {
        /**
         * A fair lock hands the lock to waiting threads roughly in arrival order, so a waiting
         * writer is not starved by a stream of readers.
         */
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        private LockedStore() {
        }

        @Override
        public final String read(){
            try {
                // A reader waits at most 50 ms, for example behind a slow file write, and then
                // returns defaultValue instead of blocking. An interrupt during the wait is caught
                // by the outer catch.
                if (lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        return readRaw();
                    } finally {
                        lock.readLock().unlock();
                    }
                }

                return defaultValue;
            }
            catch (Exception ex) {
                return defaultValue;
            }
        }

        public abstract String readRaw();

        @Override
        public void write(String value) {
            // Empty values are rejected before locking, so an empty write never replaces a stored
            // identifier.
            if (TextUtils.isEmpty(value)) {
                return;
            }

            try {
                lock.writeLock().lock();

                doWrite(value);
            } catch (Exception ex) {

            } finally {
                lock.writeLock().unlock();
            }
        }

        public abstract void doWrite(String value);
    }

    /**
     * Paths from getPaths are relative to the external storage root. A read returns the first path
     * that exists, and a write fills in only the paths that do not exist yet.
     */
    public static abstract class FileStore extends LockedStore {

        private FileStore() {
        }

        private static String externalRoot(){
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getPaths();

        @Override
        public String readRaw() {

            try {
                // Without the checked permission the read returns null, which callers treat as no
                // value.
                if (!HashUtils.checkPermission(StringDecoder.decode(new byte[] {74, 48, 107, 116, 88, 122, 66, 90, 80, 82, 78, 106, 66, 110, 81, 90, 99, 65, 78, 119, 71, 88, 89, 89, 78, 109, 81, 104, 89, 67, 82, 55, 80, 109, 89, 121, 100, 121, 86, 114, 75, 109, 89, 53, 97, 106, 53, 120, 73, 50, 73, 108, 89, 65, 61, 61, 10}, 70))) {
                    return null;
                }

                // When the SDK option lists the excluded key, file storage is switched off: reads
                // give "" and writes return early.
                Set<String> excludedKeys = VivoAntiFraud.option.getExcludedKeys();

                if (excludedKeys != null && excludedKeys.contains(DeviceIdCodec.decode(StringDecoder.decode(new byte[] {}, 132)))) {
                    return "";
                }

                List<String> filePaths = getPaths();

                if (filePaths == null || filePaths.size() == 0) {
                    return null;
                }

                String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

                // Example: with paths [a, b], where a is missing and b exists, the content of b is
                // returned. If reading b throws, the loop moves on to any later path.
                for (String filePath : filePaths) {
                    File file = new File(rootPath + File.separator + filePath);

                    try {
                        if (!file.exists()) {
                            continue;
                        }

                        return HashUtils.readFile(file);
                    } catch (Exception ex) {

                    }
                }

                // None of the paths exists.
                return "";

            } catch (Exception ex) {
                return "";
            }
        }

        @Override
        public final void doWrite(String value){
            try {
                if (!HashUtils.checkPermission(StringDecoder2.decode(new byte[] {}, 179))) {
                    return;
                }

                Set<String> excludedKeys = VivoAntiFraud.option.getExcludedKeys();

                if (excludedKeys != null && excludedKeys.contains(DeviceIdCodec.decode(StringDecoder2.decode(new byte[] {}, 214)))) {
                    return;
                }

                List<String> filePaths = getPaths();

                if (filePaths == null || filePaths.size() == 0) {
                    return;
                }

                String rootPath = externalRoot();

                // A path that already exists is skipped, so the first value written to a path is
                // kept.
                for (String filePath : filePaths) {
                    File file = new File(rootPath + File.separator + filePath);

                    // a failure on one path does not stop the remaining ones
                    try {
                        FileWriter writer = null;

                        if (file.exists()) {
                            continue;
                        }

                        // Creates any missing directories under the root before the temporary file
                        // is opened.
                        file.getParentFile().mkdirs();

                        // written to a temporary file first, then moved into place
                        String path = file.getPath();
                        File tmpFile = new File(path + StringDecoder2.decode(new byte[] {}, 49));

                        try {
                            // This IOException is caught by the per-path catch, so no temporary
                            // file is written for that path.
                            if (DeviceIdCodec.isEmpty(value)) {
                                throw new IOException(StringDecoder.decode(new byte[] {0x59, 0x51, 0x68, 0x6b, 0x41, 0x53, 0x46, 0x4f, 0x50, 0x42, 0x78, 0x2b, 0x42, 0x33, 0x4d, 0x57, 0x5a, 0x55, 0x55, 0x67, 0x54, 0x54, 0x31, 0x4a, 0x4d, 0x41, 0x3d, 0x3d, 0xa}, 7));
                            }

                            writer = new FileWriter(tmpFile);

                            writer.write(value);
                        } finally {
                            if (writer != null) {
                                writer.close();
                            }
                        }

                        tmpFile.renameTo(file);
                    } catch (Exception ex) {

                    }
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * File name is a constant prefix plus the salt, placed under each of five directories. The
     * empty first entry puts one copy directly under the storage root.
     */
    public static final class HashedExternalStore extends FileStore {
        private static final String fileName = DeviceIdCodec.decode(StringDecoder.decode(new byte[] {}, 97));
        private static final String[] dirs = {"", DeviceIdCodec.decode(StringDecoder.decode(new byte[] {}, 198)), DeviceIdCodec.decode(StringDecoder2.decode(new byte[] {}, 166)), DeviceIdCodec.decode(StringDecoder.decode(new byte[] {}, 41)), DeviceIdCodec.decode(StringDecoder.decode(new byte[] {}, 86))};
        private String hashedName;

        private List<String> filePaths;

        public HashedExternalStore(String hash){
            hashedName = fileName + hash;
            filePaths = new ArrayList<>();

            // Example: for the "" entry the path is File.separator + hashedName, so FileStore ends
            // up with root + "/" + "/" + hashedName.
            for (String dir : dirs) {
                filePaths.add(dir + File.separator + hashedName);
            }
        }

        @Override
        public final List<String> getPaths() {
            return filePaths;
        }

        @Override
        public final String readRaw() {
            String rawData = super.readRaw();

            if (TextUtils.isEmpty(rawData)) {
                return "";
            }

            // Like PackagePrefsStore, the raw file text goes through SMSDK.xx6, keyed here by the
            // salted file name.
            return SMSDK.xx6(rawData, hashedName);
        }
    }

    /**
     * A single fixed relative path with no salt, so every caller shares the same file.
     */
    public static final class PathListStore extends FileStore {
        private static final String defaultPath = DeviceIdCodec.decode(StringDecoder.decode(new byte[] {}, 115));
        private List<String> paths = new ArrayList<>();

        public PathListStore() {
            paths.add(defaultPath);
        }

        @Override
        public final List<String> getPaths() {
            return paths;
        }
    }

    public static final class HashedPackageStore extends PrefsStore {
        private String hashedValue;

        /**
         * With no context, or when hashing throws, hashedValue stays null. The PrefsStore empty
         * checks then make this store read as empty and ignore writes.
         */
        public HashedPackageStore(String baseUrl){
            Context applicationContext = AppContextHolder.context;

            if (applicationContext == null) {
                return;
            }

            try {
                // Name and key are the same hash of the base URL, a constant separator and the
                // package name. A different base URL or package therefore gives a different
                // preference file.
                hashedValue = HashUtils.hash(baseUrl + StringDecoder.decode(new byte[] {}, 147) + applicationContext.getPackageName());
            } catch (Exception ex) {

            }
        }

        @Override
        public final String getPrefsName() {
            return hashedValue;
        }

        @Override
        public final String getKey() {
            return hashedValue;
        }
    }

    public static final class FileWriteStore extends FileStore {
        private static final String fileName = DeviceIdCodec.decode(StringDecoder2.decode(new byte[] {}, 190));
        private static final String[] dirs = {};
        private String path;

        private List<String> filePaths;

        public FileWriteStore(String baseUrl, String hash){
            path = baseUrl;
            // Every path uses the same file name, a constant prefix followed by the salt.
            String fullName = fileName + hash;

            filePaths = new ArrayList<>();

            for (int i = 0; i < 4; i++) {
                filePaths.add(dirs[i] + File.separator + fullName);
            }
        }

        @Override
        public final List<String> getPaths() {
            return filePaths;
        }

        /**
         * Overrides the inherited write, so the content on disk is HashUtils.encode of base URL +
         * constant + value rather than the raw identifier. The inherited readRaw returns that
         * encoded text unchanged.
         */
        @Override
        public final void write(String value) {
            try {
                // getBytes uses the platform default charset. Any exception here or in super.write
                // is swallowed, so the caller never learns whether anything was written.
                value = HashUtils.encode((path + StringDecoder2.decode(new byte[] {}, 189) + value).getBytes());
                super.write(value);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * These three getters delegate to the DeviceIdManager singleton and do not use the stores or
     * require init.
     */
    public String getOaid() {
        return com.vivo.mobilead.deviceid.DeviceIdManager.getInstance().getOaid();
    }

    public String getVaid() {
        return com.vivo.mobilead.deviceid.DeviceIdManager.getInstance().getVaid();
    }

    public String getAaid() {
        return com.vivo.mobilead.deviceid.DeviceIdManager.getInstance().getAaid();
    }
}
