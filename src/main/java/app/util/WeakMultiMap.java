/*
 * Maps each key to a list of weakly held values, so storing a value here does not keep it alive.
 * All three methods lock on the instance, and get2 is where cleared references are pruned and keys
 * with no live values are dropped.
 */
package app.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WeakMultiMap<K, V> {
    public Map<K, List<WeakReference<V>>> entries = new HashMap();

    public void remove(String key, V value) {
        synchronized (this) {
            List<WeakReference<V>> list = entries.get(key);
            if (list != null) {
                Iterator<WeakReference<V>> it = list.iterator();
                while (it.hasNext()) {
                    // Compares by identity and removes every matching reference, so a value added
                    // twice goes in one call; a null value matches references already cleared.
                    if (it.next().get() == value) {
                        it.remove();
                    }
                }
            }
        }
    }

    public Collection<V> get2(K k) {
        synchronized (this) {
            List<WeakReference<V>> cached = entries.get(k);
            if (cached == null || cached.isEmpty()) {
                return Collections.emptyList();
            }
            Iterator<WeakReference<V>> it = cached.iterator();
            List arrayList = new ArrayList();

            while (it.hasNext()) {
                WeakReference<V> next = it.next();
                V v = next.get();
                if (v == null) it.remove();
                else arrayList.add(v);
            }

            // A key whose references have all been cleared is dropped from the map; the returned
            // list is a new copy, not the stored one.
            if (arrayList.isEmpty()) entries.remove(k);
            return arrayList;
        }
    }

    public void add(K key, V v) {
        synchronized (this) {
            List list = entries.get(key);
            if (list == null) {
                list = new ArrayList();
                entries.put(key, list);
            }
            list.add(new WeakReference(v));
        }
    }
}
