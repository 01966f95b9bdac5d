/*
 * Hands out one shared lock object for each group of equal objects, so that code synchronizing on
 * the result excludes every thread holding an equal value; get is synchronized because a
 * WeakHashMap is not thread-safe.
 */
package com.ef.efekta.util;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Singleton for managing synchronized objects
 */
public class MonitorManager {
    private static MonitorManager instance;
    private WeakHashMap<Object,Object> referenceCache;

    private MonitorManager() {
        referenceCache = new WeakHashMap<Object, Object>() {
            @Override
            public final Object get(Object obj) {
                Object monitor = super.get(obj);
                // Each value is a weak reference to the first equal key stored, so an entry never
                // keeps its own key alive, and a cleared reference is treated as absent.
                Object actualValue = (monitor == null ? null : ((WeakReference) monitor).get());
                if (actualValue == null) {
                    this.put(obj, new WeakReference<Object>(obj));
                } else{
                    obj = actualValue;
                }
                return obj;
            }
        };
    }

    public synchronized static MonitorManager getInstance() {
        if (instance == null)
            instance = new MonitorManager();
        return instance;
    }

    public synchronized Object get(final Object obj) {
        return referenceCache.get(obj);
    }
}
