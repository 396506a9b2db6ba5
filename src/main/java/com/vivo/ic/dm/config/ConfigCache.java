/*
 * Reads string configuration values for a package from two sources, preferences first and then a
 * JSON file, and returns a caller default when neither has a non-empty value. The singleton needs
 * init with a Context before lookups. getStringFrom builds one source list per package and caches
 * it, so each source keeps its loaded data across calls. The first time the preferences source is
 * checked, it imports a JSON file whose name starts with a CRC32 of its contents, skipping the
 * import when that CRC is already recorded. Both sources use the outer parseJsonMap and readFile.
 */
package com.vivo.ic.dm.config;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCache {

  private static final String TAG = StringDecoder.decode(new byte[] {}, 178);
  private static final String PREFIX_A = StringDecoder.decode(new byte[] {}, 71);
  private static final String PREFIX_B = StringDecoder.decode(new byte[] {}, 110);
  private static final String PREFIX_C = StringDecryptor.decodeAndDecrypt(new byte[] {}, 218);
  private static final String PREFIX_D = StringDecoder.decode(new byte[] {}, 110);
  private static final String PREFIX_E = StringDecoder.decode(new byte[] {}, 53);
  private static final String PREFIX_F = StringDecryptor.decodeAndDecrypt(new byte[] {}, 185);
  private static final String PREFIX_G = StringDecryptor.decodeAndDecrypt(new byte[] {}, 90);
  private static final String NULL_TAG = null;
  /**
   * Lazily created in getInstance under a double-checked lock.
   */
  private static ConfigCache instance;
  private Context context;
  /**
   * Per-package source lists, created on first lookup and never rebuilt, so each package's sources
   * and their caches live as long as this singleton.
   */
  private Map<String, List<Source>> sourcesByPackage;

  private ConfigCache() {

  }

  public static ConfigCache getInstance() {
    if (null == instance) {
      synchronized(ConfigCache.class) {
        if (null == instance) {
          instance = new ConfigCache();
        }
      }
    }
    return instance;
  }

  public static String getTag() {
    return TAG;
  }

  /**
   * Keeps the application context rather than the one passed in. A null argument is logged and
   * leaves any earlier context in place.
   */
  public void init(Context context) {
    if (context == null) {
      Log.e(TAG, StringDecoder.decode(new byte[] {}, 114));
      return;
    }
    this.context = context.getApplicationContext();
  }

    /**
     * Looks up the key for a fixed package name given by a constant.
     */
    public String getString(String key, String def) {
        return getStringFrom(key, def, StringDecryptor.decodeAndDecrypt(new byte[] {}, 92));
    }

    /**
     * Synchronized because it lazily creates and fills sourcesByPackage. A missing context or an
     * empty key returns def without touching any source.
     */
    public synchronized String getStringFrom(String key, String def, String packageName) {

        if (context == null) {
            Log.e(TAG, StringDecoder.decode(new byte[] {},177));
            return def;
        }

        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, StringDecryptor.decodeAndDecrypt(new byte[] {},169));
            return def;
        }

        // 未指定包名时使用自身包名
        if (packageName == null) {
            packageName = context.getPackageName();
        }

        if (sourcesByPackage == null) {
            sourcesByPackage = new HashMap<String, List<Source>>();
        }

        Log.d(TAG, StringDecryptor.decodeAndDecrypt(new byte[] {},237) + sourcesByPackage.size());

        // Order matters: preferences are asked first, and their availability check triggers the
        // one-time file import before the file source is used as a fallback.
        List<Source> sources = sourcesByPackage.get(packageName);
        if (sources == null) {
            sources = new ArrayList();
            sources.add(new PrefsSource(packageName));
            sources.add(new FileSource(packageName));
            sourcesByPackage.put(packageName, sources);
        }

        String result = this.queryFromSources(key, sources);
        // An empty string from every source means not found, so the default is returned.
        if (TextUtils.isEmpty(result) || "".equals(result)) {
            return def;
        }
        return result;
    }

    /**
     * Returns the first non-empty value from an available source in list order, or an empty string
     * when none has one. Once an earlier source answers, later ones are not queried.
     */
    private String queryFromSources(String key, List<Source> sources) {
        String value = null;
        for (Source source : sources) {
            if (!source.isAvailable()) {
                continue;
            }
            value = source.get(key);
            if (!TextUtils.isEmpty(value)) {
                break;
            }
        }
        return TextUtils.isEmpty(value) ? "" : value;
    }

    private Map<String, String> parseJsonMap(byte[] data)
        throws UnsupportedEncodingException, JSONException {
    // Decodes the bytes with the charset named by the constant and trims surrounding whitespace
    // before parsing. Malformed JSON throws JSONException to the caller.
    JSONObject json = new JSONObject(new String(data, StringDecryptor.decodeAndDecrypt(new byte[] {},51)).trim());
    if (!json.has(StringDecoder.decode(new byte[] {},89))) {
      // Without the expected top-level field the data yields null, which callers treat as no
      // values.
      return null;
    }

    JSONArray options = json.getJSONArray(StringDecoder.decode(new byte[] {},16));
    Map<String, String> map = new HashMap<String, String>();
    // Each array element needs both fields, since getString throws when one is absent. Entries
    // with an empty key or value are skipped, and a repeated key keeps the last value.
    for (int j = 0; j < options.length(); j++) {
      JSONObject option = options.getJSONObject(j);
      String key = option.getString(StringDecryptor.decodeAndDecrypt(new byte[] {},227));
      String value = option.getString(StringDecoder.decode(new byte[] {},130));
      if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
        continue;
      }
      map.put(key, value);
    }
    return map;
  }

  /**
   * Reads the whole file in 1024-byte chunks and returns its bytes, or null on any failure such as
   * a missing file. Both streams are closed in finally.
   */
  private byte[] readFile(File file) {
    FileInputStream is = null;
    ByteArrayOutputStream os = null;
    try {
      is = new FileInputStream(file);
      byte[] buffer = new byte[1024];
      os = new ByteArrayOutputStream(1024);
      int count;
      while ((count = is.read(buffer)) != -1) {
        os.write(buffer, 0, count);
      }
      return os.toByteArray();
    } catch (Exception e) {
      Log.e(TAG, StringDecoder.decode(new byte[] {},189), e);
      return null;
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * A source is asked isAvailable before get. Its get returns an empty string, not null, for a
   * missing key.
   */
  public interface Source {

    boolean isAvailable();

    String get(String key);
  }

  /**
   * Inner rather than static, so subclasses can use the outer context and readFile.
   */
  public abstract class BaseSource implements Source {
    String packageName;

    public BaseSource(String packageName) {
      this.packageName = packageName;
    }

  }

  public class PrefsSource extends BaseSource {
    /**
     * Snapshot of all preferences taken on the first get and not refreshed, so later writes are
     * not seen by this instance.
     */
    private Map<String,?> cache;
    /**
     * Set before any work, so the import is attempted once per instance even when it fails.
     */
    private boolean loaded = false;

    public PrefsSource(String packageName) {
      super(packageName);
    }

    /**
     * 把文件中的配置写入SharedPrefs中
     */
    private void loadFromFile() {
      if(loaded) {
        return;
      }

      loaded = true;
      File parent = new File(StringDecoder.decode(new byte[] {},221));
      if(!parent.exists()) {
        return;
      }

      // Only paths ending in the package name match. File.listFiles gives no ordering, so when
      // several files match, which one is taken is not fixed.
      File[] files = parent.listFiles(new FileFilter() {

        @Override
        public boolean accept(File pathname) {
          if(pathname == null) {
            return false;
          }
          String path = pathname.getPath();
          return !TextUtils.isEmpty(path) && path.endsWith(packageName);
        }
      });
      File file = null;
      if(files != null && files.length > 0) {
        file = files[0];
      }

      if(file == null || !file.exists()) {
        return ;
      }

      String fileName = file.getName();
      int index = fileName.lastIndexOf(packageName);
      // The part before the package name is the expected CRC, so it must be non-empty; a name
      // equal to the package name is rejected.
      if(index <= 0) {
        return;
      }

      try {
        SharedPreferences prefs = context.getSharedPreferences(StringDecryptor.decodeAndDecrypt(new byte[] {},236),
            Context.MODE_PRIVATE);
        // For package p, a file named "1a2b3c" + p gives the CRC key "1a2b3c".
        String crcKey = fileName.substring(0, index);
        String packageNameFileName = StringDecryptor.decodeAndDecrypt(new byte[] {},4) + packageName;
        String localCrc = prefs.getString(packageNameFileName, "");
        // A stored CRC equal to the file's prefix means this file was already imported, so it is
        // not read again.
        if(localCrc.equals(crcKey)) {
          Log.i(getTag(), StringDecoder.decode(new byte[] {},2));
          return ;
        }

        byte[] data = readFile(file);
        if(data == null) {
          Log.e(getTag(), StringDecryptor.decodeAndDecrypt(new byte[] {},204));
          return;
        }

        CRC32 crc = new CRC32();
        crc.update(data);
        // The computed CRC32 is formatted with the constant pattern and must equal the file name
        // prefix exactly, so a changed or truncated file is not imported.
        String crcValue = String.format(StringDecryptor.decodeAndDecrypt(new byte[] {},103), crc.getValue());
        if(!crcKey.equals(crcValue)) {
          Log.e(getTag(), StringDecoder.decode(new byte[] {},82));
          return;
        }

        Map<String, String> map = parseJsonMap(data);
        if(map != null && map.size() > 0) {
          // All entries and the CRC marker go into one editor and one commit, so the marker is
          // stored only together with the values.
          SharedPreferences.Editor editor = prefs.edit();
          editor.putString(StringDecoder.decode(new byte[] {},52) + packageName, crcValue);
          for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
          }
          boolean success = editor.commit();
          if(!success) {
            Log.e(getTag(), StringDecryptor.decodeAndDecrypt(new byte[] {},192));
            return;
          }
        }
      } catch (Exception e) {
        Log.e(getTag(), StringDecoder.decode(new byte[] {},211), e);
      }
    }

    @Override
    public boolean isAvailable() {
      // Triggers the one-time import, so preferences are filled before get takes its snapshot.
      // This source always reports itself available.
      loadFromFile();
      return true;
    }

    @Override
    public String get(String key) {
      SharedPreferences prefs = context.getSharedPreferences(StringDecryptor.decodeAndDecrypt(new byte[] {},206),
          Context.MODE_PRIVATE);

      if (null == cache) {
        cache = prefs.getAll();
      }

      Object value = cache.get(key);
      if (null == value) {
        // Missing keys and non-string values both read as empty, letting the file source answer
        // instead.
        return "";
      }
      if (value instanceof String) {
        return (String) value;
      }
      return "";
    }

  }

  public class FileSource extends BaseSource {

    /**
     * Null until the first get, then a map that stays empty if the file could not be read or
     * parsed.
     */
    private Map<String, String> values;

    public FileSource(String packageName) {
      super(packageName);
    }

    private void ensureLoaded() {
      if (values == null) {
        // The map is created before reading, so a failed read is not retried and leaves this
        // source empty.
        values = new HashMap<String, String>();
        File file = new File(StringDecryptor.decodeAndDecrypt(new byte[] {},105) + packageName);
        byte[] data = readFile(file);
        if (data == null) {
          Log.e(getTag(), StringDecoder.decode(new byte[] {},5));
          return;
        }
        try {
          Map<String, String> map = parseJsonMap(data);
          if (map != null) {
            values.putAll(map);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public boolean isAvailable() {
      // Once loaded, the source stays available even if the file is later removed; before that,
      // availability depends on the file existing.
      return values != null
          || (new File(StringDecryptor.decodeAndDecrypt(new byte[] {},6) + packageName)).exists();
    }

    @Override
    public String get(String key) {
      this.ensureLoaded();
      // Empty and missing values both return an empty string.
      String value = values.get(key);
      if (TextUtils.isEmpty(value)) {
        return "";
      }
      return value;
    }
  }

}
