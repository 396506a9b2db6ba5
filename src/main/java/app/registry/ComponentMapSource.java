package app.registry;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A map of components by key class that the service registry reads (com.selvera.nrsjwp, packer-native).
 */
public interface ComponentMapSource {
    HashMap<Class, SparseArray<Object>> ooOOOOo0();
}
