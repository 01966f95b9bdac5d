/*
 * Wraps a list of coupon response models, keeping the given reference with no copy or null check.
 */
package com.ef.core.datalayer.repository.data;

import com.ef.efekta.baas.retrofit.model.response.Coupon;

import java.util.List;

public class CouponDataV2 {
    private List<Coupon> couponList;

    public CouponDataV2(List<Coupon> couponList) {
        this.couponList = couponList;
    }

    public List<Coupon> getCouponList() {
        return this.couponList;
    }
}
