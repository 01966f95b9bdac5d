package com.ef.core.engage;

public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ef.core.engage.smartenglish";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "googleplayLive";
    public static final int VERSION_CODE = 85;
    public static final String VERSION_NAME = "2.1.36";
    public static final String LIBRARY_VERSION = "UNKNOWN";
    // Fields from product flavor: googleplay
    public static final String FLAVOR_product = "googleplay";
    // Fields from product flavor: live
    public static final String FLAVOR_environment = "live";
    // Git
    public static final String GIT_COMMIT_ID = "78eb6fded";
    public static final boolean GIT_DIRTY = new Boolean("false");
    public static final String GIT_BRANCH = "HEAD";
    // Timestamp
    public static final String BUILD_DATE = "2022/06/10 12:20:53";
}
