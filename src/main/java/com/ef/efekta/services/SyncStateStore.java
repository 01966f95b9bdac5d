package com.ef.efekta.services;

/**
 * Thread-safe access to a KVStore that keeps the state of downloads across restarts.
 */
public class SyncStateStore {
    private final KVStore store;

    public SyncStateStore(KVStore store) {
        this.store = store;
    }

    public synchronized String get(String key) {
        return store.get(key);
    }

    public synchronized void put(String key, String value) {
        store.put(key, value);
    }

    public synchronized void remove(String key) {
        store.remove(key);
    }
}
