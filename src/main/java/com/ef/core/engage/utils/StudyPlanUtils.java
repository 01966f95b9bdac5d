/*
 * Keeps one static flag that is set by startLaunchingStudyPlanSetGoal, cleared by
 * finishLaunchingStudyPLanSetGoal, and read by isLaunchingStudyPlanSetGoal.
 */
package com.ef.core.engage.utils;

public class StudyPlanUtils {
    static boolean launching;

    public static void finishLaunchingStudyPLanSetGoal() {
        launching = false;
    }

    public static boolean isLaunchingStudyPlanSetGoal() {
        return launching;
    }

    public static void startLaunchingStudyPlanSetGoal() {
        launching = true;
    }
}
