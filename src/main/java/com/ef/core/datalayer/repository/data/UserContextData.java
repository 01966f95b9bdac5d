/*
 * Holds the logged-in user's profile and settings, plus a feature map parsed from a JSON string
 * with JsonUtil. Plain fields are read and written directly, while the feature getters look up
 * keys in that map, some at top level and some inside the nested "studyPlan" map, and fall back to
 * false or null when the map, the entry or the nested map is absent. The study plan and level-zero
 * setters write back into the same map, and getFeatures serializes its current state back to JSON,
 * so changes made through those setters show up there.
 */
package com.ef.core.datalayer.repository.data;

import com.ef.core.datalayer.util.JsonUtil;

import java.util.List;
import java.util.Map;

public class UserContextData {
    /**
     * Top-level keys of the feature map; ENABLE, NEED_CREATE, NEED_RESET_WEEKLY_TASK,
     * SHOW_SUPER_SCHOLAR_POPUP and SHOW_CHECK_IN_TOOL_TIP are instead looked up inside the nested
     * map stored under STUDY_PLAN.
     */
    private static final String ON_BOARDING_ENABLE = "onboardingEnable";
    private static final String LEVEL_ZERO_ENABLE = "level0Enable";
    private static final String STUDY_PLAN = "studyPlan";
    private static final String ENABLE = "enable";
    private static final String NEED_CREATE = "needCreate";
    private static final String NEED_RESET_WEEKLY_TASK = "needResetWeeklyTask";
    private static final String SHOW_SUPER_SCHOLAR_POPUP = "showSuperScholarPopup";
    private static final String SHOW_CHECK_IN_TOOL_TIP = "showCheckinTooltip";
    private static final String UNLOCK_BY_STAGE = "unlockByStage";
    private static final String VIP_POINT_FRIEND_REFERRAL_URL = "vipointFriendReferralUrl";
    /**
     * Set only by the full constructor; an object made with the no-argument constructor keeps 0
     * here.
     */
    private long memberId;
    private String userName;
    private String memberTypeCode;
    private String partnerCode;
    private String divisionCode;
    private String email;
    private String firstName;
    private String lastName;
    private String countryCode;
    private String gender;
    private List<Integer> enrollableCourseIds;
    private Integer geCourseId;
    private String siteVersion;
    private SettingData settingData;
    /**
     * Built from JSON by JsonUtil in the constructor and setFeaturesMap; getters treat a null or
     * empty map as having no features.
     */
    private Map<String, Object> featuresMap;
    private String portraitUrl;// 个人图像Url
    private boolean isDefaultImg;// 是否使用默认头像
    private boolean logined;
    private String displayName;//展示的名字

    public String getCountryCode() {
        return countryCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public String getEmail() {
        return email;
    }

    public List<Integer> getEnrollableCourseIds() {
        return enrollableCourseIds;
    }

    /**
     * Serializes the current map on every call rather than keeping the string passed in, so
     * entries changed by the setters are included.
     */
    public String getFeatures() {
        return JsonUtil.mapToJsonStr(featuresMap);
    }

    /**
     * Returns the live map instance, so writes through it change what every feature getter reads.
     */
    public Map getFeaturesMap() {
        return featuresMap;
    }

    public String getFirstName() {
        return firstName;
    }

    public Integer getGeCourseId() {
        return geCourseId;
    }

    public String getGender() {
        return gender;
    }

    public String getLastName() {
        return lastName;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getMemberTypeCode() {
        return memberTypeCode;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    /**
     * A present value that is not a String makes the cast throw ClassCastException; a null or
     * empty map, or no entry for the key, gives null.
     */
    public String getReferralPath() {
        if (featuresMap != null && !featuresMap.isEmpty()) {
            return (String) featuresMap.get(VIP_POINT_FRIEND_REFERRAL_URL);
        }
        return null;
    }

    public SettingData getSettingData() {
        return settingData;
    }

    public boolean getShowCheckinTooltip() {
        return getStudyPlanByProperty(SHOW_CHECK_IN_TOOL_TIP);
    }

    public boolean getShowSuperScholarPopup() {
        return getStudyPlanByProperty(SHOW_SUPER_SCHOLAR_POPUP);
    }

    public String getSiteVersion() {
        return siteVersion;
    }

    public boolean getStudyPlanEnable() {
        return getStudyPlanByProperty(ENABLE);
    }

    public boolean getStudyPlanNeedCreate() {
        return getStudyPlanByProperty(NEED_CREATE);
    }

    public boolean getStudyPlanNeedResetWeeklyTask() {
        return getStudyPlanByProperty(NEED_RESET_WEEKLY_TASK);
    }

    /**
     * Never returns null despite the Boolean type: a null or empty map or a missing entry yields
     * false, e.g. {"unlockByStage": null} gives false and {"unlockByStage": true} gives true.
     */
    public Boolean getUnlockByStage() {
        if (featuresMap != null && !featuresMap.isEmpty()) {
            Boolean enable = (Boolean) featuresMap.get(UNLOCK_BY_STAGE);
            return enable == null ? false : enable;
        }
        return false;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isDefaultImg() {
        return isDefaultImg;
    }

    public boolean isLevelZeroEnable() {
        if (featuresMap != null && !featuresMap.isEmpty()) {
            // The direct cast, as in getUnlockByStage and isOnBoardingUser, means a non-Boolean
            // value such as the string "true" throws ClassCastException here, whereas the study
            // plan getters just return false for it.
            Boolean levelZeroEnable = (Boolean) featuresMap.get(LEVEL_ZERO_ENABLE);
            return levelZeroEnable == null ? false : levelZeroEnable;
        }
        return false;
    }

    public boolean isLogined() {
        return logined;
    }

    public boolean isOnBoardingUser() {
        if (featuresMap != null && !featuresMap.isEmpty()) {
            Boolean onBoardingEnable = (Boolean) featuresMap.get(ON_BOARDING_ENABLE);
            return onBoardingEnable == null ? false : onBoardingEnable;
        }
        return false;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDefaultImg(boolean defaultImg) {
        isDefaultImg = defaultImg;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnrollableCourseIds(List<Integer> enrollableCourseIds) {
        this.enrollableCourseIds = enrollableCourseIds;
    }

    /**
     * Takes a JSON string, not a map, and replaces the whole map with the parsed result, dropping
     * any values set earlier through the feature setters.
     */
    public void setFeaturesMap(String features) {
        this.featuresMap = JsonUtil.jsonStrToMap(features);
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGeCourseId(Integer geCourseId) {
        this.geCourseId = geCourseId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Writes straight into the existing map with no null check, so features must have been parsed
     * into a map first.
     */
    public void setLevelZeroEnable(boolean levelZeroEnable) {
        featuresMap.put(LEVEL_ZERO_ENABLE, levelZeroEnable);
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public void setMemberTypeCode(String memberTypeCode) {
        this.memberTypeCode = memberTypeCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setSettingData(SettingData settingData) {
        this.settingData = settingData;
    }

    public void setShowCheckinTooltip(boolean showCheckinTooltip) {
        setStudyPlanByProperty(SHOW_CHECK_IN_TOOL_TIP, showCheckinTooltip);
    }

    public void setShowSuperScholarPopup(boolean show) {
        setStudyPlanByProperty(SHOW_SUPER_SCHOLAR_POPUP, show);
    }

    public void setSiteVersion(String siteVersion) {
        this.siteVersion = siteVersion;
    }

    public void setStudyPlanEnable(boolean studyPlanEnable) {
        setStudyPlanByProperty(ENABLE, studyPlanEnable);
    }

    public void setStudyPlanNeedCreate(boolean studyPlanNeedCreate) {
        setStudyPlanByProperty(NEED_CREATE, studyPlanNeedCreate);
    }

    public void setStudyPlanNeedResetWeeklyTask(boolean needResetWeeklyTask) {
        setStudyPlanByProperty(NEED_RESET_WEEKLY_TASK, needResetWeeklyTask);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public UserContextData() {
    }

    public UserContextData(long memberId, String userName, String memberTypeCode, String partnerCode, String divisionCode, String email, String firstName, String lastName, String countryCode, String gender, List<Integer> enrollableCourseIds, String siteVersion, SettingData settingData, String features, boolean logined, String portraitUrl, boolean isDefaultImg, String displayName) {
        this.memberId = memberId;
        this.userName = userName;
        this.memberTypeCode = memberTypeCode;
        this.partnerCode = partnerCode;
        this.divisionCode = divisionCode;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.countryCode = countryCode;
        this.gender = gender;
        this.enrollableCourseIds = enrollableCourseIds;
        this.siteVersion = siteVersion;
        this.settingData = settingData;
        // The JSON text is not kept; only the parsed map is, and getFeatures rebuilds text from
        // it.
        this.featuresMap = JsonUtil.jsonStrToMap(features);
        this.logined = logined;
        this.portraitUrl = portraitUrl;
        this.isDefaultImg = isDefaultImg;
        this.displayName = displayName;
    }

    /**
     * Reads the nested "studyPlan" map and returns true only for a real Boolean true: with
     * {"studyPlan":{"enable":true}} getStudyPlanEnable() is true, while
     * {"studyPlan":{"enable":"true"}}, a missing key, a missing studyPlan or an empty map all give
     * false.
     */
    private boolean getStudyPlanByProperty(String studyPlanKey) {
        if (featuresMap != null && !featuresMap.isEmpty()) {
            // A studyPlan value that is not a map makes this cast throw ClassCastException.
            Map<String, Object> studyPlan = (Map<String, Object>) featuresMap.get(STUDY_PLAN);
            if (studyPlan != null) {
                Object obj = studyPlan.get(studyPlanKey);
                return obj instanceof Boolean && ((boolean) obj);
            }
        }
        return false;
    }

    /**
     * Only updates an existing studyPlan map; when none is stored the call does nothing and does
     * not create one, so the matching getter keeps returning false. Unlike the getter, it expects
     * featuresMap to be non-null.
     */
    private void setStudyPlanByProperty(String property, boolean enable) {
        Map<String, Object> studyPlan = (Map<String, Object>) featuresMap.get(STUDY_PLAN);
        if (studyPlan != null) {
            studyPlan.put(property, enable);
        }
    }
}
