/*
 * Holds a list of coupons for the screen. cloneFrom keeps the given list reference as it is, and
 * getCouponList returns it, or null before cloneFrom runs.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.efekta.baas.retrofit.model.response.Coupon;

import java.util.List;

public class CouponV2ViewModel
{
    private List<Coupon> couponList;

    public CouponV2ViewModel()
    {
    }

    public void cloneFrom(List<Coupon> couponList)
    {
        this.couponList = couponList;
    }

    public List<Coupon> getCouponList()
    {
        return couponList;
    }
}
