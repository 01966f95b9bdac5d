package com.ef.efekta.services.download.cache;

import com.ef.efekta.services.download.listener.CacheOperationListener;

import java.io.File;

/**
 * Files stored under a key (the url they were downloaded from).
 */
public abstract class BaseCache {
    /** Where the file of the key is (or would be) kept. */
    public abstract File getFile(String key);

    public boolean existFile(String key) {
        return getFile(key).exists();
    }

    public boolean removeByKey(String key) {
        File file = getFile(key);
        return !file.exists() || file.delete();
    }

    public abstract void clearAll(CacheOperationListener<Boolean> listener);
}
