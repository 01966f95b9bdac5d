package com.ef.evc2015;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final String GIT_COMMIT_ID = "78eb6fded";
  public static final boolean GIT_DIRTY = new Boolean("false");
  public static final String GIT_BRANCH = "HEAD";
  public static final String BUILD_DATE = "2022/06/10 12:21:01";
  public static final String LIBRARY_PACKAGE_NAME = "com.ef.evc2015";
  public static final boolean DEBUG = false;
}
