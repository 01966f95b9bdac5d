/*
 * Read-only bundle of app settings: version strings, update links, sharing lists, feature flags
 * and per-course maximum versions. Apart from three setters, no code here writes the fields, so
 * each stays null, 0 or false until filled from outside the class. The getters return the stored
 * values directly, and getMaxCourseVersion is the one lookup with logic, reading a course's entry
 * from the per-course map.
 */
package com.ef.core.datalayer.repository.data;

import java.util.List;
import java.util.Map;

public class SettingData {
    private String containerVersion;
    private String contentVersion;
    /**
     * Keyed by course id; may be null, which getMaxCourseVersion treats the same as a missing
     * entry.
     */
    private Map<Integer, String> maxCourseVersions;
    private String global;
    private String languageVersion;
    private String minAppVersion;
    private String newAppURL;
    private String newAppApkURL;
    private String newAppVersion;
    private String coursesRootPath;
    private String partnerLogo;
    /**
     * Primitive fields default to 0 when no value is supplied, so callers cannot tell an absent
     * value from an explicit zero.
     */
    private int minimumLevelNo;
    private int writingSyncIntervalMinute;
    private List<String> sharingWhiteList;
    private List<String> sharingBlackList;
    /**
     * Boolean flags default to false, so an unset flag reads as disabled.
     */
    private boolean enableChangeUnit;
    private boolean enableChangeLevel;
    private boolean enableNoPace;
    private boolean showPercentagesInLessonView;
    private boolean useSensiblePercentages;
    private String asrGlobalDictInfo;
    private boolean enableMediaProxyDevices;
    private String newAppApkMD5;
    private String engageCourseIds;
    private String packageName;
    private boolean enableUpdateApkInApp;
    private String s18PhoenixMigrationStatus;
    private String s18PhoenixMigrationPopupUrl;
    private String couponAwardingStatus;
    private String couponAwardingPopupUrl;

    public String getAsrGlobalDictInfo() {
        return asrGlobalDictInfo;
    }

    public String getContainerVersion() {
        return containerVersion;
    }

    public String getContentVersion() {
        return contentVersion;
    }

    public String getCouponAwardingPopupUrl() {
        return couponAwardingPopupUrl;
    }

    public String getCouponAwardingStatus() {
        return couponAwardingStatus;
    }

    public String getCoursesRootPath() {
        return coursesRootPath;
    }

    public String getEngageCourseIds() {
        return engageCourseIds;
    }

    public String getGlobal() {
        return global;
    }

    public String getLanguageVersion() {
        return languageVersion;
    }

    /**
     * The int id is boxed to an Integer key for the lookup; for example with the map {3: "2.1"},
     * getMaxCourseVersion(3) returns "2.1" while getMaxCourseVersion(5) returns null, and a null
     * map also gives null rather than throwing.
     */
    public String getMaxCourseVersion(int courseId) {
        if (maxCourseVersions != null)
            return maxCourseVersions.get(courseId);
        else return null;
    }

    public String getMinAppVersion() {
        return minAppVersion;
    }

    public int getMinimumLevelNo() {
        return minimumLevelNo;
    }

    public String getNewAppApkMD5() {
        return newAppApkMD5;
    }

    public String getNewAppApkURL() {
        return newAppApkURL;
    }

    public String getNewAppURL() {
        return newAppURL;
    }

    public String getNewAppVersion() {
        return newAppVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPartnerLogo() {
        return partnerLogo;
    }

    public String getS18PhoenixMigrationPopupUrl() {
        return s18PhoenixMigrationPopupUrl;
    }

    public String getS18PhoenixMigrationStatus() {
        return s18PhoenixMigrationStatus;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it show up in later calls;
     * null when no list was set.
     */
    public List<String> getSharingBlackList() {
        return sharingBlackList;
    }

    public List<String> getSharingWhiteList() {
        return sharingWhiteList;
    }

    public int getWritingSyncIntervalMinute() {
        return writingSyncIntervalMinute;
    }

    public boolean isEnableChangeLevel() {
        return enableChangeLevel;
    }

    public boolean isEnableChangeUnit() {
        return enableChangeUnit;
    }

    public boolean isEnableMediaProxyDevices() {
        return enableMediaProxyDevices;
    }

    public boolean isEnableNoPace() {
        return enableNoPace;
    }

    public boolean isEnableUpdateApkInApp() {
        return enableUpdateApkInApp;
    }

    public boolean isShowPercentagesInLessonView() {
        return showPercentagesInLessonView;
    }

    public boolean isUseSensiblePercentages() {
        return useSensiblePercentages;
    }


    /**
     * Only the minimum version and the two new-app links have setters, letting code overwrite them
     * after the object is populated; every other field has no setter in this class.
     */
    public void setMinAppVersion(String minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    public void setNewAppApkURL(String newAppApkURL) {
        this.newAppApkURL = newAppApkURL;
    }

    public void setNewAppURL(String newAppURL) {
        this.newAppURL = newAppURL;
    }
}
