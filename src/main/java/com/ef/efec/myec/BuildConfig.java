package com.ef.efec.myec;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.ef.efec.myec";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_NUMBER = "49";
  public static final String BUILD_DATE = "2022/06/10 12:21:01";
}
