/*
 * Keeps a process-wide map from a bucket key to an asset string, reached through a lazily created
 * singleton.
 */
package com.ef.core.engage.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Class to manage assets
 */
public class AssetsManager {
    private static AssetsManager instance = null;
    /**
     * The map is static, so it is shared across the whole process and keeps keys in insertion
     * order.
     */
    private static Map<String, String> assets = new LinkedHashMap<>();

    private AssetsManager() {

    }

    public static AssetsManager getInstance() {
        if (instance == null) {
            instance = new AssetsManager();
        }
        return instance;
    }

    /**
     * Adding an existing key replaces its earlier value. A key that was never added reads back as
     * null.
     */
    public void addAssets(String bucketKey, String assets) {
        AssetsManager.assets.put(bucketKey, assets);
    }

    public String getAssets(String bucketKey) {
        return assets.get(bucketKey);
    }

}
