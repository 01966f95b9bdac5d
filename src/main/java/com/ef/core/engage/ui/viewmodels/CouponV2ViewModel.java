/*
 * Keeps the coupon list passed to cloneFrom by reference, not as a copy, and returns that same
 * list.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.efekta.baas.retrofit.model.response.Coupon;

import java.util.List;

public class CouponV2ViewModel {
    private List<Coupon> couponList;

    public void cloneFrom(List<Coupon> couponList) {
        this.couponList = couponList;
    }

    public List<Coupon> getCouponList() {
        return couponList;
    }
}
