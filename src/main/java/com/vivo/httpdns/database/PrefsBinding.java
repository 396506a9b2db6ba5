/*
 * Binds subclass fields marked with PrefKey to keys in one SharedPreferences file, named from the
 * nearest PrefFile annotation plus an optional appendix. readAll must run first: on its first call
 * it scans the class chain, records each bound field's current value as its default, and loads
 * stored values into the fields, decrypting strings in the encrypt group. apply and commit then
 * copy field values into an editor, optionally limited to one group and encrypting strings in the
 * encrypt group; before readAll they write nothing. One lock keeps reads and writes from
 * interleaving.
 */
package com.vivo.httpdns.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.vivo.httpdns.device.AesCipher;
import com.vivo.httpdns.log.Logger;

public abstract class PrefsBinding {
    /**
     * Strings in this PrefKey group are encrypted with AesCipher when written and decrypted when
     * read; other types in it are stored as is.
     */
    public static final int GROUP_ENCRYPT = 1;
    private static final String TAG = null;
    private static final int GROUP_PRIORITY = 0;
    /**
     * Passed by apply() and commit() to write every bound key regardless of its group.
     */
    private static final int GROUP_ALL = -1;
    /**
     * Type codes chosen by getClassType from a field's declared type and switched on by read and
     * write; the unknown code is never assigned, since unsupported types throw instead.
     */
    private static final int TYPE_Un_know = 0;
    private static final int TYPE_String = 1;
    private static final int TYPE_boolean = 2;
    private static final int TYPE_short = 3;
    private static final int TYPE_int = 4;
    private static final int TYPE_long = 5;
    private static final int TYPE_float = 6;
    private static final int TYPE_StringSet = 7;
    private final Object mLock = new Object();
    public Context mContext;
    private String mFileName;
    /**
     * Set by the first readAll; once true, later readAll calls leave the fields untouched.
     */
    private boolean mFetchDefaultValue;
    /**
     * Maps stored key to binding entry; null until readAll builds it, which is why update returns
     * no editor earlier.
     */
    private Map<String, FieldEntry> mKeyValues;
    private SharedPreferences mPreference;

    public PrefsBinding() {
    }

    /**
     * Name example: entry name A with appendix B gives A, a fixed separator, then B; an empty
     * entry name gives just B, an empty appendix just A.
     */
    public PrefsBinding(Context context, String appendix) {
        mContext = context;
        mFetchDefaultValue = false;//default value hasn't fetched
        String entryName = getEntryName();
        if (!TextUtils.isEmpty(appendix)) {//if appendix is not null
            if (!TextUtils.isEmpty(entryName)) {//if entryName is not null
                mFileName = entryName + StringDecoder.decode(new byte[]{}, 104) + appendix;
            } else {
                mFileName = appendix;
            }
        } else {
            mFileName = entryName;
        }

        //getSharedPreferences method must set a name
        if (TextUtils.isEmpty(mFileName)) {
            throw new IllegalAccessError(StringDecoder2.decode(new byte[]{}, 177));
        }

        // The file is opened in private mode, readable only by this app.
        mPreference = context.getSharedPreferences(mFileName, Context.MODE_PRIVATE);
    }

    /**
     * Reads this object's field by reflection; any failure, such as an inaccessible field, yields
     * null.
     */
    private Object get(Field field) {
        Object val = null;
        try {
            field.setAccessible(true);
            val = field.get(PrefsBinding.this);
        } catch (Throwable ignored) {
        }
        return val;
    }

    /**
     * Only exact declared types match: a boxed Integer or a HashSet field is not accepted and
     * throws, naming the class.
     */
    private int getClassType(Class<?> claxx) {
        int type;
        if (claxx == String.class) {
            type = TYPE_String;
        } else if (claxx == boolean.class) {
            type = TYPE_boolean;
        } else if (claxx == short.class) {
            type = TYPE_short;
        } else if (claxx == int.class) {
            type = TYPE_int;
        } else if (claxx == long.class) {
            type = TYPE_long;
        } else if (claxx == float.class) {
            type = TYPE_float;
        } else if (claxx == Set.class) {
            type = TYPE_StringSet;
        } else {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 164) + claxx.getName());
        }
        return type;
    }

    /**
     * Walks from the runtime subclass up toward, but not into, PrefsBinding and returns the first
     * PrefFile value found, so the most derived annotation wins; finding none gives an empty name.
     */
    private String getEntryName() {
        Class<?> cla = PrefsBinding.this.getClass();
        do {
            if (cla.isAnnotationPresent(PrefFile.class)) {
                PrefFile prefFile = cla.getAnnotation(PrefFile.class);
                if (prefFile != null) {
                    return prefFile.value();
                }
            }
            cla = cla.getSuperclass();
        } while (cla != null && cla != PrefsBinding.class);
        return "";
    }

    /**
     * Collects every field in the subclass chain with a non-empty PrefKey value; fields with an
     * empty value are skipped. Reusing a key anywhere in the chain throws, as does an unsupported
     * field type. The value each field holds at this moment becomes its default, so readAll on a
     * fresh object uses the field initializers as defaults.
     */
    private Map<String, FieldEntry> initKeyParams() {
        Class<?> cla = PrefsBinding.this.getClass();
        Map<String, FieldEntry> entries = new HashMap<>();
        while (cla != null && cla != PrefsBinding.class) {
            Field[] fields = cla.getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(PrefKey.class)) {
                    PrefKey key = field.getAnnotation(PrefKey.class);
                    String k = key.value();
                    int group = key.group();
                    if (!TextUtils.isEmpty(k)) {
                        if (entries.containsKey(k)) {
                            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 163) + k
                                    + StringDecoder.decode(new byte[]{}, 143));
                        }
                        int type = getClassType(field.getType());
                        entries.put(k, new FieldEntry(group, field, type, get(field)));
                    }
                }
            }
            cla = cla.getSuperclass();
        }
        return entries;
    }

    /**
     * Returns the stored value for the key, or the given default when the key is missing; an
     * unmatched type code gives null.
     */
    private Object read(String key, int type, Object object) {
        Object value = null;
        switch (type) {
            case TYPE_String:
                value = mPreference.getString(key, (String) object);
                break;
            case TYPE_boolean:
                value = mPreference.getBoolean(key, (Boolean) object);
                break;
            case TYPE_short:
                value = mPreference.getInt(key, (Integer) object);
                break;
            case TYPE_int:
                // A ClassCastException here comes from a default boxed as Long or from a value
                // stored as long; the fallback reads the key as long with an Integer default
                // widened, so this case can return a Long.
                try {
                    value = mPreference.getInt(key, (Integer) object);
                } catch (ClassCastException e) {
                    //当初始化默认值为long的时候如果去取int就会crash
                    if (Logger.sVerbose) {
                        String msg = StringDecoder2.decode(new byte[]{}, 103) + key
                                + StringDecoder.decode(new byte[]{}, 160) + type;
                        Logger.warn(StringDecoder2.decode(new byte[]{}, 128), msg, e);
                    }
                    long defaultValue = 0;
                    if (object instanceof Integer) {
                        defaultValue = (Integer) object;
                    } else if (object instanceof Long) {
                        defaultValue = (Long) object;
                    }
                    value = mPreference.getLong(key, defaultValue);
                }
                break;
            case TYPE_long:
                // The mirror case narrows a Long default with a plain cast, so for example
                // 4294967297 becomes 1, and reads the key as int, returning an Integer.
                try {
                    value = mPreference.getLong(key, (Long) object);
                } catch (ClassCastException e) {
                    //当初始化默认值为int的时候如果去取long就会crash
                    if (Logger.sVerbose) {
                        String msg = StringDecoder2.decode(new byte[]{}, 88) + key
                                + StringDecoder2.decode(new byte[]{}, 103) + type;
                        Logger.warn(StringDecoder2.decode(new byte[]{}, 249), msg, e);
                    }
                    int defaultValue = 0;
                    if (object instanceof Long) {
                        defaultValue = (int) ((Long) object).longValue();
                    } else if (object instanceof Integer) {
                        defaultValue = (Integer) object;
                    }
                    value = mPreference.getInt(key, defaultValue);
                }
                break;
            case TYPE_float:
                value = mPreference.getFloat(key, (Float) object);
                break;
            case TYPE_StringSet:
                value = mPreference.getStringSet(key, (Set<String>) object);
                break;
        }
        return value;
    }

    /**
     * Writes this object's field reflectively; any failure is swallowed and the field keeps its
     * previous value.
     */
    private void set(Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(PrefsBinding.this, value);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The brief form lists field names and values only; the full form adds each stored key and the
     * file name. Values are read live from the fields in the map's unordered iteration, and before
     * readAll only the surrounding text appears.
     */
    private String toStringInner(boolean isBrief) {
        StringBuilder builder = new StringBuilder(StringDecoder2.decode(new byte[]{}, 192));
        if (mKeyValues != null) {
            for (Entry<String, FieldEntry> entry : mKeyValues.entrySet()) {
                String key = entry.getKey();
                FieldEntry value = entry.getValue();
                builder.append(FieldEntry.getField(value).getName());
                if (!isBrief) {
                    builder.append(StringDecoder.decode(new byte[]{}, 249));
                    builder.append(key);
                }
                builder.append(StringDecoder.decode(new byte[]{}, 96));
                Object object = get(FieldEntry.getField(value));
                if (!(object instanceof Set<?>))
                    builder.append(object);
                else {
                    builder.append(object.toString());
                }
                builder.append(StringDecoder.decode(new byte[]{}, 113));
            }
        }
        builder.append(StringDecoder2.decode(new byte[]{}, 22));
        if (!isBrief) {
            builder.append(StringDecoder2.decode(new byte[]{}, 113));
            builder.append(mFileName);
            builder.append(StringDecoder.decode(new byte[]{}, 115));
        }
        return builder.toString();
    }

    /**
     * Copies current field values into a fresh editor for the chosen group, or every key for
     * GROUP_ALL; returns null before readAll.
     */
    private Editor update(int group) {
        Editor editor = null;
        if (mKeyValues != null) {
            editor = mPreference.edit();
            for (Entry<String, FieldEntry> entry : mKeyValues.entrySet()) {
                String key = entry.getKey();
                FieldEntry value = entry.getValue();
                if (group == GROUP_ALL || FieldEntry.getGroup(value) == group) {
                    Object object = get(FieldEntry.getField(value));
                    //加密分组中的字符串字段加密后写入
                    if (object != null
                            && FieldEntry.getGroup(value) == GROUP_ENCRYPT
                            && FieldEntry.getType(value) == TYPE_String) {
                        // An empty string in the encrypt group is skipped, so the key keeps
                        // whatever is already stored.
                        if (TextUtils.isEmpty((String) object)) {
                            continue;
                        }
                        try {
                            // If encryption throws, the error is logged when verbose and this key
                            // is left out of the editor, while the other keys are still written.
                            object = AesCipher.encrypt((String) object, StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 48));
                            write(editor, key, FieldEntry.getType(value),
                                    object);
                        } catch (Exception e) {
                            if (Logger.sVerbose) {
                                String errMsg = StringDecoder2.decode(new byte[]{}, 63) + FieldEntry.getField(value).getName();
                                Logger.error(StringDecoder.decode(new byte[]{}, 205), errMsg, e);
                            }
                        }
                    } else {
                        // A null string in the encrypt group also takes this path and goes to
                        // putString without encryption.
                        write(editor, key, FieldEntry.getType(value),
                                object);
                    }
                }
            }
        }
        return editor;
    }

    /**
     * short and int fields both go through putInt; values must already be boxed as the type code
     * implies, or the cast throws.
     */
    private void write(Editor editor, String key, int type, Object val) {
        switch (type) {
            case TYPE_String:
                editor.putString(key, (String) val);
                break;
            case TYPE_boolean:
                editor.putBoolean(key, (Boolean) val);
                break;
            case TYPE_short:
                editor.putInt(key, (Integer) val);
                break;
            case TYPE_int:
                editor.putInt(key, (Integer) val);
                break;
            case TYPE_long:
                editor.putLong(key, (Long) val);
                break;
            case TYPE_float:
                editor.putFloat(key, (Float) val);
                break;
            case TYPE_StringSet:
                editor.putStringSet(key, (Set<String>) val);
                break;
        }
    }

    public void apply() {
        apply(GROUP_ALL);
    }

    public boolean commit() {
        return commit(GROUP_ALL);
    }

    public PrefsBinding readAll() {
        return readAll(false);
    }

    public String toSimpleString() {
        return toStringInner(true);
    }

    @Override
    public String toString() {
        return toStringInner(false);
    }

    /**
     * apply hands the edit to SharedPreferences for asynchronous saving and reports nothing;
     * commit below saves synchronously and returns its result, or false when readAll has not run.
     */
    public void apply(int group) {
        synchronized (mLock) {
            Editor editor = update(group);
            if (editor != null) {
                editor.apply();
            }
        }
    }

    public boolean commit(int group) {
        synchronized (mLock) {
            Editor editor = update(group);
            if (editor != null) {
                return editor.commit();
            }
            return false;
        }
    }

    /**
     * Reads run only once per instance; after the first call this just returns the object. With
     * updateDesign, each field's present value replaces its recorded default before reading.
     */
    public PrefsBinding readAll(boolean updateDesign) {
        synchronized (mLock) {
            if (mKeyValues == null) {
                mKeyValues = initKeyParams();
            }
            if (!mFetchDefaultValue) {
                for (Entry<String, FieldEntry> entry : mKeyValues.entrySet()) {
                    String key = entry.getKey();
                    FieldEntry value = entry.getValue();
                    if (updateDesign) {
                        Object setDefaultValue = get(FieldEntry.getField(value));
                        FieldEntry.setValue(value, setDefaultValue);
                    }
                    // When the key is missing the getter returns the default object itself, so the
                    // identity check below keeps a plaintext default from being decrypted.
                    Object object = read(key, FieldEntry.getType(value), FieldEntry.getValue(value));
                    //加密分组中读出的字符串字段需先解密
                    if (object != null
                            && object != FieldEntry.getValue(value)
                            && FieldEntry.getGroup(value) == GROUP_ENCRYPT
                            && FieldEntry.getType(value) == TYPE_String) {

                        try {
                            // On decryption failure the error is logged when verbose and the field
                            // is not set, keeping its current value.
                            object = AesCipher.decrypt((String) object, StringDecoder2.decode(new byte[]{}, 116), StringDecoder2.decode(new byte[]{}, 114));
                            set(FieldEntry.getField(value), object);
                        } catch (Exception e) {
                            if (Logger.sVerbose) {
                                String errMsg = StringDecoder.decode(new byte[]{}, 10) + FieldEntry.getField(value).getName();
                                Logger.error(StringDecoder2.decode(new byte[]{}, 62), errMsg, e);
                            }
                        }
                    } else {
                        set(FieldEntry.getField(value), object);
                    }

                }
                mFetchDefaultValue = true;
            }
        }
        return this;
    }

    /**
     * Runtime retention is needed because keys are found by reflection when readAll first runs.
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PrefKey {
        /**
         * An empty key, the default, leaves the field unbound.
         */
        String value() default "";

        /**
         * Defaults to the plain group 0; set GROUP_ENCRYPT to store a String field encrypted.
         */
        int group() default GROUP_PRIORITY;

    }

    /**
     * Names the preferences file for the annotated class and for subclasses that carry no PrefFile
     * of their own.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PrefFile {
        String value() default "";
    }

    /**
     * Binding for one key: its group, field, type code and the default handed to read; only the
     * default can change, through setValue.
     */
    public static class FieldEntry {
        private final int group;
        private final Field field;
        private final int type;
        private Object value;

        private FieldEntry(int group, Field field, int type, Object value) {
            this.group = group;
            this.field = field;
            this.type = type;
            this.value = value;
        }

        /**
         * Replaces the default and returns the new value, letting readAll refresh defaults from
         * current field values.
         */
        public static Object setValue(FieldEntry entry, Object value) {
            entry.value = value;
            return value;
        }

        public static Object getValue(FieldEntry entry) {
            return entry.value;
        }

        public static Field getField(FieldEntry entry) {
            return entry.field;
        }

        public static int getType(FieldEntry entry) {
            return entry.type;
        }

        public static int getGroup(FieldEntry entry) {
            return entry.group;
        }
    }
}
