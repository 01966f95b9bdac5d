/*
 * Enum-like set of share type codes: shared constants for known codes, valueOf to map an int to a
 * constant, and getBadgeShareTypeCode to map badge types 1 to 4 onto codes 11 to 14. The class
 * does not override equals, so two instances are equal only when they are the same object.
 */
package com.ef.core.datalayer.repository.data.studyplan;

public class ShareTypeCode {
    private static final int BADGE_CHECKING_TYPE = 1;
    private static final int BADGE_POPULAR_TYPE = 2;
    private static final int BADGE_AMBASSADOR_TYPE = 3;
    private static final int BADGE_SUPER_SCHOLAR_TYPE = 4;

    private final int value;
    /**
     * Package-private, so classes outside this package get instances only from the constants or
     * valueOf.
     */
    ShareTypeCode(int value) {
        this.value = value;
    }

    public final int value() {
        return this.value;
    }

    /**
     * A known code returns the shared constant, so valueOf(11) == BADGE_CHECKING. An unknown code
     * such as 7 gets a new instance holding 7, not UNKNOWN, so compare such results by value().
     */
    public static ShareTypeCode valueOf(int value) {
        switch (value) {
            case 1: return CHECKING_IN;
            case 2: return CHECKING_RANKING;
            case 3: return STUDY_PACE_RANKING;
            case 4: return PROFILE;
            case 5: return MOVE_ON;
            case 6: return MONTHLY_REPORT;
            case 11: return BADGE_CHECKING;
            case 12: return BADGE_POPULAR;
            case 13: return BADGE_AMBASSADOR;
            case 14: return BADGE_SUPER_SCHOLAR;
            default: return new ShareTypeCode(value);
        }
    }

    /**
     * Badge type 3 returns 13. Any type outside 1 to 4, such as 0 or 5, falls back to 11, the same
     * as type 1.
     */
    public static int getBadgeShareTypeCode(int badgeType) {
        switch (badgeType) {
            case 1:return BADGE_CHECKING.value();
            case 2:return BADGE_POPULAR.value();
            case 3:return BADGE_AMBASSADOR.value();
            case 4:return BADGE_SUPER_SCHOLAR.value();
            default: return BADGE_CHECKING.value();

        }
    }

    /**
     * Created when the class initializes, before any static method can run. valueOf never returns
     * UNKNOWN, even for -1.
     */
    public static final ShareTypeCode CHECKING_IN = new ShareTypeCode(1);
    public static final ShareTypeCode CHECKING_RANKING = new ShareTypeCode(2);
    public static final ShareTypeCode STUDY_PACE_RANKING = new ShareTypeCode(3);
    public static final ShareTypeCode PROFILE = new ShareTypeCode(4);
    public static final ShareTypeCode MOVE_ON = new ShareTypeCode(5);
    public static final ShareTypeCode MONTHLY_REPORT = new ShareTypeCode(6);
    public static final ShareTypeCode BADGE_CHECKING = new ShareTypeCode(11);
    public static final ShareTypeCode BADGE_POPULAR = new ShareTypeCode(12);
    public static final ShareTypeCode BADGE_AMBASSADOR = new ShareTypeCode(13);
    public static final ShareTypeCode BADGE_SUPER_SCHOLAR = new ShareTypeCode(14);
    public static final ShareTypeCode UNKNOWN = new ShareTypeCode(-1);
}
