/*
 * Data model in two levels. ContentTask holds a title, count, type, JSON object and a list of
 * ContentItem children. Each ContentItem holds text and integer fields, a copy-on-write child
 * list, four concurrent maps from string to ContentItem and a string-to-string map. Every accessor
 * is native, and each class runs its own static setup call before first use.
 */
package app.task;

import android.support.util.egRvJ;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class ContentTask {
    public String title;
    public int count;
    /**
     * Declared as List, so any implementation can be stored; the native list accessors take and
     * return this type.
     */
    public List<ContentItem> children;
    /**
     * JSONObject has no internal locking, so sharing one across threads needs outside
     * synchronization.
     */
    public JSONObject json;
    public int type;

    static {
        egRvJ.classesInit0(504);
    }

    /**
     * Static nested class, so items can exist without a ContentTask; its static initializer runs
     * separately from the outer class's.
     */
    public static class ContentItem {
        /**
         * No field has an initializer, so the ints start at 0 and every string, list and map
         * starts null.
         */
        public int index;
        public String id;
        public String name;
        public String caption;
        public String url;
        public String desc;
        public String hint;
        public String code;
        public int rank;
        public int flags;
        public int state;
        public int kind;
        public int priority;
        public int weight;
        public int level;
        public int depth;
        /**
         * CopyOnWriteArrayList copies its whole array on each write, so iteration never throws
         * ConcurrentModificationException, but every add costs a full copy.
         */
        public CopyOnWriteArrayList<ContentItem> subItems;
        /**
         * ConcurrentHashMap rejects null keys and values, so putting null into tag, lookup, cache
         * or attrs throws NullPointerException.
         */
        public ConcurrentHashMap<String, ContentItem> tag;
        public ConcurrentHashMap<String, ContentItem> lookup;
        public ConcurrentHashMap<String, ContentItem> cache;
        public ConcurrentHashMap<String, ContentItem> attrs;
        /**
         * Plain HashMap, unlike the maps above: it accepts null keys and values but has no
         * internal locking.
         */
        public HashMap<String, String> meta;

        static {
            egRvJ.classesInit0(341);
        }

        public native void O0OOo(String value);

        public native void O0OOo0o0(int value);

        public native int O0Oo0O0();

        public native ConcurrentHashMap<String, ContentItem> O0oO0OO();

        public native void O0oOOo(int value);

        public native ConcurrentHashMap<String, ContentItem> O0oo();

        public native void O0ooOOO(String value);

        public native void O0ooOOOO(String value);

        public native void OOO0OO0(String value);

        public native int OOOOOo0();

        public native int OOOOooOO();

        public native void OOoOO0(int value);

        public native void OOoOOOO(int value);

        public native void Oo0OOO(ConcurrentHashMap<String, ContentItem> map);

        public native void OoO0OO(String value);

        public native String OoO0o();

        public native int OoOo();

        public native ConcurrentHashMap<String, ContentItem> OooO0o();

        public native HashMap<String, String> o0O0O();

        public native void o0OOO0o0(String value);

        public native void o0Oo0O0(CopyOnWriteArrayList<ContentItem> list);

        public native void o0OooO0(int value);

        public native void o0o(HashMap<String, String> map);

        public native int o0o0();

        public native ConcurrentHashMap<String, ContentItem> o0oo();

        public native String o0oo0OO();

        public native int o0ooOOOO();

        public native String o0ooOo0();

        public native void o0ooooO(ConcurrentHashMap<String, ContentItem> map);

        public native void oO0O(int value);

        public native void oO0o0oo(int value);

        public native void oOOOOO0(String value);

        public native void oOOo0OO(String value);

        public native void oOoOO(ConcurrentHashMap<String, ContentItem> map);

        public native void oo0ooO0(ConcurrentHashMap<String, ContentItem> map);

        public native int ooOOOOOO();

        public native void ooOOOOo0(String key, ContentItem item);

        public native String ooOOo();

        public native String ooOOoo();

        public native void ooOo0(String value);

        public native void ooo0O0O0(int value);

        public native int ooo0O0o0();

        public native String ooo0OOO0();

        public native void ooo0ooo(String key, ContentItem item);

        public native void oooO0(int value);
    }

    public native void O0oO0OO(int value);

    public native void O0oo(int value);

    public native int O0ooOOO();

    public native void OoOo(String value);

    public native void o0O0O(JSONObject value);

    public native int o0OOO0o0();

    public native void ooOOOOOO(List<ContentItem> list);

    public native JSONObject ooOOOOo0();

    public native List<ContentItem> ooOOoo();

    public native String ooo0ooo();
}
