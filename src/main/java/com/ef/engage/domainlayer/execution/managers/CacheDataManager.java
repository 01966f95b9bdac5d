/*
 * Stores string key-value pairs in one named preference store through the injected IDataProvider,
 * behind a single lazily created instance. setCacheName picks the store and creates it, and each
 * later read or write goes to that store. Until a non-empty name is set, writes and removals do
 * nothing, getCacheValue returns an empty string and isContainsKey returns false.
 */
package com.ef.engage.domainlayer.execution.managers;

import android.text.TextUtils;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;

import javax.inject.Inject;

public class CacheDataManager {
    private static CacheDataManager instance;
    protected String cacheFileName;
    @Inject protected IDataProvider dataProvider;

    private CacheDataManager() {
        DomainProvider.getDomainGraph().inject(this);
    }

    /**
     * Creates the instance on first call, which also injects dataProvider from the domain graph,
     * and returns that same instance afterwards.
     */
    public static CacheDataManager getInstance() {
        if (instance == null) {
            instance = new CacheDataManager();
        }
        return instance;
    }

    /**
     * Must be called before the other methods have any effect; calling it again moves every later
     * operation to the new store.
     */
    public void setCacheName(String fileName) {
        cacheFileName = fileName;
        dataProvider.createSP(fileName);
    }

    public void setCacheValue(String key, String value) {
        if (!TextUtils.isEmpty(cacheFileName))
            dataProvider.saveStringSP(cacheFileName, key, value);
    }

    public String getCacheValue(String key) {
        String val = "";
        if (!TextUtils.isEmpty(cacheFileName))
            val = dataProvider.getStringSP(cacheFileName, key);
        return val;
    }

    public boolean isContainsKey(String key) {
        boolean isContains = false;
        if (!TextUtils.isEmpty(cacheFileName))
            isContains = dataProvider.hasStringSP(cacheFileName, key);
        return isContains;
    }

    public void removeKey(String key) {
        if (!TextUtils.isEmpty(cacheFileName))
            dataProvider.removeSP(cacheFileName, key);
    }

    /**
     * Deletes the whole named store, but cacheFileName is kept, so later writes still target that
     * name.
     */
    public void reset() {
        if (!TextUtils.isEmpty(cacheFileName))
            dataProvider.deleteSP(cacheFileName);
    }
}
