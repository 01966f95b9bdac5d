/*
 * Holds negative integer ids named as flows, tasks and actions for migration, level move-on,
 * enrollment change, coupons, content upgrade and a career-track banner. Fields are not declared
 * in numeric order; the values cover -100001 to -100009, -100011 to -100019 and -100021, each
 * once, leaving -100010 and -100020 unused, so a new id must avoid every value already taken to
 * stay distinguishable.
 */
package com.ef.core.engage.execution.constants;

public class SmartEnglishConstants {

    /**
     * These values lie far below the negative ids in EngageConstants, so the two sets never
     * overlap.
     */
    public static final int MIGRATING=-100001;
    public static final int MIGRATING_TASK=-100002;
    public static final int LOAD_MIGRATING_STATUS=-100003;
    public static final int LOAD_MIGRATING_STATUS_TASK=-100004;
    public static final int LOAD_LEVLE_MOVE_ON_STATUS=-100005;
    public static final int LEVLE_MOVE_ON_TASK=-100006;
    public static final int PRE_ENROLLMENT_CHANGE_TASK=-100007;
    public static final int POST_ENROLLMENT_CHANGE_TASK=-100008;
    public static final int UPDATE_ACTIVE_UNIT_TASK=-100009;
    public static final int GET_COUPONS=-100014;
    public static final int CONTENT_UPGRADE=-100013;
    public static final int SET_COUPONS=-100017;
    public static final int GET_COUPONS_TASK=-100015;
    public static final int SET_COUPONS_SHOWN_TASK=-100016;
    public static final int CLOSE_CAREER_TRACK_BANNER_TASK=-100018;
    public static final int CLOSE_CAREER_TRACK_BANNER=-100021;
    public static final int SHOW_CAREER_TRACK_BANNER_TASK=-100019;
    public static final int CONTENT_MIGRATION_POPUP_TASK=-100011;
    public static final int CONTENT_UPGRADE_TASK=-100012;
}
