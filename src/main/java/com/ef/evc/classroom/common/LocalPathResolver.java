/*
 * Builds absolute paths for offline data (ASR sync and HMM, profile, language, offline packages),
 * the web container and whiteboard resources, all under one static root directory. init sets that
 * root and must run before any getter; until then each getter prepends the string "null", because
 * Java string concatenation turns a null reference into that text. isWebContainerVersionExist uses
 * the same path rules to check for a version on disk.
 */
package com.ef.evc.classroom.common;

import android.text.TextUtils;

import java.io.File;

/**
 * Rule about local path
 */
public class LocalPathResolver {
    private static final String TAG = "LocalPathResolver";
    private static final String BASE_DIR = "/efoffline";
    private static final String ASR_SYNC_DIR = "/efoffline/asr/sync";
    private static final String ASR_HMM_DIR = "/efoffline/asr/hmm";
    private static final String PROFILE_DIR = "/efoffline/profile";
    private static final String LANGUAGE_DIR = "/efoffline/language";
    private static final String EFOFFLINE_OFFLINE_PACKAGE_DIR = "/efoffline/offline-package";

    /**
     * Shared by every getter; it already ends in BASE_DIR, because init appends it.
     */
    private static String rootDir;

    public static String getAsrSyncDir() {
        return rootDir + ASR_SYNC_DIR;
    }

    public static String getAsrHMMDir() {
        return rootDir + ASR_HMM_DIR;
    }

    public static String getProfileDir() {
        return rootDir + PROFILE_DIR;
    }

    public static String getLanguageDir() {
        return rootDir + LANGUAGE_DIR;
    }
    public static String getOfflinePackageDir() { return rootDir + EFOFFLINE_OFFLINE_PACKAGE_DIR; }

    public static String getBaseDir() {
        return rootDir;
    }

    /**
     * For example, after init("/data/app") a version of "v2" gives
     * "/data/app/efoffline/WebContent/v2/", and the trailing slash lets callers append a file name
     * directly.
     */
    public static String getWebContainerPath(String apiVersion) {
        String dirFolder = rootDir + "/WebContent";
        return dirFolder + "/" + apiVersion + "/";
    }

    public static String getWhiteBoardResourceBasePath() {
        return rootDir + "/WhiteboardResource";
    }

    public static String getWhiteBoardResourcePath(String whiteboard_sdk_version) {
        return getWhiteBoardResourceBasePath() + "/" + whiteboard_sdk_version;
    }

    public static String getWhiteBoardResourceIndexHtmlPath(String whiteboard_sdk_version) {
        return getWhiteBoardResourcePath(whiteboard_sdk_version) + "/index.html";
    }

    /**
     * The API version is added as a query string, so ("1.2", "v3") ends in
     * "/WhiteboardResource/1.2/index.html?v3".
     */
    public static String getWhiteBoardResourceIndexHtmlPathWithApiVersion(String whiteboard_sdk_version, String apiVersion) {
        return getWhiteBoardResourceIndexHtmlPath(whiteboard_sdk_version) + "?" + apiVersion;
    }

    /**
     * Each call replaces the root, so every path built afterwards follows the latest directory.
     */
    public static void init(String context_dir) {
        rootDir = context_dir + BASE_DIR;
    }

    /**
     * The result is true only when index.html exists in that version's folder. An empty or null
     * version returns false without touching the file system, and any exception is printed and
     * treated as absent.
     */
    public static boolean isWebContainerVersionExist(String apiVersion) {
        if (TextUtils.isEmpty(apiVersion))
            return false;
        try {
            if (new File(getWebContainerPath(apiVersion) + "index.html").exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
