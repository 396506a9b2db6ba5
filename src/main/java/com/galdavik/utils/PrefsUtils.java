/*
 * Static wrapper over private SharedPreferences files, each method opening its file by a decoded
 * name. The methods write, read, remove, clear, check or list entries. Writes go through
 * ApplyCompat.apply, which calls Editor.apply. put and get choose the typed accessor from the
 * runtime type of the value or the default.
 */
package com.galdavik.utils;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;
import java.util.Map;

public class PrefsUtils {

  public static final String FILE_NAME = null;

  /**
   * 存储int、long、boolean、float、String类型数据
   *
   * @param context
   * @param key
   * @param value
   */
  public static void put(Context context, String key, Object value) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoderB.decodeAndDecrypt(new byte[]{}, 3), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // Checks run in the order String, Integer, Boolean, Float, Long. Any other non-null type is
    // stored as its toString text, so a Double 1.5 becomes the String "1.5".
    if (value instanceof String) {
      editor.putString(key, (String) value);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else if (value != null) {
      editor.putString(key, value.toString());
    }
    // apply updates memory at once and writes to disk in the background, so a read in this process
    // right away sees the new value.
    ApplyCompat.apply(editor);
  }

  /**
   * 获取String、int、boolean、float、long数据
   *
   * @param context
   * @param key
   * @param defaultValue
   * @return
   */
  public static Object get(Context context, String key, Object defaultValue) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecryptor.decodeAndDecrypt(new byte[]{}, 95), Context.MODE_PRIVATE);

    // The default's runtime type chooses the getter, so get(ctx, k, 0) reads an int and get(ctx,
    // k, 0L) reads a long. If the stored value has another type, the getter throws
    // ClassCastException.
    if (defaultValue instanceof String) {
      return sharedPreferences.getString(key, (String) defaultValue);
    } else if (defaultValue instanceof Integer) {
      return sharedPreferences.getInt(key, (Integer) defaultValue);
    } else if (defaultValue instanceof Boolean) {
      return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
    } else if (defaultValue instanceof Float) {
      return sharedPreferences.getFloat(key, (Float) defaultValue);
    } else if (defaultValue instanceof Long) {
      return sharedPreferences.getLong(key, (Long) defaultValue);
    } else {
      return null;
    }
  }

  /**
   * 删除存储
   *
   * @param context
   * @param key
   */
  public static void remove(Context context, String key) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecryptor.decodeAndDecrypt(new byte[]{}, 142), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.remove(key);
    ApplyCompat.apply(editor);
  }

  /**
   * 清除所有存储信息
   *
   * @param context
   */
  public static void clear(Context context) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoderB.decodeAndDecrypt(new byte[]{}, 70), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // Removes every key in this file, not only the keys written through put.
    editor.clear();
    ApplyCompat.apply(editor);
  }

  /**
   * 查询某个key是否存在
   *
   * @param context
   * @param key
   * @return
   */
  public static boolean contains(Context context, String key) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecryptor.decodeAndDecrypt(new byte[]{}, 229), Context.MODE_PRIVATE);
    return sharedPreferences.contains(key);
  }

  /**
   * 返回所有的键值对
   *
   * @param context
   * @return
   */
  public static Map<String, ?> getAll(Context context) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoderB.decodeAndDecrypt(new byte[]{}, 34), Context.MODE_PRIVATE);
    // Callers should not modify the returned map; SharedPreferences does not keep changes made to
    // it.
    return sharedPreferences.getAll();
  }

  /**
   * SharedPreferences.Editor.apply()的兼容
   */
  public static class ApplyCompat {
    /**
     * Looked up by reflection once, when ApplyCompat is first loaded; null if Editor has no such
     * method.
     */
    private static final Method sApplyMethod = findApplyMethod();

    private ApplyCompat() {
    }

    private static Method findApplyMethod() {
      try {
        return SharedPreferences.Editor.class.getMethod(StringDecryptor.decodeAndDecrypt(new byte[]{}, 131));
      } catch (NoSuchMethodException e) {
        // fall through
      }
      return null;
    }

    static public void apply(SharedPreferences.Editor editor) {
      editor.apply();
    }
  }
}
