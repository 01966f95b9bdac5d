/*
 * Adds two coupon payloads to ServiceResponse, a CouponsDTO and a separate couponsV2 list of
 * Coupon, both read-only and null unless populated.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

public class GetCouponResponse extends ServiceResponse {

    private CouponsDTO coupons;
    private List<Coupon> couponsV2;

    public CouponsDTO getCoupons() {
        return coupons;
    }

    public List<Coupon> getCouponsV2() {
        return couponsV2;
    }
}
