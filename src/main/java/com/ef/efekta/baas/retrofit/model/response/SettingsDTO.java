/*
 * Collects the app settings through setters only: sharing lists, the newest course version per
 * course, app version and download details, migration and coupon status with popup urls, an in-app
 * update flag and a writing sync interval. With no getters, the values leave the object only
 * through serialization of its fields, so a field rename changes the stored JSON key.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

/**
 * The app settings of the study context. It is stored as JSON and read back as SettingData, so the
 * field names are the same there.
 */
public class SettingsDTO {
    /**
     * The setters store the caller's lists themselves, not copies, so a later change to such a
     * list shows up here too.
     */
    private List<String> sharingBlackList;
    private List<String> sharingWhiteList;
    /**
     * Holds one MaxCourseVersionDTO per entry, each pairing a course id with a version string;
     * nothing here checks that a course id appears only once.
     */
    private List<MaxCourseVersionDTO> maxCourseVersions;
    /**
     * Versions, urls and the md5 are kept as plain strings; nothing here parses, compares or
     * checks them.
     */
    private String minAppVersion;
    private String newAppVersion;
    private String newAppURL;
    private String newAppApkURL;
    private String newAppApkMD5;
    private String s18PhoenixMigrationStatus;
    private String s18PhoenixMigrationPopupUrl;
    private String couponAwardingStatus;
    private String couponAwardingPopupUrl;
    /**
     * enableUpdateApkInApp stays false and writingSyncIntervalMinute stays 0 unless their setters
     * are called; string and list fields stay null until set.
     */
    private boolean enableUpdateApkInApp;
    private int writingSyncIntervalMinute;

    public void setSharingBlackList(List<String> sharingBlackList) {
        this.sharingBlackList = sharingBlackList;
    }

    public void setSharingWhiteList(List<String> sharingWhiteList) {
        this.sharingWhiteList = sharingWhiteList;
    }

    public void setMaxCourseVersions(List<MaxCourseVersionDTO> maxCourseVersions) {
        this.maxCourseVersions = maxCourseVersions;
    }

    public void setMinAppVersion(String minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    public void setNewAppVersion(String newAppVersion) {
        this.newAppVersion = newAppVersion;
    }

    public void setNewAppURL(String newAppURL) {
        this.newAppURL = newAppURL;
    }

    public void setNewAppApkURL(String newAppApkURL) {
        this.newAppApkURL = newAppApkURL;
    }

    public void setNewAppApkMD5(String newAppApkMD5) {
        this.newAppApkMD5 = newAppApkMD5;
    }

    public void setS18PhoenixMigrationStatus(String s18PhoenixMigrationStatus) {
        this.s18PhoenixMigrationStatus = s18PhoenixMigrationStatus;
    }

    public void setS18PhoenixMigrationPopupUrl(String s18PhoenixMigrationPopupUrl) {
        this.s18PhoenixMigrationPopupUrl = s18PhoenixMigrationPopupUrl;
    }

    public void setCouponAwardingStatus(String couponAwardingStatus) {
        this.couponAwardingStatus = couponAwardingStatus;
    }

    public void setCouponAwardingPopupUrl(String couponAwardingPopupUrl) {
        this.couponAwardingPopupUrl = couponAwardingPopupUrl;
    }

    public void setEnableUpdateApkInApp(boolean enableUpdateApkInApp) {
        this.enableUpdateApkInApp = enableUpdateApkInApp;
    }

    public void setWritingSyncIntervalMinute(int writingSyncIntervalMinute) {
        this.writingSyncIntervalMinute = writingSyncIntervalMinute;
    }
}
