package com.ef.evc2015.gl.web;

/**
 * The student's group lesson context: the course, coupons, bilingual and recording settings.
 */
public class GetGLContextResponse {
    public StudentCourse studentCourse;
    public int couponLeft;
    public boolean isUnlimitedCoupon;
    public boolean isDefaultBilingual;
    public boolean hasBilingualScheduleTips;
    public String bilingualScheduleTips;
    public boolean enableGLRecord;
    public boolean defaultGLRecordOption;
    /** Seconds before the class start at which the countdown (and entering) opens. */
    public long preOpenClassThreshold;

    public boolean hasCoupon() {
        return isUnlimitedCoupon || couponLeft > 0;
    }

    public boolean hasUnlimitedCoupon() {
        return isUnlimitedCoupon;
    }

    public static class StudentCourse {
        public String academicLevel;
    }
}
