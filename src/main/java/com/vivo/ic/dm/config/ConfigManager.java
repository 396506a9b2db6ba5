/*
 * Resolves configuration values by key for a package, looking first in shared preferences fed from
 * an imported JSON file and then in a JSON file read directly from disk. A process-wide singleton
 * holds the application context set by init, which must run before any lookup, and a per-package
 * list of sources built on the first lookup for that package. getValueOrDefault walks that list in
 * order through findValue, takes the first non-empty string and otherwise returns the caller's
 * default. Both sources share readFileBytes and parseConfig through static accessors, and each
 * source caches its data after its first read.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.CRC32;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    private final static String TAG             = StringDecoder.decodeString(new byte[]{},202);
    private final static String DECODED_TEXT_16 = StringDecoder.decodeString(new byte[]{},16);
    private final static String DECODED_TEXT_89 = StringDecoder.decodeString(new byte[]{},89);
    private final static String DECODED_TEXT_47 = StringDecoder2.decode(new byte[]{},47);
    private final static String DECODED_TEXT_209 = StringDecoder.decodeString(new byte[]{},209);
    private final static String DECODED_TEXT_23 = StringDecoder2.decode(new byte[]{},23);
    private final static String DECODED_TEXT_181 = StringDecoder.decodeString(new byte[]{},181);
    private final static String DECODED_TEXT_99 = StringDecoder.decodeString(new byte[]{},99);

    private static final String NULL_TEXT       = null;

    private static ConfigManager instance;

    private Context context;

    /**
     * Keyed by package name; filled lazily in getValueOrDefault and never cleared here, so each
     * package's sources and their caches stay alive as long as the singleton.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;

    private ConfigManager() {
	}

	/**
	 * The second null check inside the lock stops a thread that waited on the lock from
	 * constructing another instance after the first thread has set it.
	 */
	public static ConfigManager getInstance() {
		if (instance == null) {
			synchronized (ConfigManager.class) {
				if (instance == null) {
					instance = new ConfigManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 
	 * ConfigManager init
	 * 
	 * (a null context is logged and ignored.)
	 */
	public void init(Context context) {
        if (context == null) {
            Log.e(TAG, StringDecoder2.decode(new byte[]{},135));
            return;
        }
		// Keeping the application context rather than the caller's avoids holding on to a
		// short-lived context such as an Activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * 
	 * get config key value
	 */
	public String getValue(String key, String defaultValue) {
		// Delegates with a fixed package name taken from a decoded constant.
		return getValueOrDefault(key, defaultValue, StringDecoder.decodeString(new byte[]{},183));
	}

    /**
     * get config key value
     *
     * @param packageName if null get context package name
     */
    public synchronized String getValueOrDefault(String key, String defaultValue, String packageName) {
        // Before init succeeds there is no context to read preferences or the package name from,
        // so every lookup returns the default.
        if (context == null) {
            Log.e(TAG, StringDecoder2.decode(new byte[]{},122));
            return defaultValue;
        }

        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, StringDecoder.decodeString(new byte[]{},165));
            return defaultValue;
        }

        if(null == packageName){
			packageName = context.getPackageName();
        }

        // Safe to create lazily here because the whole method is synchronized on the instance.
        if (sourcesByPackage == null) {
            sourcesByPackage = new HashMap<String, List<ConfigSource>>();
        }

        Log.d(TAG, StringDecoder.decodeString(new byte[]{},141) + sourcesByPackage.size());

        // List order sets priority: if preferences hold "a" as "1" and the file holds "a" as "2",
        // findValue stops at the PrefsSource and returns "1".
        List<ConfigSource> list = sourcesByPackage.get(packageName);
        if (list == null) {
            list = new ArrayList<ConfigSource>();
            list.add(new PrefsSource(packageName));
            list.add(new FileSource(packageName));
            sourcesByPackage.put(packageName, list);
        }

        String value = findValue(key, list);
        // An empty configured value cannot be told apart from a missing one; both yield the
        // default.
        if(TextUtils.isEmpty(value) || "".equals(value)){
            value = defaultValue;
        }

        return value;
    }

    /**
     * Skips sources whose isAvailable is false, stops at the first non-empty value, and turns a
     * null or empty result into "". Calling isAvailable on a PrefsSource is also what triggers its
     * file import.
     */
    private String findValue(String key, List<ConfigSource> sources) {
        String value = null;
        for (ConfigSource source : sources) {
            if(!source.isAvailable()){
                continue;
            }
            value = source.getValue(key);
            if(!TextUtils.isEmpty(value)){
                break;
            }
        }
        if(TextUtils.isEmpty(value)){
            value = "";
        }
        return value;
    }

    /**
	 * 
	 * parse json config data to hashmap
	 */
	private Map<String, String> parseConfig(byte[] fileByte) throws UnsupportedEncodingException, JSONException {
		// The bytes are decoded with a charset named by a decoded constant and trimmed before
		// parsing; a top-level object without the checked field gives null, which callers treat as
		// no data.
		JSONObject json = new JSONObject(new String(fileByte, StringDecoder.decodeString(new byte[]{},61)).trim());
		if (!json.has(StringDecoder.decodeString(new byte[]{},67))) {
			return null;
		}

		JSONArray array = json.getJSONArray(StringDecoder2.decode(new byte[]{},104));
		final Map<String, String> data = new HashMap<String, String>();
		// Each array element must be an object with both fields; a missing field makes getString
		// throw and aborts the whole parse. Entries with an empty key or value are skipped, and a
		// repeated key keeps the later value.
		for (int i = 0; i < array.length(); ++i) {
			json = array.getJSONObject(i);
			String key = json.getString(StringDecoder2.decode(new byte[]{},209));
			String value = json.getString(StringDecoder2.decode(new byte[]{},187));
			if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
				continue;
			}
			data.put(key, value);
		}
		return data;
	}

	/**
	 * 
	 * read file stream data to byte array
	 */
	private byte[] readFileBytes(File file) {
        // Reads in 1024-byte chunks until EOF. Any failure is logged and yields null, and the
        // finally block closes both streams whether or not reading succeeded.
        FileInputStream fin = null;
        ByteArrayOutputStream bos = null;
        try {
            fin = new FileInputStream(file);
            byte[] buff = new byte[1024];
            bos = new ByteArrayOutputStream(1024);
            int len;
            while ((len = fin.read(buff)) != -1) {
                bos.write(buff, 0, len);
            }
            byte[] data = bos.toByteArray();
            return data;
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decodeString(new byte[]{},79), e);
            return null;
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * findValue checks isAvailable before calling getValue on each source.
     */
    public interface ConfigSource {

        boolean isAvailable();

        String getValue(String key);

    }

    /**
     * The package name is what both sources append to or match against file paths.
     */
    public abstract class AbstractSource implements ConfigSource {

        public String packageName;

        public AbstractSource(String packageName) {
            this.packageName = packageName;
        }

    }

    /**
     * Static accessors through which the source classes reach the manager's context, file reader,
     * JSON parser and log tag.
     */
    public static Context getContext(ConfigManager configManager) {
        return configManager.context;
    }

    public static byte[] readFile(ConfigManager configManager, File file) {
        return configManager.readFileBytes(file);
    }

    public static Map parseJson(ConfigManager configManager, byte[] bytes) throws UnsupportedEncodingException, JSONException {
        return configManager.parseConfig(bytes);
    }

    public static String getTag() {
        return TAG;
    }

    public class PrefsSource extends AbstractSource implements ConfigSource {

        /**
         * Set at the start of importFile, so the import is attempted at most once per PrefsSource
         * instance, even when it fails.
         */
        private boolean loaded = false;

        /**
         * Snapshot from getAll on the first getValue; later preference changes are not seen by
         * this instance.
         */
        private Map<String, ?> cache;

        public PrefsSource(String packageName) {
            super(packageName);
        }

        @Override
        public boolean isAvailable() {
            // Always reports available; the import runs here because findValue calls this before
            // getValue.
            importFile();
            return true;
        }

        @Override
        public String getValue(String key) {
            SharedPreferences prefs = getContext(ConfigManager.this).getSharedPreferences(StringDecoder2.decode(new byte[]{},32), Context.MODE_PRIVATE);
            if (cache == null) {
                cache = prefs.getAll();
            }
            // Missing keys and non-string preference values, such as ints or booleans, both come
            // back as "".
            Object value = cache.get(key);
            if (value == null) {
                return "";
            }
            if (value instanceof String) {
                return (String) value;
            } else {
                return "";
            }
        }

        /**
         * Imports the package's config file into shared preferences once, when the
         * CRC32 checksum in the file name prefix is new and matches the file content.
         */
        private void importFile() {
            if (loaded) {
                return;
            }

            loaded = true;

            File fileDirectory = new File(StringDecoder2.decode(new byte[]{},255));
            File file = null;
            if (fileDirectory.exists()) {
                // Picks files whose path ends with the package name; if several match, the first
                // entry listFiles returns is used.
                File[] files = fileDirectory.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (pathname == null) {
                            return false;
                        }
                        String path = pathname.getPath();
                        return !TextUtils.isEmpty(path) && path.endsWith(packageName);
                    }
                });
                if (files != null && files.length > 0) {
                    file = files[0];
                }
            }
            if (file == null || !file.exists()) {
                return;
            }
            String fileName = file.getName();
            // The part of the file name before the package name is the expected checksum. For a
            // file named "XYZcom.example.app" with package "com.example.app", pos is 3 and the
            // checksum is "XYZ"; pos 0 means no checksum prefix, so the file is ignored.
            int pos = fileName.lastIndexOf(packageName);
            if (pos <= 0) {
                return;
            }
            try {
                final SharedPreferences prefs = getContext(ConfigManager.this).getSharedPreferences(StringDecoder.decodeString(new byte[]{},124), Context.MODE_PRIVATE);
                final String oldCheckSum = file.getName().substring(0, pos);
                final String oldVersionKey = prefs.getString(StringDecoder.decodeString(new byte[]{},5) + packageName, "");
                // A stored checksum equal to the file's prefix means this file was already
                // imported, so it is not read again.
                if (oldVersionKey.equals(oldCheckSum)) {
                    Log.i(TAG, StringDecoder2.decode(new byte[]{},227));
                    return;
                }
                byte[] fileBytes = readFile(ConfigManager.this, file);
                if (fileBytes == null) {
                    Log.e(TAG, StringDecoder2.decode(new byte[]{},255));
                    return;
                }
                CRC32 crc = new CRC32();
                crc.update(fileBytes);
                String checkSum = String.format(StringDecoder2.decode(new byte[]{},98), crc.getValue());
                // The CRC32 of the content, formatted with a decoded pattern, must equal the name
                // prefix exactly; a file whose content does not match its name is not imported.
                if (!oldCheckSum.equals(checkSum)) {
                    Log.e(TAG, StringDecoder.decodeString(new byte[]{},223));
                    return;
                }
                Object ret = parseJson(ConfigManager.this, fileBytes);
                if (ret != null && (ret instanceof Map)) {
                    @SuppressWarnings("unchecked")
                    Map<String, String> json = (Map<String, String>) ret;
                    // An empty result writes nothing, not even the checksum, so a later
                    // PrefsSource instance will read the file again.
                    if (json.size() > 0) {
                        Editor editor = prefs.edit();
                        // The checksum is written in the same commit as the values, so it is
                        // recorded only together with them.
                        editor.putString(StringDecoder.decodeString(new byte[]{},104) + packageName, checkSum);
                        Set<Entry<String, String>> set = json.entrySet();
                        for (Entry<String, String> entry : set) {
                            editor.putString(entry.getKey(), entry.getValue());
                        }
                        // commit is synchronous and returns false on failure; since loaded is
                        // already true, this instance does not retry.
                        if (!editor.commit()) {
                            Log.e(TAG, StringDecoder2.decode(new byte[]{},135));
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, StringDecoder2.decode(new byte[]{},47), e);
            }
        }

    }

    public class FileSource extends AbstractSource implements ConfigSource {

        private Map<String, String> cache;

        public FileSource(String packageName) {
            super(packageName);
        }

        @Override
        public boolean isAvailable() {
            // Once loadFile has run the cache is non-null, so the source stays available even if
            // the file is later removed.
            return cache != null || new File(StringDecoder.decodeString(new byte[]{},40) + packageName).exists();
        }

        @Override
        public String getValue(String key) {
            loadFile();
            String value = cache.get(key);
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            return value;
        }

        private void loadFile() {
            // The cache is assigned before reading, so a failed read or parse leaves an empty map
            // that is not retried, and every later lookup returns "".
            if (cache == null) {
                cache = new HashMap<String, String>();
                File file = new File(StringDecoder.decodeString(new byte[]{},95) + packageName);
                byte[] data = readFile(ConfigManager.this, file);
                if (data == null) {
                    Log.e(getTag(), StringDecoder2.decode(new byte[]{},168));
                    return;
                }
                try {
                    // parseConfig builds its whole map before returning, so a parse exception adds
                    // nothing to the cache.
                    Map ret = parseJson(ConfigManager.this, data);
                    if (ret != null) {
                        cache.putAll(ret);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
