/*
 * Keeps a size- and age-limited cache of downloaded files, tracked in memory by a map keyed on the
 * URL hash and persisted as an append-only index file under the app cache directory. init needs to
 * run first: it loads the index by replaying its lines in order, creates the storage directory and
 * evicts stale entries. putFile moves a finished file from its cache-dir path to its storage path
 * and records it, after evicting expired or excess entries. isCacheValid answers lookups against
 * the map. Each entry change appends one line to the index, so the last line for a URL hash
 * decides its state on the next load.
 */
package com.vivo.mobilead.cache2;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadUtils;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.IdGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileCache {

    /**
     * Static monitor shared by putFile and init, so loading, eviction and insertion never
     * interleave on the map or the index file.
     */
    private static final byte[] lock = new byte[0];
    //文件缓存最大空间
    private long maxSize = 3072000;
    //文件最大存在时间
    private long maxAge = 259200000;
    //当前文件缓存大小
    private long totalSize;
    /**
     * Keyed by URL hash and kept in insertion order; re-putting an existing key keeps its original
     * position, so eviction walks entries in the order they were first added.
     */
    private final LinkedHashMap<String, CacheEntry> maps;
    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    private static FileCache instance = new FileCache();

    private FileCache() {
        maps = new LinkedHashMap<>();
        Collections.synchronizedMap(maps);
    }

    public static FileCache getInstance() {
        return instance;
    }

    /**
     * Renames the file at the cache-dir path to the storage path; returns false when the source is
     * absent, the rename fails or anything throws, and putFile then reports failure.
     */
    private boolean migrateFile(Context context, String url) {
        try {
            boolean result = false;
            File oldFile = new File(getCachePath(context, url));
            File newFile = new File(getStoragePath(context, url));
            if (oldFile.exists()) {
                result = oldFile.renameTo(newFile);
            }
            return result;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 校验文件完整性
     */
    public boolean validateFile(Context context, String url, long totalLength) {
        if (!DownloadUtils.isSizeMatching(context, url, totalLength)) {
            DownloadUtils.deleteFile(url);
            return false;
        }
        return true;
    }

    /**
     * 根据url get本地文件路径
     */
    private String getStoragePath(Context context, String url) {
        // An empty result makes migrateFile fail because no file exists at an empty path.
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        String path = context.getCacheDir() + StringDecoderB.decode(new byte[]{}, 34) + DownloadUtils.encodeName(url);
        // Below Android N the file goes to external storage; if building that path throws, the
        // cache-dir path assigned above is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decode(new byte[]{}, 227) +
                        StringDecoderB.decode(new byte[]{}, 32) + DownloadUtils.encodeName(url);
            } catch (Exception e) {
            }
        }
        return path;
    }

    /**
     * 文件放入缓存
     */
    public boolean putFile(Context context, String url, long totalLength) {
        // Returns true only when the file was recorded; invalid arguments or a failed migration
        // give false.
        boolean status = false;

        if (context == null || TextUtils.isEmpty(url) || totalLength <= 0) {
            return status;
        }


        String fileName = DownloadUtils.encodeName(url);
        String urlHash = IdGenerator.hashString(url);

        CacheEntry entry = createEntry(fileName, urlHash, totalLength);
        synchronized (lock) {
            // Eviction runs before the lookup so an expired record for this URL is dropped and the
            // call takes the new-entry branch.
            evictExpired(context);
            CacheEntry cache = maps.get(urlHash);
            if (cache != null) {
                // A stored length more than 9 away from the new one counts as a different file:
                // the old record is re-logged with a new type and time, its temp file deleted,
                // then the new file migrated and recorded.
                boolean isApproxEqual = isApproxEqual(cache.length, totalLength);
                if (!isApproxEqual) {
                    cache.type = StringDecoderB.decode(new byte[]{}, 40);
                    cache.updateTime = System.currentTimeMillis();
                    deleteFile(context, fileName);
                    appendEntry(context, cache);
                    if (!migrateFile(context, url)) {
                        return status;
                    }
                    updateEntry(entry, StringDecoderB.decode(new byte[]{}, 91), urlHash, context);
                } else {
                    /* 添加过时, 直接刷新时间 */
                    updateEntry(entry, StringDecryptor.decode(new byte[]{}, 52), urlHash, context);
                }

            } else {
                //添加
                if (!migrateFile(context, url)) {
                    return status;
                }
                updateEntry(entry, StringDecryptor.decode(new byte[]{}, 49), urlHash, context);
            }
            status = true;
        }
        return status;
    }



    /**
     * Strict bounds give a tolerance of 9 either way: isApproxEqual(100, 95) checks 100 > 85 and
     * 100 < 105, true; isApproxEqual(105, 95) is false.
     */
    private boolean isApproxEqual(long x, long y) {
        return x > y - 10 && x < y + 10;
    }

    /**
     * 创建缓存实体
     */
    private CacheEntry createEntry(String fileName, String urlHash, long length) {
        CacheEntry entry = new CacheEntry();
        entry.fileName = fileName;
        entry.urlHash = urlHash;
        entry.length = length;
        entry.updateTime = System.currentTimeMillis();
        return entry;
    }

    /**
     * 更新缓存列表
     */
    private void updateEntry(CacheEntry entry, String type, String urlHash, Context context) {
        entry.type = type;
        // For an existing key this replaces the value but keeps the key's original slot in
        // iteration order.
        maps.put(urlHash, entry);
        // 追加到索引文件
        appendEntry(context, entry);
    }

    /**
     * 是否已缓存
     */
    public boolean isCacheValid(Context context, String url, long totalLength) {
        //判断文件是否存在
        boolean result = false;
        // Reads the map without taking the lock; true needs an entry, a length within 9 of
        // totalLength, and DownloadUtils.isCompleteFile agreeing.
        String urlHash = IdGenerator.hashString(url);
        CacheEntry entry = maps.get(urlHash);
        if (entry != null) {
            if (isApproxEqual(entry.length, totalLength)) {
                result = DownloadUtils.isCompleteFile(context, url, totalLength);
            }

        }
        return result;
    }

    /**
     * 删除缓存
     */
    private boolean deleteFile(Context context, String fileName) {
        // Deletes the temp-path file for the name; false when it is missing, not deleted or the
        // delete throws, and callers then keep the entry.
        File file = new File(DownloadUtils.getTempPath(context, fileName));
        boolean isSuccess = false;
        try {
            isSuccess = file.delete();
        } catch (Exception ignored) {
        }
        return isSuccess;
    }


    /**
     * The concurrency limit is set to 10 on every init; setMaxConcurrentDownloads can change it
     * afterwards.
     */
    public void init(Context context) {
        // 并行下载数
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);
        synchronized (lock) {
            // 加载索引表
            loadIndex(context, maps);
            // 检查缓存目录
            createCacheDir(context);
            //根据缓存规则清理一遍
            evictExpired(context);
        }
    }

    /**
     * 淘汰机制
     */
    private void evictExpired(Context context) {
        // First pass drops entries older than maxAge whose files were deleted and sums the lengths
        // of the rest; an expired entry whose delete fails stays in the map and is left out of the
        // sum.
        if (maps == null || maps.size() == 0) {
            return;
        }
        //遍历列表判断过期
        Iterator<String> keyIterator = maps.keySet().iterator();
        while (keyIterator.hasNext()) {
            String cacheKey = keyIterator.next();
            CacheEntry entry = maps.get(cacheKey);
            if (entry != null) {
                //判断时间
                if (System.currentTimeMillis() - entry.updateTime > maxAge) {
                    //时间过期从本地删除
                    boolean isDelete = deleteFile(context, entry.fileName);
                    //下次更新时间
                    if (isDelete) {
                        entry.type = StringDecryptor.decode(new byte[]{}, 10);
                        entry.updateTime = System.currentTimeMillis();
                        appendEntry(context, entry);
                        keyIterator.remove();
                    }
                    continue;
                }
                //累加文件大小
                totalSize += entry.length;
            }
        }
        int count = maps.size();
        // 空间超出限制, list已按时间排序，删除老数据
        if (totalSize > maxSize && count > 1) {
            Iterator<Map.Entry<String, CacheEntry>> iterator = maps.entrySet().iterator();
            while (iterator.hasNext()) {
                CacheEntry cacheEntry = iterator.next().getValue();
                if (cacheEntry == null) {
                    continue;
                }
                boolean isDelete = deleteFile(context, cacheEntry.fileName);
                if (isDelete) {
                    //删除对象
                    iterator.remove();
                    //更新数量
                    count -= 1;
                    //下次更新时间
                    cacheEntry.updateTime = System.currentTimeMillis();
                    cacheEntry.type = StringDecoderB.decode(new byte[]{}, 211);
                    //追加到索引文件
                    appendEntry(context, cacheEntry);
                    //减去本文件的大小
                    totalSize -= cacheEntry.length;
                    //控制条件
                    if (totalSize > maxSize && count != 1) {
                        continue;
                    }
                    break;
                }
            }
        }
        // Reset so the next call sums from zero instead of adding onto this run's total.
        totalSize = 0;
    }

    /**
     * 创建索引文件
     */
    private boolean createIndexFile(Context context) {
        if (context == null) {
            return false;
        }
        boolean isSuccess = false;
        String path = getIndexPath(context);
        File file = new File(path);
        // An existing index counts as success, so appendEntry writes to it without recreating it.
        if (file.exists()) {
            return true;
        }
        try {
            isSuccess = file.createNewFile();
        } catch (Exception ignored) {
        }
        return isSuccess;
    }

    /**
     * 追加到索引文件
     */
    private void appendEntry(Context context, CacheEntry entry) {
        if (context == null || entry == null) {
            return;
        }
        File index = new File(getIndexPath(context));
        /* 同时创建索引文件 */
        if (createIndexFile(context)) {
            // Field order here must match the positions parseEntry reads: type, fileName, urlHash,
            // length, updateTime.
            String content = entry.type + StringDecryptor.decode(new byte[]{}, 63) + entry.fileName + StringDecoderB.decode(new byte[]{}, 103) + entry.urlHash + StringDecoderB.decode(new byte[]{}, 253) + entry.length +
                    StringDecryptor.decode(new byte[]{}, 10) + entry.updateTime;
            FileWriter writer = null;
            try {
                // Opened in append mode, so each call adds one line and never rewrites earlier
                // ones; write errors are swallowed and the record is lost.
                writer = new FileWriter(index, true);
                writer.write(content + StringDecoderB.decode(new byte[]{}, 218));
            } catch (Exception exception) {
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (Exception exception) {
                }
            }
        }
    }

    /**
     * 设置单个文件的最大缓存时间
     */
    public void setMaxAge(int maxAge) {
        // Minutes to milliseconds: setMaxAge(3) gives 180000; zero or negative falls back to one
        // minute. The default 259200000 is three days.
        if (maxAge <= 0) {
            this.maxAge = 60 * 1000;
            return;
        }
        this.maxAge = maxAge * 60 * 1000L;
    }

    /**
     * 设置文件缓存的总大小
     */
    public void setMaxSize(int maxSize) {
        // Kilobytes to the byte units of entry lengths: setMaxSize(2000) gives 2048000; negative
        // falls back to 1024, and zero is accepted as zero.
        if (maxSize < 0) {
            this.maxSize = 1024;
            return;
        }
        this.maxSize = maxSize * 1024L;
    }

    /**
     * 设置下载数
     */
    public void setMaxConcurrentDownloads(int maxConcurrentDownloads) {
        // Clamped to the range 1 to 50, so 0 becomes 1 and 80 becomes 50.
        if (maxConcurrentDownloads < 1) {
            maxConcurrentDownloads = 1;
        }
        if (maxConcurrentDownloads > 50) {
            maxConcurrentDownloads = 50;
        }
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(maxConcurrentDownloads);
    }

    /**
     * 加载索引表.
     */
    private void loadIndex(Context context, LinkedHashMap<String, CacheEntry> maps) {
        if (context == null || maps == null) {
            return;
        }
        File file = new File(getIndexPath(context));
        // With no index there is nothing to replay; an empty one is created for later appends.
        if (!file.exists()) {
            // 创建索引文件
            createIndexFile(context);
            return;
        }
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(reader);
            //从空开始
            int emptyCount = 0;
            String line;
            while (true) {
                line = bufferedReader.readLine();
                // The first empty line or end of file stops reading, so records after a blank line
                // are never loaded.
                if (TextUtils.isEmpty(line)) {
                    /* 索引行数过多, 重新生成 */
                    if (emptyCount > 500 && maps.size() > 0) {
                        boolean isDelete = file.delete();
                        // 创建索引文件
                        if (isDelete && createIndexFile(context)) {

                            /* 将当前索引数据重新写入索引文件 */
                            for (String cacheKey : maps.keySet()) {
                                CacheEntry entryTemp = maps.get(cacheKey);
                                if (entryTemp != null) {
                                    entryTemp.type = StringDecoderB.decode(new byte[]{}, 241);
                                    appendEntry(context, entryTemp);
                                }
                            }

                        }
                    }
                    break;
                } else {
                    emptyCount++;
                }
                // Lines failing isEntryValid are skipped, leaving any earlier state for that hash
                // in place.
                CacheEntry cache = parseEntry(line);
                if (!isEntryValid(cache)) {
                    continue;
                }
                // Two type values mark a removal record and drop the hash; any other type puts the
                // parsed entry, so later lines override earlier ones.
                if (StringDecoderB.decode(new byte[]{}, 205).equals(cache.type)
                        || StringDecoderB.decode(new byte[]{}, 81).equals(cache.type)) {
                    maps.remove(cache.urlHash);
                } else {
                    maps.put(cache.urlHash, cache);
                }
            }
        } catch (Exception ignored) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 判断值是否有效
     */
    private boolean isEntryValid(CacheEntry entry) {
        if (entry == null) {
            return false;
        }
        // Parse failures leave length or updateTime at zero, so such lines are rejected here.
        return !TextUtils.isEmpty(entry.type) && !TextUtils.isEmpty(entry.fileName) && !TextUtils.isEmpty(entry.urlHash) && entry.length > 0 && entry.updateTime > 0;
    }

    /**
     * 根据目录获取索引文件路径
     */
    private String getIndexPath(@NonNull Context context) {
        return context.getCacheDir() + StringDecoderB.decode(new byte[]{}, 252) + StringDecoderB.decode(new byte[]{}, 247);
    }

    /**
     * 缓存信息变成实体类
     */
    private CacheEntry parseEntry(String line) {
        CacheEntry entry = null;
        // Positions past the fifth are ignored, and empty or missing fields keep their defaults,
        // which isEntryValid then rejects.
        String[] params = line.split(StringDecryptor.decode(new byte[]{}, 203));
        if (params != null) {
            entry = new CacheEntry();
            for (int i = 0; i < params.length; i++) {
                String value = params[i];
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                switch (i) {
                    case 0:
                        entry.type = value;
                        break;
                    case 1:
                        entry.fileName = value;
                        break;
                    case 2:
                        entry.urlHash = value;
                        break;
                    case 3:
                        try {
                            entry.length = Long.parseLong(value);
                        } catch (Exception exception) {
                        }
                        break;
                    case 4:
                        try {
                            entry.updateTime = Long.parseLong(value);
                        } catch (Exception exception) {
                        }
                }
            }
        }
        return entry;
    }

    /**
     * 根据目录获取缓存文件路径
     */
    private String getCachePath(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            return context.getCacheDir() + StringDecryptor.decode(new byte[]{}, 236) + DownloadUtils.encodeName(url);
        }
        return "";
    }


    private boolean createCacheDir(Context context) {
        boolean isSuccess = false;
        if (context == null) {
            return isSuccess;
        }
        String path = context.getCacheDir() + StringDecoderB.decode(new byte[]{}, 149);
        // Below Android N the directory lives on external storage; if that path cannot be built it
        // stays empty and no directory is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            path = "";
            try {
                path = Environment.getExternalStorageDirectory().getPath() +
                        StringDecoderB.decode(new byte[]{}, 169) + StringDecryptor.decode(new byte[]{}, 156);
            } catch (Exception ignored) {
            }
        }
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            try {
                // mkdirs also returns false when the directory already exists; init ignores this
                // result.
                isSuccess = file.mkdirs();
            } catch (Exception ignored) {
            }
        }
        return isSuccess;
    }




   
}
