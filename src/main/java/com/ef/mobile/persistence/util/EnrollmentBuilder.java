/*
 * Static factories that build a course enrollment entity and a level enrollment entity by passing
 * their arguments unchanged, in the same order, to each entity's constructor.
 */
package com.ef.mobile.persistence.util;

import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.EnrollableLevelNewEntity;

/**
 * Builds the enrollment entities stored for a member's enrollable courses and their levels.
 */
public class EnrollmentBuilder {

    /**
     * Private so the class is never instantiated; only its static methods are used.
     */
    private EnrollmentBuilder() {
    }

    /**
     * Does no validation or defaulting. The nullable orderId and isToShowMoreLevel, and any null
     * strings, go through as given.
     */
    public static EnrollableCourseNewEntity genEnrollmentCourseEntity(long courseId, Integer orderId, long userId,
                                                                      String courseTypeCode, String courseName,
                                                                      boolean isAccessible, Boolean isToShowMoreLevel,
                                                                      String targetUrlForInaccessible) {
        return new EnrollableCourseNewEntity(courseId, orderId, userId, courseTypeCode, courseName, isAccessible,
                isToShowMoreLevel, targetUrlForInaccessible);
    }

    /**
     * Forwards all arguments unchanged. Note that courseId comes last here, while the course
     * factory takes it first.
     */
    public static EnrollableLevelNewEntity genEnrollmentLevelEntity(long levelId, boolean isCurrent, int orderId,
                                                                    String levelDisplayName, String imagePath, String state,
                                                                    int unitId, boolean isLevelZero, long courseId) {
        return new EnrollableLevelNewEntity(levelId, isCurrent, orderId, levelDisplayName, imagePath, state, unitId,
                isLevelZero, courseId);
    }
}
