/*
 * Builds absolute paths for offline content under one root set by init, which must run before any
 * getter. Until then rootDir is null, and the getters concatenate "null" into their results.
 */
package com.ef.evc2015.utils;

public class LocalPathResolver {
  private static final String TAG = LocalPathResolver.class.getSimpleName();

  private static final String BASE_DIR = "/efoffline";
  private static final String ASR_SYNC_DIR =  BASE_DIR + "/asr/sync";
  private static final String ASR_HMM_DIR =  BASE_DIR + "/asr/hmm";
  private static final String PROFILE_DIR = BASE_DIR + "/profile";
  private static final String LANGUAGE_DIR = BASE_DIR + "/language";
  private static final String EFOFFLINE_OFFLINE_PACKAGE_DIR = BASE_DIR + "/offline-package";

  /**
   * root dir used to resolve all other directories under this dir
   */
  private static String rootDir;

  public static String getAsrSyncDir() {
    return rootDir + ASR_SYNC_DIR;
  }

  public static String getAsrHMMDir() {
    return rootDir + ASR_HMM_DIR;
  }

  public static String getBaseDir() {
    return rootDir;
  }

  public static String getProfileDir() {
    return rootDir + PROFILE_DIR;
  }

  public static String getLanguageDir() {
    return rootDir + LANGUAGE_DIR;
  }

  public static String getOfflinePackageDir() {
    return rootDir + EFOFFLINE_OFFLINE_PACKAGE_DIR;
  }

  /**
   * Ends with a slash, e.g. "/r/efoffline/WebContent/c1/".
   */
  public static String getWebContainPath(String containerId){
    final String webContentDir = "/WebContent";
    return rootDir + webContentDir + "/" + containerId + "/";
  }

  public static String getWhiteBoardResourceBasePath() {
    return rootDir + "/WhiteboardResource";
  }

  public static String getWhiteBoardResourcePath(String galleryId) {
    return getWhiteBoardResourceBasePath() + "/" + galleryId;
  }

  public static String getWhiteBoardResourceIndexHtmlPath(String galleryId) {
    return getWhiteBoardResourcePath(galleryId) + "/index.html";
  }

  /**
   * Adds the API version as a bare query string, e.g. ".../g1/index.html?v2".
   */
  public static String getWhiteBoardResourceIndexHtmlPathWithApiVersion(String galleryId, String apiVersion) {
    return getWhiteBoardResourceIndexHtmlPath(galleryId) + "?" + apiVersion;
  }

  /**
   * Appends "/efoffline" here, so the constant-based paths repeat it: init("/r") makes getBaseDir
   * "/r/efoffline" and getAsrSyncDir "/r/efoffline/efoffline/asr/sync".
   */
  public static void init(String rootDir) {
    LocalPathResolver.rootDir = rootDir + BASE_DIR;
  }
}
