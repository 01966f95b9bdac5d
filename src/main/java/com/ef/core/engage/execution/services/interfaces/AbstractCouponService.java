/*
 * Contract for fetching coupons for a level and marking coupons shown for a course.
 */
package com.ef.core.engage.execution.services.interfaces;

public interface AbstractCouponService {
    void getCoupons(int level, int flag);
    void setCouponsShown(int level, int courseId);
}
