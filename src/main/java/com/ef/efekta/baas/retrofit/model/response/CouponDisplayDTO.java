/*
 * Mutable coupon display entry holding a count, a name, an order, a field string and a display
 * flag. The numbers and the flag use wrapper types, so each getter returns null when unset.
 * Unboxing such a null into a primitive throws NullPointerException.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class CouponDisplayDTO {
    private Integer count;
    private String displayName;
    private Integer displayOrder;
    private String field;
    /**
     * Null means unset, which is distinct from false.
     */
    private Boolean shouldDisplay;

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
