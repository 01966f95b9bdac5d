package com.ef.mobile.persistence.entity;

/**
 * Kind of a course item. The ordinal is what COURSE_ITEM_ENTITY.TYPE and RELATION_ENTITY.TYPE
 * store, so the order of the constants must not change: from the course down to the activity,
 * with EC_LESSON, a lesson variant, last.
 */
public enum CourseItemEntityType {
    COURSE,
    LEVEL,
    UNIT,
    LESSON,
    MODULE,
    ACTIVITY,
    EC_LESSON;

    /**
     * The constant stored as the given ordinal.
     */
    public static CourseItemEntityType fromType(int type) {
        return values()[type];
    }
}
