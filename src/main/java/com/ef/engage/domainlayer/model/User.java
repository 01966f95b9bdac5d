/*
 * Holds one signed-in learner's session state in memory: profile fields read through a
 * UserContextData, courses and levels the learner can enroll in, study plan data in a classic and
 * a Phoenix form, Level Zero data, badges, a disclaimer and an OAuth token. Most profile getters
 * and setters delegate to userContextData, so they expect setUserContextData to have run first;
 * getContentVersion, getDisplayName, getSettings, isOnBoardingUser, getMaxCourseVersion and
 * isEmpty tolerate its absence. isPhoenix, driven by the context's unlock-by-stage flag, chooses
 * between the classic and Phoenix study plan objects. Three LiveData fields republish the Phoenix
 * overall, the legal disclaimer and onboarding changes to observers, and setUserInitialized(false)
 * wipes most session data.
 */
package com.ef.engage.domainlayer.model;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ef.core.datalayer.repository.data.CultureCodeData;
import com.ef.core.datalayer.repository.data.SettingData;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.core.datalayer.repository.data.studyplan.CheckinBadgeProgressData;
import com.ef.core.datalayer.repository.data.studyplan.ScholarBadgeData;
import com.ef.engage.domainlayer.model.interfaces.IStudyPlanOverall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class User {

    private BannerInfo bannerInfo;
    private EnrollableCourse currentEnrollableCourse;
    private StudyPlanInfoPhoenix studyPlanInfoPhoenix;
    /**
     * Classic study plan overall, used when isPhoenix is false; retrieveStudyPlanOverallInfo and
     * isJoinedGroup pick between this and the Phoenix one.
     */
    private StudyPlanOverall studyPlanOverall;
    private StudyPlanOverallPhoenix studyPlanOverallPhoenix;
    /**
     * Observers get each value passed to setStudyPlanOverallPhoenix; nulling the field in
     * setUserInitialized(false) does not reach this LiveData.
     */
    private MutableLiveData<StudyPlanOverallPhoenix> overallPhoenixLiveData
            = new MutableLiveData<>();
    private List<StudyPlanProgress> studyPlanProgresses;
    /**
     * Keeps one entry per year and month through addStudyPlanCheckInInfo; it is cleared rather
     * than nulled on reset, so lookups never meet a null list.
     */
    private List<StudyPlanCheckInInfo> studyPlanCheckInInfos = new ArrayList<>();
    private StudyPlanDetailedProgressPhoenix studyPlanDetailedProgressPhoenix;
    private StudyPlanRankings checkInRankings;
    private StudyPlanRankings studyPaceRankings;
    private ScholarBadgeData scholarBadgeData;
    private StudyPlanReports studyPlanReports;
    private List<StudyPlanLevelInfo> studyPlanLevelInfos;
    private List<StudyPlanActionBadge> studyPlanActionBadgeList;
    private List<StudyPlanActionBadgeInfo> studyPlanActionBadgeInfoList;
    private CheckinBadgeProgressData checkinBadgeProgressData;
    private UserAchievement userAchievement;
    /**
     * Read by requestToAgreeStudyPlanDisclaim; volatile so a value set on one thread is visible to
     * readers on others.
     */
    private volatile GetLegalDisclaimer getLegalDisclaimer;
    /**
     * Fed through postValue, so setLegalDisclaimer may run off the main thread.
     */
    private MutableLiveData<GetLegalDisclaimer> studyPlanDisclaimerLiveData
            = new MutableLiveData<>();

    private volatile SignIn signIn;
    private OnboardingToDoList onboardingToDoList;
    private volatile UserContextData userContextData;
    private StudyPlanLevelInfo targetLevelInfo;
    /**
     * Setting this to false through setUserInitialized also clears the session data.
     */
    private volatile boolean init = false;
    /**
     * Acts as a signal: every setOnboardingToDoList posts true, so observers react to the event
     * rather than to the value.
     */
    private MutableLiveData<Boolean> onboardingChanged = new MutableLiveData<>();
    // Level Zero
    private volatile LevelZeroHomePage levelZeroHomePage;
    private volatile LevelZeroClassProgress levelZeroClassProgress;
    private volatile LevelZeroUnitTargets levelZeroUnitTargets;
    /**
     * Derived from levelZeroHomePage in setLevelZeroHomePage, in the order of its unit progresses.
     */
    private List<Integer> levelZeroUnitIds;
    private volatile LevelZeroEvaluations levelZeroEvaluations;
    //Reset Password
    private GetResetPassword getResetPassword;
    private Language language;
    // Enrollment
    private Map<Integer, LevelMoveOnProgress> levelMoveOnProgressMap = new ConcurrentHashMap<>();
    //Weekly reset
    private WeeklyResetInfo weeklyResetInfo;
    private List<EnrollableCourse> enrollableCourses = new ArrayList<>();
    /**
     * Written only by setLoginOAuthToken; its accessors are synchronized on this object.
     */
    private volatile String loginOAuthToken;
    private boolean isSuccessfultoSetWeeklyReset;
    private boolean checkSuperScholarInProgress;

    /**
     * Stores progress keyed by level id, replacing any earlier entry for that level;
     * ConcurrentHashMap rejects null values, so levelMoveOnProgress must be non-null.
     */
    public void addLevelMoveOnProgress(int levelId, LevelMoveOnProgress
            levelMoveOnProgress) {
        levelMoveOnProgressMap.put(levelId, levelMoveOnProgress);
    }

    /**
     * Merges by calendar month: an existing entry with the same year and month is updated in place
     * through updateFrom and the new object is dropped; otherwise the new one is appended.
     */
    public void addStudyPlanCheckInInfo(StudyPlanCheckInInfo checkInInfo) {
        for (StudyPlanCheckInInfo old : studyPlanCheckInInfos) {
            // Year and month are compared with equals, so the incoming entry's getYear and
            // getMonth must not return null.
            if (checkInInfo.getYear().equals(old.getYear()) &&
                    checkInInfo.getMonth().equals(old.getMonth())) {
                old.updateFrom(checkInInfo);
                return;
            }
        }
        studyPlanCheckInInfos.add(checkInInfo);
    }

    /**
     * get The action badge by its Level Action Type
     *
     * @param actionBadgeType --
     * @return -- the action badge or null
     */
    public StudyPlanActionBadge getActionBadgeByType(int actionBadgeType) {

        // Expects setActionBadgeList to have supplied a list; setUserInitialized(false) sets it
        // back to null.
        for (StudyPlanActionBadge studyPlanActionBadge : studyPlanActionBadgeList) {
            if (studyPlanActionBadge.getActionType() == actionBadgeType) {
                // If several badges share a type, the first in list order wins.
                return studyPlanActionBadge;
            }
        }

        return null;
    }

    public StudyPlanActionBadgeInfo getActionBadgeInfo(int type) {
        // Returns null before any list is set or after a reset.
        if (studyPlanActionBadgeInfoList == null) {
            return null;
        }
        for (StudyPlanActionBadgeInfo badgeInfo : studyPlanActionBadgeInfoList) {
            if (type == badgeInfo.getType()) {
                return badgeInfo;
            }
        }

        return null;
    }

    public List<StudyPlanActionBadgeInfo> getActionBadgeInfoList() {
        return studyPlanActionBadgeInfoList;
    }

    public List<StudyPlanActionBadge> getActionBadgeList() {
        return studyPlanActionBadgeList;
    }

    public String getAvatarUrl() {
        // An empty string, instead of the portrait URL, signals that the default image applies.
        if (isDefaultImg()) {
            return "";
        } else {
            return getPortraitUrl();
        }
    }

    public BannerInfo getBannerInfo() {
        return this.bannerInfo;
    }

    /**
     * get the detailed Check In rankings.
     *
     * @return -- the Ranking list.
     */
    public StudyPlanRankings getCheckInRankings() {
        return checkInRankings;
    }

    public String getContentVersion() {
        // Falls back to "" when no context is loaded, for example after setUserInitialized(false).
        if (this.userContextData != null)
            return this.userContextData.getSiteVersion();
        return "";
    }

    public String getCountryCode() {

        // userContextData is dereferenced directly, so setUserContextData must have run.
        return this.userContextData.getCountryCode();
    }

    public EnrollableCourse getCurrentEnrolledCourse() {
        return currentEnrollableCourse;
    }

    public EnrollableLevel getCurrentEnrolledLevel() {
        EnrollableCourse currentEnrollableCourse = getCurrentEnrolledCourse();
        if (currentEnrollableCourse != null) {
            return currentEnrollableCourse.getCurrentEnrollableLevel();
        }
        return null;
    }

    public Language getCurrentLanguage() {
        return language;
    }

    public String getDisplayName() {
        if (userContextData == null) {
            return null;
        } else {
            // Joins first and last names with one space, so "First" and "Last" give "First Last".
            return getFirstName() + " " + getLastName();
        }
    }

    public String getDivisionCode() {
        return userContextData.getDivisionCode();
    }

    public String getEmail() {
        return userContextData.getEmail();
    }

    public List<EnrollableCourse> getEnrollableCourses() {
        // Returns the internal list itself; setEnrollableCourses and resetEnrollment clear and
        // refill this same instance.
        return enrollableCourses;

    }

    /**
     * Searches only the current enrolled course's levels; null when no course is enrolled or no
     * level id matches.
     */
    public EnrollableLevel getEnrollableLevelById(int levelId) {
        EnrollableCourse enrollableCourse = getCurrentEnrolledCourse();
        if (enrollableCourse != null) {
            List<EnrollableLevel> enrollableLevels = enrollableCourse.getEnrollableLevels();
            for (EnrollableLevel enrollableLevel : enrollableLevels) {
                if (enrollableLevel.getLevelId() == levelId) {
                    return enrollableLevel;
                }
            }
        }
        return null;
    }

    /**
     * -1 is the not-found value, both here and from each course's getFirstLevelZeroId.
     */
    public int getFirstLevelZeroId() {
        int levelZeroId = -1;
        // Courses are checked in list order and the first one reporting an id other than -1 wins;
        // an empty list leaves -1.
        for (EnrollableCourse enrollableCourse : enrollableCourses) {
            levelZeroId = enrollableCourse.getFirstLevelZeroId();
            if (levelZeroId != -1) {
                break;
            }
        }
        return levelZeroId;
    }

    public String getFirstName() {
        return userContextData.getFirstName();
    }

    public String getGender() {
        return userContextData.getGender();
    }

    public GetResetPassword getGetResetPassword() {
        return getResetPassword;
    }

    public String getLastName() {
        return userContextData.getLastName();
    }

    public GetLegalDisclaimer getLegalDisclaimer() {
        return getLegalDisclaimer;
    }


    public int getLevelIdByOrder(int order) {
        for (EnrollableCourse enrollableCourse : enrollableCourses) {
            // Only courses whose type code is "ge", ignoring case, are searched.
            if (enrollableCourse.getCourseTypeCode().equalsIgnoreCase("ge")) {
                List<EnrollableLevel> enrollableLevels = enrollableCourse.getEnrollableLevels();
                for (EnrollableLevel enrollableLevel : enrollableLevels) {
                    // Order 2 returns the level id of the first "ge" level whose orderId is 2; no
                    // match anywhere yields -1.
                    if (enrollableLevel.getOrderId() == order) {
                        return enrollableLevel.getLevelId();
                    }
                }
            }
        }
        return -1;
    }

    public LevelMoveOnProgress getLevelMoveOnProgress(int currentLevelId) {

        // null when no progress was added for this level or after setUserInitialized(false)
        // cleared the map.
        return levelMoveOnProgressMap.get(currentLevelId);
    }

    public LevelZeroClassProgress getLevelZeroClassProgress() {
        return levelZeroClassProgress;
    }

    public LevelZeroEvaluations getLevelZeroEvaluations() {
        return levelZeroEvaluations;
    }

    public LevelZeroHomePage getLevelZeroHomePage() {
        return levelZeroHomePage;
    }


    public List<Integer> getLevelZeroUnitIds() {
        return levelZeroUnitIds;
    }

    public LevelZeroUnitTargets getLevelZeroUnitTargets() {
        return levelZeroUnitTargets;
    }

    /**
     * Synchronized together with setLoginOAuthToken and hasPendingOAuthToken on this object.
     */
    public synchronized String getLoginOAuthToken() {
        return loginOAuthToken;
    }

    /**
     * Uses no instance state: returns the first entry of badgeInfoList whose badge level equals
     * level, or null.
     */
    public StudyPlanMaterialBadgeInfo getMaterialBadgeInfo(int level, List<StudyPlanMaterialBadgeInfo> badgeInfoList) {
        for (StudyPlanMaterialBadgeInfo info : badgeInfoList) {
            if (level == info.getBadgeLevel()) {
                return info;
            }
        }
        return null;
    }

    public String getMaxCourseVersion() {
        // Course, context and settings must all be present; the version is looked up by the
        // current course's id.
        if (currentEnrollableCourse != null && userContextData != null && userContextData.getSettingData() != null) {
            return userContextData.getSettingData().getMaxCourseVersion(currentEnrollableCourse.getCourseId());
        }

        return null;
    }

    public long getMemberId() {
        return userContextData.getMemberId();
    }

    public String getMemberTypeCode() {
        return userContextData.getMemberTypeCode();
    }

    public EnrollableLevel getNextEnrolledLevel() {
        EnrollableCourse currentEnrollableCourse = getCurrentEnrolledCourse();
        if (currentEnrollableCourse != null) {
            // Set once the current level is passed, so the element after it is returned.
            boolean foundCurrentLevel = false;
            List<EnrollableLevel> enrollableLevels = currentEnrollableCourse.getEnrollableLevels();
            // With levels A, B (current), C the result is C; if C were current, or no level is
            // marked current, the loop ends and null is returned.
            for (EnrollableLevel enrollableLevel : enrollableLevels) {
                if (foundCurrentLevel) {
                    return enrollableLevel;
                }
                if (enrollableLevel.isCurrent()) {
                    foundCurrentLevel = true;
                }
            }
        }
        return null;
    }

    public LiveData<Boolean> getOnboardingChanged() {
        return onboardingChanged;
    }

    public OnboardingToDoList getOnboardingToDoList() {
        return this.onboardingToDoList;
    }

    public LiveData<StudyPlanOverallPhoenix> getOverallPhoenixLiveData() {
        return overallPhoenixLiveData;
    }

    public String getPartnerCode() {
        return userContextData.getPartnerCode();
    }

    public String getPortraitUrl() {
        return userContextData.getPortraitUrl();
    }

    public String getReferralPath() {
        return userContextData.getReferralPath();
    }

    public SettingData getSettings() {
        // null-safe, unlike most context-backed getters.
        if (userContextData == null) {
            return null;
        }
        return userContextData.getSettingData();
    }


    public SignIn getSignIn() {
        return signIn;
    }

    public StudyPlanRankings getStudyPaceRankings() {
        return studyPaceRankings;
    }

    /**
     * An entry matches only when both year and month are equal; otherwise null is returned.
     */
    public StudyPlanCheckInInfo getStudyPlanCheckInInfo(Integer year, Integer month) {
        for (StudyPlanCheckInInfo old : studyPlanCheckInInfos) {
            if (old.getYear().equals(year) && old.getMonth().equals(month)) {
                return old;
            }
        }
        return null;
    }

    public StudyPlanDetailedProgressPhoenix getStudyPlanDetailedProgressPhoenix() {
        return studyPlanDetailedProgressPhoenix;
    }

    public LiveData<GetLegalDisclaimer> getStudyPlanDisclaimerLiveData() {
        return studyPlanDisclaimerLiveData;
    }

    public StudyPlanInfoPhoenix getStudyPlanInfoPhoenix() {
        return studyPlanInfoPhoenix;
    }

    public List<StudyPlanLevelInfo> getStudyPlanLevelInfos() {
        return studyPlanLevelInfos;
    }

    public StudyPlanOverall getStudyPlanOverall() {
        return studyPlanOverall;
    }

    public StudyPlanOverallPhoenix getStudyPlanOverallPhoenix() {
        return studyPlanOverallPhoenix;
    }

    public List<StudyPlanProgress> getStudyPlanProgresses() {
        return studyPlanProgresses;
    }

    public StudyPlanReports getStudyPlanReports() {
        return studyPlanReports;
    }

    public StudyPlanLevelInfo getTargetLevelInfo() {
        return targetLevelInfo;
    }

    public UserAchievement getUserAchievementInfo() {
        return this.userAchievement;
    }

    public String getUserName() {
        return userContextData.getUserName();
    }

    public WeeklyResetInfo getWeeklyResetInfo() {
        return weeklyResetInfo;
    }

    public synchronized boolean hasPendingOAuthToken() {
        // TextUtils.isEmpty treats null and "" alike, so both mean no pending token.
        return !TextUtils.isEmpty(loginOAuthToken);
    }

    public boolean isCheckSuperScholarInProgress() {
        return checkSuperScholarInProgress;
    }

    public boolean isDefaultImg() {
        return userContextData.isDefaultImg();
    }

    public boolean isEmpty() {
        // True before setUserContextData and after setUserInitialized(false), which nulls the
        // context.
        return userContextData == null;
    }

    public Boolean isJoinedGroup() {
        // Phoenix users read the social info of the Phoenix overall, others the classic overall; a
        // missing overall counts as not joined.
        if (isPhoenix()) {
            if (studyPlanOverallPhoenix == null) {
                return false;
            } else {
                // Expects the Phoenix overall to carry its social info object.
                return studyPlanOverallPhoenix.getStudyPlanSocialInfo().getJoinedGroup();
            }
        } else {
            if (studyPlanOverall == null) {
                return false;
            } else {
                return studyPlanOverall.getJoinedGroup();
            }
        }
    }

    public boolean isLevelZero() {
        // Reads the context's Level Zero flag; the int overload instead asks the enrollable
        // courses.
        return userContextData.isLevelZeroEnable();
    }

    public boolean isLevelZero(int levelId) {
        // True when any enrollable course reports this level as Level Zero; false for an empty
        // list.
        for (EnrollableCourse enrollableCourse : enrollableCourses) {
            if (enrollableCourse.isLevelZero(levelId)) {
                return true;
            }
        }
        return false;
    }

    public boolean isOnBoardingUser() {
        if (userContextData != null) {
            return userContextData.isOnBoardingUser();
        } else {
            return false;
        }
    }

    public Boolean isPhoenix() {
        // A null unlock-by-stage flag counts as non-Phoenix instead of failing on unboxing.
        if (userContextData.getUnlockByStage() == null) {
            return false;
        }
        return userContextData.getUnlockByStage();
    }

    public boolean isShowCheckinTooltip() {
        return userContextData.getShowCheckinTooltip();
    }

    public boolean isShowSuperScholarPopup() {
        return userContextData.getShowSuperScholarPopup();
    }

    public boolean isStudyPlanEnabled() {
        return userContextData.getStudyPlanEnable();
    }

    public boolean isStudyPlanNeedCreate() {
        return userContextData.getStudyPlanNeedCreate();
    }

    public boolean isSuccessfultoSetWeeklyReset() {
        return isSuccessfultoSetWeeklyReset;
    }

    public boolean isUserInitialized() {
        return init;
    }

    public boolean needPopupWeeklyResetWindow() {
        // True only when a weekly task reset is pending and the user is not in unlock-by-stage
        // mode.
        return userContextData.getStudyPlanNeedResetWeeklyTask() &&
                !userContextData.getUnlockByStage();
    }

    public boolean requestToAgreeStudyPlanDisclaim() {
        // Needs both a loaded disclaimer that asks to be shown and an enabled study plan.
        boolean needShow = getLegalDisclaimer != null && getLegalDisclaimer.getNeedShow();
        return isStudyPlanEnabled() && needShow;
    }

    public void resetEnrollment() {
        // Clears the same list instance handed out by getEnrollableCourses.
        enrollableCourses.clear();
        currentEnrollableCourse = null;
    }

    public void resetLevelZero() {
        // Clears the same Level Zero fields as setUserInitialized(false), leaving other session
        // data alone.
        levelZeroHomePage = null;
        levelZeroUnitIds = null;
        levelZeroEvaluations = null;
        levelZeroClassProgress = null;
        levelZeroUnitTargets = null;
    }


    public IStudyPlanOverall retrieveStudyPlanOverallInfo() {
        // Both branches return an IStudyPlanOverall, so callers need not branch on isPhoenix
        // themselves.
        if (isPhoenix()) {
            return getStudyPlanOverallPhoenix();
        } else {
            return getStudyPlanOverall();
        }
    }

    public void setActionBadgeInfoList(List<StudyPlanActionBadgeInfo> studyPlanActionBadgeInfoList) {
        this.studyPlanActionBadgeInfoList = studyPlanActionBadgeInfoList;
    }

    public void setActionBadgeList(List<StudyPlanActionBadge> studyPlanActionBadgeList) {
        this.studyPlanActionBadgeList = studyPlanActionBadgeList;
    }

    public void setBannerInfo(BannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    /**
     * keep the detailed check in ranking
     *
     * @param checkInRankings -- Detailed check in ranking information
     */
    public void setCheckInRankings(StudyPlanRankings checkInRankings) {
        this.checkInRankings = checkInRankings;
    }

    public synchronized void setCheckSuperScholarInProgress(boolean checkSuperScholarInProgress) {
        this.checkSuperScholarInProgress = checkSuperScholarInProgress;
    }

    public void setDefaultImg(boolean defaultMale) {
        this.userContextData.setDefaultImg(defaultMale);
    }

    public void setEmail(String email) {
        this.userContextData.setEmail(email);
    }

    /**
     * set enrollable courses and keep the enrolled one as current
     *
     * @param enrollableCourses course and level information
     */
    public void setEnrollableCourses(List<EnrollableCourse> enrollableCourses) {

        // Replaces rather than appends: the internal list is emptied and refilled, keeping its
        // identity.
        if (this.enrollableCourses.size() > 0) {
            this.enrollableCourses.clear();
        }

        // With null the list stays empty while currentEnrollableCourse keeps its earlier value.
        if (enrollableCourses != null) {
            this.enrollableCourses.addAll(enrollableCourses);

            // Each enrolled course is assigned in turn, so the last enrolled one in list order
            // becomes current; if none is enrolled the previous current course stays.
            for (EnrollableCourse enrollableCourse : enrollableCourses) {
                if (enrollableCourse.isEnrolled()) {
                    this.currentEnrollableCourse = enrollableCourse;
                }
            }
        }
    }

    public void setFirstName(String firstName) {
        userContextData.setFirstName(firstName);
    }

    public void setGender(String gender) {
        this.userContextData.setGender(gender);
    }

    /**
     * keep the reset password information.
     *
     * @param getResetPassword -- reset password information
     */
    public void setGetResetPassword(GetResetPassword getResetPassword) {
        this.getResetPassword = getResetPassword;
    }

    public void setLanguage(CultureCodeData cultureCode) {
        // A new Language wraps the culture code on every call.
        this.language = new Language(cultureCode);
    }

    public void setLastName(String lastName) {
        this.userContextData.setLastName(lastName);
    }

    public void setLegalDisclaimer(GetLegalDisclaimer getLegalDisclaimer) {
        this.getLegalDisclaimer = getLegalDisclaimer;
        // postValue hands the value to the main thread, so this setter may be called from any
        // thread; rapid calls may deliver only the last value.
        studyPlanDisclaimerLiveData.postValue(getLegalDisclaimer);
    }

    public synchronized void setLevelZeroClassProgress(LevelZeroClassProgress levelZeroClassProgress) {
        this.levelZeroClassProgress = levelZeroClassProgress;
    }

    public synchronized void setLevelZeroEvaluations(LevelZeroEvaluations levelZeroEvaluations) {
        this.levelZeroEvaluations = levelZeroEvaluations;
    }

    public synchronized void setLevelZeroHomePage(LevelZeroHomePage levelZeroHomePage) {
        this.levelZeroHomePage = levelZeroHomePage;
        // The id list is rebuilt from scratch, so ids from an older home page do not linger.
        this.levelZeroUnitIds = new ArrayList<>();
        // levelZeroHomePage must be non-null, as its unit progresses are read right away.
        List<LevelZeroUnitProgress> unitProgressList = levelZeroHomePage.getUnitProgresses();
        for (LevelZeroUnitProgress unitProgress : unitProgressList) {
            this.levelZeroUnitIds.add(unitProgress.getUnitId());
        }
    }

    public synchronized void setLevelZeroUnitTargets(LevelZeroUnitTargets levelZeroUnitTargets) {
        this.levelZeroUnitTargets = levelZeroUnitTargets;
    }

    public synchronized User setLoginOAuthToken(String loginOAuthToken) {
        // Logs a fixed message only; the token itself is not written to the log.
        Log.d("loginOAuthToken", "Set OAuth Token");
        this.loginOAuthToken = loginOAuthToken;
        // Returns this so calls can be chained.
        return this;
    }

    public void setMemberTypeCode(String memberType) {
        this.userContextData.setMemberTypeCode(memberType);
    }

    public void setOnboardingToDoList(OnboardingToDoList onboardingToDoList) {
        this.onboardingToDoList = onboardingToDoList;
        // Observers are notified even when the new list is null or unchanged.
        notifyOnboardingChanged();
    }

    public void setPortraitUrl(String url) {
        this.userContextData.setPortraitUrl(url);
    }

    public void setShowCheckinTooltip(boolean showCheckinTooltip) {
        this.userContextData.setShowCheckinTooltip(showCheckinTooltip);
    }

    public void setShowSuperScholarPopup(boolean showSuperScholarPopup) {
        this.userContextData.setShowSuperScholarPopup(showSuperScholarPopup);
    }

    public void setSignIn(SignIn signIn) {
        this.signIn = signIn;
    }

    /**
     * keep the stud pace ranking
     *
     * @param studyPaceRankings --- study pace ranking
     */
    public void setStudyPaceRankings(StudyPlanRankings studyPaceRankings) {
        this.studyPaceRankings = studyPaceRankings;
    }

    public void setStudyPlanDetailedProgressPhoenix(
            StudyPlanDetailedProgressPhoenix studyPlanDetailedProgressPhoenix) {
        this.studyPlanDetailedProgressPhoenix = studyPlanDetailedProgressPhoenix;
    }


    public void setStudyPlanInfoPhoenix(
            StudyPlanInfoPhoenix studyPlanInfoPhoenix) {
        this.studyPlanInfoPhoenix = studyPlanInfoPhoenix;
    }

    public void setStudyPlanLevelInfos(List<StudyPlanLevelInfo> studyPlanLevelInfos) {
        this.studyPlanLevelInfos = studyPlanLevelInfos;


    }

    public void setStudyPlanNeedCreate(boolean needCreate) {
        this.userContextData.setStudyPlanNeedCreate(needCreate);
    }

    public void setStudyPlanOverall(StudyPlanOverall studyPlanOverall) {
        this.studyPlanOverall = studyPlanOverall;


    }

    public void setStudyPlanOverallPhoenix(StudyPlanOverallPhoenix studyPlanOverallPhoenix) {
        this.studyPlanOverallPhoenix = studyPlanOverallPhoenix;
        // setValue, unlike postValue, must run on the main thread and updates observers
        // immediately.
        overallPhoenixLiveData.setValue(studyPlanOverallPhoenix);
    }

    public void setStudyPlanProgress(List<StudyPlanProgress> studyPlanProgresses) {
        // Sorts the caller's list in place by ascending level number before keeping it, so levels
        // 3, 1, 2 become 1, 2, 3 in that same list object.
        Collections.sort(studyPlanProgresses, new Comparator<StudyPlanProgress>() {
            @Override
            public int compare(StudyPlanProgress o1, StudyPlanProgress o2) {
                return o1.getLevelNo() - o2.getLevelNo();
            }
        });
        this.studyPlanProgresses = studyPlanProgresses;


    }

    public void setStudyPlanReports(StudyPlanReports studyPlanReports) {
        this.studyPlanReports = studyPlanReports;
    }

    public void setSuccessfultoSetWeeklyReset(boolean successfultoSetWeeklyReset) {
        isSuccessfultoSetWeeklyReset = successfultoSetWeeklyReset;
    }

    public void setTargetLevelInfo(StudyPlanLevelInfo targetLevelInfo) {
        this.targetLevelInfo = targetLevelInfo;
    }

    public void setUserAchievementInfo(UserAchievement userAchievement) {
        this.userAchievement = userAchievement;
    }

    public void setUserContextData(UserContextData userContextData) {
        this.userContextData = userContextData;
    }

    public void setUserInitialized(boolean initialized) {
        // The flag is stored first; false then wipes the session data below.
        init = initialized;

        if (!init) {
            // Clears study plan, Level Zero, badge, disclaimer, context, onboarding, banner and
            // sign-in data; enrollable courses, language, weekly reset info, the OAuth token and
            // the LiveData values are kept.
            studyPlanOverall = null;
            studyPlanOverallPhoenix = null;
            studyPlanProgresses = null;
            studyPlanDetailedProgressPhoenix = null;
            checkInRankings = null;
            studyPaceRankings = null;
            studyPlanReports = null;
            studyPlanActionBadgeList = null;
            userAchievement = null;
            checkinBadgeProgressData = null;
            levelZeroHomePage = null;
            levelZeroUnitIds = null;
            levelZeroClassProgress = null;
            levelZeroUnitTargets = null;
            levelZeroEvaluations = null;
            getLegalDisclaimer = null;
            studyPlanActionBadgeList = null;
            studyPlanActionBadgeInfoList = null;
            // With the context gone, isEmpty returns true and context-backed getters need a new
            // setUserContextData.
            userContextData = null;
            onboardingToDoList = null;
            bannerInfo = null;

            signIn = null;
            // These collections are cleared in place rather than nulled, so the add and lookup
            // methods keep working.
            studyPlanCheckInInfos.clear();
            levelMoveOnProgressMap.clear();

        }
    }

    public void setUserName(String userName) {
        userContextData.setUserName(userName);
    }

    public void setWeeklyResetInfo(WeeklyResetInfo weeklyResetInfo) {
        this.weeklyResetInfo = weeklyResetInfo;
    }

    private void notifyOnboardingChanged() {
        // postValue allows calls from a background thread; the posted value is always true.
        onboardingChanged.postValue(true);
    }
}
