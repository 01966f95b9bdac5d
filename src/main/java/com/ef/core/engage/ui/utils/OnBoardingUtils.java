/*
 * Shared string constants for onboarding task types and statuses, plus an int threshold of 2; the
 * class holds no logic or state.
 */
package com.ef.core.engage.ui.utils;

public class OnBoardingUtils {

    public static final String TYPE_SELF_STUDY = "Execution-SelfStudy";
    public static final String TYPE_TUTORIAL = "Tutorial";

    public static final String STATUS_COMPLETED = "Completed";
    public static final String STATUS_DISMISS = "Dismissed";
    public static final String NEW_TASK = "New";
    public static final int COLLAPSED_THREASHOLD = 2;
}
