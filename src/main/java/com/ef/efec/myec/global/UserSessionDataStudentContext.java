/*
 * Keeps the student's profile, card, school, settings and action strings as public static fields
 * shared across the app, with bInitiated marking whether they have been filled. Other code writes
 * the fields. reset() returns every one of them to its class-load default of null, 0 or false, and
 * only then clears bInitiated, so the next fill starts from a blank state. Three fields are
 * volatile; the rest are plain statics with no locking.
 */
package com.ef.efec.myec.global;

public class UserSessionDataStudentContext {

    /**
     * reset() clears this flag as its final step; nothing in this class sets it to true.
     */
    public static boolean bInitiated = false;

    /**
     * Card fields stay at their defaults until set elsewhere. reset() puts eliteCardVersion back
     * to 0 and the card strings back to null, so readers must treat 0 and null as "no card data".
     */
    public static long eliteCardVersion;
    public static String eliteCardBackground;
    public static String eliteCardBackgroundOverlay;
    public static String eliteCardBackgroundImageKey;
    public static String eliteCardLogoImageKey;
    public static String eliteCardHeader;
    public static String eliteCardTitle;
    public static String eliteCardSubtitle;
    public static String eliteCardContent;
    public static String eliteCardComment;

    /**
     * Both about fields are nulled by reset() along with the card fields.
     */
    public static String aboutLogoImageKey;
    public static String aboutCopyright;

    public static String userName;
    public static String memberTypeCode;
    /**
     * partnerCode, countryCode and siteVersion are volatile, so a write on one thread is seen by
     * later reads of that field on any other thread. The other fields here carry no such guarantee
     * when shared across threads.
     */
    public static volatile String partnerCode;
    public static String divisionCode;
    public static String email;
    public static String firstName;
    public static String lastName;
    public static volatile String countryCode;
    public static String gender;
    /**
     * Numeric ids and times are longs with 0 as the unset value. That is both their value at class
     * load and what reset() writes back, so 0 cannot be told apart from a real zero.
     */
    public static long id;
    public static String cacheServer;
    public static long serverTime;
    public static volatile String siteVersion;

    // Home
    public static boolean isHome;

    // LevelProgress
    public static String currentLevel;
    /**
     * Like the other longs, currentUnit returns to 0 on reset, while currentLevel returns to null.
     */
    public static long currentUnit;

    public static String eliteCode;

    /**
     * On reset, schoolId goes to 0, schoolName to null and autoCheckin to false.
     */
    public static long schoolId;
    public static String schoolName;
    public static boolean autoCheckin;

    /**
     * Dates are held as plain strings and are cleared to null by reset().
     */
    public static String activateDate;
    public static String expireDate;

    // Setting page
    public static boolean isLegalPageVisible;
    /**
     * Both legal flags start false and reset() sets them false again. UserSignLegalPaper holds
     * string keys with matching names.
     */
    public static boolean isLegalNeedAgree;

    public static boolean isCouponFree;
    public static String stageName;

    public static String avatarUrl;
    /**
     * reset() leaves avatarUrl null and userUploadAvatar false.
     */
    public static boolean userUploadAvatar;


    /**
     * Each action string from here down stays null until assigned elsewhere, and reset() nulls it
     * again, so callers must check for null before using one.
     */
    public static String actionLogout;
    public static String actionBlurb;

    // Booking related
    public static String actionBookingClassList;
    public static String actionBookingClassDetail;
    public static String actionBookingFilterSettings;
    public static String actionBookingHistoryFilterSettings;
    public static String actionBookingFilterQueryTeacher;
    public static String actionBookingListClassList;
    public static String actionBookmarkList;
    public static String actionAddBookmark;
    public static String actionRemoveBookmark;
    public static String actionRemoveAllBookmarks;
    public static String actionBookingBookClass;
    public static String actionBookingStandbyClass;
    public static String actionBookingWaitClass;
    public static String actionBookingTentativelyBookClass;
    public static String actionBookingCancelClass;
    public static String actionBookingCheckIn;
    public static String actionBookingInviteFriend;
    public static String actionBookingEditFriend;
    public static String actionBookingDeleteFriend;
    public static String actionLoadUpcomingLessons;
    public static String actionBookingLoadPreviewFunnel;
    public static String actionBookingViewPreviewClass;
    public static String actionBookingCheckInClass;
    public static String actionBookingCheckInClassOnline;
    public static String actionBookingViewClassToken;
    public static String actionBookingGrabSeat;
    public static String actionBookingReschedule;
    public static String actionBookingLoadReschedulingInfo;
    public static String actionBookingLoadSuspendedSeats;
    public static String actionBookingLoadRecommendation;

    /**
     * These online variants are distinct fields from the booking actions above, so setting one
     * never fills its counterpart.
     */
    public static String actionBookingClassListOnline;
    public static String actionBookingClassDetailOnline;
    public static String actionBookingBookClassOnline;
    public static String actionBookingCancelClassOnline;
    public static String actionBookingGetPLTopics;
    public static String actionBookingSetReminder;
    public static String actionBookingCancelReminder;

    // Home
    public static String actionHomeRegisterForNotificationPush;
    public static String actionHomeLoadNotificationMessage;
    public static String actionHomeReadNotificationMessage;
    public static String actionHomeLoadAppHome;
    public static String actionHomeLoadCheckInClassList;
    public static String actionHomeLoadRecommendedClassList;

    // Setting
    public static String actionSettingsGetAvatar;
    public static String actionSettingsUploadAvatar;
    public static String actionSettingsLoadMySettings;
    public static String actionSettingsLoadNotificationMessage;
    public static String actionSettingsReadNotificationMessage;
    public static String actionSettingsContactUs;
    public static String actionSettingsLegal;
    public static String actionSettingsLoadEliteCard;

    //Mypage
    public static String actionMyPageUrl;
    public static String actionMainRemindOverall;

    public static String actionLoginLoadResourceMapFilterByKeys;

    // Notification
    public static String actionPushLoadNotificationDetail;
    // user notification center
    public static String actionLoadNotificationProfile;
    public static String actionSaveNotificationSwitcher;

    // Load system messages.
    public static String actionLoadSystemMessage;

    /**
     * Writes back the default of every field, group by group, then clears bInitiated last. A field
     * added above needs a matching line here; without one its value carries past the reset.
     */
    public static void reset() {
        userName = null;
        memberTypeCode = null;
        partnerCode = null;
        divisionCode = null;
        email = null;
        firstName = null;
        lastName = null;
        countryCode = null;
        gender = null;
        // Long ids and times go back to 0L, matching their value at class load.
        id = 0L;
        cacheServer = null;
        serverTime = 0L;
        siteVersion = null;

        // Home
        isHome = false;

        // Level
        currentLevel = null;
        currentUnit = 0L;

        schoolId = 0L;
        schoolName = null;
        eliteCode = null;
        autoCheckin = false;
        isCouponFree = false;

        activateDate = null;
        expireDate = null;

        stageName = null;

        avatarUrl = null;
        userUploadAvatar = false;

        // Action Items
        actionLogout = null;
        actionBlurb = null;
        actionBookingClassList = null;
        actionBookingClassDetail = null;
        actionBookingFilterSettings = null;
        actionBookingHistoryFilterSettings = null;
        actionBookingFilterQueryTeacher = null;
        actionBookingListClassList = null;
        actionBookmarkList = null;
        actionAddBookmark = null;
        actionRemoveBookmark = null;
        actionRemoveAllBookmarks = null;
        actionBookingBookClass = null;
        actionBookingStandbyClass = null;
        actionBookingWaitClass = null;
        actionBookingTentativelyBookClass = null;
        actionBookingCancelClass = null;
        actionBookingCheckIn = null;

        actionBookingInviteFriend = null;
        actionBookingEditFriend = null;
        actionBookingDeleteFriend = null;
        actionLoadUpcomingLessons = null;
        actionBookingLoadPreviewFunnel = null;
        actionBookingViewPreviewClass = null;
        actionBookingCheckInClass = null;
        actionBookingCheckInClassOnline = null;
        actionBookingViewClassToken = null;
        actionBookingGrabSeat = null;
        actionBookingLoadReschedulingInfo = null;
        actionBookingLoadSuspendedSeats = null;
        // This runs after the two rescheduling loads, unlike the declaration order, which has no
        // effect because each assignment stands alone.
        actionBookingReschedule = null;
        actionBookingLoadRecommendation = null;

        actionBookingClassListOnline = null;
        actionBookingClassDetailOnline = null;
        actionBookingBookClassOnline = null;
        actionBookingCancelClassOnline = null;
        actionBookingGetPLTopics = null;
        actionBookingSetReminder = null;
        actionBookingCancelReminder = null;

        actionHomeRegisterForNotificationPush = null;
        actionHomeLoadNotificationMessage = null;
        actionHomeReadNotificationMessage = null;
        actionHomeLoadAppHome = null;
        actionHomeLoadCheckInClassList = null;
        actionHomeLoadRecommendedClassList = null;

        actionSettingsGetAvatar = null;
        actionSettingsUploadAvatar = null;
        actionSettingsLoadMySettings = null;
        actionSettingsLoadNotificationMessage = null;
        actionSettingsReadNotificationMessage = null;
        actionSettingsContactUs = null;
        actionSettingsLegal = null;
        actionSettingsLoadEliteCard = null;

        actionMyPageUrl = null;
        actionMainRemindOverall = null;
        actionLoginLoadResourceMapFilterByKeys = null;
        // Notification
        actionPushLoadNotificationDetail = null;

        actionLoadNotificationProfile = null;
        actionSaveNotificationSwitcher = null;
        actionLoadSystemMessage = null;

        // Legal and card fields are cleared after the actions; the order of these plain
        // assignments does not change the end state.
        isLegalPageVisible = false;
        isLegalNeedAgree = false;

        eliteCardVersion = 0L;
        eliteCardBackground = null;
        eliteCardBackgroundOverlay = null;
        eliteCardBackgroundImageKey = null;
        eliteCardLogoImageKey = null;
        eliteCardHeader = null;
        eliteCardTitle = null;
        eliteCardSubtitle = null;
        eliteCardContent = null;
        eliteCardComment = null;

        aboutLogoImageKey = null;
        aboutCopyright = null;

        // Cleared only after every field above holds its default, so once this thread sees the
        // flag false, the values are already blank.
        UserSessionDataStudentContext.bInitiated = false;
    }
}
