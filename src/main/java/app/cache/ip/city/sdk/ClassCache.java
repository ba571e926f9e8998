package app.cache.ip.city.sdk;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Values are grouped per class; SparseArray keys each group by int without boxing.
 */
public interface ClassCache {
    /**
     * Objects grouped by class, each group keyed by an int.
     */
    HashMap<Class, SparseArray<Object>> cacheMap();
}
