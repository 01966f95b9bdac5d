/*
 * Holds the intent action strings for the app's screens and flows. Each string is the package
 * prefix plus a suffix, so all actions share one namespace. The module, lesson, celebration and
 * level actions each also have a DEPRECATED_ counterpart with its own separate string. The reboot,
 * enroll, booking, level-name and legal actions have no counterpart.
 */
package com.ef.core.engage.utils;

public class ActivityHelper {
    /**
     * Every action below is built from this prefix, so changing it changes all of their values at
     * once.
     */
    protected static final String APP_PREFIX = "com.ef.core.engage.smartenglish";

    public static final String ACTION_VIEW_MODULE = APP_PREFIX + ".ACTION_VIEW_MODULE";
    public static final String ACTION_VIEW_LESSON = APP_PREFIX + ".ACTION_VIEW_LESSON";
    public static final String ACTION_MODULE_CELEBRATION = APP_PREFIX + ".ACTION_MODULE_CELEBRATION";

    /**
     * These strings differ from the matching non-deprecated actions, so code matching on the
     * action string can tell the two apart.
     */
    public static final String DEPRECATED_ACTION_VIEW_MODULE = APP_PREFIX + ".DEPRECATED_ACTION_VIEW_MODULE";
    public static final String DEPRECATED_ACTION_VIEW_LESSON = APP_PREFIX + ".DEPRECATED_ACTION_VIEW_LESSON";
    public static final String DEPRECATED_ACTION_MODULE_CELEBRATION = APP_PREFIX + ".DEPRECATED_ACTION_MODULE_CELEBRATION";

    public static final String ACTION_VIEW_LEVEL = APP_PREFIX + ".ACTION_VIEW_LEVEL";
    public static final String DEPRECATED_ACTION_VIEW_LEVEL = APP_PREFIX + ".DEPRECATED_ACTION_VIEW_LEVEL";

    public static final String ACTION_REBOOT = APP_PREFIX + ".ACTION_REBOOT";

    public static final String ACTION_ENROLL = APP_PREFIX + ".ACTION_ENROLL";

    public static final String ACTION_BOOKING = APP_PREFIX + ".ACTION_BOOKING";

    public static final String ACTION_ACKNOWLEDGE_OR_CHANGE_LEVEL_NAME_PAGE = APP_PREFIX + ".ACTION_ACKNOWLEDGE_OR_CHANGE_LEVEL_NAME_PAGE";

    public static final String ACTION_LEGAL_PAGE = APP_PREFIX + ".ACTION_LEGAL_PAGE";


    // Constructors
    protected ActivityHelper() {
    }
}
