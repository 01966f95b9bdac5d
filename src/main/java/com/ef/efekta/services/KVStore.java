package com.ef.efekta.services;

/**
 * A persistent string key-value store.
 */
public interface KVStore {
    String get(String key);

    void put(String key, String value);

    void remove(String key);
}
