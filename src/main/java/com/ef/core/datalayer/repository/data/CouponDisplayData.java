/*
 * Describes how one coupon field is shown: a field key, whether to display it, a display name, a
 * count and an order value. Every field is a boxed type, so each can hold null. cloneFrom maps a
 * CouponDisplayDTO field by field, and CheckLevelMoveOnData uses it to build its coupon list.
 */
package com.ef.core.datalayer.repository.data;

import com.ef.efekta.baas.retrofit.model.response.CouponDisplayDTO;

public class CouponDisplayData {
    private Integer count;
    private String displayName;
    private Integer displayOrder;
    private String field;
    private Boolean shouldDisplay;

    public CouponDisplayData() {
    }

    public CouponDisplayData(String field, Boolean shouldDisplay, String displayName, Integer count, Integer displayOrder) {
        this.field = field;
        this.shouldDisplay = shouldDisplay;
        this.displayName = displayName;
        this.count = count;
        this.displayOrder = displayOrder;
    }

    /**
     * Ignores this instance's fields and returns a new object. A null DTO throws
     * NullPointerException.
     */
    public CouponDisplayData cloneFrom(CouponDisplayDTO couponDisplayDTO) {
        return new CouponDisplayData(couponDisplayDTO.getField(), couponDisplayDTO.getShouldDisplay(), couponDisplayDTO.getDisplayName(), couponDisplayDTO.getCount(), couponDisplayDTO.getDisplayOrder());
    }

    public Integer getCount() {
        return this.count;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public Integer getDisplayOrder() {
        return this.displayOrder;
    }

    public String getField() {
        return this.field;
    }

    /**
     * Returns a Boolean, which can be null; unboxing a null in a condition throws
     * NullPointerException.
     */
    public Boolean getShouldDisplay() {
        return this.shouldDisplay;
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
}
