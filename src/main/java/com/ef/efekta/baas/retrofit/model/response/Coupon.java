/*
 * Read-only coupon entry with a count, display name and display order; nothing in this class
 * assigns the fields.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class Coupon {
    private int count;
    private String displayName;
    private int displayOrder;

    public int getCount() {
        return this.count;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public int getDisplayOrder() {
        return this.displayOrder;
    }
}
