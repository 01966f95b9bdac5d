/*
 * Holds backend settings that are fixed at construction, together with one replaceable map of
 * extra headers. Every field except customHeaders is final and has only a getter, so a config
 * built once cannot have its hosts, product id, platform, version or debug flag changed.
 */
package com.ef.core.datalayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Backend settings for the data layer: the primary, backup and sign-up hosts, the product id,
 * platform and app version sent with every request, and extra headers.
 */
public class BaasConfig {
    private final String primaryHost;
    private final String primarySecureHost;
    private final String backupHost;
    private final String backupSecureHost;
    private final String signUpHost;
    private final int productId;
    private final String platform;
    private final String appVersion;
    private final boolean debug;
    /**
     * The only mutable field; it starts as an empty HashMap, so getCustomHeaders returns a usable
     * map until setCustomHeaders supplies something else.
     */
    private Map<String, String> customHeaders = new HashMap<>();

    /**
     * Four of the arguments are host strings of the same type, so passing primary and backup hosts
     * in the wrong order still compiles.
     */
    public BaasConfig(String primaryHost, String primarySecureHost, String backupHost, String backupSecureHost,
                      String signUpHost, int productId, String platform, String appVersion, boolean debug) {
        this.primaryHost = primaryHost;
        this.primarySecureHost = primarySecureHost;
        this.backupHost = backupHost;
        this.backupSecureHost = backupSecureHost;
        this.signUpHost = signUpHost;
        this.productId = productId;
        this.platform = platform;
        this.appVersion = appVersion;
        this.debug = debug;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBackupHost() {
        return backupHost;
    }

    public String getBackupSecureHost() {
        return backupSecureHost;
    }

    /**
     * Returns the stored map itself, so entries a caller puts into it become this config's
     * headers.
     */
    public Map<String, String> getCustomHeaders() {
        return customHeaders;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPrimaryHost() {
        return primaryHost;
    }

    public String getPrimarySecureHost() {
        return primarySecureHost;
    }

    public int getProductId() {
        return productId;
    }

    public String getSignUpHost() {
        return signUpHost;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Replaces the whole map rather than merging into it; entries in the previous map are dropped.
     */
    public void setCustomHeaders(Map<String, String> customHeaders) {
        this.customHeaders = customHeaders;
    }
}
