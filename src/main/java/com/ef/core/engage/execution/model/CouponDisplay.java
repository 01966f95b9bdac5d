/*
 * Mutable view of one coupon display entry, copied field by field from repository
 * CouponDisplayData. The boxed types let each value be null.
 */
package com.ef.core.engage.execution.model;

import com.ef.core.datalayer.repository.data.CouponDisplayData;

public class CouponDisplay {
    private String field;
    private Boolean shouldDisplay;
    private String displayName;
    private Integer count;
    private Integer displayOrder;

    /**
     * Leaves all five fields null; cloneFrom can still be called on it because it reads no fields
     * of this object.
     */
    public CouponDisplay() {
    }

    /**
     * Returns a new CouponDisplay and leaves this object untouched. Throws NullPointerException if
     * couponDisplayData is null.
     */
    public CouponDisplay cloneFrom(CouponDisplayData couponDisplayData) {
        return new CouponDisplay(couponDisplayData.getField(), couponDisplayData.getShouldDisplay(), couponDisplayData.getDisplayName(), couponDisplayData.getCount(), couponDisplayData.getDisplayOrder());
    }

    public Integer getCount() {
        return count;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public String getField() {
        return field;
    }

    /**
     * May return null, so unboxing it to boolean in a condition throws NullPointerException.
     */
    public Boolean getShouldDisplay() {
        return shouldDisplay;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setShouldDisplay(Boolean shouldDisplay) {
        this.shouldDisplay = shouldDisplay;
    }

    public CouponDisplay(String field, Boolean shouldDisplay, String displayName, Integer count, Integer displayOrder) {
        this.field = field;
        this.shouldDisplay = shouldDisplay;
        this.displayName = displayName;
        this.count = count;
        this.displayOrder = displayOrder;
    }
}
